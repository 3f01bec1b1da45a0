/*
 * Binds a collapsing profile screen to a UserProfileViewModel. The constructor maps thirty views,
 * tagged ones into slots 0 to 14 and id lookups into slots 15 to 29, and wraps four click targets
 * in OnClickListener callbacks. setViewModel registers the model as local field 0, and
 * onChangeViewModel turns each observed field id into one of thirteen dirty bits. executeBindings
 * then uses a mask per view, so a change to any field other than id 0 re-reads one getter and
 * updates one view. Clicks go through _internalCallbackOnClick to the current model, and
 * mDirtyFlags is accessed under synchronized(this) in every method.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.cache.UserProfileViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener  {

    /**
     * The badge image is found by id into slot 27, and no binding expression writes to it.
     */
    @SuppressWarnings("unused")
    public final ImageView ambassadorBadge;
    public final TextView nameText;
    public final AppBarLayout appBarLayout;
    public final CircleImageView avatarImage;
    public final LinearLayout basicInfoHeaderLayout;
    public final TextView locationText;
    public final AppCompatButton followButton;
    public final LinearLayout followButtonContainer;
    public final RelativeLayout followButtonLayout;
    public final ProgressBar followProgress;
    public final ImageView followTickImage;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView moreImage;
    public final ImageView infoImage;
    public final TextView ownerText;
    /**
     * These text and layout views are private, so code outside this class cannot reach them
     * through the binding. They receive values and listeners only in executeBindings.
     */
    private final TextView photosText;
    private final LinearLayout photosLayout;
    private final TextView galleriesText;
    private final TextView followersText;
    private final LinearLayout followingLayout;
    private final LinearLayout galleriesLayout;
    private final TextView followingText;
    public final TextView descriptionText;
    public final TabItem galleriesTab;
    public final TabItem photosTab;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final Toolbar toolbarBackground;
    public final ViewPager viewPager;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The id lookups fill slots 15 to 29. Slots 0 to 14 are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.appbar_layout, 15);
        sViewsWithIds.put(R.id.collapsing_toolbar, 16);
        sViewsWithIds.put(R.id.toolbarBg, 17);
        sViewsWithIds.put(R.id.basicInfoHeaderLayout, 18);
        sViewsWithIds.put(R.id.imgInfo, 19);
        sViewsWithIds.put(R.id.btnFollowContainer, 20);
        sViewsWithIds.put(R.id.btnFollowProgress, 21);
        sViewsWithIds.put(R.id.btnFollowLayout, 22);
        sViewsWithIds.put(R.id.btnFollowTick, 23);
        sViewsWithIds.put(R.id.tabs, 24);
        sViewsWithIds.put(R.id.tabPhotos, 25);
        sViewsWithIds.put(R.id.tabGalleries, 26);
        sViewsWithIds.put(R.id.ambBadgeImageView, 27);
        sViewsWithIds.put(R.id.toolbar, 28);
        sViewsWithIds.put(R.id.viewPager, 29);
    }
    // variables
    private UserProfileViewModel mViewModel;
    /**
     * Bit 0x1 means a new model or field id 0, bits 0x2 to 0x1000 each stand for one other
     * observed field id, and 0x2000 is full invalidation. The initial -1 is narrowed to 0x2000 in
     * the constructor.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener galleriesClickListener;
    /**
     * Each listener is created once and forwards clicks to _internalCallbackOnClick with its
     * source id.
     */
    private final View.OnClickListener photosClickListener;
    private final View.OnClickListener moreClickListener;
    private final View.OnClickListener avatarClickListener;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Thirty slots: fifteen tagged views plus fifteen id lookups.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.ambassadorBadge = (ImageView) bindings[27];
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.appBarLayout = (AppBarLayout) bindings[15];
        this.avatarImage = (CircleImageView) bindings[14];
        this.avatarImage.setTag(null);
        this.basicInfoHeaderLayout = (LinearLayout) bindings[18];
        this.locationText = (TextView) bindings[6];
        this.locationText.setTag(null);
        this.followButton = (AppCompatButton) bindings[7];
        this.followButton.setTag(null);
        this.followButtonContainer = (LinearLayout) bindings[20];
        this.followButtonLayout = (RelativeLayout) bindings[22];
        this.followProgress = (ProgressBar) bindings[21];
        this.followTickImage = (ImageView) bindings[23];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[16];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.moreImage = (ImageView) bindings[1];
        this.moreImage.setTag(null);
        this.infoImage = (ImageView) bindings[19];
        this.ownerText = (TextView) bindings[5];
        this.ownerText.setTag(null);
        this.photosText = (TextView) bindings[10];
        this.photosText.setTag(null);
        this.photosLayout = (LinearLayout) bindings[11];
        this.photosLayout.setTag(null);
        this.galleriesText = (TextView) bindings[12];
        this.galleriesText.setTag(null);
        this.followersText = (TextView) bindings[13];
        this.followersText.setTag(null);
        this.followingLayout = (LinearLayout) bindings[4];
        this.followingLayout.setTag(null);
        this.galleriesLayout = (LinearLayout) bindings[8];
        this.galleriesLayout.setTag(null);
        this.followingText = (TextView) bindings[9];
        this.followingText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.galleriesTab = (TabItem) bindings[26];
        this.photosTab = (TabItem) bindings[25];
        this.tabLayout = (TabLayout) bindings[24];
        this.toolbar = (Toolbar) bindings[28];
        this.toolbarBackground = (Toolbar) bindings[17];
        this.viewPager = (ViewPager) bindings[29];
        setRootTag(root);
        // listeners
        this.galleriesClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.photosClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.moreClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.avatarClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit. Every mask in executeBindings includes
                // 0x2000, so the next pass re-reads all twelve getters and reattaches the click
                // listeners.
                mDirtyFlags = 0x2000L;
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
        // 22 is the id of the viewModel variable
        switch(variableId) {
        case 22:
            setViewModel((UserProfileViewModel) variable);
            return true;
        default: return false;
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((UserProfileViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets a distinct bit and returns true. An unknown id returns false
     * and leaves the flags unchanged, and because the ids are distinct, the order of the checks
     * does not matter.
     */
    private boolean onChangeViewModel(UserProfileViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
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
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy lets the masks below be tested without holding the lock.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOwnerText = null;
        java.lang.String viewModelAmbassadorLabel = null;
        java.lang.String viewModelAvatarUrl = null;
        java.lang.String viewModelBio = null;
        java.lang.String viewModelLocation = null;
        java.lang.String viewModelFollowersText = null;
        java.lang.String viewModelActionLabel = null;
        java.lang.String viewModelCoverUrl = null;
        java.lang.String viewModelFollowingsCount = null;
        java.lang.String viewModelFollowingsText = null;
        UserProfileViewModel viewModel = mViewModel;
        java.lang.String viewModelFollowersCount = null;
        // Defaults to 0, which is View.VISIBLE, so followingLayout is shown when no model is set.
        int viewModelLocationVisibility = 0;
        java.lang.String viewModelFullName = null;

        // 0x3fff is the union of all fourteen bits; when none is set, no getter runs.
        if ((dirtyFlags & 0x3fffL) != 0) {



                // 0x2021 combines full invalidation, a new model and field 51 (bit 0x20). The
                // location value feeds ownerText.
                if (((dirtyFlags & 0x2021L) != 0) && (viewModel != null)) {
                    // read viewModel.location
                    viewModelLocation = viewModel.getLocation();
                }
                // 0x2201 adds field 36 (bit 0x200); the followers text feeds photosText.
                if (((dirtyFlags & 0x2201L) != 0) && (viewModel != null)) {
                    // read viewModel.followersText
                    viewModelFollowersText = viewModel.getFollowersText();
                }
                // 0x2401 adds field 39 (bit 0x400); the followings count feeds galleriesText.
                if (((dirtyFlags & 0x2401L) != 0) && (viewModel != null)) {
                    // read viewModel.followingsCount
                    viewModelFollowingsCount = viewModel.getFollowingsCount();
                }
                // 0x3001 adds field 5 (bit 0x1000); the avatar URL feeds avatarImage.
                if (((dirtyFlags & 0x3001L) != 0) && (viewModel != null)) {
                    // read viewModel.avatarUrl
                    viewModelAvatarUrl = viewModel.getAvatarUrl();
                }
                // 0x2003 adds field 43 (bit 0x2); the cover URL feeds moreImage.
                if (((dirtyFlags & 0x2003L) != 0) && (viewModel != null)) {
                    // read viewModel.coverUrl
                    viewModelCoverUrl = viewModel.getCoverUrl();
                }
                // 0x2081 adds field 34 (bit 0x80); the action label becomes the follow button
                // text.
                if (((dirtyFlags & 0x2081L) != 0) && (viewModel != null)) {
                    // read viewModel.actionLabel
                    viewModelActionLabel = viewModel.getActionLabel();
                }
                // 0x2041 adds field 7 (bit 0x40); the bio feeds locationText.
                if (((dirtyFlags & 0x2041L) != 0) && (viewModel != null)) {
                    // read viewModel.bio
                    viewModelBio = viewModel.getBio();
                }
                // 0x2005 adds field 72 (bit 0x4); the full name feeds descriptionText.
                if (((dirtyFlags & 0x2005L) != 0) && (viewModel != null)) {
                    // read viewModel.fullName
                    viewModelFullName = viewModel.getFullName();
                }
                // 0x2801 adds field 38 (bit 0x800); the followings text feeds the followersText
                // view.
                if (((dirtyFlags & 0x2801L) != 0) && (viewModel != null)) {
                    // read viewModel.followingsText
                    viewModelFollowingsText = viewModel.getFollowingsText();
                }
                // 0x2101 adds field 37 (bit 0x100); the followers count feeds followingText.
                if (((dirtyFlags & 0x2101L) != 0) && (viewModel != null)) {
                    // read viewModel.followersCount
                    viewModelFollowersCount = viewModel.getFollowersCount();
                }
                // 0x2009 adds field 3 (bit 0x8); the getAmbassadorship value feeds nameText.
                if (((dirtyFlags & 0x2009L) != 0) && (viewModel != null)) {
                    // read viewModel.ambassadorLabel
                    viewModelAmbassadorLabel = viewModel.getAmbassadorship();
                }
                // 0x2011 adds field 80 (bit 0x10); the int from getLocationVis sets the visibility
                // of followingLayout.
                if (((dirtyFlags & 0x2011L) != 0) && (viewModel != null)) {
                    // read viewModel.locationVisibility
                    viewModelLocationVisibility = viewModel.getLocationVis();
                }
        }
        // Each write below uses the same mask as its read above, so a view is touched only when
        // its value was just re-read. When no model is set, the value stays null or 0.
        if ((dirtyFlags & 0x2009L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelAmbassadorLabel);
        }
        // The four listeners never change, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.avatarImage.setOnClickListener(avatarClickListener);
            this.moreImage.setOnClickListener(moreClickListener);
            this.photosLayout.setOnClickListener(photosClickListener);
            this.galleriesLayout.setOnClickListener(galleriesClickListener);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // The avatar goes through loadProfileImage, while the cover URL below goes through
            // loadSideNavImage. Both helpers receive null when there is no model.
            com.evdator.android.binding2.ImageBindingKt.loadProfileImage(this.avatarImage, viewModelAvatarUrl);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, viewModelBio);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, viewModelActionLabel);
        }
        if ((dirtyFlags & 0x2003L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadSideNavImage(this.moreImage, viewModelCoverUrl);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ownerText, viewModelLocation);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.photosText, viewModelFollowersText);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.galleriesText, viewModelFollowingsCount);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.followersText, viewModelFollowingsText);
        }
        if ((dirtyFlags & 0x2011L) != 0) {


            // The int from the model is passed unchanged to setVisibility.
            this.followingLayout.setVisibility(viewModelLocationVisibility);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.followingText, viewModelFollowersCount);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelFullName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case reads mViewModel at click time and does nothing when no model is set.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                UserProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The more image (source 1) calls openCoverImage.
                    viewModel.openCoverImage();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                UserProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The galleries layout (source 2) calls openFollowers.
                    viewModel.openFollowers();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                UserProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The photos layout (source 3) calls openFollowings.
                    viewModel.openFollowings();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                UserProfileViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The avatar (source 4) calls openProfileImage.
                    viewModel.openProfileImage();
                }
                break;
            }
        }
    }
    public void setViewModel(UserProfileViewModel ViewModel) {
        // Registering under local field 0 routes the model's property changes to onFieldChange
        // case 0 and replaces any model registered there before.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 lies in every read mask, so a new model refreshes every bound view, though
            // the click listeners are left as they are.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable with id 22 changed.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
