// Stand-in for DivKit's tabbed card: mPager is its ViewPager, mActiveTabClickListener the tab
// events manager; a BaseTabTitleBarHost is the card's host of its tab title bar.
package com.yandex.div.internal.widget.tabs;

import androidx.viewpager.widget.ViewPager;
import com.yandex.div.core.view2.divs.tabs.DivTabsEventManager;

public final class BaseDivTabbedCardUi {
    public final ViewPager mPager;
    public final DivTabsEventManager mActiveTabClickListener;

    public BaseDivTabbedCardUi(ViewPager pager, DivTabsEventManager activeTabClickListener) {
        mPager = pager;
        mActiveTabClickListener = activeTabClickListener;
    }

    public static final class BaseTabTitleBarHost {
        public final BaseDivTabbedCardUi cardUi;

        public BaseTabTitleBarHost(BaseDivTabbedCardUi cardUi) {
            this.cardUi = cardUi;
        }
    }
}
