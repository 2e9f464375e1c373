// Stand-in for DivKit's DivImageView, a loadable image view.
package com.yandex.div.core.view2.divs.widgets;

import android.content.Context;
import com.yandex.div.core.widget.LoadableImageView;

public class DivImageView extends LoadableImageView {
    public DivImageView(Context context) {
        super(context);
    }
}
