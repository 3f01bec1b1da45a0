/*
 * Fills a photo and four text views (title, subtitle, user name and count) from a
 * SalesMediaViewModel, and exposes the layout and two label text views to callers without writing
 * them. setViewModel registers the model as observable slot 0 and sets bit 0x1, and onFieldChange
 * maps five field ids to one bit each. executeBindings reads each getter only when its mask meets
 * the pending bits, then writes the matching view. invalidateAll sets 0x40, which is in every
 * mask, so the first pass fills all five views.
 */
package com.evdator.android.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.binding.sales.SalesMediaViewModel;
import com.evdator.android.binding2.ImageBindingKt;

public class PhotoLabelBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * These three views are found by id and keep their tags; the root and slots 1 to 5 are located
     * by binding tag, and the constructor clears those tags.
     */
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 6);
        sViewsWithIds.put(R.id.label_photo_id_textview, 7);
        sViewsWithIds.put(R.id.label_type_text_view, 8);
    }
    
    // views
    private final TextView nameText;
    private final TextView subtitleText;
    public final TextView labelPhotoIdText;
    public final TextView labelTypeText;
    public final ImageView photoImage;
    public final LinearLayout layout;
    public final TextView userNameText;
    public final TextView countText;
    private final android.widget.FrameLayout rootLayout;
    // variables
    private SalesMediaViewModel mViewModel;
    
    /**
     * Bits: 0x1 for a new model or field 0, 0x2 for field 42, 0x4 for field 54, 0x8 for field 67,
     * 0x10 for field 69, 0x20 for field 65, and 0x40 for a full refresh.
     */
    private long dirtyFlags = -1;
    
    public PhotoLabelBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Nine slots: 0 is the root, 1 to 5 are the bound views, and 6 to 8 are the views listed
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.labelPhotoIdText = (TextView) bindings[7];
        this.labelTypeText = (TextView) bindings[8];
        this.layout = (LinearLayout) bindings[6];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.photoImage = (ImageView) bindings[1];
        this.photoImage.setTag(null);
        this.userNameText = (TextView) bindings[3];
        this.userNameText.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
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
            setViewModel((SalesMediaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setViewModel(SalesMediaViewModel ViewModel) {
        // Moves observation of slot 0 to the new model, so property changes on a replaced model no
        // longer mark this binding dirty.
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
                return onChangeViewModel((SalesMediaViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets exactly one bit and returns true; an unrecognised id returns
     * false and leaves the flags untouched.
     */
    private boolean onChangeViewModel(SalesMediaViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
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
            // Taking and zeroing the flags together under the lock keeps bits that arrive during
            // the pass for the next one.
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelPhotoCount = null;
        SalesMediaViewModel viewModel = mViewModel;
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelPhoto = null;
    
        // 0x7f is the union of all seven bits.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x51 is 0x40 | 0x10 | 0x1, so field 69, a new model or a full refresh causes
                // getIdText to be reread for countText.
                if ((dirtyFlags & 0x51L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.photoCount
                            viewModelPhotoCount = viewModel.getIdText();
                        }
                }
                // Example: field 42 sets 0x2. 0x2 & 0x43 is non-zero, but 0x2 gives zero against
                // 0x45, 0x49, 0x51 and 0x61, so only the photo is reloaded.
                if ((dirtyFlags & 0x43L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.photo
                            viewModelPhoto = viewModel.getImageUrl();
                        }
                }
                if ((dirtyFlags & 0x45L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                }
                // getLicense feeds userNameText through mask 0x49, which field 67 triggers.
                if ((dirtyFlags & 0x49L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.userName
                            viewModelUserName = viewModel.getLicense();
                        }
                }
                // getDescription feeds subtitleText through mask 0x61, which field 65 triggers.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.subtitle
                            viewModelSubtitle = viewModel.getDescription();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x45L) != 0) {

            // Each write repeats its read mask, so a view is touched only when its value was just
            // reread; with a null model the value written is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            ImageBindingKt.loadImage(this.photoImage, viewModelPhoto);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, viewModelUserName);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelPhotoCount);
        }
    }
}
