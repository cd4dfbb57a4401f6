/*
 * Adapts an SQLiteStatement to the Session interface by forwarding each call. getCurrentTime runs
 * simpleQueryForLong, getDuration runs executeInsert and returns the new row ID, and reset clears
 * the bindings. Bind indexes in putLong and putString are 1-based, as SQLite requires.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public class SqliteStatementWrapper implements Session {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public long getCurrentTime() {
        return statement.simpleQueryForLong();
    }

    @Override
    public void putLong(int column, long value) {
        statement.bindLong(column, value);
    }

    @Override
    public void putString(int column, String value) {
        statement.bindString(column, value);
    }

    @Override
    public void reset() {
        statement.clearBindings();
    }

    @Override
    public Object getValue() {
        return statement;
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public long getDuration() {
        return statement.executeInsert();
    }

    @Override
    public void execute() {
        statement.execute();
    }
}
