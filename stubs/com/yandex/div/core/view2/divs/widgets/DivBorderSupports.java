// Stand-in for DivKit's DivBorderSupports, a view that draws its div's border and shadow itself.
package com.yandex.div.core.view2.divs.widgets;

import android.view.View;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivBorder;

public interface DivBorderSupports {
    void setBorder(DivBorder border, View view, ExpressionResolver resolver);
}
