// Stand-in for the Android Architecture Components paging library (android.arch.paging), which no
// registry serves: only the members the app uses.
package android.arch.paging;

import java.util.Collections;
import java.util.List;

/**
 * A positional source that loads whole pages synchronously through {@link #loadRange(int, int)}.
 * When {@link #countItems()} returns {@link #COUNT_UNDEFINED}, the list grows page by page and a
 * page shorter than asked for (or empty) ends it.
 */
public abstract class TiledDataSource<T> extends PositionalDataSource<T> {

    public TiledDataSource() {
    }

    /** The number of items, or {@link #COUNT_UNDEFINED}. */
    public abstract int countItems();

    /** The items from {@code startPosition}, at most {@code count}; fewer when the data ends. */
    public abstract List<T> loadRange(int startPosition, int count);

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback) {
        int totalCount = countItems();
        int pageSize = Math.max(1, params.pageSize);
        if (totalCount == COUNT_UNDEFINED) {
            // Whole pages from a page boundary, so that every later load is page-aligned too.
            int position = Math.max(0, params.requestedStartPosition) / pageSize * pageSize;
            int loadSize = (Math.max(params.requestedLoadSize, 1) + pageSize - 1) / pageSize * pageSize;
            List<T> data = loadRange(position, loadSize);
            if (!isInvalid()) {
                callback.onResult(data != null ? data : Collections.<T>emptyList(), position);
            }
            return;
        }
        if (totalCount == 0) {
            callback.onResult(Collections.<T>emptyList(), 0, 0);
            return;
        }
        int position = computeInitialLoadPosition(params, totalCount);
        int loadSize = computeInitialLoadSize(params, position, totalCount);
        List<T> data = loadRange(position, loadSize);
        if (data != null && data.size() == loadSize && !isInvalid()) {
            callback.onResult(data, position, totalCount);
        } else {
            // The data changed under the count: let a new source start over.
            invalidate();
        }
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback) {
        List<T> data = loadRange(params.startPosition, params.loadSize);
        if (!isInvalid()) {
            callback.onResult(data != null ? data : Collections.<T>emptyList());
        }
    }
}
