/*
 * Binds a mission screen with a collapsing header and tabs to a MissionInfoViewModel. It uses the
 * same dirty-bit scheme as the detail binding. setViewModel registers the model as slot 0,
 * onFieldChange sets one bit per changed field, and executeBindings consumes the bits to reread
 * only the affected getters and update the matching header texts, images and agreement layout. A
 * single click listener on btnBrief forwards to the current model's openAgreement.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.binding2.ImageBindingKt;
import com.evdator.android.mission.viewmodel.MissionInfoViewModel;

public class SubmissionsTabsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds indexes 11 to 20 for views that have layout ids but no binding expression.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appbarLayout;
    public final Button btnBrief;
    public final Button btnSubmit;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView imgCover;
    public final LinearLayout header;
    public final ImageView coverImage;
    public final TabItem tabBrief;
    public final TabItem tabSubmissions;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final Toolbar toolbarBg;
    public final ViewPager viewPager;
    private final View.OnClickListener briefClickListener;
    /**
     * Bits 1 to 1024 each mark one field or a new model (bit 1). Bit 2048 requests a full rebind.
     */
    private long dirtyFlags;
    private MissionInfoViewModel viewModel;
    private final TextView endDateText;
    private final TextView winnersText;
    public final TextView submissionsText;
    public final TextView locationText;
    public final LinearLayout agreementLayout;
    public final TextView subtitleText;
    public final TextView titleText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 11);
        sViewsWithIds.put(R.id.collapsing_toolbar, 12);
        sViewsWithIds.put(R.id.toolbar_bg, 13);
        sViewsWithIds.put(R.id.header, 14);
        sViewsWithIds.put(R.id.btn_submit, 15);
        sViewsWithIds.put(R.id.tabs, 16);
        sViewsWithIds.put(R.id.tab_brief, 17);
        sViewsWithIds.put(R.id.tab_submissions, 18);
        sViewsWithIds.put(R.id.toolbar, 19);
        sViewsWithIds.put(R.id.view_pager, 20);
    }

    public SubmissionsTabsBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, which holds the view model.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1;
        // The array has 21 entries. Indexes 0 to 10 are the root and the bound views, whose tags
        // are cleared below. Indexes 11 to 20 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[11];
        this.btnBrief = (Button) bindings[7];
        this.btnBrief.setTag(null);
        this.btnSubmit = (Button) bindings[15];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[12];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.imgCover = (ImageView) bindings[1];
        this.imgCover.setTag(null);
        this.header = (LinearLayout) bindings[14];
        this.coverImage = (ImageView) bindings[10];
        this.coverImage.setTag(null);
        this.endDateText = (TextView) bindings[8];
        this.endDateText.setTag(null);
        this.winnersText = (TextView) bindings[9];
        this.winnersText.setTag(null);
        this.submissionsText = (TextView) bindings[4];
        this.submissionsText.setTag(null);
        this.locationText = (TextView) bindings[5];
        this.locationText.setTag(null);
        this.agreementLayout = (LinearLayout) bindings[6];
        this.agreementLayout.setTag(null);
        this.tabBrief = (TabItem) bindings[17];
        this.tabSubmissions = (TabItem) bindings[18];
        this.tabs = (TabLayout) bindings[16];
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.toolbar = (Toolbar) bindings[19];
        this.toolbarBg = (Toolbar) bindings[13];
        this.viewPager = (ViewPager) bindings[20];
        setRootTag(root);
        // Only listener id 1 exists, which is why _internalCallbackOnClick ignores its id.
        this.briefClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 2048 set. Every mask in executeBindings contains 2048, so the first pass
        // writes all views and attaches the listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any field, model or full-rebind bit is waiting for a pass.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any single-field bits, because 2048 alone already matches every mask.
            this.dirtyFlags = 2048;
        }
        requestRebind();
    }

    /**
     * Maps each known field id to one bit. For example, field 90 sets 16, and only the mask 2065
     * (2048 + 16 + 1) contains it, so the next pass updates submissionsText alone. Unknown ids
     * return false without touching dirtyFlags.
     */
    private boolean onChangeViewModel(MissionInfoViewModel viewModel, int fieldId) {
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
        } else if (fieldId == 94) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 92) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 90) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 85) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        } else if (fieldId != 45) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MissionInfoViewModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 22. Any other id returns false, and a value of the wrong type
        // fails the cast.
        switch (variableId) {
            case 22:
                setViewModel((MissionInfoViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(MissionInfoViewModel viewModel) {
        // The model is registered before it is stored, so its field changes are routed to
        // onChangeViewModel under slot 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is in every getter mask, so a new model refreshes every view. It is not in
            // 2048, so the listener is left as already attached.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together under the lock lets a change that arrives
            // mid-pass schedule the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MissionInfoViewModel viewModel = this.viewModel;
        // These defaults are bound when viewModel is null: null text and URLs, visibility 0
        // (View.VISIBLE), and unSponsored false.
        boolean unSponsored = false;
        String viewModelGetLocationText = null;
        int requireAgreementVisibility = 0;
        String viewModelSubmissionsText = null;
        String viewModelGetEndDateText = null;
        String viewModelGetCoverUrl = null;
        String viewModelWinnersText = null;
        String viewModelProfileImageUrl = null;
        String viewModelTitle = null;
        String viewModelSubtitle = null;
        // 4095 is 2^12 - 1, which covers every bit from 1 to 2048.
        if ((4095 & dirtyFlags) != 0) {
            // 2113 = 2048 + 64 (field 85) + 1. The visibility comes from getClosedVisibility and
            // is applied to agreementLayout.
            if ((2113 & dirtyFlags) != 0 && viewModel != null) {
                requireAgreementVisibility = viewModel.getClosedVisibility();
            }
            // 3585 = 2048 + 1024 (field 45) + 512 (field 52) + 1. Both values are read together
            // because loadImageOrPlaceholder takes both, so a change to either field reloads the image
            // with the current pair.
            if ((3585 & dirtyFlags) != 0 && viewModel != null) {
                unSponsored = viewModel.isUnsponsored();
                viewModelProfileImageUrl = viewModel.getProfileImageUrl();
            }
            if ((2051 & dirtyFlags) != 0 && viewModel != null) {
                viewModelGetCoverUrl = viewModel.getCoverUrl();
            }
            if ((2065 & dirtyFlags) != 0 && viewModel != null) {
                viewModelSubmissionsText = viewModel.getSubmissionsText();
            }
            if ((2305 & dirtyFlags) != 0 && viewModel != null) {
                viewModelWinnersText = viewModel.getWinnersText();
            }
            if ((2081 & dirtyFlags) != 0 && viewModel != null) {
                // locationText is filled from getRewardText, and subtitleText below from
                // getSponsorName, so the view names do not match their getters.
                viewModelGetLocationText = viewModel.getRewardText();
            }
            if ((2177 & dirtyFlags) != 0 && viewModel != null) {
                viewModelGetEndDateText = viewModel.getEndDateText();
            }
            if ((2053 & dirtyFlags) != 0 && viewModel != null) {
                viewModelTitle = viewModel.getTitle();
            }
            if ((2057 & dirtyFlags) != 0 && viewModel != null) {
                viewModelSubtitle = viewModel.getSponsorName();
            }
        }
        if ((2048 & dirtyFlags) != 0) {
            // Attached only on a full rebind. The listener reads this.viewModel on each click, so
            // it follows later setViewModel calls without being reattached.
            this.btnBrief.setOnClickListener(this.briefClickListener);
        }
        if ((2051 & dirtyFlags) != 0) {
            ImageBindingKt.loadImage(this.imgCover, viewModelGetCoverUrl);
        }
        if ((3585 & dirtyFlags) != 0) {
            // Runs when either field 45 or field 52 changes, as well as on a new model or a full
            // rebind.
            ImageBindingKt.loadImageOrPlaceholder(this.coverImage, viewModelProfileImageUrl, unSponsored);
        }
        if ((2177 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.endDateText, viewModelGetEndDateText);
        }
        if ((2305 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.winnersText, viewModelWinnersText);
        }
        if ((2065 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.submissionsText, viewModelSubmissionsText);
        }
        if ((2081 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.locationText, viewModelGetLocationText);
        }
        if ((2113 & dirtyFlags) != 0) {
            // Applied only when bit 64 (field 85), bit 1 or bit 2048 is set. Otherwise the last
            // visibility remains.
            this.agreementLayout.setVisibility(requireAgreementVisibility);
        }
        if ((2057 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
        }
        if ((2053 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // The id is not checked because briefClickListener is the only listener. A null model
        // makes the click do nothing.
        MissionInfoViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openAgreement();
        }
    }
}
