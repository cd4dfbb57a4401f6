/*
 * Immutable description of a column used in queries. equalTo turns it into an equality clause for
 * a given value.
 */
package unnamed;

public class QueryCondition {
    public final String alias;
    public final Class<?> valueType;
    public final String columnName;
    public final int index;
    public final boolean flag;


    public QueryCondition(int index, Class<?> valueType, String columnName, boolean flag, String alias) {
        this.index = index;
        this.valueType = valueType;
        this.columnName = columnName;
        this.flag = flag;
        this.alias = alias;
    }


    public WhereClause equalTo(Object value) {
        // The value goes in as a "=?" placeholder and is carried with the clause instead of being
        // written into the condition text.
        return new WhereClause.ValueClause(this, "=?", value);
    }
}
