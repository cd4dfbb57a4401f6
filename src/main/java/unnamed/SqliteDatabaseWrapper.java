/*
 * Adapts an Android SQLiteDatabase to t31 by passing each call straight through: plain and
 * argument SQL, compiled statements wrapped in z31, raw queries, and the begin, mark-successful
 * and end transaction calls, which callers must pair as SQLiteDatabase requires. b() hands out the
 * underlying database itself.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteDatabaseWrapper implements t31 {

    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(final SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void a(final String sql) {
        database.execSQL(sql);
    }

    @Override
    public void a(final String sql, final Object[] args) {
        database.execSQL(sql, args);
    }

    @Override
    public v31 b(final String sql) {
        return new z31(database.compileStatement(sql));
    }

    @Override
    public void a() {
        database.beginTransaction();
    }

    @Override
    public void c() {
        database.setTransactionSuccessful();
    }

    @Override
    public void e() {
        database.endTransaction();
    }

    @Override
    public Cursor a(final String query, final String[] selectionArgs) {
        return database.rawQuery(query, selectionArgs);
    }

    /**
     * True when the calling thread holds the database lock, for example inside a transaction it
     * began.
     */
    @Override
    public boolean d() {
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public Object b() {
        return database;
    }
}
