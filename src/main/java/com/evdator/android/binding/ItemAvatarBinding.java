/*
 * Shows an avatar list item: a name text and a badge image are driven by an observed
 * AddToGalleryViewModel, while two avatar images are only exposed for outside code to fill.
 * setAvatarModel registers the model and marks it dirty, property changes on the model arrive
 * through onFieldChange and set one bit each, and executeBindings later uses those bits to decide
 * which of the two views to refresh. All flag changes happen under the binding's own lock.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.binding.feed.AddToGalleryViewModel;

public class ItemAvatarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the two avatar images are found by id; the name text and badge take slots 1 and 2
        // from the binding tags the layout puts on views with expressions.
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.avatar_circle, 4);
    }
    // views
    public final ImageView avatar;
    public final ImageView avatarCircle;
    public final LinearLayout rootLayout;
    public final AppCompatImageView badgeImage;
    public final TextView nameText;
    // variables
    private AddToGalleryViewModel avatarModel;
    /**
     * Bits: 0x1 model replaced or changed as a whole, 0x2 property 40 changed, 0x4 property 91
     * changed, 0x8 full invalidation.
     */
    private long dirtyFlags = -1L;

    public ItemAvatarBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields; the model uses local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[3];
        this.avatarCircle = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeImage = (AppCompatImageView) bindings[2];
        // Clearing the binding tags on the bound views stops them being mistaken for unresolved
        // tagged views later.
        this.badgeImage.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // BR id of the avatar model variable
            case 22:
                setAvatarModel((AddToGalleryViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAvatarModel(AddToGalleryViewModel avatarModel) {
        // Moves the change listener from any previous model to this one at local field 0; a null
        // model just removes it.
        updateRegistration(0, avatarModel);
        this.avatarModel = avatarModel;
        synchronized (this) { dirtyFlags |= 0x1L; }
        // Tells observers of this binding that its variable 22 changed.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both refresh masks, so a full invalidation reapplies the badge visibility
            // and the title.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // fieldId is the BR id of the changed property of the model
    private boolean onChangeAvatar(AddToGalleryViewModel avatar, int fieldId) {
        switch(fieldId) {
            // Field id 0 means the whole object changed, so it is treated like a new model.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 40: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 91: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Unknown property ids return false, which tells the library no rebind is needed.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvatar((AddToGalleryViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int avatarVisibility = 0;
        AddToGalleryViewModel avatarModel = this.avatarModel;
        String avatarTitle = null;

        // 0xf covers all four flag bits, so any pending change enters this block.
        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is 0x1, 0x4 and 0x8, so property 91 refreshes visibility but property 40
                // does not: a dirty value of 0x2 gives 0x2 & 0xd = 0 and leaves the badge alone.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (avatarModel != null) {
                        // read avatarModel.visibility
                        avatarVisibility = avatarModel.getVisibility();
                    }
                }
                // 0xb is 0x1, 0x2 and 0x8, so property 40 refreshes the title while a change to
                // property 91 alone (0x4 & 0xb = 0) skips it.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (avatarModel != null) {
                        // read avatarModel.title
                        avatarTitle = avatarModel.getTitle();
                    }
                }
        }
        // With a null model avatarVisibility stays 0, which is View.VISIBLE, and the title below
        // becomes null, clearing the text.
        if ((dirtyFlags & 0xdL) != 0) {
            this.badgeImage.setVisibility(avatarVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, avatarTitle);
        }
    }
}
