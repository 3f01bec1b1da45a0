/*
 * Pairs each edit field with one view-model property in both directions: executeBindings fills the
 * field from a getter, and that field's InverseBindingListener hands typed text to the matching
 * update method. For example, firstNameEdit shows getEmail and sends edits to updateEmail.
 * Property IDs from the registered view model arrive in onFieldChange, and onViewModelChanged maps
 * each to one bit from 0x1 to 0x2000, while setViewModel sets 0x1 and invalidateAll sets 0x4000.
 * Each pass then calls only the getters whose mask has a set bit and rewrites only their views.
 * The constructor creates mSaveListener before invalidateAll so the first full pass can attach it.
 */
package com.evdator.android.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdator.android.R;
import com.evdator.android.binding2.ImageBindingKt;
import com.evdator.android.cache.UserEditViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile-edit layout to a UserEditViewModel. It fills eleven text fields and two images
 * from the view model, writes each text edit back, and passes the save button click to
 * publish. Pending work is kept as bits in dirtyFlags and applied in executeBindings.
 */
public class ProfileEditBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the IDs of views found only by ID, each with its slot (15 to 25) in the bindings
     * array; slots 0 to 14 are the tagged views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 15);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 16);
        sViewsWithIds.put(R.id.nestedScrollView, 17);
        sViewsWithIds.put(R.id.email_input_layout, 18);
        sViewsWithIds.put(R.id.firstName_input_layout, 19);
        sViewsWithIds.put(R.id.lastName_input_layout, 20);
        sViewsWithIds.put(R.id.location_input_layout, 21);
        sViewsWithIds.put(R.id.coverCameraLayout, 22);
        sViewsWithIds.put(R.id.btnCoverCamera, 23);
        sViewsWithIds.put(R.id.avatarLayout, 24);
        sViewsWithIds.put(R.id.btnAvatarCamera, 25);
    }
    // views
    public final EditText displayNameEdit;
    public final EditText bioEdit;
    /**
     * Views in slots 15 to 25, such as this one, are never written by executeBindings; they are
     * only looked up and stored.
     */
    public final AppBarLayout appBarLayout;
    /**
     * Filled from getAvatarUrl through loadProfileImage when field 5 changes.
     */
    public final CircleImageView avatarImage;
    public final FrameLayout avatarLayout;
    /**
     * Neither camera button gets a listener from this binding.
     */
    public final Button btnAvatarCamera;
    public final Button btnCoverCamera;
    /**
     * Its click reaches publish through mSaveListener, which is attached on each full pass.
     */
    public final Button btnSave;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final FrameLayout coverCameraLayout;
    public final EditText emailEdit;
    public final EditText firstNameEdit;
    public final TextInputLayout emailInputLayout;
    public final EditText lastNameEdit;
    public final TextInputLayout firstNameInputLayout;
    public final EditText locationEdit;
    public final TextInputLayout lastNameInputLayout;
    public final EditText websiteEdit;
    public final TextInputLayout locationInputLayout;
    private final CoordinatorLayout coordinatorLayout;
    private final EditText phoneEdit;
    private final EditText birthdayEdit;
    private final EditText genderEdit;
    private final EditText cityEdit;
    /**
     * Filled from getCoverUrl through loadImage when field 43 changes.
     */
    public final ImageView coverImage;
    public final NestedScrollView nestedScrollView;
    // variables
    private UserEditViewModel viewModel;
    /**
     * Sends displayNameEdit's text to updateStreet1, and getStreet1 fills the field under mask
     * 0x4041, so both directions use the same property. This listener and the ten below it each
     * read the text first, then drop it when no view model is set.
     */
    private InverseBindingListener displayNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelDisplayNameGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.displayNameEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateStreet1(viewModelDisplayNameGet);
            }
        }
    };
    /**
     * bioEdit carries street2: this listener sends edits to updateStreet2, and getStreet2 fills
     * the field when field 2 sets bit 0x80.
     */
    private InverseBindingListener bioListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelBioGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.bioEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateStreet2(viewModelBioGet);
            }
        }
    };
    /**
     * emailEdit carries the bio property: this listener sends edits to updateBio, and getBio fills
     * the field when field 26 sets bit 0x1000.
     */
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelEmailGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.emailEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateBio(viewModelEmailGet);
            }
        }
    };
    /**
     * firstNameEdit carries the email: this listener sends edits to updateEmail, and getEmail
     * fills the field when field 31 sets bit 0x4.
     */
    private InverseBindingListener firstNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelFirstNameGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.firstNameEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateEmail(viewModelFirstNameGet);
            }
        }
    };
    /**
     * lastNameEdit carries the first name: updateFirstName here, and getFirstName when field 33
     * sets bit 0x8.
     */
    private InverseBindingListener lastNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelLastNameGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.lastNameEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateFirstName(viewModelLastNameGet);
            }
        }
    };
    /**
     * locationEdit carries the last name: updateLastName here, and getLastName when field 46 sets
     * bit 0x10.
     */
    private InverseBindingListener locationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelLocationGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.locationEdit);
            // localize variables for thread safety
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateLastName(viewModelLocationGet);
            }
        }
    };
    /**
     * websiteEdit carries the location: updateLocation here, and getLocation when field 51 sets
     * bit 0x20.
     */
    private InverseBindingListener websiteListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelWebsiteGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.websiteEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateLocation(viewModelWebsiteGet);
            }
        }
    };
    /**
     * phoneEdit carries the postal code: updatePostalCode here, and getPostalCode when field 70
     * sets bit 0x400.
     */
    private InverseBindingListener phoneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelPhoneGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.phoneEdit);
            // localize variables for thread safety
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updatePostalCode(viewModelPhoneGet);
            }
        }
    };
    /**
     * birthdayEdit carries the country: updateCountry here, and getCountry when field 20 sets bit
     * 0x800.
     */
    private InverseBindingListener birthdayListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelBirthdayGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.birthdayEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateCountry(viewModelBirthdayGet);
            }
        }
    };
    /**
     * genderEdit carries the city: updateCity here, and getCity when field 15 sets bit 0x100.
     */
    private InverseBindingListener genderListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelGenderGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.genderEdit);
            // localize variables for thread safety
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateCity(viewModelGenderGet);
            }
        }
    };
    /**
     * cityEdit carries the state: updateState here, and getState when field 88 sets bit 0x200.
     */
    private InverseBindingListener cityListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelCityGet = TextViewBindingAdapter.getTextString(ProfileEditBinding.this.cityEdit);
            // localize variables for thread safety
            // viewModel
            UserEditViewModel viewModel = ProfileEditBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.updateState(viewModelCityGet);
            }
        }
    };
    /**
     * Bit 0x1 marks a new view model or field 0, bits 0x2 to 0x2000 stand for one property each,
     * and 0x4000 is a full rebind. Starting at -1 sets every bit, so hasPendingBindings reports
     * work from the start; invalidateAll then narrows it to 0x4000, which every mask in
     * executeBindings also contains.
     */
    private long dirtyFlags = -1;

    /**
     * Finds all 26 views in one walk of root, clears the binding tags of slots 0 to 14, creates
     * the single click listener with source ID 1 and schedules the first full pass.
     */
    public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        // Slots 15 and up must match sViewsWithIds; slots 0 to 14 are the views carrying binding
        // tags, and each of them has its tag cleared here.
        this.displayNameEdit = ((EditText) bindings[6]);
        this.displayNameEdit.setTag(null);
        this.bioEdit = ((EditText) bindings[7]);
        this.bioEdit.setTag(null);
        this.appBarLayout = ((AppBarLayout) bindings[15]);
        this.avatarImage = ((CircleImageView) bindings[14]);
        this.avatarImage.setTag(null);
        this.avatarLayout = ((FrameLayout) bindings[24]);
        this.btnAvatarCamera = ((Button) bindings[25]);
        this.btnCoverCamera = ((Button) bindings[23]);
        this.btnSave = ((Button) bindings[13]);
        this.btnSave.setTag(null);
        this.collapsingToolbarLayout = ((CollapsingToolbarLayout) bindings[16]);
        this.coverCameraLayout = ((FrameLayout) bindings[22]);
        this.emailEdit = ((EditText) bindings[12]);
        this.emailEdit.setTag(null);
        this.firstNameEdit = ((EditText) bindings[2]);
        this.firstNameEdit.setTag(null);
        this.emailInputLayout = ((TextInputLayout) bindings[18]);
        this.lastNameEdit = ((EditText) bindings[3]);
        this.lastNameEdit.setTag(null);
        this.firstNameInputLayout = ((TextInputLayout) bindings[19]);
        this.locationEdit = ((EditText) bindings[4]);
        this.locationEdit.setTag(null);
        this.lastNameInputLayout = ((TextInputLayout) bindings[20]);
        this.websiteEdit = ((EditText) bindings[5]);
        this.websiteEdit.setTag(null);
        this.locationInputLayout = ((TextInputLayout) bindings[21]);
        // Slot 0 is the root view; its tag is cleared like those of the other tagged views before
        // setRootTag registers this binding on root.
        this.coordinatorLayout = ((CoordinatorLayout) bindings[0]);
        this.coordinatorLayout.setTag(null);
        this.phoneEdit = ((EditText) bindings[10]);
        this.phoneEdit.setTag(null);
        this.birthdayEdit = ((EditText) bindings[11]);
        this.birthdayEdit.setTag(null);
        this.genderEdit = ((EditText) bindings[8]);
        this.genderEdit.setTag(null);
        this.cityEdit = ((EditText) bindings[9]);
        this.cityEdit.setTag(null);
        this.coverImage = ((ImageView) bindings[1]);
        this.coverImage.setTag(null);
        this.nestedScrollView = ((NestedScrollView) bindings[17]);
        setRootTag(root);
        // listeners
        mSaveListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Comes after mSaveListener is created, because the full pass it schedules attaches that
        // listener to btnSave.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as every writer of dirtyFlags, so bits set on another thread are seen
        // here.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because 0x4000 alone matches every mask: when a view
            // model is set, all thirteen getters run, and the eleven watchers and the save
            // listener are installed again.
            dirtyFlags = 0x4000L;
        }
        requestRebind();
    }
    /**
     * Turns one property ID into one dirty bit and returns true for the fourteen known IDs, so the
     * data binding base class schedules a rebind; any other ID sets nothing and returns false. The
     * bits rise with the branch order from 0x1 to 0x2000. Each bit from 0x2 up appears in the mask
     * of exactly one getter, so one property change rewrites one view.
     */
    private boolean onViewModelChanged(UserEditViewModel ViewModel, int fieldId) {
        // Field 0 shares bit 0x1 with setViewModel, and every mask includes that bit, so field 0
        // refreshes every bound field and both images.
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
        else if (fieldId == 31) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onViewModelChanged((UserEditViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((UserEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(UserEditViewModel ViewModel) {
        // Moves the observer registration to the new object first, so changes from a view model
        // set earlier stop reaching onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // A null view model is accepted: the next pass finds every value null and writes null
            // to all eleven fields and both images.
            dirtyFlags |= 0x1L;
        }
        // Lets observers of the binding itself know that variable 22 changed.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a change that arrives during
            // this pass sets fresh bits and gets a pass of its own instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelDisplayName = null;
        java.lang.String viewModelBio = null;
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelFirstName = null;
        java.lang.String viewModelLastName = null;
        java.lang.String viewModelMediaImage = null;
        java.lang.String viewModelContact = null;
        java.lang.String viewModelLocation = null;
        java.lang.String viewModelCountry = null;
        java.lang.String viewModelPhone = null;
        // Read once so that every getter in this pass uses the same instance; when it is null, all
        // thirteen values below stay null.
        UserEditViewModel viewModel = this.viewModel;
        java.lang.String viewModelCity = null;
        java.lang.String viewModelState = null;
        java.lang.String viewModelCover = null;

        // 0x7fff is the union of all fifteen bits, so a pass with no bit set calls no getter.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each mask is the full-rebind bit, the view-model bit and one property bit. For
            // example 0x4041 = 0x4000 + 0x40 + 0x1, so getStreet1 runs when field 1 changes,
            // when the view model is replaced, or on a full rebind.
            if (((dirtyFlags & 0x4041L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.getStreet1();
                    }
            }
            // getBio's value goes to emailEdit, not to bioEdit; bioEdit takes getStreet2 under
            // mask 0x4081.
            if (((dirtyFlags & 0x5001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.bio
                        viewModelBio = viewModel.getBio();
                    }
            }
            // getEmail, getFirstName and getLastName fill firstNameEdit, lastNameEdit and
            // locationEdit respectively, and each of those fields' listeners writes back to the
            // same property.
            if (((dirtyFlags & 0x4005L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
            }
            if (((dirtyFlags & 0x4009L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.firstName
                        viewModelFirstName = viewModel.getFirstName();
                    }
            }
            if (((dirtyFlags & 0x4011L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.lastName
                        viewModelLastName = viewModel.getLastName();
                    }
            }
            // 0x6001 = 0x4000 + 0x2000 + 0x1, which ties getAvatarUrl to field 5.
            if (((dirtyFlags & 0x6001L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.mediaImage
                        viewModelMediaImage = viewModel.getAvatarUrl();
                    }
            }
            if (((dirtyFlags & 0x4081L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.contact
                        viewModelContact = viewModel.getStreet2();
                    }
            }
            if (((dirtyFlags & 0x4021L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.location
                        viewModelLocation = viewModel.getLocation();
                    }
            }
            // getCountry, getPostalCode, getState and getCity fill birthdayEdit, phoneEdit,
            // cityEdit and genderEdit respectively.
            if (((dirtyFlags & 0x4801L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.country
                        viewModelCountry = viewModel.getCountry();
                    }
            }
            if (((dirtyFlags & 0x4401L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPostalCode();
                    }
            }
            if (((dirtyFlags & 0x4201L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
            }
            if (((dirtyFlags & 0x4101L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.getCity();
                    }
            }
            // 0x4003 = 0x4000 + 0x2 + 0x1, which ties getCoverUrl to field 43.
            if (((dirtyFlags & 0x4003L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.cover
                        viewModelCover = viewModel.getCoverUrl();
                    }
            }
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            TextViewBindingAdapter.setText(this.displayNameEdit, viewModelDisplayName);
        }
        // Watchers and the save listener are installed only on a full rebind: once from the
        // constructor and later only through invalidateAll. displayNameEdit's text was already set
        // above, but every other field's watcher is in place before its text is set below, so that
        // setText can fire its write-back listener.
        if ((dirtyFlags & 0x4000L) != 0) {
            // With the three plain callbacks null, the adapter's watcher only calls the
            // InverseBindingListener when the text changes.
            TextViewBindingAdapter.setTextWatcher(this.displayNameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, displayNameListener);
            TextViewBindingAdapter.setTextWatcher(this.bioEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bioListener);
            this.btnSave.setOnClickListener(mSaveListener);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.firstNameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, firstNameListener);
            TextViewBindingAdapter.setTextWatcher(this.lastNameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, lastNameListener);
            TextViewBindingAdapter.setTextWatcher(this.locationEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, locationListener);
            TextViewBindingAdapter.setTextWatcher(this.websiteEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, websiteListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
            TextViewBindingAdapter.setTextWatcher(this.birthdayEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, birthdayListener);
            TextViewBindingAdapter.setTextWatcher(this.genderEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, genderListener);
            TextViewBindingAdapter.setTextWatcher(this.cityEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cityListener);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            // Setting changed text here fires bioListener, which sends the same value back through
            // updateStreet2; the adapter skips text that equals what is already shown.
            TextViewBindingAdapter.setText(this.bioEdit, viewModelContact);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            // The avatar goes through loadProfileImage, while the cover at the end of the pass
            // goes through loadImage.
            ImageBindingKt.loadProfileImage(this.avatarImage, viewModelMediaImage);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            TextViewBindingAdapter.setText(this.emailEdit, viewModelBio);
        }
        if ((dirtyFlags & 0x4005L) != 0) {
            TextViewBindingAdapter.setText(this.firstNameEdit, viewModelEmail);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            TextViewBindingAdapter.setText(this.lastNameEdit, viewModelFirstName);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            TextViewBindingAdapter.setText(this.locationEdit, viewModelLastName);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            TextViewBindingAdapter.setText(this.websiteEdit, viewModelLocation);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhone);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            TextViewBindingAdapter.setText(this.birthdayEdit, viewModelCountry);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            TextViewBindingAdapter.setText(this.genderEdit, viewModelCity);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            TextViewBindingAdapter.setText(this.cityEdit, viewModelState);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            // The cover image is the last write of the pass; when no view model is set, loadImage
            // receives a null URL unchanged.
            ImageBindingKt.loadImage(this.coverImage, viewModelCover);
        }
    }
    /**
     * The only click listener: it is attached to btnSave on each full pass and carries source ID
     * 1, which _internalCallbackOnClick does not check.
     */
    private final android.view.View.OnClickListener mSaveListener;

    /**
     * Every click goes to publish whatever the sourceId, because only one listener is created.
     * Clicks while no view model is set are ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        UserEditViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // publish is called on the view model that is current at click time, not on the one
            // the last pass read.
            viewModel.publish();
        }
    }
}
