// Stand-in for DivKit's BaseIndicatorTabLayout, reduced to its tab-selected listener and its tab.
package com.yandex.div.internal.widget.tabs;

public final class BaseIndicatorTabLayout {
    private BaseIndicatorTabLayout() {}

    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabSelected(Tab tab);
    }

    public static final class Tab {
        private final int position;

        public Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
