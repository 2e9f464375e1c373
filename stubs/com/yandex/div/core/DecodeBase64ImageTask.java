// Stand-in for DivKit's DecodeBase64ImageTask: decodes a base64 (or data: URI) image to a
// Bitmap, null when it is not one, and hands it on, on the main thread unless synchronous.
package com.yandex.div.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import kotlin.jvm.functions.Function1;

public final class DecodeBase64ImageTask implements Runnable {
    private final String base64;
    private final boolean synchronous;
    private final Function1<Object, ?> onDecoded;

    public DecodeBase64ImageTask(String base64, boolean synchronous, Function1<Object, ?> onDecoded) {
        this.base64 = base64;
        this.synchronous = synchronous;
        this.onDecoded = onDecoded;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            String data = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException ignored) {
        }
        Bitmap result = bitmap;
        if (synchronous) {
            onDecoded.invoke(result);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> onDecoded.invoke(result));
        }
    }
}
