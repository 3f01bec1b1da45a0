/*
 * Binds one CommentViewModel to a comment row: a round avatar, a name, the comment text and a
 * time-since line. onChangeItem converts item events into dirty bits, and setItem registers the
 * item and marks it dirty. executeBindings takes a snapshot of the bits and clears them under the
 * lock, reads only the getters whose bits are set, and writes the matching views.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Dirty bits: 0x1 for a new item or field id 0, 0x2 for id 5, 0x4 for id 72, 0x8 for id 18, 0x10
 * for id 17, and 0x20 for a full rebind.
 */
public class ItemProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    public final android.widget.TextView titleText;
    private final android.widget.LinearLayout root;
    private final android.widget.TextView timeText;
    public final android.widget.TextView subtitleText;
    private com.evdator.android.binding.feed.CommentViewModel item;
    // one bit per observed property; the highest bit requests a full rebind
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.evdator.android.binding.feed.CommentViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each recognised id ORs one bit under the lock and returns true; any other id returns false.
     */
    private boolean onChangeItem(com.evdator.android.binding.feed.CommentViewModel item, int fieldId) {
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
        } else if (fieldId == 18) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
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
                setItem((com.evdator.android.binding.feed.CommentViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * updateRegistration(0, item) comes first, so events from the new item arrive as local field
     * 0. The bit 0x1 appears in all four masks, so the whole row is refreshed from the new item.
     */
    public void setItem(com.evdator.android.binding.feed.CommentViewModel item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Five binding-tag slots: 0 root, 1 avatar, 2 subtitleText, 3 titleText, 4 timeText. The 1
     * passed to super matches the single observed slot.
     */
    public ItemProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.timeText = (android.widget.TextView) bindings[4];
        this.timeText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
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
     * 0x20 is this layout's full-rebind bit, and every mask below contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copy and clear share one lock, so no bit set by a concurrent event is lost between
        // passes.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String image = null;
        java.lang.String text = null;
        java.lang.String name = null;
        java.lang.String timeSince = null;
        com.evdator.android.binding.feed.CommentViewModel item = this.item;

        // 0x3f covers all six bits, so this check passes when any bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


                // Reads use the same masks as the writes that follow; with a null item every value
                // stays null.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (item != null) {
                        name = item.getFullName();
                    }
                }
                if ((dirtyFlags & 0x23L) != 0) {
                    if (item != null) {
                        image = item.getAvatarUrl();
                    }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                    if (item != null) {
                        text = item.getTrimmedCommentText();
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (item != null) {
                        timeSince = item.getTimeAgo();
                    }
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadProfileImage(this.avatar, image);
        }
        // The full name goes to titleText, the time ago to timeText, and the trimmed comment to
        // subtitleText.
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, name);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeSince);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, text);
        }
    }
}
