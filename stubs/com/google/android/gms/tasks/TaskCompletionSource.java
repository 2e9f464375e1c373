// Stand-in for Play services' TaskCompletionSource: task is the task it completes.
package com.google.android.gms.tasks;

import R0.m_2;

public final class TaskCompletionSource<T> {
    public final m_2<T> task = new m_2<>();
}
