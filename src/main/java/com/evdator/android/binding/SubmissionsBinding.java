/*
 * Binds a submissions summary to a MissionInfoViewModel: a text view shows getPositionText(), and
 * two buttons open the user's own or other users' submissions. Clicks go through two
 * OnClickListener instances that call back into _internalCallbackOnClick with their source id.
 * That method forwards to whichever view model is set at the time of the click. The dirty bits are
 * 1 for a new view model, 2 for field 56 and 4 for the forced full pass. executeBindings takes and
 * clears them under lock, attaches the listeners only on the full pass, and refreshes the text on
 * any bit.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.mission.viewmodel.MissionInfoViewModel;

public class SubmissionsBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView avatarImage;
    public final ImageView secondImage;
    public final View emptyStateView;
    public final GridLayout gridLayout;
    public final LinearLayout listLayout;
    public final TextView countText;
    private final Button myButton;
    private final Button othersButton;
    private final View.OnClickListener othersClickListener;
    private final View.OnClickListener myClickListener;
    private final NestedScrollView scrollView;
    private MissionInfoViewModel viewModel;
    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces it with 4.
     */
    private long dirtyFlags = -1;

    public SubmissionsBinding(DataBindingComponent bindingComponent, View root) {
        // One observed-object slot, local id 0, used by setViewModel.
        super(bindingComponent, root, 1);
        // Nine slots with the root at 0; the cast indices below must match this array and the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[6];
        this.secondImage = (ImageView) bindings[7];
        this.emptyStateView = (View) bindings[5];
        this.gridLayout = (GridLayout) bindings[8];
        this.listLayout = (LinearLayout) bindings[4];
        this.listLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.myButton = (Button) bindings[2];
        this.myButton.setTag(null);
        this.othersButton = (Button) bindings[3];
        this.othersButton.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        setRootTag(root);
        // Source ids 2 and 1 must match the cases in _internalCallbackOnClick. Swapping them swaps which
        // submissions screen a button opens.
        this.othersClickListener = new OnClickListener(this, 2);
        this.myClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    // Marks the dirty bit that belongs to the changed property.
    private boolean onChangeViewModel(MissionInfoViewModel viewModel, int fieldId) {
        // Field 56 sets bit 2, which passes mask 7 and refreshes countText. Field 0 sets bit 1
        // like a new view model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 56) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
    }

    // Dispatches clicks from the two buttons by their listener id.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        MissionInfoViewModel viewModel;
        switch (sourceId) {
            case 1:
                // The field is read at click time, so a view model set after the listeners were
                // attached still receives the click, and a null one makes the click do nothing.
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openMySubmissions();
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openOtherSubmissions();
                }
                return;
            // The constructor creates only ids 1 and 2, so other ids fall through without action.
            default:
                return;
        }
    }

    public void setViewModel(MissionInfoViewModel viewModel) {
        // Moves the observation under local id 0, which onFieldChange routes to onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and clearing under the lock lets a change during binding set new bits
        // and schedule another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Stays null when there is no view model, so countText is given null text.
        String viewModelPosition = null;
        MissionInfoViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 7) != 0 && viewModel != null) {
            viewModelPosition = viewModel.getPositionText();
        }
        // Only the full-pass bit attaches the listeners. They are final and look up the view model
        // at click time, so a new view model needs no reattachment.
        if ((dirtyFlags & 4) != 0) {
            this.myButton.setOnClickListener(this.myClickListener);
            this.othersButton.setOnClickListener(this.othersClickListener);
        }
        // For example, when field 56 changes, dirtyFlags is 2: 2 & 7 refreshes the text, while 2 &
        // 4 = 0 leaves the listeners as they are.
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.countText, viewModelPosition);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both masks in executeBindings(), so the first pass sets the text and
            // attaches both listeners.
            this.dirtyFlags = 4;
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
        // Slots 0 to 4 are absent because the root, count text, both buttons and the list layout
        // are found by their binding tags.
        sViewsWithIds.put(R.id.empty_state_top_favourites, 5);
        sViewsWithIds.put(R.id.arrow_my_submissions, 6);
        sViewsWithIds.put(R.id.arrow_others_submissions, 7);
        sViewsWithIds.put(R.id.grid_layout, 8);
    }
}
