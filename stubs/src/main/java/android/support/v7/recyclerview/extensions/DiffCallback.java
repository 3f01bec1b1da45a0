// Stand-in for DiffCallback of the early Android Architecture Components paging library (it sat in
// recyclerview-v7's package but no served recyclerview-v7 has it): only the members the app uses.
package android.support.v7.recyclerview.extensions;

/** Tells whether two items of a list are the same item, and whether their contents are equal. */
public abstract class DiffCallback<T> {

    public abstract boolean areItemsTheSame(T oldItem, T newItem);

    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    /** Nothing by default: a changed item is redrawn whole. */
    public Object getChangePayload(T oldItem, T newItem) {
        return null;
    }
}
