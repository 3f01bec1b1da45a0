/*
 * Binds a photo item row to a MediaReviewViewModel. setViewModel registers the model as local
 * field 0, and each observed property change sets its own dirty bit. executeBindings then re-reads
 * only the getters whose bits are set and writes the results into the edit button image and three
 * text views. The class is also the target for two OnClickListener wrappers with source ids 1 and
 * 2, which _internalCallbackOnClick routes to methods on the current model. mDirtyFlags is
 * accessed under synchronized(this) in every method.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdator.android.R;
import com.evdator.android.binding.sales.MediaReviewViewModel;

public class PhotoItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener  {

    public final ImageButton shareButton;
    @SuppressWarnings("unused")
    private final ConstraintLayout rootLayout;
    public final ImageButton editButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final LinearLayout textLayout;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the text container is found by id. The other five views fill slots 1 to 5 from
        // their layout tags, which the constructor clears after capturing them.
        sViewsWithIds.put(R.id.textLinearLayout, 6);
    }
    // variables
    private MediaReviewViewModel mViewModel;
    /**
     * Bit 0x1 means the model was replaced or field id 0 changed, 0x2 is field 43, 0x4 is field
     * 94, 0x8 is field 66, 0x10 is field 73, and 0x20 is a full invalidation.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener shareClickListener;
    /**
     * Both wrappers are created once in the constructor and call back into this binding together
     * with their source id.
     */
    private final View.OnClickListener editClickListener;

    public PhotoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Seven slots: the root, the five tagged views and the id-mapped text container.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.shareButton = (ImageButton) bindings[5];
        this.shareButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.editButton = (ImageButton) bindings[1];
        this.editButton.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.textLayout = (LinearLayout) bindings[6];
        setRootTag(root);
        // listeners
        this.shareClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.editClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the only bit set, and every mask in executeBindings includes it. A full
                // pass therefore re-reads all four getters and also attaches the click listeners.
                mDirtyFlags = 0x20L;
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
        // 22 is the id of the viewModel variable
        switch(variableId) {
        case 22:
            setViewModel((MediaReviewViewModel) variable);
            return true;
        default: return false;
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((MediaReviewViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised field id sets its own bit and returns true; an unrecognised id returns false
     * and leaves the flags untouched.
     */
    private boolean onChangeViewModel(MediaReviewViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaReviewViewModel viewModel = mViewModel;
        // viewModel.photoIdText
        java.lang.String viewModelPhotoIdText = null;
        // viewModel.imageUrl
        java.lang.String viewModelImageUrl = null;
        // viewModel.rejectReasonText
        java.lang.String viewModelRejectReasonText = null;
        // viewModel.title
        java.lang.String viewModelTitle = null;

        // 0x3f is the union of all six bits; when none is set, no getter runs.
        if ((dirtyFlags & 0x3fL) != 0) {



                // 0x31 combines full invalidation, field 73 and a new model. For example, a change
                // to field 73 sets 0x10. That bit matches here and in the dateText write below but
                // in no other mask, so only the reject reason is read and shown.
                if (((dirtyFlags & 0x31L) != 0) && (viewModel != null)) {
                    // read viewModel.rejectReasonText
                    viewModelRejectReasonText = viewModel.getRejectReasonText();
                }
                // 0x29 adds field 66 (bit 0x8) to the shared bits and drives the subtitle text.
                if (((dirtyFlags & 0x29L) != 0) && (viewModel != null)) {
                    // read viewModel.photoIdText
                    viewModelPhotoIdText = viewModel.getPhotoIdText();
                }
                // 0x23 adds field 43 (bit 0x2) to the shared bits and drives the edit button
                // image.
                if (((dirtyFlags & 0x23L) != 0) && (viewModel != null)) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                }
                // 0x25 adds field 94 (bit 0x4) to the shared bits and drives the title text.
                if (((dirtyFlags & 0x25L) != 0) && (viewModel != null)) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        // The listeners never change, so they are attached only on a full invalidation and not on
        // each property change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.shareButton.setOnClickListener(shareClickListener);
            this.editButton.setOnClickListener(editClickListener);
        }
        // Each write below uses the same mask as its read above, so a view changes only when its
        // value was just re-read, or left null because no model is set.
        if ((dirtyFlags & 0x23L) != 0) {

            // A null URL is still passed on when there is no view model.
            com.evdator.android.binding2.ImageBindingKt.loadImage(this.editButton, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The subtitle view receives the photo id text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelPhotoIdText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The date view receives the reject reason text read under the 0x31 mask.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelRejectReasonText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case reads mViewModel at click time, so the model current at that moment is used;
        // with no model the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                MediaReviewViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The edit button (source 1) calls openImageView.
                    viewModel.openImageView();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                MediaReviewViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The share button (source 2) calls openRejectReason.
                    viewModel.openRejectReason();
                }
                break;
            }
        }
    }
    public void setViewModel(MediaReviewViewModel ViewModel) {
        // Registering under local field 0 routes the model's property changes to onFieldChange
        // case 0 and replaces any model previously registered in that slot.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 lies in every read mask, so a new model refreshes all four bound views on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable with id 22 changed.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
