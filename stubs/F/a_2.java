// Stand-in for Play services' app-set-id lookup task (appset zzk, merged by R8 with other
// lambdas, kind 2): it reads the id through the local client and completes the source with it.
package F;

import L0.f_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class a_2 implements Runnable {
    private final f_2 client;
    private final TaskCompletionSource<Object> source;

    public a_2(f_2 client, int kind, TaskCompletionSource<Object> source) {
        this.client = client;
        this.source = source;
    }

    @Override
    public void run() {
        source.task.setResult(client.getAppSetId());
    }
}
