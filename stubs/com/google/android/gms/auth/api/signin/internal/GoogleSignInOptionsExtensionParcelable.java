// Stand-in for Play services' GoogleSignInOptionsExtensionParcelable, a sign-in options extension (not rebuilt here):
// it carries the values read from its parcel.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.internal.ParcelCreator;

public final class GoogleSignInOptionsExtensionParcelable {
    public static final Parcelable.Creator<GoogleSignInOptionsExtensionParcelable> CREATOR = new ParcelCreator(7);

    public final int versionCode;
    public final int type;
    public final Bundle bundle;

    public GoogleSignInOptionsExtensionParcelable(int versionCode, int type, Bundle bundle) {
        this.versionCode = versionCode;
        this.type = type;
        this.bundle = bundle;
    }
}
