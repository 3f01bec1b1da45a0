/*
 * Shows a mission winner's avatar, name and an image on shareBtn from a MissionWinnerViewModel,
 * and attaches no click handling. setViewModel and onFieldChange set bits in mDirtyFlags.
 * executeBindings clears those bits under the lock and updates just the views whose masks match.
 * The 0x10 bit set by invalidateAll refreshes all three.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evdator.android.R;
import com.evdator.android.mission.viewmodel.MissionWinnerViewModel;

public class WinnerHeaderBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * headerLayout and winnerBadge have ids but no bound values, so they take slots 4 and 5. The
     * bound views take slots 0 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_header, 4);
        sViewsWithIds.put(R.id.winner_badge, 5);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.LinearLayout headerLayout;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.ImageView winnerBadge;
    public final android.widget.ImageButton shareBtn;
    public final android.widget.TextView nameText;
    // variables
    private MissionWinnerViewModel viewModel;

    public WinnerHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves one observer slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.winnerBadge = (android.widget.ImageView) bindings[5];
        this.shareBtn = (android.widget.ImageButton) bindings[3];
        this.shareBtn.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets only 0x10, which every mask in executeBindings contains, and schedules the first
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
            // Only variable id 22 is accepted. Other ids return false and change nothing.
            if (22 == variableId) {
                setViewModel((com.evdator.android.mission.viewmodel.MissionWinnerViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(MissionWinnerViewModel viewModel) {
        // Moves observer slot 0 to the new view model, so its property changes reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is in all three masks, so a new view model refreshes the avatar, image and name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MissionWinnerViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to bits: 0 to 0x1 (whole model), 5 to 0x2 (avatarUrl), 98 to 0x4
     * (winnerName), 43 to 0x8 (imageUrl). Example: id 98 gives 0x4, and only mask 0x15 contains
     * it, so just nameText is reset.
     */
    private boolean onChangeViewModel(MissionWinnerViewModel ViewModel, int fieldId) {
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
        else if (fieldId == 98) {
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
        synchronized(this) {
            // Reads and clears in one locked step, so bits set during the pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAvatarUrl = null;
        java.lang.String viewModelWinnerName = null;
        java.lang.String viewModelImageUrl = null;
        com.evdator.android.mission.viewmodel.MissionWinnerViewModel viewModel = this.viewModel;
        // With a null view model the three strings stay null and are still passed on to the views.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.getAvatarUrl();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.winnerName
                        viewModelWinnerName = viewModel.getWinnerName();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadProfileImage(this.avatarImage, viewModelAvatarUrl);
        }
        // shareBtn shows the view model's imageUrl through loadImage.
        if ((dirtyFlags & 0x19L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadImage(this.shareBtn, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelWinnerName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.__all
        flag 1 (0x2L): viewModel.avatarUrl
        flag 2 (0x4L): viewModel.winnerName
        flag 3 (0x8L): viewModel.imageUrl
        flag 4 (0x10L): viewModel
    flag mapping end*/
}
