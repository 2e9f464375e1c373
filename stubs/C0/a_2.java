// Stand-in for the Play services binder proxy of the telemetry service: remote is the remote
// binder, descriptor its interface descriptor.
package C0;

import android.os.IBinder;

public final class a_2 {
    public final IBinder remote;
    public final String descriptor;

    public a_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
