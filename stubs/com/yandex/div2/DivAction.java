// Stand-in for DivKit's DivAction: isEnabled is its is_enabled expression.
package com.yandex.div2;

import com.yandex.div.json.expressions.Expression;

public final class DivAction {
    public final Expression<Boolean> isEnabled;

    public DivAction(Expression<Boolean> isEnabled) {
        this.isEnabled = isEnabled;
    }
}
