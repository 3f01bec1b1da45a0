/*
 * Holds a root LinearLayout and three option rows for label, share and report, and keeps a
 * MediaItemViewModel reference without binding any view to it. setViewModel only stores the
 * reference. It does not register it for change notifications or request a rebind. dirtyFlags
 * carries bit 2 for the first pass and bit 1 for field 0 of whatever object is observed at local
 * id 0. executeBindings clears the flags without updating views.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.evdator.android.R;
import com.evdator.android.binding.feed.MediaItemViewModel;

public class ShareOptionsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout labelLayout;
    public final LinearLayout reportLayout;
    public final LinearLayout shareLayout;
    private final LinearLayout rootLayout;
    private MediaItemViewModel viewModel;
    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces it with 2.
     */
    private long dirtyFlags = -1;

    public ShareOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed-object slot, local id 0, which onFieldChange routes to
        // onChangeViewModel.
        super(bindingComponent, root, 1);
        // Four slots with the root at 0 and the three rows at 1 to 3, as listed in the static
        // block.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.labelLayout = (LinearLayout) bindings[1];
        this.reportLayout = (LinearLayout) bindings[3];
        this.shareLayout = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeViewModel(MediaItemViewModel viewModel, int fieldId) {
        // Only the all-properties id 0 marks a change, setting bit 1; any other id returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public void setViewModel(MediaItemViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 22 is the only variable this binding takes; other ids return false so the caller
        // learns the variable does not belong here.
        if (22 == variableId) {
            setViewModel((MediaItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MediaItemViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under lock, so hasPendingBindings() turns false after the
        // pass.
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks the initial pass, and hasPendingBindings() reports it until executeBindings() clears it.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        // Slot 0 is absent because the root is found by its binding tag.
        sViewsWithIds.put(R.id.layout_lable_choose_option, 1);
        sViewsWithIds.put(R.id.layout_share, 2);
        sViewsWithIds.put(R.id.layout_report, 3);
    }
}
