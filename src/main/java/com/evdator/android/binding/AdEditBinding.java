/*
 * Binds an ad-editing screen to a MediaEditViewModel. Seven values read from the view model fill
 * two edit fields, four other text views and the info button's image; the two edit fields write
 * user text back, and two buttons pass their clicks to the view model. Property changes reach
 * onFieldChange as field IDs, and onViewModelChanged turns each into a bit of dirtyFlags;
 * setViewModel and invalidateAll also set bits and ask for a rebind. executeBindings then takes
 * and clears the bits under the lock, calls only the getters whose mask matches, and rewrites only
 * their views. The constructor creates both click listeners before invalidateAll so the first full
 * pass can install them.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.evdator.android.R;
import com.evdator.android.binding2.ImageBindingKt;
import com.evdator.android.viewmodel2.MediaEditViewModel;

/**
 * Implements the generated click callback, so clicks on both buttons come back to
 * _internalCallbackOnClick carrying the source ID chosen in the constructor.
 */
public class AdEditBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the IDs of views found only by ID, each with its slot (9 to 21) in the bindings array;
     * slots 0 to 8 are the tagged views whose tags the constructor clears. These slot numbers must
     * agree with the indices the constructor reads, for example spinnerCommercial at 16.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleInputLayout, 9);
        sViewsWithIds.put(R.id.descInputLayout, 10);
        sViewsWithIds.put(R.id.btnInfoEditorial, 11);
        sViewsWithIds.put(R.id.layoutCommercialInfo, 12);
        sViewsWithIds.put(R.id.btnInfoCommercial1, 13);
        sViewsWithIds.put(R.id.layoutCommercialSpinner, 14);
        sViewsWithIds.put(R.id.btnInfoCommercial, 15);
        sViewsWithIds.put(R.id.spinnerCommercial, 16);
        sViewsWithIds.put(R.id.propertyReleaseLayout, 17);
        sViewsWithIds.put(R.id.propertyReleaseDesc, 18);
        sViewsWithIds.put(R.id.spinnerPropertyRelease, 19);
        sViewsWithIds.put(R.id.keywordInput, 20);
        sViewsWithIds.put(R.id.flexbox, 21);
    }
    // views
    public final Button btnPublish;
    public final ImageButton btnInfoCommercial;
    public final ImageButton btnInfoCommercial1;
    public final ImageButton btnInfoEditorial;
    public final Button btnSubmit;
    /**
     * Shows the description count text from getDescriptionCountText.
     */
    public final TextView labelTitle;
    public final TextInputLayout descInputLayout;
    public final FlexboxLayout flexbox;
    public final EditText keywordInput;
    public final LinearLayout layoutCommercialInfo;
    public final LinearLayout layoutCommercialSpinner;
    private final TextView labelInfo;
    public final EditText titleEdit;
    public final EditText descEdit;
    public final TextView propertyReleaseDesc;
    public final LinearLayout propertyReleaseLayout;
    public final ScrollView scrollView;
    public final Spinner spinnerCommercial;
    public final Spinner spinnerPropertyRelease;
    /**
     * Shows the thumbnail from getThumbnailUrl and calls openImage when clicked.
     */
    public final ImageButton btnInfoHelp;
    /**
     * Shows the title count text from getTitleCountText.
     */
    public final TextView labelDesc;
    public final TextInputLayout titleInputLayout;
    // variables
    private MediaEditViewModel viewModel;
    /**
     * Sends titleEdit's text to setDescription, and executeBindings fills titleEdit from
     * getDescription, so titleEdit is bound both ways to the description property.
     */
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelTitleGet = TextViewBindingAdapter.getTextString(AdEditBinding.this.titleEdit);
            // localize variables for thread safety
            // viewModel
            MediaEditViewModel viewModel = AdEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Text typed while no view model is set is dropped, not stored for later.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setDescription(viewModelTitleGet);
            }
        }
    };
    /**
     * Binds descEdit both ways to the title property: this listener sends edits to setTitle, and
     * getTitle fills the field under mask 0x105.
     */
    private InverseBindingListener descListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelDescGet = TextViewBindingAdapter.getTextString(AdEditBinding.this.descEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MediaEditViewModel viewModel = AdEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setTitle(viewModelDescGet);
            }
        }
    };
    /**
     * Bit 0x1 marks a new view model or field 0, bits 0x2 to 0x80 stand for one property each, and
     * 0x100 is a full rebind. Starting at -1 sets every bit; invalidateAll later narrows it to
     * 0x100, which every mask in executeBindings also contains.
     */
    private long dirtyFlags = -1;

    /**
     * Finds all 22 views in one walk of root, clears the binding tags on the data-bound ones,
     * creates the click listeners and schedules the first full pass.
     */
    public AdEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.btnPublish = ((Button) bindings[6]);
        this.btnPublish.setTag(null);
        this.btnInfoCommercial = ((ImageButton) bindings[15]);
        this.btnInfoCommercial1 = ((ImageButton) bindings[13]);
        this.btnInfoEditorial = ((ImageButton) bindings[11]);
        this.btnSubmit = ((Button) bindings[8]);
        this.btnSubmit.setTag(null);
        this.labelTitle = ((TextView) bindings[5]);
        this.labelTitle.setTag(null);
        this.descInputLayout = ((TextInputLayout) bindings[10]);
        this.flexbox = ((FlexboxLayout) bindings[21]);
        this.keywordInput = ((EditText) bindings[20]);
        this.layoutCommercialInfo = ((LinearLayout) bindings[12]);
        this.layoutCommercialSpinner = ((LinearLayout) bindings[14]);
        this.labelInfo = ((TextView) bindings[7]);
        this.labelInfo.setTag(null);
        this.titleEdit = ((EditText) bindings[4]);
        this.titleEdit.setTag(null);
        this.descEdit = ((EditText) bindings[2]);
        this.descEdit.setTag(null);
        this.propertyReleaseDesc = ((TextView) bindings[18]);
        this.propertyReleaseLayout = ((LinearLayout) bindings[17]);
        this.scrollView = ((ScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.spinnerCommercial = ((Spinner) bindings[16]);
        this.spinnerPropertyRelease = ((Spinner) bindings[19]);
        this.btnInfoHelp = ((ImageButton) bindings[1]);
        this.btnInfoHelp.setTag(null);
        this.labelDesc = ((TextView) bindings[3]);
        this.labelDesc.setTag(null);
        this.titleInputLayout = ((TextInputLayout) bindings[9]);
        setRootTag(root);
        // listeners
        mSubmitListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // The second argument is the source ID that _internalCallbackOnClick switches on: 2 for
        // the submit listener above, 1 for the info button here.
        mInfoListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because 0x100 alone matches every mask: when a view model
            // is set, all seven getters run, and the listeners and watchers are installed again.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }
    /**
     * Turns one property ID into one dirty bit and returns true for the eight known IDs, so the
     * data binding base class schedules a rebind; any other ID sets nothing and returns false. For
     * example, field 94 sets 0x4 and only mask 0x105 contains it, so getTitle is read again and
     * only descEdit is rewritten.
     */
    private boolean onViewModelChanged(MediaEditViewModel ViewModel, int fieldId) {
        // Field 0 shares bit 0x1 with setViewModel, and that bit is in every mask, so field 0
        // refreshes every bound view.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onViewModelChanged((MediaEditViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((MediaEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MediaEditViewModel ViewModel) {
        // Moves the observer registration to the new object first, so changes from a view model
        // set earlier no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // A null view model is accepted: the pass that follows finds every value null and
            // writes null to each bound view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a change that arrives during
            // this pass sets fresh bits and gets a pass of its own.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDesc = null;
        java.lang.String viewModelDescCount = null;
        java.lang.String viewModelTitleCount = null;
        // Read once so that every getter in this pass uses the same instance; when it is null,
        // every value below stays null.
        MediaEditViewModel viewModel = this.viewModel;
        java.lang.String viewModelMediaUrl = null;
        java.lang.String viewModelCategoryContainer = null;
        java.lang.String viewModelLicence = null;

        // 0x1ff is the union of all nine bits.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if (((dirtyFlags & 0x105L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.desc
                        viewModelDesc = viewModel.getDescription();
                    }
            }
            if (((dirtyFlags & 0x121L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.descCount
                        viewModelDescCount = viewModel.getDescriptionCountText();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.categoryContainer
                        viewModelCategoryContainer = viewModel.getCategoriesText();
                    }
            }
            if (((dirtyFlags & 0x109L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleCount
                        viewModelTitleCount = viewModel.getTitleCountText();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.licence
                        viewModelLicence = viewModel.getLicenseText();
                    }
            }
            if (((dirtyFlags & 0x103L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.mediaUrl
                        viewModelMediaUrl = viewModel.getThumbnailUrl();
                    }
            }
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // The publish button's label is the categories text, refreshed when field 13 sets bit
            // 0x40.
            TextViewBindingAdapter.setText(this.btnPublish, viewModelCategoryContainer);
        }
        // Click listeners and text watchers are installed only on a full rebind: once from the
        // constructor and later only through invalidateAll. The watchers are in place before the
        // text is set below, so that setText can itself fire the write-back listeners.
        if ((dirtyFlags & 0x100L) != 0) {
            this.btnSubmit.setOnClickListener(mSubmitListener);
            TextViewBindingAdapter.setTextWatcher(this.titleEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.descEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, descListener);
            this.btnInfoHelp.setOnClickListener(mInfoListener);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // labelTitle gets the description count, refreshed when field 27 sets bit 0x20.
            TextViewBindingAdapter.setText(this.labelTitle, viewModelDescCount);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.labelInfo, viewModelLicence);
        }
        // titleEdit is written from getDescription, the same property titleListener writes to, so
        // text that goes out and comes back stays in the same field.
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.titleEdit, viewModelDesc);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.descEdit, viewModelTitle);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // The URL is null when no view model is set, and loadImage receives it as is.
            ImageBindingKt.loadImage(this.btnInfoHelp, viewModelMediaUrl);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.labelDesc, viewModelTitleCount);
        }
    }
    private final android.view.View.OnClickListener mSubmitListener;
    private final android.view.View.OnClickListener mInfoListener;

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                MediaEditViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.publishMedia();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                MediaEditViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openImage();
                }
                break;
            }
        }
    }
}
