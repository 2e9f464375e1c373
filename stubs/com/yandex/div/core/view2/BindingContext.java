// Stand-in for DivKit's BindingContext: the div view being bound and its expression resolver.
package com.yandex.div.core.view2;

import com.yandex.div.json.expressions.ExpressionResolver;

public final class BindingContext {
    public final Object divView;
    public final ExpressionResolver expressionResolver;

    public BindingContext(Object divView, ExpressionResolver expressionResolver) {
        this.divView = divView;
        this.expressionResolver = expressionResolver;
    }
}
