/*
 * Binds a layout made of one ImageButton to a MediaItemViewModel, showing the model's thumbnail
 * URL on that button through the loadImage helper. setViewModel observes the model, and each
 * change it reports sets a bit in mDirtyFlags and leads requestRebind to run executeBindings. The
 * setters and change callbacks write mDirtyFlags and executeBindings reads it, so every method
 * touches it inside synchronized(this).
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import com.evdator.android.cache.MediaItemViewModel;

public class ActionButtonBinding extends ViewDataBinding  {

    /**
     * Root view of the layout, taken from slot 0 of the mapped bindings array.
     */
    public final ImageButton actionButton;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // variables
    private MediaItemViewModel mViewModel;
    /**
     * Bit 0x1 means the view model was replaced or field id 0 changed, 0x2 means field id 43
     * changed, and 0x4 means a full invalidation. The initial -1 marks everything dirty until the
     * constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The array has one slot because only the root is bound; with no ids or includes to look
        // up, slot 0 receives the tagged root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.actionButton = (ImageButton) bindings[0];
        // Clears the binding tag once the button has been captured, so the view is not matched as
        // a binding target again.
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidation bit is set, and it lies inside the 0x7 mask, so the
                // next pass reloads the image.
                mDirtyFlags = 0x4L;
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
            setViewModel((MediaItemViewModel) variable);
            return true;
        default: return false;
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((MediaItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MediaItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then zeroed under the lock, so a change arriving while this
            // pass runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.thumbUrl
        java.lang.String viewModelThmbUrl = null;
        MediaItemViewModel viewModel = mViewModel;
        // All three bits drive the one bound expression, so any of them triggers the same reload.
        long changedFlags = dirtyFlags & 0x7L;


        if ((changedFlags != 0) && (viewModel != null)) {


            // With no view model the URL stays null, and null is still handed to loadImage below.
            viewModelThmbUrl = viewModel.getThumbUrl();
        }
        if (changedFlags != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadImage(this.actionButton, viewModelThmbUrl);
        }
    }
    public void setViewModel(MediaItemViewModel ViewModel) {
        // Registers this binding as an observer of the model under local field 0, so the model's
        // property changes come back through onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable with id 22 changed.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
