// Stand-in for the Android Architecture Components paging library (android.arch.paging), which no
// registry serves: only the members the app and Room 1.1.1's LimitOffsetDataSource use.
package android.arch.paging;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A source of items for a {@link PagedList}. Once invalidated it stays invalid: the list built on it
 * stops loading and {@link LivePagedListProvider} builds a new source and a new list.
 */
public abstract class DataSource<Key, Value> {

    /** Returned by a count method when the number of items is not known in advance. */
    public static final int COUNT_UNDEFINED = -1;

    /** Told once, on the thread that calls {@link #invalidate()}. */
    interface InvalidatedCallback {
        void onInvalidated();
    }

    private final AtomicBoolean invalid = new AtomicBoolean(false);

    private final CopyOnWriteArrayList<InvalidatedCallback> invalidatedCallbacks =
            new CopyOnWriteArrayList<>();

    DataSource() {
    }

    void addInvalidatedCallback(InvalidatedCallback callback) {
        invalidatedCallbacks.add(callback);
    }

    void removeInvalidatedCallback(InvalidatedCallback callback) {
        invalidatedCallbacks.remove(callback);
    }

    /** Marks this source as invalid; the first call tells the registered callbacks. */
    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : invalidatedCallbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return invalid.get();
    }
}
