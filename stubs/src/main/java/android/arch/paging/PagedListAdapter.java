// Stand-in for the Android Architecture Components paging library (android.arch.paging), which no
// registry serves: only the members the app uses.
package android.arch.paging;

import android.support.v7.recyclerview.extensions.DiffCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a {@link PagedList}. A new list is compared with the current one on
 * the main thread through the item callback and the differences are dispatched; items added later
 * by paging are dispatched as insertions. Reading an item with {@link #getItem(int)} lets the list
 * load its next page when near the end.
 */
public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> currentList;

    private final PagedList.Callback listCallback = new PagedList.Callback() {
        @Override
        void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    protected PagedListAdapter(final DiffCallback<T> diffCallback) {
        this(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(T oldItem, T newItem) {
                return diffCallback.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return diffCallback.areContentsTheSame(oldItem, newItem);
            }

            @Override
            public Object getChangePayload(T oldItem, T newItem) {
                return diffCallback.getChangePayload(oldItem, newItem);
            }
        });
    }

    /** Shows {@code pagedList} (null clears); call on the main thread. */
    public void submitList(PagedList<T> pagedList) {
        if (pagedList == currentList) {
            return;
        }
        PagedList<T> previous = currentList;
        if (previous != null) {
            previous.removeCallback(listCallback);
        }
        currentList = pagedList;
        if (pagedList != null) {
            pagedList.addCallback(listCallback);
        }
        if (previous == null || pagedList == null) {
            int count = previous == null ? (pagedList == null ? 0 : pagedList.size()) : previous.size();
            if (count > 0) {
                if (previous == null) {
                    notifyItemRangeInserted(0, count);
                } else {
                    notifyItemRangeRemoved(0, count);
                }
            }
            return;
        }
        final List<T> oldItems = previous.snapshot();
        final List<T> newItems = pagedList.snapshot();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldItems.get(oldItemPosition);
                T newItem = newItems.get(newItemPosition);
                if (oldItem == null || newItem == null) {
                    return oldItem == newItem;
                }
                return diffCallback.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldItems.get(oldItemPosition);
                T newItem = newItems.get(newItemPosition);
                if (oldItem == null || newItem == null) {
                    return oldItem == newItem;
                }
                return diffCallback.areContentsTheSame(oldItem, newItem);
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return diffCallback.getChangePayload(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    /** The older name of {@link #submitList(PagedList)}. */
    public void setList(PagedList<T> pagedList) {
        submitList(pagedList);
    }

    /** The list shown, or null. */
    public PagedList<T> getCurrentList() {
        return currentList;
    }

    /** The item at {@code position}; near the end of the list this loads the next page. */
    protected T getItem(int position) {
        return currentList == null ? null : currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }
}
