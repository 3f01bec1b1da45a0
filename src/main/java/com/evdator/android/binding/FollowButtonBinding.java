/*
 * Fills an avatar image, a name text and a status text from a FollowUserViewModel, and exposes the
 * follow layout, progress bar and tick image to callers. setViewModel registers the model as
 * observable slot 0 and sets bit 0x1, and onFieldChange turns later property changes into one
 * dirty bit per field id. executeBindings snapshots those bits, reads only the getters whose masks
 * they hit, and writes the results into the matching views. invalidateAll sets bit 0x10, which is
 * part of every mask, so the first pass fills all three views.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.binding.feed.FollowUserViewModel;
import com.evdator.android.binding2.ImageBindingKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowButtonBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Only the three follow-button views are found by id; slots 0 to 3 are located by binding tag,
     * and the constructor clears those tags.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnFollowProgress, 4);
        sViewsWithIds.put(R.id.btnFollowLayout, 5);
        sViewsWithIds.put(R.id.btnFollowTick, 6);
    }
    
    // views
    public final CircleImageView avatarImage;
    public final FrameLayout followLayout;
    public final ProgressBar followProgress;
    public final TextView nameText;
    public final TextView statusText;
    public final ImageView followTick;
    private final LinearLayout rootLayout;
    // variables
    private FollowUserViewModel mViewModel;
    
    /**
     * Bits: 0x1 for a new model or field 0, 0x2 for field 5, 0x4 for field 72, 0x8 for field 35,
     * and 0x10 for a full refresh. After construction the field is guarded by the lock on this.
     */
    private long dirtyFlags = -1;
    
    public FollowButtonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots, which matches the single updateRegistration(0,
        // ...) call in setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatarImage = (CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.followLayout = (FrameLayout) bindings[5];
        this.followProgress = (ProgressBar) bindings[4];
        this.followTick = (ImageView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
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
            setViewModel((FollowUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setViewModel(FollowUserViewModel ViewModel) {
        // Moves slot 0 to the new object, so property changes from a previously set model stop
        // reaching onFieldChange; passing null simply unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Bit 0x1 is in every read mask, so a new model refreshes all three views on the next
        // pass.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FollowUserViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Example: field 72 sets 0x4. In executeBindings, 0x4 & 0x15 is non-zero while 0x4 & 0x13 and
     * 0x4 & 0x19 are zero, so only statusText is reread and rewritten. Field id 0 sets 0x1 and
     * refreshes everything, and unknown ids return false.
     */
    private boolean onChangeViewModel(FollowUserViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock means a change that lands mid-pass sets a fresh bit and
            // triggers another pass, so it is not lost.
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelUserImage = null;
        FollowUserViewModel viewModel = mViewModel;
        java.lang.String viewModelStatus = null;
        java.lang.String viewModelFirstName = null;
    
        // 0x1f covers all five bits, so the reads are skipped only when nothing is pending.
        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x13L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.userImage
                            viewModelUserImage = viewModel.getAvatarUrl();
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.firstName
                            viewModelFirstName = viewModel.getFullName();
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.status
                            viewModelStatus = viewModel.getFollowButtonText();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            // With a null view model, loadProfileImage receives a null url.
            ImageBindingKt.loadProfileImage(this.avatarImage, viewModelUserImage);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With a null model the null name is passed straight to the text view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelFirstName);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelStatus);
        }
    }
}
