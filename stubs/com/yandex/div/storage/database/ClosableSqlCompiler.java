// Stand-in for DivKit's ClosableSqlCompiler: compiles statements on one database and closes them
// all when it is closed.
package com.yandex.div.storage.database;

import android.database.sqlite.SQLiteStatement;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public final class ClosableSqlCompiler implements Closeable {
    private final DatabaseOpenHelper.Database db;
    private final List<SQLiteStatement> compiled = new ArrayList<>();

    public ClosableSqlCompiler(DatabaseOpenHelper.Database db) {
        this.db = db;
    }

    public SQLiteStatement compileStatement(String sql) {
        SQLiteStatement statement = db.sqLiteDatabase.compileStatement(sql);
        compiled.add(statement);
        return statement;
    }

    @Override
    public void close() {
        for (SQLiteStatement statement : compiled) {
            statement.close();
        }
        compiled.clear();
    }
}
