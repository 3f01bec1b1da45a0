/*
 * Keeps references to the app bar, collapsing toolbar, container, image, overlay, title, toolbar
 * and recycler view of one layout, found once by mapBindings in the constructor and exposed as
 * public final fields. The constructor ends with invalidateAll, which marks the binding dirty and
 * requests a rebind; executeBindings later takes and clears those dirty bits without writing to
 * any view. setVariable and setViewModel accept a PlaceholderViewModel reference.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.binding.category.PlaceholderViewModel;

public class CollapsingHeaderBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps each view resource id to its slot in the array returned by mapBindings; views found
     * this way keep their own tags, unlike the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 2);
        sViewsWithIds.put(R.id.container_relative_view, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.selection_overlay, 5);
        sViewsWithIds.put(R.id.cover_title, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    
    // views
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final RelativeLayout containerRelativeView;
    public final TextView coverTitle;
    public final ImageView imageView;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;
    public final View selectionOverlay;
    public final Toolbar toolbar;
    // variables
    private PlaceholderViewModel mViewModel;
    
    /**
     * Bit set of pending work. The -1 from the initializer is replaced by 0x2 when the constructor
     * calls invalidateAll, and after construction it is read and written only while holding the
     * lock on this.
     */
    private long dirtyFlags = -1;
    
    public CollapsingHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Nine slots: slot 0 is the root CoordinatorLayout, which has no id entry, and slots 1 to
        // 8 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
        this.containerRelativeView = (RelativeLayout) bindings[3];
        this.coverTitle = (TextView) bindings[6];
        this.imageView = (ImageView) bindings[4];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The root was located by its binding tag, so that tag is cleared once the view has been
        // captured.
        this.coordinatorLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.selectionOverlay = (View) bindings[5];
        this.toolbar = (Toolbar) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 22 is accepted; any other id returns false and changes nothing.
        if (22 == variableId) {
            setViewModel((PlaceholderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setViewModel(PlaceholderViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PlaceholderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PlaceholderViewModel ViewModel, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so that the base class treats the change as
        // needing a rebind; every other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the same lock means bits set while this pass runs are kept
            // for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
