// Stand-in for DivKit's DivTabsEventManager: the binding context of the tabs and the action binder
// that runs their title click actions.
package com.yandex.div.core.view2.divs.tabs;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;

public final class DivTabsEventManager {
    public final BindingContext context;
    public final DivActionBinder actionBinder;

    public DivTabsEventManager(BindingContext context, DivActionBinder actionBinder) {
        this.context = context;
        this.actionBinder = actionBinder;
    }
}
