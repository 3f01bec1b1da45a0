/*
 * Keeps an avatar, a name and the image on followBtn in step with a viewmodel2 MediaItemViewModel.
 * setViewModel and onFieldChange set bits in mDirtyFlags. executeBindings takes and clears those
 * bits under the lock, then re-reads and reapplies only the properties whose masks match. Bit 0x10
 * stands for a full rebind, and it is the only bit that attaches the two click listeners.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evdator.android.viewmodel2.MediaItemViewModel;

/**
 * Binds a MediaItemViewModel to a user card. Clicks on the card and on followBtn both call
 * openDetail.
 */
public class UserCardBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every captured view carries bound values or a listener. All five are reached by
     * their slot in the mapBindings result.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final android.support.v7.widget.CardView cardView;
    public final android.widget.ImageButton followBtn;
    public final android.widget.TextView nameText;
    // variables
    private MediaItemViewModel viewModel;
    // listeners
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback1;

    public UserCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves one observer slot, slot 0, which setViewModel fills with the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[1];
        this.cardView.setTag(null);
        this.followBtn = (android.widget.ImageButton) bindings[4];
        this.followBtn.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        callback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        callback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets just 0x10, which every mask in executeBindings contains, and schedules the first
        // pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
            // Only variable id 22 is accepted. Other ids return false and leave state untouched.
            if (22 == variableId) {
                setViewModel((com.evdator.android.viewmodel2.MediaItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(MediaItemViewModel viewModel) {
        // Moves observer slot 0 to the new view model, so its property changes reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is in every property mask but not in the 0x10 listener test, so a new view model
            // redraws the avatar, image and name without reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MediaItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to bits: 0 to 0x1 (whole model), 5 to 0x2 (avatarUrl), 72 to 0x4
     * (userFullName), 43 to 0x8 (thumbnailUrl). Example: id 43 sets 0x8, and only mask 0x19
     * contains it, so just the followBtn image reloads.
     */
    private boolean onChangeViewModel(MediaItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears in one locked step. Bits set during the pass are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAvatarUrl = null;
        java.lang.String viewModelThumbnailUrl = null;
        java.lang.String viewModelUserFullName = null;
        com.evdator.android.viewmodel2.MediaItemViewModel viewModel = this.viewModel;
        // The masks are 0x13 for the avatar, 0x19 for the thumbnail and 0x15 for the name, each
        // adding 0x1 and 0x10 to the property's own bit. With a null view model the strings stay
        // null.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.getAvatarUrl();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.thumbnailUrl
                        viewModelThumbnailUrl = viewModel.getThumbnailUrl();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.userFullName
                        viewModelUserFullName = viewModel.getUserFullName();
                    }
            }
        }
        // Only a full rebind attaches the listeners.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cardView.setOnClickListener(callback1);
            this.followBtn.setOnClickListener(callback2);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadProfileImage(this.avatarImage, viewModelAvatarUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // followBtn shows the thumbnail URL through loadImage.
            com.evdator.android.binding2.ImageBindingKt.loadImage(this.followBtn, viewModelThumbnailUrl);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelUserFullName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases copy the field to a local and skip the call when no view model is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evdator.android.viewmodel2.MediaItemViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openDetail();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evdator.android.viewmodel2.MediaItemViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openDetail();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.__all
        flag 1 (0x2L): viewModel.avatarUrl
        flag 2 (0x4L): viewModel.userFullName
        flag 3 (0x8L): viewModel.thumbnailUrl
        flag 4 (0x10L): viewModel
    flag mapping end*/
}
