/*
 * Binds one UserCardViewModel to a follow row: an avatar, a name line and the follow button's
 * label. Four more views are found by resource id and exposed as fields, but no value is bound to
 * them. Property events become dirty bits in onChangeItem, setItem sets the item bit and schedules
 * a rebind, and executeBindings re-reads and writes only what its snapshot of bits marks as dirty.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.evdator.android.R;

/**
 * Dirty bits: 0x1 for a new item or field id 0, 0x2 for id 5, 0x4 for id 72, 0x8 for id 35, and
 * 0x10 for a full rebind; -1L sets all of them before the constructor narrows the value.
 */
public class ItemFollowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps resource ids to slots 4 to 7 of the array returned by mapBindings. These views are
     * located by id rather than by binding tag.
     */
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.btnFollowProgress, 4);
        viewsWithIds.put(R.id.btnFollowLayout, 5);
        viewsWithIds.put(R.id.btnFollowTick, 6);
        viewsWithIds.put(R.id.orientation_arrow_image_view, 7);
    }

    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    public final android.support.v7.widget.AppCompatButton followButton;
    public final android.widget.RelativeLayout followLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView tickImage;
    private final android.widget.LinearLayout root;
    public final android.support.v7.widget.AppCompatImageView arrowImage;
    public final android.widget.TextView statusText;
    private com.evdator.android.cache.UserCardViewModel item;
    // one bit per observed property; the highest bit requests a full rebind
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.evdator.android.cache.UserCardViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Any other field id returns false and sets no bit.
     */
    private boolean onChangeItem(com.evdator.android.cache.UserCardViewModel item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 22 is the id of the bound item variable
            case 22:
                setItem((com.evdator.android.cache.UserCardViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Registering slot 0 before storing the item ties its later change events to onFieldChange
     * case 0. The bit 0x1 is part of all three view masks, so a new item refreshes every bound
     * view.
     */
    public void setItem(com.evdator.android.cache.UserCardViewModel item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * The array has eight slots: 0 root, 1 avatar, 2 statusText, 3 followButton, and 4 to 7 the
     * id-mapped views. Only slots 0 to 3 have their tags cleared; the id-mapped views keep theirs.
     */
    public ItemFollowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.followButton = (android.support.v7.widget.AppCompatButton) bindings[3];
        this.followButton.setTag(null);
        this.followLayout = (android.widget.RelativeLayout) bindings[5];
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.tickImage = (android.widget.ImageView) bindings[6];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.arrowImage = (android.support.v7.widget.AppCompatImageView) bindings[7];
        this.statusText = (android.widget.TextView) bindings[2];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0x10 is this layout's full-rebind bit, and it is contained in every mask below.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed together under the lock, so events that arrive later
        // accumulate for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String image = null;
        java.lang.String followTitle = null;
        com.evdator.android.cache.UserCardViewModel item = this.item;
        java.lang.String status = null;

        // 0x1f covers all five bits, so this check passes whenever any bit was set.
        if ((dirtyFlags & 0x1fL) != 0) {


                // With a null item these values stay null, so the avatar loader and both text
                // views receive null.
                if ((dirtyFlags & 0x13L) != 0) {
                    if (item != null) {
                        image = item.getAvatarUrl();
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (item != null) {
                        followTitle = item.getFollowBtnText();
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (item != null) {
                        status = item.getFullName();
                    }
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadProfileImage(this.avatar, image);
        }
        // getFollowBtnText goes to followButton and getFullName goes to statusText.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, followTitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, status);
        }
    }
}
