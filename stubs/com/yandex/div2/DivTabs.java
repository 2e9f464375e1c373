// Stand-in for DivKit's DivTabs, reduced to its Item: titleClickAction is the tab title's click
// action.
package com.yandex.div2;

public final class DivTabs {
    private DivTabs() {}

    public static final class Item {
        public final DivAction titleClickAction;

        public Item(DivAction titleClickAction) {
            this.titleClickAction = titleClickAction;
        }
    }
}
