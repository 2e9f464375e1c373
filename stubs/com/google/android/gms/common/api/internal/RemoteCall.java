// Stand-in for Play services' RemoteCall: accept(client, completionSource) makes the call.
package com.google.android.gms.common.api.internal;

public interface RemoteCall {
    void accept(Object client, Object completionSource);
}
