/*
 * Holds typed references to the views of a user profile screen. These are a coordinator root with
 * an app bar, a collapsing toolbar, a cover area, the follow button states, a toolbar, a
 * RecyclerView and an empty-state view. The constructor lets mapBindings fill a 20-slot array and
 * casts each slot into a field. A UserViewModel can be supplied through setUser, or through
 * setVariable with id 22. The dirty flag tracks invalidations and whole-object changes, but
 * executeBindings only clears it and writes no view, so callers reach the views through the public
 * fields.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.viewmodel.profile.UserViewModel;

public class UserProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 19. Slots 0 and 1, the coordinator root and the inner
     * FrameLayout, have no id entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyState, 2);
        sViewsWithIds.put(R.id.appbar_layout, 3);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 4);
        sViewsWithIds.put(R.id.container_relative_view, 5);
        sViewsWithIds.put(R.id.image_view, 6);
        sViewsWithIds.put(R.id.selection_overlay, 7);
        sViewsWithIds.put(R.id.img_drop_down_menu, 8);
        sViewsWithIds.put(R.id.cover_title, 9);
        sViewsWithIds.put(R.id.label, 10);
        sViewsWithIds.put(R.id.user_name_text, 11);
        sViewsWithIds.put(R.id.photo_number_count_text, 12);
        sViewsWithIds.put(R.id.follow_linear_layout, 13);
        sViewsWithIds.put(R.id.btnFollowLayout, 14);
        sViewsWithIds.put(R.id.btnFollowProgress, 15);
        sViewsWithIds.put(R.id.btnFollow, 16);
        sViewsWithIds.put(R.id.btnFollowTick, 17);
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.recycler_view, 19);
    }

    public final AppBarLayout appBarLayout;
    public final AppCompatButton btnFollow;
    public final RelativeLayout btnFollowLayout;
    public final ProgressBar btnFollowProgress;
    public final ImageView btnFollowTick;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final RelativeLayout containerRelativeView;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView coverTitle;
    public final View emptyState;
    public final LinearLayout followLinearLayout;
    public final ImageView imageView;
    public final ImageButton imgDropDownMenu;
    public final TextView label;
    public final TextView photoNumberCountText;
    public final RecyclerView recyclerView;
    public final View selectionOverlay;
    public final Toolbar toolbar;
    public final TextView userNameText;
    private final FrameLayout rootFrame;
    private UserViewModel mUser;
    /**
     * Bit 0x1 marks a whole-object change of the user model and 0x2 a full invalidate. The initial
     * -1 reports pending work until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public UserProfileBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed local field, slot 0, which is the slot onFieldChange routes to
        // onChangeUser.
        super(bindingComponent, root, 1);
        // The array has twenty slots because the highest index read below is 19. A cast throws
        // ClassCastException if a view's type differs from its field's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[3];
        this.btnFollow = (AppCompatButton) bindings[16];
        this.btnFollowLayout = (RelativeLayout) bindings[14];
        this.btnFollowProgress = (ProgressBar) bindings[15];
        this.btnFollowTick = (ImageView) bindings[17];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[4];
        this.containerRelativeView = (RelativeLayout) bindings[5];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the tags on the two views that have no id entry once mapping is done; setRootTag
        // then attaches this binding to the root.
        this.coordinatorLayout.setTag(null);
        this.coverTitle = (TextView) bindings[9];
        this.emptyState = (View) bindings[2];
        this.followLinearLayout = (LinearLayout) bindings[13];
        this.imageView = (ImageView) bindings[6];
        this.imgDropDownMenu = (ImageButton) bindings[8];
        this.label = (TextView) bindings[10];
        this.rootFrame = (FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
        this.photoNumberCountText = (TextView) bindings[12];
        this.recyclerView = (RecyclerView) bindings[19];
        this.selectionOverlay = (View) bindings[7];
        this.toolbar = (Toolbar) bindings[18];
        this.userNameText = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags out under the lock, the same lock invalidateAll and onChangeUser use to
        // write them, so a bit set by another thread stays set until a pass actually takes it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only stores the reference. It registers no observer, sets no dirty bit and requests no
     * rebind, and nothing in executeBindings reads mUser.
     */
    public void setUser(UserViewModel User) {
        this.mUser = User;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 22 is the same id PhotoViewBinding accepts for its photo. A value of another type
            // fails the cast with ClassCastException.
            case 22: {
                setUser((UserViewModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeUser((UserViewModel) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Returns true only for field id 0, which sets bit 0x1 and lets the base class schedule a
     * rebind. Any other field id is ignored.
     */
    private boolean onChangeUser(UserViewModel User, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
