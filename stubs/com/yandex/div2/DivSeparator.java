// Stand-in for DivKit's DivSeparator, reduced to its DelimiterStyle: the divider's colour and
// orientation.
package com.yandex.div2;

import com.yandex.div.json.expressions.Expression;

public final class DivSeparator {
    private DivSeparator() {}

    public static final class DelimiterStyle {
        public final Expression<Integer> color;
        public final Expression<Orientation> orientation;

        public DelimiterStyle(Expression<Integer> color, Expression<Orientation> orientation) {
            this.color = color;
            this.orientation = orientation;
        }

        public enum Orientation {
            VERTICAL,
            HORIZONTAL
        }
    }
}
