// Stand-in for DivKit's ExpressionResolver, the context a div's expressions are evaluated in.
package com.yandex.div.json.expressions;

public class ExpressionResolver {
}
