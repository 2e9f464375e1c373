package com.yandex.mobile.ads.impl

import app.collect.i_2
import app.collect.k_2
import app.collect.o_2
import app.collect.s_2

object l11 {
    @JvmStatic
    fun a(nativeAdPrivate: k11): Set<*> {
        return a(nativeAdPrivate, null)
    }

    @JvmStatic
    fun b(nativeAdPrivate: k11): Set<*> {
        return a(nativeAdPrivate, zz.BLOCK)
    }

    @JvmStatic
    fun c(nativeAdPrivate: k11): Set<*> {
        return a(nativeAdPrivate, zz.BLOCK_INNER_AD)
    }

    /**
     * A null type keeps assets of every type; otherwise only assets whose type matches are
     * collected.
     */
    private fun a(nativeAd: k11, type: zz?): Set<*> {
        // An ad without blocks yields an empty set rather than failing.
        val nativeAdBlocks: Iterable<d00> = nativeAd.c() ?: return s_2.b

        val assets = ArrayList<yz>()
        for (nativeAdBlock in nativeAdBlocks) {
            o_2.v1(nativeAdBlock.a(), assets)
        }

        val filteredAssets = ArrayList<yz>()
        for (asset in assets) {
            if (type == null || asset.b() == type) {
                filteredAssets.add(asset)
            }
        }

        // Capacity is sized from the filtered list, defaulting to 10 for non-collection input.
        val selector = ArrayList<Any?>(k_2.s1(filteredAssets, 10))
        for (asset in filteredAssets) {
            selector.add(asset.a())
        }

        return i_2.a2(selector)
    }
}
