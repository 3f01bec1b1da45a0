/*
 * Binds a mission winner item inside a NestedScrollView root to an observed MissionInfoViewModel,
 * exposing the card, consolation badge, grid and winner layout as fields. Setting the mission
 * registers a listener at local field 0; when the model reports a change, onChangeMission records
 * it as a dirty bit. On the next rebind executeBindings reads the consolation visibility and
 * applies it to the card, which is the only view an expression touches here.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdator.android.R;
import com.evdator.android.mission.viewmodel.MissionInfoViewModel;

public class ItemMissionWinnerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 4 come from ids; the card in slot 1 is found by its binding tag and the
        // scroll root is slot 0.
        sViewsWithIds.put(R.id.layout_mission_winner, 2);
        sViewsWithIds.put(R.id.consolation_badge, 3);
        sViewsWithIds.put(R.id.grid_layout, 4);
    }
    // views
    public final CardView missionCard;
    public final ImageView consolationBadge;
    public final GridLayout gridLayout;
    public final LinearLayout missionWinnerLayout;
    private final NestedScrollView scrollRoot;
    // variables
    private MissionInfoViewModel mission;
    /**
     * Bits: 0x1 mission replaced or changed as a whole, 0x2 property 79 changed, 0x4 full
     * invalidation.
     */
    private long dirtyFlags = -1L;

    public ItemMissionWinnerBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, used for the mission.
        super(bindingComponent, root, 1);
        // Size 5 is the root plus four resolved views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.missionCard = (CardView) bindings[1];
        // The card carries a binding expression, so its binding tag is cleared once it has been
        // resolved.
        this.missionCard.setTag(null);
        this.consolationBadge = (ImageView) bindings[3];
        this.gridLayout = (GridLayout) bindings[4];
        this.missionWinnerLayout = (LinearLayout) bindings[2];
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // BR id of the mission variable
            case 22:
                setMission((MissionInfoViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMission(MissionInfoViewModel mission) {
        // Swaps the change listener to the new mission at local field 0, which is what later
        // routes its property changes to onFieldChange.
        updateRegistration(0, mission);
        this.mission = mission;
        synchronized (this) { dirtyFlags |= 0x1L; }
        notifyPropertyChanged(22);
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // lead to one rebind.
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside the 0x7 mask below, so invalidating alone still reapplies the
            // visibility.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // fieldId is the BR id of the changed property of the mission
    private boolean onChangeMission(MissionInfoViewModel mission, int fieldId) {
        switch(fieldId) {
            // Field id 0 marks the whole object as changed, the same bit a new mission sets.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 79 gets its own bit, but the single 0x7 mask treats it like any other
            // change, so it also refreshes the card.
            case 79: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Returning false for any other id leaves the binding clean.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMission((MissionInfoViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are copied and cleared atomically; a change that arrives while views update
            // sets new bits for the next pass.
            this.dirtyFlags = 0;
        }
        MissionInfoViewModel mission = this.mission;
        int missionConsolationVisibility = 0;

        // Any of bits 0x1, 0x2 or 0x4 triggers the read; with a null mission the value stays 0,
        // which is View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
                if (mission != null) {
                    // read mission.consolationVisibility
                    missionConsolationVisibility = mission.getConsolationVisibility();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.missionCard.setVisibility(missionConsolationVisibility);
        }
    }
}
