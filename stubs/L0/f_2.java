// Stand-in for Play services' local app-set-id client (appset zzl): executor is the executor it
// works on; getAppSetId() reads the app's app-set id from its preferences, making and keeping one
// the first time.
package L0;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class f_2 {
    public final Object executor;
    private final Context context;

    public f_2(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
    }

    public String getAppSetId() {
        SharedPreferences prefs = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
        String id = prefs.getString("app_set_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("app_set_id", id).commit();
        }
        return id;
    }
}
