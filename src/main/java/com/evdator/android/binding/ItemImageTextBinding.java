/*
 * Fills an image, a title text and a divider's visibility from a CategoryItemViewModel.
 * setViewModel registers the model as observable slot 0 and sets bit 0x1, and onFieldChange turns
 * two specific field ids into their own bits. executeBindings reads and applies only what the
 * pending bits select. The constructor's invalidateAll sets bit 0x8, which is in every mask, so
 * the first pass writes all three views.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.binding.category.CategoryItemViewModel;
import com.evdator.android.binding2.ImageBindingKt;

public class ItemImageTextBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Only the container is found by id; the root, image, divider and title are located by binding
     * tag, and the constructor clears those tags.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_relative_view, 4);
    }
    
    // views
    public final ImageView imageView;
    public final View divider;
    public final RelativeLayout containerRelativeView;
    private final TextView titleText;
    private final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private CategoryItemViewModel mViewModel;
    
    /**
     * Bits: 0x1 for a new model or field 0, 0x2 for field 43, 0x4 for field 82, and 0x8 for a full
     * refresh.
     */
    private long dirtyFlags = -1;
    
    public ItemImageTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 matches the single observable slot that setViewModel registers with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.containerRelativeView = (RelativeLayout) bindings[4];
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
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
        if (22 == variableId) {
            setViewModel((CategoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setViewModel(CategoryItemViewModel ViewModel) {
        // Replaces the object observed in slot 0, so onFieldChange follows only the newest model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CategoryItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field 43 sets 0x2 and field 82 sets 0x4. No field id maps to the title alone, so titleText
     * is rewritten only on a full refresh, on field 0, or when a new model is set.
     */
    private boolean onChangeViewModel(CategoryItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing inside the lock keeps any bits that arrive during this pass for the next
            // one.
            this.dirtyFlags = 0;
        }
        // Starts at 0, so with a null model the divider receives visibility 0, which is
        // View.VISIBLE.
        int viewModelDividerVisibility = 0;
        CategoryItemViewModel viewModel = mViewModel;
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelExample = null;
        if ((dirtyFlags & 0xfL) != 0) {
        
                // Mask 0x9 holds only the model bit and the full-refresh bit, so field-specific
                // changes never cause the name to be reread.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.example
                        viewModelExample = viewModel.getName();
                    }
                }
                // 0xb is 0x8 | 0x2 | 0x1. Example: a change to field 43 sets 0x2, and 0x2 & 0xb is
                // non-zero, so the cover url is reread and the image reloaded, while 0x2 & 0x9 and
                // 0x2 & 0xd are zero and those views are left alone.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getCoverUrl();
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.dividerVisibility
                        viewModelDividerVisibility = viewModel.getSpanSize();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null model the image helper receives a null url.
            ImageBindingKt.loadImage(this.imageView, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelExample);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.divider.setVisibility(viewModelDividerVisibility);
        }
    }
}
