/*
 * Runs the personal-details step of onboarding. It collects email, first and last name and an
 * optional location, validates them, and then saves the profile. On the "fb" extra path it only
 * updates the profile through UserViewModel. Otherwise it first creates an account through
 * Auth0Manager with the email and password kept in SecurePreferences, then updates the profile.
 * onCreate fills the fields from the intent extras or from secure storage and wires a throttled
 * sign-up click that runs validateFields, a connectivity check and then signUp or saveUser. Both
 * save paths store the logged-in user, clear SecurePreferences and restart the task at
 * DrawerActivity.
 */
package com.evdator.android.view.onboarding

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.location.places.ui.PlaceAutocomplete
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.auth.Auth0Manager
import com.evdator.android.interceptor.AuthInterceptor
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.User
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.NoUnderlineClickableSpan
import com.evdator.android.util.type.AccountType
import com.evdator.android.viewmodel.profile.UserViewModel
import com.jakewharton.rxbinding2.view.RxView
import de.adorsys.android.securestoragelibrary.SecurePreferences
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.ac_add_personal.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog

class AddPersonalActivity :
        AppCompatActivity() {
    private var subscription: Disposable? = null
    /**
     * Holds the throttled sign-up click subscription created in onCreate; onDestroy disposes it.
     */
    private var signUpSubscription: Disposable? = null

    /**
     * Receives the Bearer header after account creation, so later requests are authorized;
     * injected in onCreate through appComponent.inject(this).
     */
    @Inject
    lateinit var headerInterceptor: AuthInterceptor

    @Inject
    lateinit var authenticationService: Auth0Manager

    /**
     * Assigned in onCreate and injected there before any click can reach updateUser or saveUser.
     */
    private lateinit var viewModel: UserViewModel

    /**
     * Creates the account and then updates the profile from the current field values. The progress
     * dialog is shown before the network call and stays up until the profile update reports an
     * error or a success. The auth callback may arrive off the main thread, so every UI step is
     * wrapped in runOnUiThread.
     */
    private fun signUp(email: String, password: String) {
        val progressDialog = indeterminateProgressDialog(R.string.signing_up) {
            setCancelable(false)
        }

        progressDialog.show()

        authenticationService.signUp(email, password, { authCredentials, authenticationException ->
            if (authenticationException != null) {
                // On an auth failure the profile update is skipped entirely; only the dialog is
                // dismissed and a toast shown.
                runOnUiThread {
                    progressDialog.dismiss()
                    Toast.makeText(this, getString(R.string.signup_failed), Toast.LENGTH_SHORT).show()
                }
            } else {
                if (authCredentials !== null) {
                    // Credentials are saved before the profile update so the update request can be
                    // authorized by the header set next.
                    UserSession.saveCredentials(this, authCredentials)
                    val bearerToken = authCredentials.idToken
                    // The header value joins "Bearer " and the ID token through the string_space
                    // format resource.
                    headerInterceptor.setAuthorization(String.format(getString(R.string.string_space), "Bearer ",
                            bearerToken))
                }

                runOnUiThread {
                    val user = User(-1)
                    // The email here is the stored value passed in, not the field text; on this
                    // path the field is disabled and pre-filled with that same value.
                    user.email = email
                    user.firstName = firstNameTV.text.toString().trim()
                    user.lastName = lastNameTV.text.toString().trim()
                    user.location = locationTV.text.toString().trim()
                    user.accountType = AccountType.Personal.value
                    val preferenceLiveData = viewModel.updateUser(user)
                    // The observer removes itself on ERROR or SUCCESS, so a later emission cannot
                    // repeat the toast or the navigation; LOADING needs no work because the dialog
                    // is already showing.
                    preferenceLiveData.observe(this@AddPersonalActivity, Observer<Resource<User>> { resource ->
                        resource?.let {
                            when (it.status) {
                                ResourceStatus.LOADING -> {
                                }

                                ResourceStatus.ERROR -> {
                                    progressDialog.dismiss()
                                    preferenceLiveData.removeObservers(this@AddPersonalActivity)
                                    Toast.makeText(this@AddPersonalActivity,
                                            getString(R.string.signup_update_failed), Toast.LENGTH_SHORT).show()
                                }

                                ResourceStatus.SUCCESS -> {
                                    progressDialog.dismiss()
                                    preferenceLiveData.removeObservers(this@AddPersonalActivity)
                                    // A success with null data dismisses the dialog but leaves the
                                    // user on this screen.
                                    if (it.data !== null) {
                                        UserSession.saveLoggedInUser(this@AddPersonalActivity,
                                                it.data.id, it.data.username)
                                        viewModel.saveUser(it.data)
                                        // Clearing all secure values also removes the stored email
                                        // and password used to pre-fill and sign up.
                                        SecurePreferences.clearAllValues()
                                        val intent = Intent(this@AddPersonalActivity, DrawerActivity::class.java)
                                        // These flags clear the back stack, so Back from
                                        // DrawerActivity cannot return to onboarding.
                                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        startActivity(intent)
                                        finish()
                                    }
                                }
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Checks every field, sets inline errors on the input layouts and returns true only if all
     * checks pass. For each name, later assignments to isErrorEnabled and error overwrite earlier
     * ones. The last check that applies decides what the layout shows, while the return value uses
     * every flag. Example: a first name of "J0hn" is filled and is not an email, but containsDigit
     * makes containsNumbers true, so the method shows the toast and returns false.
     */
    private fun validateFields(): Boolean {
        val email = emailTV.text.toString()
        val firstName = firstNameTV.text.toString()
        val lastName = lastNameTV.text.toString()

        val validEmail = AppUtils.isValidEmail(email)
        val filledFirstName = !AppUtils.isBlank(firstName)
        val filledLastName = !AppUtils.isBlank(lastName)

        email_input_layout.isErrorEnabled = !validEmail

        if (!validEmail) {
            email_input_layout.error = getString(R.string.invalid_email)
        }

        firstName_input_layout.isErrorEnabled = !filledFirstName

        if (!filledFirstName) {
            firstName_input_layout.error = getString(R.string.required_field)
        }

        // Names are also rejected when they parse as an email address.
        val firstNameIsEmail = AppUtils.isValidEmail(firstName)

        firstName_input_layout.isErrorEnabled = !firstNameIsEmail
        if (firstNameIsEmail) {
            val error = String.format(getString(R.string.string_space), getString(R.string.first_name), getString(R.string.error_cannot_contain_email))
            firstName_input_layout.error = error
        }

        val containsNumbers = AppUtils.containsDigit(firstName)

        // The digits message is only set when the email message was not, so the email message
        // takes precedence.
        if (!firstNameIsEmail) {
            firstName_input_layout.isErrorEnabled = !containsNumbers

            if (containsNumbers) {
                val error = String.format(getString(R.string.string_space), getString(R.string.first_name), getString(R.string.error_cannot_contain_numbers))
                firstName_input_layout.error = error
            }
        }

        lastName_input_layout.isErrorEnabled = !filledLastName

        if (!filledLastName) {
            lastName_input_layout.error = getString(R.string.required_field)
        }

        val lastNameIsEmail = AppUtils.isValidEmail(lastName)

        lastName_input_layout.isErrorEnabled = !lastNameIsEmail
        if (lastNameIsEmail) {
            val error = String.format(getString(R.string.string_space), getString(R.string.last_name), getString(R.string.error_cannot_contain_email))
            lastName_input_layout.error = error
        }

        val containsNumbersLastName = AppUtils.containsDigit(lastName)
        if (!lastNameIsEmail) {
            lastName_input_layout.isErrorEnabled = !containsNumbersLastName

            if (containsNumbersLastName) {
                val error = String.format(getString(R.string.string_space), getString(R.string.last_name), getString(R.string.error_cannot_contain_numbers))
                lastName_input_layout.error = error
            }
        }

        // Any single failed check fails the whole form. Example: a valid email with a blank last
        // name gives filledLastName false and returns false.
        if (!validEmail || !filledFirstName || firstNameIsEmail || containsNumbers || !filledLastName || lastNameIsEmail
                || containsNumbersLastName) {
            Toast.makeText(this, getString(R.string.one_or_more_fields_invalid), Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * Profile-only save used when the "fb" extra is true; no account is created and no header is
     * set. Unlike signUp, the dialog appears only when the LiveData reports LOADING, and the email
     * field text is trimmed before saving.
     */
    private fun saveUser() {
        val progressDialog = indeterminateProgressDialog(R.string.signing_up) {
            setCancelable(false)
        }

        val user = User(-1)
        val email = emailTV.text.toString()
        user.email = email.trim()
        user.firstName = firstNameTV.text.toString().trim()
        user.lastName = lastNameTV.text.toString().trim()
        user.location = locationTV.text.toString().trim()
        user.accountType = AccountType.Personal.value
        val preferenceLiveData = viewModel.updateUser(user)

        preferenceLiveData.observe(this, Observer<Resource<User>> {
            it?.let {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        progressDialog.show()
                    }

                    ResourceStatus.ERROR -> {
                        progressDialog.dismiss()
                        preferenceLiveData.removeObservers(this)
                        Toast.makeText(this,
                                getString(R.string.signup_update_failed), Toast.LENGTH_SHORT).show()
                    }

                    ResourceStatus.SUCCESS -> {
                        progressDialog.dismiss()
                        preferenceLiveData.removeObservers(this)
                        // As in signUp, a success without data dismisses the dialog and navigates
                        // nowhere.
                        if (it.data !== null) {
                            UserSession.saveLoggedInUser(this, it.data.id, it.data.username)
                            viewModel.saveUser(it.data)
                            SecurePreferences.clearAllValues()
                            val intent = Intent(this, DrawerActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Cancelled or other result codes leave locationTV unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 105 is the place autocomplete request started from locationTV
        if (requestCode == 105) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val place = PlaceAutocomplete.getPlace(this, data)
                    // Only the place name is kept; the location is sent as this text.
                    locationTV.setText(place.name, TextView.BufferType.EDITABLE)
                }

                PlaceAutocomplete.RESULT_ERROR -> {
                    val status = PlaceAutocomplete.getStatus(this, data)
                    Toast.makeText(this, status.statusMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_add_personal)
        // The view model is injected right after creation, before anything calls updateUser.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)

        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(this)

        // Hints mark which fields validateFields requires; location is never validated.
        email_input_layout.hint = getString(R.string.email) + " (${getString(R.string.mandatory)})"
        firstName_input_layout.hint = getString(R.string.first_name) + " (${getString(R.string.mandatory)})"
        lastName_input_layout.hint = getString(R.string.last_name) + " (${getString(R.string.mandatory)})"
        location_input_layout.hint = getString(R.string.location) + " (${getString(R.string.optional)})"

        // A missing key falls back to an empty string, which later blocks signUp at the isNotEmpty
        // check.
        val emailKey = SecurePreferences
                .getStringValue("EncEmailKey", "") ?: ""

        emailTV.setText(emailKey)

        val textView: TextView = findViewById(R.id.termsTextView)
        // A zero color makes the tap highlight on the clickable span invisible.
        textView.highlightColor = 0

        val termsOfService = object : NoUnderlineClickableSpan() {

            override fun onClick(view: View) {
                val url = "https://app.example/" + getString(R.string.terms_url)
                val browser = Intent(Intent.ACTION_VIEW)
                browser.data = Uri.parse(url)
                startActivity(browser)
            }
        }

        // setClickableLinks pairs each phrase with the span at the same array position.
        AppUtils.setClickableLinks(textView, arrayOf(getString(R.string.terms_of_service)),
                arrayOf<NoUnderlineClickableSpan>(termsOfService))

        // A missing or non-Boolean "fb" extra becomes null, which is treated the same as false.
        val isFbSignin = intent.extras.get("fb") as? Boolean

        if (isFbSignin == true) {
            val fbEmail = intent.extras.get("email") as? String
            val fbFirstName = intent.extras.get("firstName") as? String
            val fbLastName = intent.extras.get("lastName") as? String
            val fbLocation = intent.extras.get("location") as? String

            // On the "fb" path the email stays editable only when no email extra was supplied.
            emailTV.isFocusable = fbEmail == null
            emailTV.isEnabled = fbEmail == null

            emailTV.setText(fbEmail)
            firstNameTV.setText(fbFirstName)
            lastNameTV.setText(fbLastName)
            locationTV.setText(fbLocation)
        } else {
            // Otherwise the email is locked to the value read from secure storage.
            emailTV.isFocusable = false
            emailTV.isEnabled = false
        }

        locationTV.setOnClickListener {
            try {
                // Any exception while building the picker intent is reported through showError
                // instead of crashing; 105 is matched in onActivityResult.
                val intent = PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this)
                startActivityForResult(intent, 105)
            } catch (e: Exception) {
                showError(this, e)
            }
        }

        // throttleFirst passes the first tap and drops others within 500 ms. Example: taps at 0,
        // 200 and 600 ms start work at 0 and 600 ms only.
        signUpSubscription = RxView.clicks(btnSignUp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (validateFields()) {
                        if (!AppUtils.isNetworkConnected(this)) {
                            alert(R.string.no_internet_desc, R.string.no_internet_title) {
                                positiveButton(getString(R.string.ok)) { }
                            }.show()
                        } else {
                            // The extra is read again at click time to choose between a
                            // profile-only save and full sign-up.
                            val isFbSignin = intent.extras.get("fb") as? Boolean

                            if (isFbSignin == true) {
                                saveUser()
                            } else {
                                // The password is read from secure storage at click time, while
                                // emailKey keeps the value read in onCreate; both must be
                                // non-empty to sign up.
                                val passwordKey = SecurePreferences
                                        .getStringValue("EncPasswordKey", "") ?: ""

                                if (emailKey.isNotEmpty() && passwordKey.isNotEmpty()) {
                                    signUp(emailKey, passwordKey)
                                } else {
                                    alert(R.string.signup_failed_try_again, R.string.oops) {
                                        positiveButton(getString(R.string.ok)) { }
                                    }.show()
                                }
                            }
                        }
                    }
                }

        title = getString(R.string.personal_details)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
        // Disposing the click subscription stops it from calling back into this destroyed
        // activity.
        signUpSubscription?.dispose()
    }
}
