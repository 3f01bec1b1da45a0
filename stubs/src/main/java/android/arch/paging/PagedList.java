// Stand-in for the Android Architecture Components paging library (android.arch.paging), which no
// registry serves: only the members the app uses.
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list that grows page by page from a {@link PositionalDataSource}, without placeholders: it holds
 * the items loaded so far, starting at the first load's position. Reading an item within the
 * prefetch distance of the end loads the next page on the I/O executor; the page is added on the
 * main thread and attached adapters are told about the inserted items there. Lists are built by
 * {@link LivePagedListProvider}.
 */
public class PagedList<T> extends AbstractList<T> {

    /** How a list loads. Built with {@link Builder}. */
    public static class Config {
        final int pageSize;
        final int prefetchDistance;
        final boolean enablePlaceholders;
        final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private boolean enablePlaceholders = true;
            private int initialLoadSizeHint = -1;

            /** Items per load after the first; required. */
            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            /** How close to the end a read must be to load the next page; defaults to the page size. */
            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            /** Placeholders are not kept by this stand-in: lists hold loaded items only. */
            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            /** Items asked for by the first load; defaults to three pages. */
            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                int prefetch = prefetchDistance < 0 ? pageSize : prefetchDistance;
                int initial = initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint;
                return new Config(pageSize, prefetch, enablePlaceholders, initial);
            }
        }
    }

    /** Told on the main thread when loaded items are added to a list. */
    abstract static class Callback {
        abstract void onInserted(int position, int count);
    }

    private final PositionalDataSource<T> dataSource;
    private final Config config;
    private final Object lock = new Object();

    /** Loaded items; changed only on the main thread once the list is handed out. */
    private final ArrayList<T> items = new ArrayList<>();
    private final List<WeakReference<Callback>> callbacks = new ArrayList<>();

    /** Position in the data source of the first item. */
    private int offset;
    private int totalCount = DataSource.COUNT_UNDEFINED;
    private boolean endReached;
    private boolean loading;
    private boolean detached;
    private int lastReadIndex;

    /**
     * Makes a list and loads its first items on the calling thread (a background thread: the data
     * source may do I/O).
     */
    PagedList(PositionalDataSource<T> dataSource, Config config, int initialPosition) {
        this.dataSource = dataSource;
        this.config = config;
        final PositionalDataSource.LoadInitialParams params = new PositionalDataSource.LoadInitialParams(
                Math.max(0, initialPosition), config.initialLoadSizeHint, config.pageSize,
                config.enablePlaceholders);
        final boolean[] delivered = new boolean[1];
        dataSource.loadInitial(params, new PositionalDataSource.LoadInitialCallback<T>() {
            @Override
            public void onResult(List<T> data, int position, int totalCount) {
                synchronized (lock) {
                    if (delivered[0]) {
                        return;
                    }
                    delivered[0] = true;
                    items.addAll(data);
                    offset = position;
                    PagedList.this.totalCount = totalCount;
                    endReached = position + data.size() >= totalCount;
                }
            }

            @Override
            public void onResult(List<T> data, int position) {
                synchronized (lock) {
                    if (delivered[0]) {
                        return;
                    }
                    delivered[0] = true;
                    items.addAll(data);
                    offset = position;
                    endReached = data.size() < params.requestedLoadSize;
                }
            }
        });
        synchronized (lock) {
            if (!delivered[0] || dataSource.isInvalid()) {
                detached = true;
            }
        }
    }

    /** The item at {@code index}; reading near the end loads the next page. */
    @Override
    public T get(int index) {
        T item;
        synchronized (lock) {
            item = items.get(index);
        }
        loadAround(index);
        return item;
    }

    @Override
    public int size() {
        synchronized (lock) {
            return items.size();
        }
    }

    /**
     * Iterates over the items loaded so far without going through get(), so walking a list (for
     * example to copy or filter it) fetches no page by itself.
     */
    @Override
    public Iterator<T> iterator() {
        return java.util.Collections.unmodifiableList(snapshot()).iterator();
    }

    /** True once the data source is invalid: the list keeps its items but loads no more. */
    boolean isDetached() {
        synchronized (lock) {
            return detached;
        }
    }

    /** A copy of the items loaded so far. */
    List<T> snapshot() {
        synchronized (lock) {
            return new ArrayList<>(items);
        }
    }

    void addCallback(Callback callback) {
        synchronized (lock) {
            callbacks.add(new WeakReference<>(callback));
        }
    }

    void removeCallback(Callback callback) {
        synchronized (lock) {
            for (Iterator<WeakReference<Callback>> it = callbacks.iterator(); it.hasNext(); ) {
                Callback c = it.next().get();
                if (c == null || c == callback) {
                    it.remove();
                }
            }
        }
    }

    /** Loads the next page when {@code index} is within the prefetch distance of the end. */
    void loadAround(int index) {
        final int start;
        synchronized (lock) {
            lastReadIndex = index;
            if (detached || endReached || loading || index < items.size() - config.prefetchDistance) {
                return;
            }
            loading = true;
            start = offset + items.size();
        }
        ArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loadPage(start);
            }
        });
    }

    private void loadPage(final int start) {
        final boolean[] delivered = new boolean[1];
        try {
            if (!dataSource.isInvalid()) {
                dataSource.loadRange(new PositionalDataSource.LoadRangeParams(start, config.pageSize),
                        new PositionalDataSource.LoadRangeCallback<T>() {
                            @Override
                            public void onResult(final List<T> data) {
                                synchronized (lock) {
                                    if (delivered[0]) {
                                        return;
                                    }
                                    delivered[0] = true;
                                }
                                ArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        append(start, data);
                                    }
                                });
                            }
                        });
            }
        } finally {
            boolean invalid = !delivered[0] && dataSource.isInvalid();
            synchronized (lock) {
                if (!delivered[0]) {
                    // Nothing arrives for this load: an invalid source detaches the list, any other
                    // failure lets a later read try again.
                    detached |= invalid;
                    loading = false;
                }
            }
        }
    }

    /** Adds a loaded page on the main thread and tells the attached adapters. */
    private void append(int start, List<T> data) {
        int position;
        int count = data.size();
        List<Callback> toTell = new ArrayList<>();
        synchronized (lock) {
            loading = false;
            if (detached || start != offset + items.size()) {
                return;
            }
            position = items.size();
            items.addAll(data);
            if (count < config.pageSize
                    || (totalCount != DataSource.COUNT_UNDEFINED && offset + items.size() >= totalCount)) {
                endReached = true;
            }
            for (Iterator<WeakReference<Callback>> it = callbacks.iterator(); it.hasNext(); ) {
                Callback c = it.next().get();
                if (c == null) {
                    it.remove();
                } else {
                    toTell.add(c);
                }
            }
        }
        if (count > 0) {
            for (Callback c : toTell) {
                c.onInserted(position, count);
            }
        }
        loadAround(lastReadIndex);
    }
}
