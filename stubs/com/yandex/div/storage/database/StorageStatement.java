// Stand-in for DivKit's StorageStatement: one SQL statement, run by execute(compiler); it shows
// as its SQL.
package com.yandex.div.storage.database;

public final class StorageStatement {
    private final String sql;

    public StorageStatement(String sql) {
        this.sql = sql;
    }

    public void execute(ClosableSqlCompiler compiler) {
        compiler.compileStatement(sql).execute();
    }

    @Override
    public String toString() {
        return sql;
    }
}
