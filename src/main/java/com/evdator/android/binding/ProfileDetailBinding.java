/*
 * Binds a detail card of eight text views and one card visibility to a MissionInfoViewModel. Each
 * view has one getter and one property id, and onChangeViewModel turns that id into its own dirty
 * bit. executeBindings then reads a getter only when that view's bit, the view-model bit 1 or the
 * full-pass bit 1024 is set, and pushes the result to its view. The local variable names in
 * executeBindings do not follow the getters they hold; the masks decide which getter feeds which
 * view. All flag reads and writes happen under the object's lock.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.mission.viewmodel.MissionInfoViewModel;

public class ProfileDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CardView card;
    public final GridLayout gridLayout;
    private MissionInfoViewModel viewModel;
    private final NestedScrollView scrollView;
    private final TextView nameText;
    private final TextView subtitleText;
    private final TextView dateText;
    private final TextView countText;
    private final TextView typeText;
    private final TextView statusText;
    private final TextView categoryText;
    private final TextView summaryText;
    /**
     * Starts with every bit set, so hasPendingBindings() is true before the constructor's
     * invalidateAll().
     */
    private long dirtyFlags = -1;

    public ProfileDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Eleven slots: root at 0, card and the eight text views at 1 to 9, and the grid at 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.card = (CardView) bindings[1];
        this.card.setTag(null);
        this.gridLayout = (GridLayout) bindings[10];
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.countText = (TextView) bindings[5];
        this.countText.setTag(null);
        this.typeText = (TextView) bindings[6];
        this.typeText.setTag(null);
        this.statusText = (TextView) bindings[7];
        this.statusText.setTag(null);
        this.categoryText = (TextView) bindings[8];
        this.categoryText.setTag(null);
        this.summaryText = (TextView) bindings[9];
        this.summaryText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1024, so the first pass of executeBindings() rebinds every view.
        invalidateAll();
    }

    // Marks the dirty bit that belongs to the changed property.
    private boolean onChangeViewModel(MissionInfoViewModel viewModel, int fieldId) {
        // Property ids map to bits and views as follows: 81 sets 2 for the card's visibility, 26
        // sets 4 for nameText, 4 sets 8 for subtitleText, 62 sets 16 for dateText, 47 sets 32 for
        // countText, 32 sets 64 for typeText, 48 sets 128 for statusText, 63 sets 256 for
        // categoryText and 87 sets 512 for summaryText.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 81) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 26) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 48) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 87) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        // Unknown ids return false, so the library requests no rebind.
        return false;
    }

    public void setViewModel(MissionInfoViewModel viewModel) {
        // Moves the observation under local id 0, which onFieldChange routes to onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        // Bit 1 is in every mask in executeBindings(), so a new view model, even null, rebinds every bound view.
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Uses the same variable id 22 that setVariable(int, Object) accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (22 == variableId) {
            setViewModel((MissionInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MissionInfoViewModel) object, fieldId);
            default:
                return false;
        }
    }

    // Each view is rebound only when its own property bit or the view model bit is dirty.
    @Override
    protected void executeBindings() {
        long j;
        String viewModelGetTimeRemaining;
        String viewModelId;
        String viewModelGetDate;
        String viewModelCategory;
        String viewModelGetTemplateName;
        String viewModelDateText;
        String viewModelGetDesc;
        String viewModelGetTitle;
        // Taking a snapshot and clearing under the lock lets a change during binding set new bits
        // and schedule another pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MissionInfoViewModel viewModel = this.viewModel;
        // 0 is View.VISIBLE, so the card is shown when there is no view model.
        int viewModelGetTimeRemainingVisibility = 0;
        // 2047 covers bits 1 through 1024, so any pending change enters this branch.
        if ((2047 & j) != 0) {
            // For example, when field 48 changes, j is 128: 128 & 1153 = 128 reads
            // getLightingText(), while 128 & 1029 = 0 leaves nameText's getter unread.
            if ((1153 & j) == 0 || viewModel == null) {
                viewModelGetTimeRemaining = null;
            } else {
                viewModelGetTimeRemaining = viewModel.getLightingText();
            }
            if ((1537 & j) == 0 || viewModel == null) {
                viewModelId = null;
            } else {
                viewModelId = viewModel.getSpaceForCopyText();
            }
            if ((1057 & j) == 0 || viewModel == null) {
                viewModelGetDate = null;
            } else {
                viewModelGetDate = viewModel.getLicenseUsageText();
            }
            if ((1281 & j) == 0 || viewModel == null) {
                viewModelCategory = null;
            } else {
                viewModelCategory = viewModel.getOutputText();
            }
            if ((1089 & j) == 0 || viewModel == null) {
                viewModelGetTemplateName = null;
            } else {
                viewModelGetTemplateName = viewModel.getEnvironmentText();
            }
            if ((1041 & j) == 0 || viewModel == null) {
                viewModelDateText = null;
            } else {
                viewModelDateText = viewModel.getOrientationText();
            }
            if ((1033 & j) == 0 || viewModel == null) {
                viewModelGetDesc = null;
            } else {
                viewModelGetDesc = viewModel.getArtDirectionText();
            }
            if ((1029 & j) == 0 || viewModel == null) {
                viewModelGetTitle = null;
            } else {
                viewModelGetTitle = viewModel.getDescriptionText();
            }
            // Mask 1027 is 1024 + 2 + 1, the bit that field 81 sets for the card's visibility.
            if ((1027 & j) != 0 && viewModel != null) {
                viewModelGetTimeRemainingVisibility = viewModel.getClosedVisibility();
            }
        } else {
            // This branch is reached only when j is 0, and then no mask below matches, so these
            // nulls do not reach any view.
            viewModelId = null;
            viewModelGetDate = null;
            viewModelCategory = null;
            viewModelGetTemplateName = null;
            viewModelDateText = null;
            viewModelGetDesc = null;
            viewModelGetTitle = null;
            viewModelGetTimeRemaining = null;
        }
        if ((1027 & j) != 0) {
            // Each view below is written only under the same mask that chose whether its value was
            // read, so a value left null above for lack of a bit is not written.
            this.card.setVisibility(viewModelGetTimeRemainingVisibility);
        }
        if ((1029 & j) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelGetTitle);
        }
        if ((1033 & j) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelGetDesc);
        }
        if ((1041 & j) != 0) {
            TextViewBindingAdapter.setText(this.dateText, viewModelDateText);
        }
        if ((1057 & j) != 0) {
            TextViewBindingAdapter.setText(this.countText, viewModelGetDate);
        }
        if ((1089 & j) != 0) {
            TextViewBindingAdapter.setText(this.typeText, viewModelGetTemplateName);
        }
        if ((1153 & j) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelGetTimeRemaining);
        }
        if ((1281 & j) != 0) {
            TextViewBindingAdapter.setText(this.categoryText, viewModelCategory);
        }
        // 1537 = 1024 + 512 + 1: summaryText shows getSpaceForCopyText() and is refreshed by field 87.
        if ((j & 1537) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, viewModelId);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending property bits, since 1024 alone already
            // selects every view in executeBindings().
            this.dirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A set bit means some change has not yet been applied by executeBindings().
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        // Only the grid is listed; the root, the card and the eight text views are found by their
        // binding tags.
        sViewsWithIds.put(R.id.grid_layout, 10);
    }
}
