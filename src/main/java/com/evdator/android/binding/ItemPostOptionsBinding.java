/*
 * Gives typed access to a post options sheet: a choose-option label row, share, edit and
 * report-or-delete rows, a delete icon and a text under a root LinearLayout. No variables are
 * bound, so the class only resolves views once in the constructor and keeps the dirty-flag
 * bookkeeping the binding base class expects. Click handling and text changes for these rows are
 * left to the code that holds the binding.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.R;

public class ItemPostOptionsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry fixes the slot a view takes in the mapBindings array; the constructor reads
        // slots 1 to 6 with these exact numbers.
        sViewsWithIds.put(R.id.layout_lable_choose_option, 1);
        sViewsWithIds.put(R.id.layout_share, 2);
        sViewsWithIds.put(R.id.layout_edit, 3);
        sViewsWithIds.put(R.id.layout_report_delete, 4);
        sViewsWithIds.put(R.id.img_delete_, 5);
        sViewsWithIds.put(R.id.text_edit_delete, 6);
    }
    /**
     * Initial value has every bit set, so the binding counts as pending until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    // views
    public final ImageView deleteImage;
    public final LinearLayout editLayout;
    public final LinearLayout labelChooseOptionLayout;
    public final LinearLayout reportDeleteLayout;
    public final LinearLayout shareLayout;
    private final LinearLayout rootLayout;
    public final TextView textEditDelete;

    public ItemPostOptionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 and the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.deleteImage = (ImageView) bindings[5];
        this.editLayout = (LinearLayout) bindings[3];
        this.labelChooseOptionLayout = (LinearLayout) bindings[1];
        this.reportDeleteLayout = (LinearLayout) bindings[4];
        this.shareLayout = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root has its plain tag cleared, because it is the only view not reached through
        // the id table.
        this.rootLayout.setTag(null);
        this.textEditDelete = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // this layout declares no variables, every id is accepted
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no expressions to tell apart.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false afterwards; nothing
            // else happens.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
