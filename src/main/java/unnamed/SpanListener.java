/*
 * Declares callback types that receive a DataEventListener (plain, paired with a name, or gated by
 * a SpanFilter predicate) and the methods that register and remove them, a comparator-based sort,
 * and a getter for a DataSourceInfo. ValueCallback is a separate key/value callback.
 */
package unnamed;

import java.util.Comparator;

public interface SpanListener {

    public interface SpanCallback {

        void apply(DataEventListener dataSourceListener);
    }

    public interface SpanFilter {

        boolean accept(DataEventListener dataSourceListener);
    }

    public interface NamedSpanCallback {

        void apply(String paramString, DataEventListener paramDataSourceListener);
    }

    void addSpanListener(NamedSpanCallback paramNamedSpanCallback);

    void addListener(SpanCallback paramSpanCallback);

    public void addListener(SpanFilter paramSpanFilter, SpanCallback paramSpanCallback);

    public DataSourceInfo getSpanManager();

    public void removeSpanListener(NamedSpanCallback paramNamedSpanCallback);

    public void sort(Comparator<DataEventListener> paramComparator);

    public static abstract interface ValueCallback {

        void apply(String key, Object value);
    }
}
