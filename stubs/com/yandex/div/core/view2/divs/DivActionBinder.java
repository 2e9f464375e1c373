// Stand-in for DivKit's DivActionBinder: handleAction hands the action to the div view's action
// handler and tells whether it was handled.
package com.yandex.div.core.view2.divs;

import com.yandex.div.core.DivActionHandler;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivAction;

public class DivActionBinder {
    public boolean handleAction(Object divView, ExpressionResolver resolver, DivAction action, String reason, String actionUid, DivActionHandler viewActionHandler) {
        return viewActionHandler != null && viewActionHandler.handleAction(action, divView);
    }
}
