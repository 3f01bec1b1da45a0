/*
 * Keeps a mission banner's image, reward button and six text views in step with a
 * MissionCardViewModel, and sends taps on rewardBtn to openDetail. setViewModel and onFieldChange
 * record changes as bits in mDirtyFlags. executeBindings takes and clears those bits under the
 * lock, re-reads just the properties whose masks match and pushes them to the views. Bit 0x400
 * means a full rebind: invalidateAll sets it on construction, and it is the only bit that attaches
 * the click listener. The logo URL and the unsponsored flag are read and applied together.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.evdator.android.R;
import com.evdator.android.mission.viewmodel.MissionCardViewModel;

public class WinnerBannerBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no bound values to slots 9 to 12. Slots 0 to 8 hold the bound
     * views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bottom_banner, 9);
        sViewsWithIds.put(R.id.logo_layout, 10);
        sViewsWithIds.put(R.id.mission_winner, 11);
        sViewsWithIds.put(R.id.reward_layout, 12);
    }
    // views
    public final android.widget.RelativeLayout bottomBanner;
    public final android.widget.ImageView bannerImage;
    public final android.widget.LinearLayout logoLayout;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.ImageButton rewardBtn;
    public final android.widget.TextView missionWinnerText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView descriptionText;
    public final android.widget.RelativeLayout rewardLayout;
    public final android.widget.TextView dateText;
    public final android.widget.TextView nameText;
    // variables
    private MissionCardViewModel viewModel;
    // listeners
    private final android.view.View.OnClickListener callback1;

    public WinnerBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Reserves one observer slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        // Captures 13 views in slots 0 to 12. Each cast assumes its slot holds the type named
        // there.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // bottomBanner, logoLayout, missionWinnerText and rewardLayout come from sViewsWithIds and
        // keep their tags. The bound views have theirs cleared after capture.
        this.bottomBanner = (android.widget.RelativeLayout) bindings[9];
        this.bannerImage = (android.widget.ImageView) bindings[5];
        this.bannerImage.setTag(null);
        this.logoLayout = (android.widget.LinearLayout) bindings[10];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rewardBtn = (android.widget.ImageButton) bindings[1];
        this.rewardBtn.setTag(null);
        this.missionWinnerText = (android.widget.TextView) bindings[11];
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[7];
        this.subtitleText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[6];
        this.priceText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[8];
        this.descriptionText.setTag(null);
        this.rewardLayout = (android.widget.RelativeLayout) bindings[12];
        this.dateText = (android.widget.TextView) bindings[3];
        this.dateText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets only 0x400, which every mask in executeBindings contains, then schedules the first
        // pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value held before
            // invalidateAll first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 22 is accepted. Other ids return false without changes.
            if (22 == variableId) {
                setViewModel((com.evdator.android.mission.viewmodel.MissionCardViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(MissionCardViewModel viewModel) {
        // Moves observer slot 0 to the new view model, so its property changes arrive in
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is in every property mask but not in the 0x400 listener test, so a new view
            // model refreshes every view without reattaching the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MissionCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to one bit as listed in the flag mapping. Ids 52 and 45 set 0x20 and
     * 0x40, the two bits shared by logoUrl and unsponsored. Unknown ids return false and are
     * ignored.
     */
    private boolean onChangeViewModel(MissionCardViewModel ViewModel, int fieldId) {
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
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits in one locked step. A change that lands during the pass
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRewardText = null;
        java.lang.String viewModelLogoUrl = null;
        // Read once into a local, so every getter below uses the same object.
        com.evdator.android.mission.viewmodel.MissionCardViewModel viewModel = this.viewModel;
        java.lang.String viewModelSubmissionsText = null;
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelSponsorName = null;
        java.lang.String viewModelWinnersText = null;
        // These defaults stay in place when viewModel is null: null strings and unsponsored false.
        boolean viewModelUnsponsored = false;
        java.lang.String viewModelEndDateText = null;
        java.lang.String viewModelTitle = null;
        // 0x7ff covers bits 0 to 10. Each inner mask adds 0x1 and 0x400 to the property's own
        // bits.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Both values come from one read, so loadImageOrPlaceholder gets a matching pair. A
            // change on either 0x20 or 0x40 refreshes both.
            if ((dirtyFlags & 0x461L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.unsponsored
                        viewModelUnsponsored = viewModel.isUnsponsored();
                        // read viewModel.logoUrl
                        viewModelLogoUrl = viewModel.getLogoUrl();
                    }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rewardText
                        viewModelRewardText = viewModel.getRewardText();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.submissionsText
                        viewModelSubmissionsText = viewModel.getSubmissionsText();
                    }
            }
            if ((dirtyFlags & 0x403L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sponsorName
                        viewModelSponsorName = viewModel.getSponsorName();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.winnersText
                        viewModelWinnersText = viewModel.getWinnersText();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.endDateText
                        viewModelEndDateText = viewModel.getEndDateText();
                    }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
        }
        // With no view model this passes a null URL and unsponsored false.
        if ((dirtyFlags & 0x461L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadImageOrPlaceholder(this.bannerImage, viewModelLogoUrl, viewModelUnsponsored);
        }
        // rewardBtn shows the view model's imageUrl through loadImage.
        if ((dirtyFlags & 0x403L) != 0) {

            com.evdator.android.binding2.ImageBindingKt.loadImage(this.rewardBtn, viewModelImageUrl);
        }
        // Only a full rebind attaches the listener.
        if ((dirtyFlags & 0x400L) != 0) {

            this.rewardBtn.setOnClickListener(callback1);
        }
        // Text targets: titleText shows submissionsText, subtitleText shows winnersText, priceText
        // shows sponsorName, descriptionText shows rewardText, dateText shows endDateText and
        // nameText shows title.
        if ((dirtyFlags & 0x411L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelSubmissionsText);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelWinnersText);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelSponsorName);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelRewardText);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelEndDateText);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.evdator.android.mission.viewmodel.MissionCardViewModel viewModel = this.viewModel;


        // sourceId is not checked, because callback1 is the only listener this binding creates.
        // The field is copied to a local, and a tap with no view model set is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.openDetail();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.__all
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.endDateText
        flag 4 (0x10L): viewModel.submissionsText
        flag 5 (0x20L): viewModel.logoUrl / viewModel.unsponsored
        flag 6 (0x40L): viewModel.logoUrl / viewModel.unsponsored
        flag 7 (0x80L): viewModel.sponsorName
        flag 8 (0x100L): viewModel.winnersText
        flag 9 (0x200L): viewModel.rewardText
        flag 10 (0x400L): viewModel
    flag mapping end*/
}
