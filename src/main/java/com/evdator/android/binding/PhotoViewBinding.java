/*
 * Binds a full-screen photo layout whose PhotoView shows the image URL of an ImageSourceViewModel.
 * Calling setPhoto, or setVariable with id 22, stores the model, observes it in slot 0 and marks
 * it dirty. Later property changes reach onFieldChange and then onChangePhoto, which set their own
 * dirty bits. executeBindings takes and clears the bits and, when any of the three is set, passes
 * the current URL to ImageBindingKt.loadBackgroundImage.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.evdator.android.R;
import com.evdator.android.binding2.ImageBindingKt;
import com.evdator.android.viewmodel2.ImageSourceViewModel;

public class PhotoViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public final PhotoView photoView;
    public final Toolbar toolbar;
    private final FrameLayout rootFrame;
    private ImageSourceViewModel mPhoto;
    /**
     * Bit 0x1 means the photo model was replaced or changed as a whole, 0x2 that its imageUrl
     * property changed, and 0x4 a full invalidate. The initial -1 keeps all of them set until
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public PhotoViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Three slots: 0 is the FrameLayout root and 1 the PhotoView, neither of which is in the
        // id table and both of which have their tags cleared below, and 2 is the toolbar, the only
        // view mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.photoView = (PhotoView) bindings[1];
        this.photoView.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageSourceViewModel photo = mPhoto;
        java.lang.String photoImageUrl = null;

        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x7 is nonzero, so the URL is
        // read and loaded. With a null photo the URL stays null and is still passed to the loader.
        if ((dirtyFlags & 0x7L) != 0) {


                if (photo != null) {
                    // read photo.imageUrl
                    photoImageUrl = photo.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ImageBindingKt.loadBackgroundImage(this.photoView, photoImageUrl);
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

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setPhoto(ImageSourceViewModel Photo) {
        // Observes the new model in local slot 0 in place of any earlier one, so its property
        // changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Photo);
        this.mPhoto = Photo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 22: {
                setPhoto((ImageSourceViewModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangePhoto((ImageSourceViewModel) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Returning true tells the base class that the change matters, which leads to a rebind pass.
     * Any other field id returns false and sets no bit.
     */
    private boolean onChangePhoto(ImageSourceViewModel Photo, int fieldId) {
        // field id 0 means the whole object changed, 71 a single bound property
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
