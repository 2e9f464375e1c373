// Stand-in for DivKit's placeholder-loader result callback (a lambda): a decoded preview goes to
// onLoaded; without one the error is logged and the plain colour is shown through onPreview.
package Q1;

import android.graphics.drawable.ColorDrawable;
import com.yandex.div.core.view2.errors.ErrorCollector;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class z_2 implements Function1<Object, Unit> {
    private final ErrorCollector errors;
    private final Function1<Object, Object> onPreview;
    private final int color;
    private final Function1<Object, Object> onLoaded;

    public z_2(ErrorCollector errors, Function1<Object, Object> onPreview, Object loader, int color, Function1<Object, Object> onLoaded) {
        this.errors = errors;
        this.onPreview = onPreview;
        this.color = color;
        this.onLoaded = onLoaded;
    }

    @Override
    public Unit invoke(Object preview) {
        if (preview == null) {
            errors.logError(new Throwable("Preview doesn't contain base64 image"));
            onPreview.invoke(new ColorDrawable(color));
        } else {
            onLoaded.invoke(preview);
        }
        return Unit.INSTANCE;
    }
}
