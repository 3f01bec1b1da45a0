// Stand-in for the Android Architecture Components paging library (android.arch.paging), which no
// registry serves: only the members the app uses.
package android.arch.paging;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;

/**
 * Makes a LiveData of paged lists from data sources made on demand. The first list is loaded on
 * the I/O executor once the LiveData is observed; when its data source is invalidated, a new source
 * and a new list are made and posted.
 */
public abstract class LivePagedListProvider<Key, Value> {

    public LivePagedListProvider() {
    }

    /** A new data source; called again after each invalidation. */
    protected abstract DataSource<Key, Value> createDataSource();

    /**
     * The LiveData of lists, each loaded from {@code initialLoadKey} (the position of the first item
     * for positional sources; null means 0).
     */
    public LiveData<PagedList<Value>> create(final Key initialLoadKey, final PagedList.Config config) {
        return new ComputableLiveData<PagedList<Value>>() {
            private DataSource<Key, Value> dataSource;

            private final DataSource.InvalidatedCallback callback = new DataSource.InvalidatedCallback() {
                @Override
                public void onInvalidated() {
                    invalidate();
                }
            };

            @Override
            @SuppressWarnings("unchecked")
            protected PagedList<Value> compute() {
                int initialPosition = initialLoadKey instanceof Integer ? (Integer) initialLoadKey : 0;
                PagedList<Value> list;
                do {
                    if (dataSource != null) {
                        dataSource.removeInvalidatedCallback(callback);
                    }
                    dataSource = createDataSource();
                    if (!(dataSource instanceof PositionalDataSource)) {
                        throw new IllegalArgumentException("Only positional data sources can be paged");
                    }
                    dataSource.addInvalidatedCallback(callback);
                    list = new PagedList<>((PositionalDataSource<Value>) dataSource, config, initialPosition);
                } while (list.isDetached());
                return list;
            }
        }.getLiveData();
    }
}
