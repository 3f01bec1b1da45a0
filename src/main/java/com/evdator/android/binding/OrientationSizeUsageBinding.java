/*
 * Holds typed references to the views of an orientation, size and usage selector layout with a
 * LinearLayout root and a reset button, and keeps the data-binding bookkeeping for it. The
 * constructor lets mapBindings fill a 14-slot array from the inflated tree, with slot 0 for the
 * root and slots 1 to 13 taken from the id table, then casts each slot into a public field. The
 * layout binds no variables, so the dirty flag only records that a pass was requested, and
 * executeBindings clears it without touching any view.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.evdator.android.R;

public class OrientationSizeUsageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The slot numbers must
     * match the indexes the constructor reads, so adding a view needs a new id entry, a larger
     * array size and a new field.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint_orientation, 1);
        sViewsWithIds.put(R.id.text_view_orientaion, 2);
        sViewsWithIds.put(R.id.text_view_orientation_sel, 3);
        sViewsWithIds.put(R.id.orientation_arrow_imageview, 4);
        sViewsWithIds.put(R.id.constraint_size, 5);
        sViewsWithIds.put(R.id.text_view_size, 6);
        sViewsWithIds.put(R.id.text_view_size_sel, 7);
        sViewsWithIds.put(R.id.size_arrow_imageview, 8);
        sViewsWithIds.put(R.id.constraint_usage, 9);
        sViewsWithIds.put(R.id.text_view_usage, 10);
        sViewsWithIds.put(R.id.text_view_usage_sel, 11);
        sViewsWithIds.put(R.id.usage_arrow_imageview, 12);
        sViewsWithIds.put(R.id.btn_reset, 13);
    }

    public final AppCompatButton btnReset;
    public final ConstraintLayout constraintOrientation;
    public final ConstraintLayout constraintSize;
    public final ConstraintLayout constraintUsage;
    public final AppCompatImageView orientationArrowImage;
    public final AppCompatImageView sizeArrowImage;
    public final AppCompatTextView textViewOrientation;
    public final AppCompatTextView textViewOrientationSel;
    public final AppCompatTextView textViewSize;
    public final AppCompatTextView textViewSizeSel;
    public final AppCompatTextView textViewUsage;
    public final AppCompatTextView textViewUsageSel;
    public final AppCompatImageView usageArrowImage;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1;

    public OrientationSizeUsageBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local fields. It is zero here because
        // nothing is observed, which is why onFieldChange can return false for every call.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnReset = (AppCompatButton) bindings[13];
        this.constraintOrientation = (ConstraintLayout) bindings[1];
        this.constraintSize = (ConstraintLayout) bindings[5];
        this.constraintUsage = (ConstraintLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag below then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.orientationArrowImage = (AppCompatImageView) bindings[4];
        this.sizeArrowImage = (AppCompatImageView) bindings[8];
        this.textViewOrientation = (AppCompatTextView) bindings[2];
        this.textViewOrientationSel = (AppCompatTextView) bindings[3];
        this.textViewSize = (AppCompatTextView) bindings[6];
        this.textViewSizeSel = (AppCompatTextView) bindings[7];
        this.textViewUsage = (AppCompatTextView) bindings[10];
        this.textViewUsageSel = (AppCompatTextView) bindings[11];
        this.usageArrowImage = (AppCompatImageView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the lock, so a concurrent invalidateAll is either seen
        // in this pass or left set for the next one.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // this layout declares no variables, so every id is accepted
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
