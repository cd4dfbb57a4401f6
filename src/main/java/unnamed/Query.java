package unnamed;

import android.database.Cursor;

import java.util.List;

/**
 * Query over a {@link Converter} with preset parameters and an optional offset and limit.
 * Lists all matching entities or loads a single one.
 *
 * @param <T> Entity class
 */
public class Query<T> extends  AbstractQuery<T> {

    public final Builder<T> builder;

    public Query(Builder<T> builder, Converter<T, ?> converter, String sql, String[] parameters,
          int offset, int limit) {
        super(converter, sql, parameters, offset, limit);
        this.builder = builder;
    }

    /**
     * Passes -1 for both offset and limit, the values this class takes when no range is given.
     */
    public static <T2> Query<T2> create(Converter<T2, ?> converter, String sql, Object[] initialParameters) {
        return createRange(converter, sql, initialParameters, -1, -1);
    }

    public static <T2> Query<T2> createRange(Converter<T2, ?> converter, String sql, Object[] initialParameters, int offset, int limit) {
        Builder<T2> builder = new Builder<T2>(converter, sql, QueryUtils.toStringArray(initialParameters), offset,
                limit);
        return builder.execute();
    }

    public Query<T> execute() {
        return builder.obtain(this);
    }

    /**
     * Loads all entities for the query and returns them as a list.
     */
    public List<T> list() {
        // list() and unique() run the same SQL with the current parameters and differ only in how
        // the loader reads the cursor.
        checkState();
        Cursor cursor = converter.getDatabase().rawQuery(sql, parameters);
        return loader.loadList(cursor);
    }

    /**
     * Loads a single entity for the query.
     */
    public T unique() {
        checkState();
        Cursor cursor = converter.getDatabase().rawQuery(sql, parameters);
        return loader.loadUnique(cursor);
    }

    public static final class Builder<T2> extends AbstractQueryBuilder<T2, Query<T2>> {
        public final int offset;
        public final int limit;
        
        public Builder(Converter<T2, ?> converter, String sql, String[] initialValues, int offset, int limit) {
            super(converter, sql, initialValues);
            this.offset = offset;
            this.limit = limit;
        }
        
        @Override
        public Query<T2> createQuery() {
            // Each query gets its own clone of the initial parameters, so changing one query's
            // parameters never alters the builder or other queries.
            return new Query<T2>(this, converter, sql, initialValues.clone(), offset, limit);
        }
    }

}
