/*
 * Registry of item types kept in three parallel lists, one entry per register call, so index i of
 * classes, binders and indexMappers describes one registration. firstIndexOf prefers an exact
 * class match and otherwise takes the earliest registered supertype or interface.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ItemBinderRegistry implements ItemTypePool {
    @NonNull
    public final List<Class<?>> classes = new ArrayList<>();
    @NonNull
    public final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    @NonNull
    public final List<IndexMapper<?>> indexMappers = new ArrayList<>();


    @Override
    public <T> void register(@NonNull Class<? extends T> clazz,
                      @NonNull ItemViewBinder<T, ?> binder,
                      @NonNull IndexMapper<T> mapper) {
        // The three adds must stay together to keep the lists aligned. Duplicate classes are
        // accepted, and lookups then return the earlier index.
        classes.add(clazz);
        binders.add(binder);
        indexMappers.add(mapper);
    }


    @Override
    public int firstIndexOf(@NonNull Class<?> clazz) {
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }
        // Fallback in registration order. With Object at 0 and String at 1, String matches exactly
        // at 1, while Integer falls back to Object at 0.
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }


    @NonNull
    @Override
    public List<IndexMapper<?>> getIndexMappers() {
        return indexMappers;
    }

    @NonNull
    @Override
    public List<Class<?>> getClasses() {
        return classes;
    }

    @NonNull
    @Override
    public List<ItemViewBinder<?, ?>> getBinders() {
        return binders;
    }
}
