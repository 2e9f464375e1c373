// Stand-in for DivKit's DivSimpleTab: item is the DivTabs item it shows.
package com.yandex.div.core.view2.divs.tabs;

import com.yandex.div2.DivTabs;

public final class DivSimpleTab {
    public final DivTabs.Item item;

    public DivSimpleTab(DivTabs.Item item) {
        this.item = item;
    }
}
