// Stand-in for Play services' com.google.android.gms.tasks.Task (not rebuilt here), with the two
// members the code calls.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract Exception getException();
}
