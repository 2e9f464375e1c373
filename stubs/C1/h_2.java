// Stand-in for DivKit's decode callback bound to its view (a lambda merged by R8, kind 5): the
// view's loading task is done, so its tag is cleared, then the result goes on.
package C1;

import com.axsoft.kip.R;
import com.yandex.div.core.widget.LoadableImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class h_2 implements Function1<Object, Unit> {
    private final Function1<Object, Unit> callback;
    private final LoadableImageView view;

    public h_2(Function1<Object, Unit> callback, int kind, LoadableImageView view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public Unit invoke(Object image) {
        view.setTag(R.id.bitmap_load_references_tag, null);
        return callback.invoke(image);
    }
}
