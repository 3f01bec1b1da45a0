/*
 * Runs the onboarding screen: a four-image carousel with a page indicator, a terms and privacy
 * line with tappable links, and buttons for login, sign-up and Facebook sign-in. On creation it
 * reads stored credentials, and if an access token is present it fetches the profile through
 * authenticationService and hands a fallback User to handleAuthenticatedUser. The Facebook button
 * takes the same route after saving the new credentials. handleAuthenticatedUser sets the bearer
 * header, loads the current user from userApi, stores it, then opens DrawerActivity or
 * AccountTypeActivity. Each Rx subscription is kept in a field so onDestroy can dispose it.
 */
package com.evdator.android.view.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.network.UserSession
import com.evdator.android.auth.Auth0Manager
import com.evdator.android.interceptor.AuthInterceptor
import com.evdator.android.repository.api.UserApi
import com.evdator.android.repository.data.User
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.span.NoUnderlineClickableSpan
import com.evdator.android.view.onboarding.carousel.CarouselAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ac_onboarding.*
import org.jetbrains.anko.indeterminateProgressDialog
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class OnboardingActivity : AppCompatActivity() {

    /**
     * Receives the loaded user in handleAuthenticatedUser, and is injected in onCreate before any
     * callback can reach it.
     */
    private lateinit var viewModel: UserViewModel
    /**
     * Handles for the three button click streams and the user request; onDestroy disposes
     * whichever are non-null.
     */
    private var loginDisposable: Disposable? = null
    private var signUpDisposable: Disposable? = null
    private var facebookDisposable: Disposable? = null
    /**
     * Overwritten on every handleAuthenticatedUser call, so onDestroy disposes only the latest
     * request.
     */
    private var userDisposable: Disposable? = null

    /**
     * Its bearer value is set before the profile fetch and set again before getCurrentUser.
     */
    @Inject
    lateinit var headerInterceptor: AuthInterceptor
    @Inject
    lateinit var userApi: UserApi
    @Inject
    lateinit var authenticationService: Auth0Manager
    /**
     * Drawable ids in the order the carousel shows them.
     */
    private val onboardingImages: ArrayList<Int> = ArrayList()
    private val extras: Map<String, Any> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_onboarding)
        println("Inside OnboardingActivity")

        // The view model and then the activity are injected here, and both must happen before
        // anything below reads the @Inject fields.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(this)

        // Lets the layout extend behind the status bar, which is then made transparent so the
        // carousel fills the top of the screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        supportActionBar?.hide()

        onboardingImages.add(R.drawable.onboarding_01)
        onboardingImages.add(R.drawable.onboarding_02)
        onboardingImages.add(R.drawable.onboarding_03)
        onboardingImages.add(R.drawable.onboarding_04)
        // The adapter gets the list only after all four ids are added; the indicator is bound to
        // the pager so it follows page changes.
        pager.adapter = CarouselAdapter(this, onboardingImages)
        page_indicator_view.setViewPager(pager)

        val termsTextView = findViewById<TextView>(R.id.termsTextView)
        // A transparent highlight avoids a tint flash when a link is tapped, and links are drawn
        // white.
        termsTextView.highlightColor = Color.TRANSPARENT
        termsTextView.setLinkTextColor(Color.WHITE)

        val termsSpan = object : NoUnderlineClickableSpan() {
            override fun onClick(view: View) {
                // The page path comes from the terms_url string resource and is opened with
                // ACTION_VIEW.
                val url = "https://www.company.example/${getString(R.string.terms_url)}"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }

        val privacySpan = object : NoUnderlineClickableSpan() {
            override fun onClick(view: View) {
                // Same as the terms span, but the path comes from privacy_url.
                val url = "https://www.company.example/${getString(R.string.privacy_url)}"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }

        // The label array and span array are given in matching order, terms first and privacy
        // second.
        AppUtils.setClickableLinks(
                termsTextView,
                arrayOf(
                        getString(R.string.terms),
                        getString(R.string.privacy_policy)),
                arrayOf(
                        termsSpan,
                        privacySpan
                )
        )

        //check signin
        val credentials = UserSession.getCredentials(this)
        // Only the access token is tested here, while the header below uses idToken as stored.
        if (credentials.accessToken != null) {
            headerInterceptor.setAuthorization("Bearer ${credentials.idToken}")
            // On an exception the callback does nothing, so the onboarding screen stays shown.
            authenticationService.loginWithAccessToken(credentials.accessToken.toString(), { profile, exception ->
                if (exception == null) {
                    // Placeholder with id -1 and cleared fields, filled from the profile when one
                    // arrives; its values become extras if the server user turns out incomplete.
                    val user = User(-1)
                    user.email = null
                    user.firstName = null
                    user.lastName = null
                    user.dateOfBirth = null
                    user.location = null
                    if (profile != null) {
                        user.email = profile.email
                        user.firstName = profile.givenName
                        user.lastName = profile.familyName
                        user.username = profile.name
                    }
                    handleAuthenticatedUser(user, credentials)
                }
            })
        }

        // throttleFirst keeps the first click and drops the rest for 500 ms, so taps at 0 and 200
        // ms open one LoginActivity.
        loginDisposable = RxView.clicks(btnLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            val i = Intent(this, LoginActivity::class.java)
            startActivity(i)
        }
        signUpDisposable = RxView.clicks(btnSignUp).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            val i = Intent(this, SignUpActivity::class.java)
            startActivity(i)
        }
        facebookDisposable = RxView.clicks(btnFB).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // Not cancelable, so the user waits until the login callback dismisses it on either
            // outcome.
            val progress = indeterminateProgressDialog(R.string.logging_in_facebook) {
                setCancelable(false)
            }
            progress.show()
            authenticationService.loginWithFacebook(
                    this,
                    { credentials, exception, dialog ->
                        progress.dismiss()
                        if (exception != null) {
                            // On failure the dialog handed back by the callback is shown, if there
                            // is one.
                            dialog?.show()
                        } else {
                            val user = User(-1)
                            user.email = null
                            user.firstName = null
                            user.lastName = null
                            user.dateOfBirth = null
                            user.location = null
                            if (credentials != null) {
                                // Saved before the profile fetch, so the check at the top of
                                // onCreate finds these credentials on a later launch.
                                UserSession.saveCredentials(this, credentials)
                                // the profile is fetched with the new token before the user is loaded
                                credentials.accessToken?.let {
                                    authenticationService.loginWithAccessToken(it, { profile, error ->
                                        if (error == null) {
                                            if (profile != null) {
                                                user.email = profile.email
                                                user.firstName = profile.givenName
                                                user.lastName = profile.familyName
                                            }
                                            handleAuthenticatedUser(user, credentials)
                                        } else {
                                            // The error message is posted to the UI thread.
                                            runOnUiThread { showError(this, error) }
                                        }
                                    })
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Disposing stops click streams and a pending user request from calling back into a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loginDisposable != null) {
            loginDisposable!!.dispose()
        }
        if (signUpDisposable != null) {
            signUpDisposable!!.dispose()
        }
        if (facebookDisposable != null) {
            facebookDisposable!!.dispose()
        }
        if (userDisposable != null) {
            userDisposable!!.dispose()
        }
    }

    /**
     * Sets the header from idToken, requests the current user on the io scheduler and handles the
     * result on the main thread.
     */
    private fun handleAuthenticatedUser(fallbackUser: User, credentials: com.auth0.android.result.Credentials) {
        headerInterceptor.setAuthorization("Bearer ${credentials.idToken}")
        userDisposable = userApi.getCurrentUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { user ->
                            UserSession.saveLoggedInUser(this, user.id, user.username)
                            viewModel.saveUser(user)
                            // A user with email, first and last name all non-null counts as
                            // complete: it goes to DrawerActivity and finish removes onboarding
                            // from the back stack. Otherwise, for example when lastName is null on
                            // the server, AccountTypeActivity opens with the profile values from
                            // fallbackUser and onboarding stays.
                            if (user.email != null && user.firstName != null && user.lastName != null) {
                                val i = Intent(this, DrawerActivity::class.java)
                                startActivity(i)
                                finish()
                            } else {
                                val i = Intent(this, AccountTypeActivity::class.java)
                                // The Facebook flag is decided by UserSession from the server
                                // user, not from which button was used.
                                i.putExtra("fb", UserSession.isFacebookUser(user))
                                i.putExtra("email", fallbackUser.email)
                                i.putExtra("firstName", fallbackUser.firstName)
                                i.putExtra("lastName", fallbackUser.lastName)
                                i.putExtra("dob", fallbackUser.dateOfBirth)
                                i.putExtra("location", fallbackUser.location)
                                startActivity(i)
                            }
                        },
                        // errors show a message
                        { showError(this, it) }
                )
    }
}
