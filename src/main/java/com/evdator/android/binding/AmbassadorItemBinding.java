/*
 * Wraps a LinearLayout row and its five child views, found by resource id, as fields, and keeps a
 * UserProfileViewModel reference. executeBindings only resets mDirtyFlags, so this class writes no
 * values into the views. Change notifications for local field 0 with field id 0 still set bit 0x1,
 * and the flags decide what hasPendingBindings reports.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.cache.UserProfileViewModel;

public class AmbassadorItemBinding extends ViewDataBinding  {

    public final LinearLayout badgeLayout;
    @SuppressWarnings("unused")
    private final LinearLayout rootLayout;
    public final TextView ambassadorshipText;
    public final TextView descriptionText;
    public final TextView locationText;
    public final TextView nameText;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the bindings array. Slot 0 is reserved for the root,
        // so the indices start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtName, 1);
        sViewsWithIds.put(R.id.txtAmbassadorship, 2);
        sViewsWithIds.put(R.id.txtLocation, 3);
        sViewsWithIds.put(R.id.txtDescription, 4);
        sViewsWithIds.put(R.id.badgeLayout, 5);
    }
    // variables
    private UserProfileViewModel mViewModel;
    /**
     * Bit 0x1 marks a view-model change for field id 0 and 0x2 a full invalidation. The initial -1
     * is replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public AmbassadorItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six slots: the root plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.badgeLayout = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root had a binding tag to clear; the children are located by id.
        this.rootLayout.setTag(null);
        this.ambassadorshipText = (TextView) bindings[2];
        this.descriptionText = (TextView) bindings[4];
        this.locationText = (TextView) bindings[3];
        this.nameText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit. Because executeBindings reads no values,
                // this bit only makes hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 22 is the id of the viewModel variable
        switch(variableId) {
        case 22:
            setViewModel((UserProfileViewModel) variable);
            return true;
        default: return false;
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Local field 0 is the only observed slot, so any other localFieldId falls through and
            // returns false.
            return onChangeViewModel((UserProfileViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 is tracked. Any other id returns false and leaves the flags unchanged, which
     * tells the caller the change was not handled.
     */
    private boolean onChangeViewModel(UserProfileViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, after which hasPendingBindings reports false
            // until another change arrives.
            mDirtyFlags = 0;
        }
    }
    public void setViewModel(UserProfileViewModel ViewModel) {
        // Stores the reference and nothing more. It registers no observer, sets no dirty bit and
        // requests no rebind, so assigning a model does not by itself change what the views show.
        this.mViewModel = ViewModel;
    }
}
