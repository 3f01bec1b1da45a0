/*
 * Keeps the views of a photo card in step with a feed MediaItemViewModel, and turns taps on the
 * avatar, the name and the more button into calls on that view model. Changes travel as bits in
 * mDirtyFlags. setViewModel and onFieldChange set the bits. executeBindings takes and clears them
 * under the lock, then re-reads and reapplies just the properties whose masks match. The
 * constructor must end with invalidateAll, because the 0x100 bit it sets is the only bit that
 * attaches the click listeners. Clicks read the viewModel field at tap time, so a replaced or
 * missing view model takes effect without reattaching listeners.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evdator.android.R;
import com.evdator.android.binding.feed.MediaItemViewModel;

public class PhotoActionBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no bound values to their slot in the array mapBindings
     * returns. These take slots 8 to 11, while slots 0 to 7 hold the bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_share, 8);
        sViewsWithIds.put(R.id.actionLayout, 9);
        sViewsWithIds.put(R.id.commentBtn, 10);
        sViewsWithIds.put(R.id.addToGalleryBtn, 11);
    }
    // views
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.ImageButton addToGalleryBtn;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.ImageButton commentBtn;
    /**
     * Filled from slot 8, which sViewsWithIds assigns to R.id.img_share.
     */
    public final android.widget.ImageButton shareBtn;
    public final android.widget.ImageButton likeBtn;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.ImageButton moreBtn;
    public final android.widget.TextView likeCountText;
    public final android.widget.TextView commentCountText;
    public final android.widget.TextView nameText;
    public final android.widget.TextView dateText;
    // variables
    private MediaItemViewModel viewModel;
    // listeners
    private final android.view.View.OnClickListener callback1;
    private final android.view.View.OnClickListener callback3;
    private final android.view.View.OnClickListener callback2;

    public PhotoActionBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observer slot. Slot 0 is where setViewModel registers the
        // view model.
        super(bindingComponent, root, 1);
        // Captures 12 views in slots 0 to 11. Each cast below relies on its slot holding the
        // widget type named there.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.actionLayout = (android.widget.LinearLayout) bindings[9];
        this.addToGalleryBtn = (android.widget.ImageButton) bindings[11];
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        // Views that carry bound values have their tag cleared after capture. The id-only views in
        // slots 8 to 11 keep theirs.
        this.avatarImage.setTag(null);
        this.commentBtn = (android.widget.ImageButton) bindings[10];
        this.shareBtn = (android.widget.ImageButton) bindings[8];
        this.likeBtn = (android.widget.ImageButton) bindings[4];
        this.likeBtn.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreBtn = (android.widget.ImageButton) bindings[3];
        this.moreBtn.setTag(null);
        this.likeCountText = (android.widget.TextView) bindings[7];
        this.likeCountText.setTag(null);
        this.commentCountText = (android.widget.TextView) bindings[6];
        this.commentCountText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[5];
        this.dateText.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        callback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        callback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value with the single 0x100 bit, which every mask in
        // executeBindings contains, and schedules the first pass.
        invalidateAll();
    }

    /**
     * Requests a full rebind. 0x100 matches every read and apply mask in executeBindings,
     * including the listener step that no other bit reaches.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value held before
            // invalidateAll first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 22 is accepted. Any other id changes nothing and returns false, so
            // the caller learns the variable is not handled here.
            if (22 == variableId) {
                setViewModel((com.evdator.android.binding.feed.MediaItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(MediaItemViewModel viewModel) {
        // Moves observer slot 0 from the previous view model to this one, so its later property
        // changes arrive in onFieldChange with local id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is part of every property mask but not of the 0x100 listener test. A new
            // view model therefore refreshes all text, images and the like state while the
            // attached listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 22 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the one slot registered in setViewModel. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MediaItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the view model into one dirty bit. Returning true marks the change
     * as relevant, and false ignores it. Example: id 72 sets 0x4, the ownerName bit in the flag
     * mapping, so the next pass refreshes only nameText.
     */
    private boolean onChangeViewModel(MediaItemViewModel ViewModel, int fieldId) {
        // Id 0 sets 0x1, the whole-model bit, which every property mask contains.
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
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the pending bits in one locked step. A change that lands during this
        // pass sets a fresh bit that is kept for the next pass rather than wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when viewModel is null: null strings, and liked false,
        // which later selects the manatee tint and ic_like_normal.
        java.lang.String viewModelOwnerAvatarUrl = null;
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelCommentCountText = null;
        boolean viewModelLiked = false;
        java.lang.String viewModelLikeCountText = null;
        java.lang.String viewModelDateUploadedText = null;
        java.lang.String viewModelOwnerName = null;
        int colorPrimaryViewModelLikedViewLikeColorManatee = 0;
        // Read once into a local, so every getter below works on the same object.
        com.evdator.android.binding.feed.MediaItemViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelLikedViewIcLikeFocusedViewModelLikedViewIcLikeNormal = null;
        // 0x1ff is the union of bits 0 to 8, so the reads are skipped when none of them is set.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each mask is the property's own bit plus 0x1 for the whole model and 0x100 for a
            // full rebind. For example, 0x103 = 0x100 | 0x2 (ownerAvatarUrl) | 0x1.
            if ((dirtyFlags & 0x103L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ownerAvatarUrl
                        viewModelOwnerAvatarUrl = viewModel.getOwnerAvatarUrl();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.commentCountText
                        viewModelCommentCountText = viewModel.getCommentCountText();
                    }
            }
            // Example: a liked change sets 0x10. 0x10 & 0x111 is nonzero, while 0x103, 0x109,
            // 0x181, 0x141, 0x121 and 0x105 all give zero, so only the like drawable and tint are
            // redone.
            if ((dirtyFlags & 0x111L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.liked
                        viewModelLiked = viewModel.isLiked();
                    }
                // Bits 0x200 to 0x1000 go only into the local copy, where they record which branch
                // of the liked choice was taken.
                if((dirtyFlags & 0x111L) != 0) {
                    if(viewModelLiked) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read viewModel.liked ? @color/colorPrimary : @color/manatee
                    colorPrimaryViewModelLikedViewLikeColorManatee = viewModelLiked ? getColorFromResource(likeBtn, R.color.colorPrimary) : getColorFromResource(likeBtn, R.color.manatee);
                if((dirtyFlags & 0x111L) != 0) {
                    if(viewModelLiked) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read viewModel.liked ? @drawable/ic_like_focused : @drawable/ic_like_normal
                    viewModelLikedViewIcLikeFocusedViewModelLikedViewIcLikeNormal = viewModelLiked ? getDrawableFromResource(likeBtn, R.drawable.ic_like_focused) : getDrawableFromResource(likeBtn, R.drawable.ic_like_normal);
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.likeCountText
                        viewModelLikeCountText = viewModel.getLikeCountText();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dateUploadedText
                        viewModelDateUploadedText = viewModel.getDateUploadedText();
                    }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ownerName
                        viewModelOwnerName = viewModel.getOwnerName();
                    }
            }
        }
        // Only a full rebind sets 0x100, so listeners are attached then and not on property
        // changes.
        if ((dirtyFlags & 0x100L) != 0) {

            this.avatarImage.setOnClickListener(callback1);
            this.moreBtn.setOnClickListener(callback3);
            this.nameText.setOnClickListener(callback2);
        }
        // Runs with a null URL when viewModel is null. How null is handled is left to
        // loadProfileImage.
        if ((dirtyFlags & 0x103L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadProfileImage(this.avatarImage, viewModelOwnerAvatarUrl);
        }
        // The drawable and tint computed together above are applied together here.
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.likeBtn, viewModelLikedViewIcLikeFocusedViewModelLikedViewIcLikeNormal);
            // setImageTintList exists from API level 21. Older devices get only the drawable swap
            // and keep the button's existing tint.
            if(getBuildSdkInt() >= 21) {
                this.likeBtn.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(colorPrimaryViewModelLikedViewLikeColorManatee));
            }
        }
        // moreBtn shows the view model's imageUrl through loadImage.
        if ((dirtyFlags & 0x109L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadImage(this.moreBtn, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentCountText, viewModelCommentCountText);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountText, viewModelLikeCountText);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelOwnerName);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelDateUploadedText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with: 1 from avatarImage, 2 from
        // nameText, 3 from moreBtn.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evdator.android.binding.feed.MediaItemViewModel viewModel = this.viewModel;


                // The field was copied to a local above, so the null check and the call see the
                // same object. A tap with no view model set is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openProfile();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evdator.android.binding.feed.MediaItemViewModel viewModel = this.viewModel;


                // Same pattern as case 1. The name tap goes to openProfileInCurrentTask rather
                // than openProfile.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openProfileInCurrentTask();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.evdator.android.binding.feed.MediaItemViewModel viewModel = this.viewModel;


                // The more button's tap is handed to emitClick when a view model is present.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.emitClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.__all
        flag 1 (0x2L): viewModel.ownerAvatarUrl
        flag 2 (0x4L): viewModel.ownerName
        flag 3 (0x8L): viewModel.imageUrl
        flag 4 (0x10L): viewModel.liked
        flag 5 (0x20L): viewModel.dateUploadedText
        flag 6 (0x40L): viewModel.likeCountText
        flag 7 (0x80L): viewModel.commentCountText
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): viewModel.liked ? @color/colorPrimary : @color/manatee
        flag 10 (0x400L): viewModel.liked ? @color/colorPrimary : @color/manatee
        flag 11 (0x800L): viewModel.liked ? @drawable/ic_like_focused : @drawable/ic_like_normal
        flag 12 (0x1000L): viewModel.liked ? @drawable/ic_like_focused : @drawable/ic_like_normal
    flag mapping end*/
}
