/*
 * Binds the navigation drawer's profile header to a DrawerViewModel by loading its avatar URL into
 * the circular image and its cover URL into the background through ImageBindingKt helpers. The
 * dirty bits in dirtyFlags are 1 for a new view model, 2 for field 21, 4 for field 5 and 8 for the
 * forced full pass. executeBindings takes and clears them under lock and reloads only the image
 * whose mask matches. The name, email and button views are exposed as fields but are not bound
 * here.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.drawer.DrawerViewModel;
import com.evdator.android.binding2.ImageBindingKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerProfileBinding extends ViewDataBinding {
    public final Button profileButton;
    public final CircleImageView profileImage;
    public final ImageView backgroundImage;
    public final TextView emailText;
    public final TextView nameText;
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootLayout;
    private DrawerViewModel viewModel;
    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces it with 8.
     */
    private long dirtyFlags = -1;

    public DrawerProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six slots, with the root at slot 0; the cast indices below must match this layout and
        // the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.profileButton = (Button) bindings[5];
        this.profileImage = (CircleImageView) bindings[2];
        this.profileImage.setTag(null);
        this.backgroundImage = (ImageView) bindings[1];
        this.backgroundImage.setTag(null);
        this.emailText = (TextView) bindings[4];
        this.nameText = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks the dirty bit that belongs to the changed property.
    private boolean onChangeViewModel(DrawerViewModel viewModel, int fieldId) {
        // Field 21 sets bit 2, which only the cover mask 11 (8 + 2 + 1) contains. Field 5 sets bit
        // 4, which only the avatar mask 13 (8 + 4 + 1) contains. Field 0 sets bit 1, which both
        // contain.
        if (fieldId != 0) {
            if (fieldId != 21) {
                if (fieldId != 5) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public void setViewModel(DrawerViewModel ViewModel) {
        // Registers the new object under local id 0, the slot onFieldChange sends to
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // The variable id here is 41, the same one setVariable(int, Object) accepts.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (41 == variableId) {
            setViewModel((DrawerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((DrawerViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        String viewModelImageUrl;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelCoverImageUrl = null;
        DrawerViewModel viewModel = this.viewModel;
        // 15 covers all four bits, so any pending change enters this branch.
        if ((j & 15) != 0) {
            // For example, when field 5 changes, j is 4: 4 & 13 = 4, so the avatar URL is read,
            // while 4 & 11 = 0 leaves the cover URL null and the background untouched below.
            viewModelImageUrl = ((j & 13) == 0 || viewModel == null) ? null : viewModel.getAvatarUrl();
            if ((j & 11) != 0 && viewModel != null) {
                viewModelCoverImageUrl = viewModel.getCoverImageUrl();
            }
        } else {
            viewModelImageUrl = null;
        }
        if ((j & 13) != 0) {
            // With a null view model the loader is passed a null URL.
            ImageBindingKt.loadProfileImage(this.profileImage, viewModelImageUrl);
        }
        if ((j & 11) != 0) {
            ImageBindingKt.loadSideNavImage(this.backgroundImage, viewModelCoverImageUrl);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both image masks, so the first pass loads both images.
            this.dirtyFlags = 8;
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
        // Slots 0 to 2 are absent because the root and both images are found by their binding
        // tags.
        sViewsWithIds.put(R.id.drawerProfileName, 3);
        sViewsWithIds.put(R.id.drawerProfileEmail, 4);
        sViewsWithIds.put(R.id.btnProfile, 5);
    }
}
