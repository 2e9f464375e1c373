// Stand-in for DivKit's DatabaseOpenHelper, reduced to its Database: an open SQLite database.
package com.yandex.div.storage.database;

import android.database.sqlite.SQLiteDatabase;
import java.io.Closeable;

public final class DatabaseOpenHelper {
    private DatabaseOpenHelper() {}

    public static final class Database implements Closeable {
        public final SQLiteDatabase sqLiteDatabase;

        public Database(SQLiteDatabase db) {
            sqLiteDatabase = db;
        }

        @Override
        public void close() {
            sqLiteDatabase.close();
        }
    }
}
