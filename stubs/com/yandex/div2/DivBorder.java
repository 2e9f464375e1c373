// Stand-in for DivKit's DivBorder: hasShadow is its has_shadow expression, shadow its shadow
// (null for none).
package com.yandex.div2;

import com.yandex.div.json.expressions.Expression;

public final class DivBorder {
    public final Expression<Boolean> hasShadow;
    public final Object shadow;

    public DivBorder(Expression<Boolean> hasShadow, Object shadow) {
        this.hasShadow = hasShadow;
        this.shadow = shadow;
    }
}
