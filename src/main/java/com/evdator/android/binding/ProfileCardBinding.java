/*
 * Binds a NotificationViewModel2 to an icon, an avatar, a user-name text, a message text, an image
 * button and a thumbnail; four of these views also get their visibility from the model.
 * setViewModel registers the model as observable slot 0, onFieldChange maps nine field ids to one
 * dirty bit each, and executeBindings reads only the getters whose masks meet the pending bits
 * before writing images, text and visibility. Three click listeners route taps back to the model
 * through _internalCallbackOnClick, reading the current model at click time. invalidateAll sets
 * 0x400, which is in every mask, so the first pass fills every view and attaches the listeners.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.binding2.ImageBindingKt;
import com.evdator.android.notification.NotificationViewModel2;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileCardBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Null because every bound view, the root included, is located by binding tag; the constructor
     * clears each of those tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final TextView descriptionText;
    private final LinearLayout rootLayout;
    public final TextView usernameText;
    public final ImageView iconImage;
    public final CircleImageView thumbnailImage;
    public final CircleImageView avatarImage;
    public final ImageButton followButton;
    // variables
    private NotificationViewModel2 mViewModel;
    // listeners
    private final android.view.View.OnClickListener browserClickListener;
    private final android.view.View.OnClickListener thumbnailClickListener;
    private final android.view.View.OnClickListener followClickListener;
    
    /**
     * Bits: 0x1 for a new model or field 0, 0x2 for field 86, 0x4 for field 5, 0x8 for field 77,
     * 0x10 for field 94, 0x20 for field 26, 0x40 for field 43, 0x80 for field 84, 0x100 for field
     * 59, 0x200 for field 78, and 0x400 for a full refresh.
     */
    private long dirtyFlags = -1;
    
    public ProfileCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 matches the single observable slot registered in setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.avatarImage = (CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        this.usernameText = (TextView) bindings[3];
        this.usernameText.setTag(null);
        this.followButton = (ImageButton) bindings[5];
        this.followButton.setTag(null);
        this.thumbnailImage = (CircleImageView) bindings[6];
        this.thumbnailImage.setTag(null);
        setRootTag(root);
        // listeners
        browserClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        thumbnailClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        followClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners are created, so the pass it schedules has them ready to attach
        // under bit 0x400.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((NotificationViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setViewModel(NotificationViewModel2 ViewModel) {
        // Rebinds slot 0 to the new model. Because the click handlers read mViewModel when tapped,
        // they follow the swap without being reattached.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((NotificationViewModel2) object, fieldId);
        }
        return false;
    }
    /**
     * Example: field 84 sets 0x80. In executeBindings only mask 0x481 meets 0x80, so only the
     * follow button's visibility is reread and applied.
     */
    private boolean onChangeViewModel(NotificationViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                NotificationViewModel2 viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openActorProfile();
                }
                break;
            }
            case 2: {
                NotificationViewModel2 viewModel_1 = mViewModel;
                if (viewModel_1 != null) {
                    // The follow button and the thumbnail both call openObject; only the avatar
                    // calls openActorProfile.
                    viewModel_1.openObject();
                }
                break;
            }
            case 3: {
                NotificationViewModel2 viewModel_2 = mViewModel;
                if (viewModel_2 != null) {
                    viewModel_2.openObject();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing inside the lock keeps bits that arrive during this pass for the next one.
            this.dirtyFlags = 0;
        }
        NotificationViewModel2 viewModel = mViewModel;
        java.lang.String viewModelThumbnailUrl = null;
        // The message is a Spanned rather than a String and is handed to setText as a
        // CharSequence.
        Spanned viewModelNotificationText = null;
        java.lang.String viewModelAvatarUrl = null;
        // The visibility ints start at 0, so with a null model each visibility that is written is
        // 0, which is View.VISIBLE.
        int viewModelFollowVisibility = 0;
        java.lang.String viewModelFollowImageUrl = null;
        int viewModelThumbnailVisibility = 0;
        int viewModelIconVisibility = 0;
        int viewModelAvatarVisibility = 0;
        java.lang.String viewModelUserName = null;

        // 0x7ff is the union of all eleven bits.
        if ((dirtyFlags & 0x7ffL) != 0) {

                // Each mask here is 0x400 | 0x1 plus one field bit; 0x501 pairs the thumbnail url
                // with field 59.
                if ((dirtyFlags & 0x501L) != 0) {
                    if (viewModel != null) {
                        viewModelThumbnailUrl = viewModel.getObjectAvatarUrl();
                    }
                }
                if ((dirtyFlags & 0x421L) != 0) {
                    if (viewModel != null) {
                        viewModelNotificationText = viewModel.getMessage();
                    }
                }
                if ((dirtyFlags & 0x405L) != 0) {
                    if (viewModel != null) {
                        viewModelAvatarUrl = viewModel.getActorAvatarUrl();
                    }
                }
                if ((dirtyFlags & 0x481L) != 0) {
                    if (viewModel != null) {
                        viewModelFollowVisibility = viewModel.getObjectNonUserVisibility();
                    }
                }
                if ((dirtyFlags & 0x441L) != 0) {
                    if (viewModel != null) {
                        viewModelFollowImageUrl = viewModel.getObjectImageUrl();
                    }
                }
                if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModel != null) {
                        viewModelThumbnailVisibility = viewModel.getObjectUserVisibility();
                    }
                }
                if ((dirtyFlags & 0x403L) != 0) {
                    if (viewModel != null) {
                        viewModelIconVisibility = viewModel.getSystemActorVisibility();
                    }
                }
                if ((dirtyFlags & 0x409L) != 0) {
                    if (viewModel != null) {
                        viewModelAvatarVisibility = viewModel.getUserActorVisibility();
                    }
                }
                if ((dirtyFlags & 0x411L) != 0) {
                    if (viewModel != null) {
                        viewModelUserName = viewModel.getActorContent();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x403L) != 0) {
            this.iconImage.setVisibility(viewModelIconVisibility);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            ImageBindingKt.loadProfileImage(this.avatarImage, viewModelAvatarUrl);
        }
        // Tested against 0x400 alone, so the listeners are attached only on a full refresh and not
        // when the model changes. They do not need reattaching, because they look up mViewModel
        // when clicked.
        if ((dirtyFlags & 0x400L) != 0) {
            this.avatarImage.setOnClickListener(this.browserClickListener);
            this.followButton.setOnClickListener(this.followClickListener);
            this.thumbnailImage.setOnClickListener(this.thumbnailClickListener);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            this.avatarImage.setVisibility(viewModelAvatarVisibility);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelNotificationText);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, viewModelUserName);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            // The ImageButton receives its url through the same loadImage helper used for plain
            // image views.
            ImageBindingKt.loadImage(this.followButton, viewModelFollowImageUrl);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            this.followButton.setVisibility(viewModelFollowVisibility);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            ImageBindingKt.loadProfileImage(this.thumbnailImage, viewModelThumbnailUrl);
        }
        // Field 78 (bit 0x200) drives the thumbnail's visibility separately from field 59's url,
        // so either one can change without the other being reread.
        if ((dirtyFlags & 0x601L) != 0) {
            this.thumbnailImage.setVisibility(viewModelThumbnailVisibility);
        }
    }
}
