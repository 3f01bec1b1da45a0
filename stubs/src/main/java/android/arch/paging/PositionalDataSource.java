// Stand-in for the Android Architecture Components paging library (android.arch.paging), which no
// registry serves: only the members the app and Room 1.1.1's LimitOffsetDataSource use.
package android.arch.paging;

import java.util.List;

/**
 * A data source addressed by item position (Integer keys). Loads are delivered through the
 * callbacks before the load method returns; a source that cannot deliver calls {@link #invalidate()}.
 */
public abstract class PositionalDataSource<T> extends DataSource<Integer, T> {

    /** What the first load of a list asks for. */
    public static class LoadInitialParams {
        public final int requestedStartPosition;
        public final int requestedLoadSize;
        public final int pageSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(int requestedStartPosition, int requestedLoadSize, int pageSize,
                boolean placeholdersEnabled) {
            this.requestedStartPosition = requestedStartPosition;
            this.requestedLoadSize = requestedLoadSize;
            this.pageSize = pageSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    /** What a following load asks for. */
    public static class LoadRangeParams {
        public final int startPosition;
        public final int loadSize;

        public LoadRangeParams(int startPosition, int loadSize) {
            this.startPosition = startPosition;
            this.loadSize = loadSize;
        }
    }

    /** Receives the first load. */
    public abstract static class LoadInitialCallback<T> {
        /** The items from {@code position}, out of {@code totalCount} items in all. */
        public abstract void onResult(List<T> data, int position, int totalCount);

        /** The items from {@code position}, when the total is not known. */
        public abstract void onResult(List<T> data, int position);
    }

    /** Receives a following load. */
    public abstract static class LoadRangeCallback<T> {
        public abstract void onResult(List<T> data);
    }

    public PositionalDataSource() {
    }

    public abstract void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback);

    public abstract void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback);

    /**
     * Where the first load starts for a source of {@code totalCount} items: the requested position,
     * moved back so that a whole first load fits before the end, on a page boundary, never below 0.
     */
    public static int computeInitialLoadPosition(LoadInitialParams params, int totalCount) {
        int position = Math.min(params.requestedStartPosition, totalCount - params.requestedLoadSize);
        if (params.pageSize > 0) {
            position = position / params.pageSize * params.pageSize;
        }
        return Math.max(0, position);
    }

    /** How many items the first load takes from {@code initialLoadPosition}, at most up to the end. */
    public static int computeInitialLoadSize(LoadInitialParams params, int initialLoadPosition,
            int totalCount) {
        return Math.max(0, Math.min(totalCount - initialLoadPosition, params.requestedLoadSize));
    }
}
