/*
 * Binds a photo detail screen to a MediaDetailViewModel. The constructor looks up the views from
 * the inflated layout, and setViewModel registers the model as observable slot 0. Each property
 * change reported through onFieldChange then sets one bit in dirtyFlags. executeBindings snapshots
 * and clears those bits, calls only the getters whose bits are set, and writes text, visibility,
 * images and the like-button state to the paired views. Three click listeners call back into
 * _internalCallbackOnClick, which forwards to whatever view model is current at click time. After
 * construction, every read and write of dirtyFlags happens under the binding's own lock.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import com.evdator.android.R;
import com.evdator.android.binding2.ImageBindingKt;
import com.evdator.android.viewmodel2.MediaDetailViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class PhotoDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that carry no binding expression to indexes 20 to 40 of the array
     * returned by mapBindings, so the constructor can pick them up by index.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout actionLayout;
    public final ImageButton addToGalleryButton;
    public final AppBarLayout appBarLayout;
    public final CardView badgesCardLayout;
    public final LinearLayout badgesCardViewContent;
    public final ImageButton btnCommercialInfo;
    public final FloatingActionButton btnDownload;
    public final ImageButton btnEditorialInfo;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final ImageButton commentButton;
    public final FlexboxLayout keywordsLayout;
    public final ImageButton shareButton;
    public final CardView keywordsCardLayout;
    public final LinearLayout layoutDetails;
    public final LinearLayout layoutProfile;
    public final ImageButton likeButton;
    public final CircleImageView profileImage;
    public final CardView similarCardLayout;
    public final RecyclerView similarPhotosRecyclerView;
    public final View separatorView;
    public final LinearLayout sizesLayout;
    public final Toolbar toolbar;
    public final Button txtNominatePhoto;
    /**
     * These three listeners are created once in the constructor and attached only in a full-rebind
     * pass. Each carries the id that _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener profileImageClickListener;
    private final View.OnClickListener authorClickListener;
    private final View.OnClickListener downloadClickListener;
    private final CoordinatorLayout coordinatorLayout;
    /**
     * Bits 1 through 2097152 each stand for one observed view-model field, or for a new view model
     * (bit 1). Bit 4194304 requests a full rebind. executeBindings consumes the set bits and
     * hasPendingBindings reports them.
     */
    private long dirtyFlags;
    /**
     * May be null. In that case executeBindings skips every getter and binds the defaults, and
     * clicks do nothing.
     */
    private MediaDetailViewModel viewModel;
    public final TextView captionText;
    public final ImageView thumbnailImage;
    public final TextView descriptionText;
    public final NestedScrollView scrollView;
    public final TextView dimensionsText;
    public final TextView keywordsText;
    public final TextView dateText;
    public final TextView authorText;
    private final TextView titleText;
    private final TextView secondaryText;
    private final TextView viewsText;
    private final TextView tertiaryText;
    private final TextView downloadsText;
    private final TextView sizeText;
    private final TextView priceText;
    private final TextView licenseText;
    private final TextView releaseText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 20);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 21);
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.nestedScrollView, 23);
        sViewsWithIds.put(R.id.layoutProfile, 24);
        sViewsWithIds.put(R.id.separator, 25);
        sViewsWithIds.put(R.id.layoutDetails, 26);
        sViewsWithIds.put(R.id.actionLayout, 27);
        sViewsWithIds.put(R.id.commentBtn, 28);
        sViewsWithIds.put(R.id.addToGalleryBtn, 29);
        sViewsWithIds.put(R.id.img_share, 30);
        sViewsWithIds.put(R.id.btnEditorialInfo, 31);
        sViewsWithIds.put(R.id.btnCommercialInfo, 32);
        sViewsWithIds.put(R.id.txt_nominate_photos, 33);
        sViewsWithIds.put(R.id.sizesLayout, 34);
        sViewsWithIds.put(R.id.badgesCardView, 35);
        sViewsWithIds.put(R.id.badgesCardViewContent, 36);
        sViewsWithIds.put(R.id.keywordsCardView, 37);
        sViewsWithIds.put(R.id.flexbox_keywords, 38);
        sViewsWithIds.put(R.id.similarPhotosCardView, 39);
        sViewsWithIds.put(R.id.similarPhotosRecyclerView, 40);
    }

    public PhotoDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The final 1 reserves a single observable slot. Slot 0 is filled by setViewModel and
        // dispatched in onFieldChange.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        // The array has 41 entries, indexes 0 to 40. Indexes 20 to 40 come from sViewsWithIds, and
        // 0 to 19 are the views that executeBindings writes or listens on, plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds);
        this.actionLayout = (RelativeLayout) bindings[27];
        this.addToGalleryButton = (ImageButton) bindings[29];
        this.appBarLayout = (AppBarLayout) bindings[20];
        this.profileImage = (CircleImageView) bindings[2];
        // Each view at indexes 0 to 19 has its tag cleared after lookup. The views taken from
        // sViewsWithIds are left as found.
        this.profileImage.setTag(null);
        this.badgesCardLayout = (CardView) bindings[35];
        this.badgesCardViewContent = (LinearLayout) bindings[36];
        this.btnCommercialInfo = (ImageButton) bindings[32];
        this.btnDownload = (FloatingActionButton) bindings[19];
        this.btnDownload.setTag(null);
        this.btnEditorialInfo = (ImageButton) bindings[31];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[21];
        this.commentButton = (ImageButton) bindings[28];
        this.keywordsLayout = (FlexboxLayout) bindings[38];
        this.shareButton = (ImageButton) bindings[30];
        this.keywordsCardLayout = (CardView) bindings[37];
        this.layoutDetails = (LinearLayout) bindings[26];
        this.layoutProfile = (LinearLayout) bindings[24];
        this.likeButton = (ImageButton) bindings[6];
        this.likeButton.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.titleText = (TextView) bindings[10];
        this.titleText.setTag(null);
        this.secondaryText = (TextView) bindings[11];
        this.secondaryText.setTag(null);
        this.tertiaryText = (TextView) bindings[12];
        this.tertiaryText.setTag(null);
        this.viewsText = (TextView) bindings[14];
        this.viewsText.setTag(null);
        this.downloadsText = (TextView) bindings[15];
        this.downloadsText.setTag(null);
        this.sizeText = (TextView) bindings[16];
        this.sizeText.setTag(null);
        this.licenseText = (TextView) bindings[17];
        this.licenseText.setTag(null);
        this.releaseText = (TextView) bindings[18];
        this.releaseText.setTag(null);
        this.priceText = (TextView) bindings[9];
        this.priceText.setTag(null);
        this.captionText = (TextView) bindings[5];
        this.captionText.setTag(null);
        this.thumbnailImage = (ImageView) bindings[1];
        this.thumbnailImage.setTag(null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        this.scrollView = (NestedScrollView) bindings[23];
        this.dimensionsText = (TextView) bindings[13];
        this.dimensionsText.setTag(null);
        this.keywordsText = (TextView) bindings[8];
        this.keywordsText.setTag(null);
        this.dateText = (TextView) bindings[7];
        this.dateText.setTag(null);
        this.authorText = (TextView) bindings[3];
        this.authorText.setTag(null);
        this.separatorView = (View) bindings[25];
        this.similarCardLayout = (CardView) bindings[39];
        this.similarPhotosRecyclerView = (RecyclerView) bindings[40];
        this.sizesLayout = (LinearLayout) bindings[34];
        this.toolbar = (Toolbar) bindings[22];
        this.txtNominatePhoto = (Button) bindings[33];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Listener ids 1, 2 and 3 are the cases handled in _internalCallbackOnClick. A new listener needs a
        // matching case there.
        this.profileImageClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.downloadClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.authorClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Replaces the initial -1 with only the full-rebind bit 4194304. Every mask in
        // executeBindings includes that bit, so the first pass writes all views and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the full-rebind bit left by invalidateAll before its
            // pass runs.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: earlier single-field bits are dropped because the
            // full-rebind bit already makes every mask match.
            this.dirtyFlags = 4194304;
        }
        requestRebind();
    }

    /**
     * Turns each known field id into one dirty bit. For example, field 19 sets 2048, and only the
     * mask 4196353 (4194304 + 2048 + 1) contains 2048, so the next pass rereads getDateTakenText
     * and rewrites titleText alone. Ids that are not listed return false and leave dirtyFlags
     * untouched.
     */
    private boolean onChangeViewModel(MediaDetailViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 94) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 44) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        } else if (fieldId == 30) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                this.dirtyFlags |= 4096;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                this.dirtyFlags |= 8192;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                this.dirtyFlags |= 16384;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                this.dirtyFlags |= 32768;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                this.dirtyFlags |= 65536;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                this.dirtyFlags |= 131072;
            }
            return true;
        } else if (fieldId == 51) {
            synchronized (this) {
                this.dirtyFlags |= 262144;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                this.dirtyFlags |= 524288;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                this.dirtyFlags |= 1048576;
            }
            return true;
        } else if (fieldId != 75) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2097152;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is registered, so any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MediaDetailViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 22 is the only one accepted. It is the same id that setViewModel announces
        // through notifyPropertyChanged. A value that is not a MediaDetailViewModel fails the
        // cast.
        switch (variableId) {
            case 22:
                setViewModel((MediaDetailViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(MediaDetailViewModel viewModel) {
        // Registration comes first so that later property changes of the new model reach
        // onFieldChange under slot 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 appears in every getter mask, so a new model rereads every value and rewrites
            // every view. It is absent from the listener mask 4194304, so the listeners are not
            // reattached; they still reach the new model because they read this.viewModel on each
            // click.
            this.dirtyFlags |= 1;
        }
        // Informs observers of this binding that variable 22 changed, then schedules the pass.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaDetailViewModel viewModel = this.viewModel;
        // These defaults are what the views receive when viewModel is null: null text, visibility
        // 0 (View.VISIBLE), and isLiked false.
        boolean isLiked = false;
        String viewModelTitleText = null;
        String viewModelDownloadsText = null;
        String viewModelCaption = null;
        String viewModelAvatarUrl = null;
        int viewModelTertiaryVisibility = 0;
        String viewModelLicenseText = null;
        String viewModelImageUrl = null;
        int viewModelCaptionVisibility = 0;
        String viewModelReleaseText = null;
        String viewModelUserFullName = null;
        int viewModelSecondaryVisibility = 0;
        String viewModelKeywordsText = null;
        String viewModelSizeText = null;
        String viewModelPriceText = null;
        int likeButtonTintColor = 0;
        Drawable likeButtonDrawable = null;
        String viewModelDateText = null;
        String viewModelSecondaryText = null;
        String viewModelDescription = null;
        int viewModelDimensionsVisibility = 0;
        String viewModelTertiaryText = null;
        String viewModelViewsText = null;
        // 8388607 is 2^23 - 1, which covers every bit from 1 to 4194304. The reads below are
        // skipped only when no bit is set.
        if ((8388607 & dirtyFlags) != 0) {
            // Each mask below is 4194304 + 1 + one field bit. Any of three events therefore
            // triggers that getter: a full rebind, a new view model, or a change of that one
            // field.
            if ((4196353 & dirtyFlags) != 0 && viewModel != null) {
                viewModelTitleText = viewModel.getDateTakenText();
            }
            if ((4456449 & dirtyFlags) != 0 && viewModel != null) {
                viewModelDownloadsText = viewModel.getLocation();
            }
            if ((4194337 & dirtyFlags) != 0 && viewModel != null) {
                viewModelCaption = viewModel.getDescription();
            }
            if ((4194309 & dirtyFlags) != 0 && viewModel != null) {
                viewModelAvatarUrl = viewModel.getAvatarUrl();
            }
            if ((4227073 & dirtyFlags) != 0 && viewModel != null) {
                viewModelTertiaryVisibility = viewModel.getCameraNameVisibility();
            }
            if ((5242881 & dirtyFlags) != 0 && viewModel != null) {
                viewModelLicenseText = viewModel.getLicenseText();
            }
            if ((4194307 & dirtyFlags) != 0 && viewModel != null) {
                viewModelImageUrl = viewModel.getImageUrl();
            }
            if ((4194369 & dirtyFlags) != 0 && viewModel != null) {
                viewModelCaptionVisibility = viewModel.getDescriptionVisibility();
            }
            if ((6291457 & dirtyFlags) != 0 && viewModel != null) {
                viewModelReleaseText = viewModel.getReleaseText();
            }
            if ((4194313 & dirtyFlags) != 0 && viewModel != null) {
                viewModelUserFullName = viewModel.getUserFullName();
            }
            if ((4202497 & dirtyFlags) != 0 && viewModel != null) {
                viewModelSecondaryVisibility = viewModel.getCameraSettingsVisibility();
            }
            if ((4194817 & dirtyFlags) != 0 && viewModel != null) {
                viewModelKeywordsText = viewModel.getCommentsText();
            }
            if ((4718593 & dirtyFlags) != 0 && viewModel != null) {
                viewModelSizeText = viewModel.getYesLabel();
            }
            if ((4195329 & dirtyFlags) != 0 && viewModel != null) {
                viewModelPriceText = viewModel.getUploadedDateText();
            }
            // Mask 4194433 is 4194304 + 128 (field 44) + 1. The color and drawable are resolved
            // even with a null model, so a missing model shows the unliked look.
            if ((4194433 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    isLiked = viewModel.isLiked();
                }
                if ((4194433 & dirtyFlags) != 0) {
                    // marks which like state was resolved for this pass
                    if (isLiked) {
                        dirtyFlags |= 83886080;
                    } else {
                        dirtyFlags |= 41943040;
                    }
                }
                // When isLiked is true the tint is R.color.colorPrimary and the drawable is
                // ic_like_focused. Otherwise they are R.color.manatee and ic_like_normal.
                likeButtonTintColor = getColorFromResource(this.likeButton, isLiked ? R.color.colorPrimary : R.color.manatee);
                likeButtonDrawable = isLiked ? getDrawableFromResource(this.likeButton, R.drawable.ic_like_focused) : getDrawableFromResource(this.likeButton, R.drawable.ic_like_normal);
            }
            if ((4194561 & dirtyFlags) != 0 && viewModel != null) {
                viewModelDateText = viewModel.getLikesText();
            }
            if ((4198401 & dirtyFlags) != 0 && viewModel != null) {
                viewModelSecondaryText = viewModel.getCameraSettingsText();
            }
            if ((4194321 & dirtyFlags) != 0 && viewModel != null) {
                viewModelDescription = viewModel.getTitle();
            }
            if ((4259841 & dirtyFlags) != 0 && viewModel != null) {
                viewModelDimensionsVisibility = viewModel.getCameraModelVisibility();
            }
            if ((4210689 & dirtyFlags) != 0 && viewModel != null) {
                viewModelTertiaryText = viewModel.getCameraName();
            }
            if ((4325377 & dirtyFlags) != 0 && viewModel != null) {
                viewModelViewsText = viewModel.getMediaIdText();
            }
        }
        // Listeners are set only on a full rebind, which happens in the constructor or after
        // invalidateAll. A plain setViewModel pass skips this block.
        if ((4194304 & dirtyFlags) != 0) {
            this.profileImage.setOnClickListener(this.profileImageClickListener);
            this.btnDownload.setOnClickListener(this.downloadClickListener);
            this.authorText.setOnClickListener(this.authorClickListener);
        }
        if ((4194309 & dirtyFlags) != 0) {
            ImageBindingKt.loadProfileImage(this.profileImage, viewModelAvatarUrl);
        }
        if ((4194433 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.likeButton, likeButtonDrawable);
            // setImageTintList exists only from API 21. Below that the drawable is shown without
            // the tint.
            if (getBuildSdkInt() >= 21) {
                this.likeButton.setImageTintList(Converters.convertColorToColorStateList(likeButtonTintColor));
            }
        }
        if ((4196353 & dirtyFlags) != 0) {
            // Each view takes the local variable paired with it above, and that variable's getter
            // may not match the view's name. For example, titleText shows getDateTakenText and
            // priceText shows getUploadedDateText.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
        }
        if ((4198401 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.secondaryText, viewModelSecondaryText);
        }
        if ((4202497 & dirtyFlags) != 0) {
            // A visibility update runs on its own bit, separate from the text update of the same
            // view. For secondaryText these are fields 12 and 11.
            this.secondaryText.setVisibility(viewModelSecondaryVisibility);
        }
        if ((4210689 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryText, viewModelTertiaryText);
        }
        if ((4227073 & dirtyFlags) != 0) {
            this.tertiaryText.setVisibility(viewModelTertiaryVisibility);
        }
        if ((4325377 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.viewsText, viewModelViewsText);
        }
        if ((4456449 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.downloadsText, viewModelDownloadsText);
        }
        if ((4718593 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.sizeText, viewModelSizeText);
        }
        if ((5242881 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.licenseText, viewModelLicenseText);
        }
        if ((6291457 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.releaseText, viewModelReleaseText);
        }
        if ((4195329 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.priceText, viewModelPriceText);
        }
        if ((4194337 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.captionText, viewModelCaption);
        }
        if ((4194369 & dirtyFlags) != 0) {
            this.captionText.setVisibility(viewModelCaptionVisibility);
        }
        if ((4194307 & dirtyFlags) != 0) {
            ImageBindingKt.loadImage(this.thumbnailImage, viewModelImageUrl);
        }
        if ((4194321 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
        }
        if ((4259841 & dirtyFlags) != 0) {
            this.dimensionsText.setVisibility(viewModelDimensionsVisibility);
        }
        if ((4194817 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.keywordsText, viewModelKeywordsText);
        }
        if ((4194561 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.dateText, viewModelDateText);
        }
        if ((4194313 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.authorText, viewModelUserFullName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        MediaDetailViewModel viewModel;
        switch (i) {
            case 1:
                viewModel = this.viewModel;
                // The model is read at click time, so a click before setViewModel, or after it was
                // set to null, does nothing.
                if (viewModel != null) {
                    viewModel.openUserProfile();
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openProfile();
                    return;
                }
                return;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    // The btnDownload listener, id 3, calls editMedia.
                    viewModel.editMedia();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
