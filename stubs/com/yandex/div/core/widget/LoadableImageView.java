// Stand-in for DivKit's LoadableImageView: an image view whose running image load is kept as the
// bitmap_load_references_tag tag; getLoadingTask() reads it back.
package com.yandex.div.core.widget;

import android.content.Context;
import android.widget.ImageView;
import com.axsoft.kip.R;
import java.util.concurrent.Future;

public class LoadableImageView extends ImageView {
    public LoadableImageView(Context context) {
        super(context);
    }

    public Future<?> getLoadingTask() {
        return (Future<?>) getTag(R.id.bitmap_load_references_tag);
    }
}
