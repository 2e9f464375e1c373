// Stand-in for DivKit's Div2View, reduced to the action handler it carries.
package com.yandex.div.core.view2;

import com.yandex.div.core.DivActionHandler;

public class Div2View {
    private final DivActionHandler actionHandler;

    public Div2View(DivActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    public DivActionHandler getActionHandler() {
        return actionHandler;
    }
}
