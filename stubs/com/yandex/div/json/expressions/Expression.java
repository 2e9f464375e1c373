// Stand-in for DivKit's Expression: a value of a div's property, evaluate(resolver) resolves it.
package com.yandex.div.json.expressions;

public interface Expression<T> {
    T evaluate(ExpressionResolver resolver);

    static <T> Expression<T> constant(T value) {
        return new ConstantExpression<>(value);
    }

    /** A value written in the div itself; it needs no resolving. */
    final class ConstantExpression<T> implements Expression<T> {
        public final T value;

        ConstantExpression(T value) {
            this.value = value;
        }

        @Override
        public T evaluate(ExpressionResolver resolver) {
            return value;
        }
    }
}
