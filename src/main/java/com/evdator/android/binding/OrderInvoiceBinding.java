/*
 * Looks up the views of an order invoice layout and exposes them as fields: a container, order
 * number and licensing texts, a view-invoice text, an arrow image and a RecyclerView. It declares
 * no variables and no observed fields. The dirty flag therefore only records the initial
 * invalidation, and executeBindings just clears it.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdator.android.R;

public class OrderInvoiceBinding extends ViewDataBinding  {

    @SuppressWarnings("unused")
    private final LinearLayout rootLayout;
    public final RelativeLayout container;
    public final TextView orderNoText;
    public final AppCompatImageView orientationArrow;
    public final TextView photoLicensedText;
    public final RecyclerView recyclerView;
    public final TextView viewInvoiceText;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, and slot 0 holds the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_order_invoice, 1);
        sViewsWithIds.put(R.id.order_no_text_view, 2);
        sViewsWithIds.put(R.id.photo_licensed_text_view, 3);
        sViewsWithIds.put(R.id.view_invoice, 4);
        sViewsWithIds.put(R.id.orientation_arrow_imageview, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }
    /**
     * Starts at -1 and is narrowed to the single bit 0x1 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public OrderInvoiceBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding observes no local fields.
        super(bindingComponent, root, 0);
        // Size 7 covers the root plus the six mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root has its binding tag cleared; the child views are found by id, not by tag.
        this.rootLayout.setTag(null);
        this.orderNoText = (TextView) bindings[2];
        this.orientationArrow = (AppCompatImageView) bindings[5];
        this.photoLicensedText = (TextView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[6];
        this.viewInvoiceText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for full invalidation and is the only bit this class
                // sets.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id while storing nothing, so a caller setting a variable on this
        // binding sees it reported as accepted.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever reported as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flag is all a pass does; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
