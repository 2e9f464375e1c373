// Stand-in for Play services' DataHolder, rows of named columns held in cursor windows (not
// rebuilt here): it carries the values read from its parcel; its creator fills the index fields.
package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;

public final class DataHolder {
    public final int versionCode;
    public final String[] columns;
    public Bundle columnIndices;  // column name to column index
    public final CursorWindow[] windows;
    public final int statusCode;
    public final Bundle metadata;
    public int[] windowRowOffsets;  // the first row of each window

    public DataHolder(int versionCode, String[] columns, CursorWindow[] windows, int statusCode, Bundle metadata) {
        this.versionCode = versionCode;
        this.columns = columns;
        this.windows = windows;
        this.statusCode = statusCode;
        this.metadata = metadata;
    }
}
