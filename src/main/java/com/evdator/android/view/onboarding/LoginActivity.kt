/*
 * Signs a user in with email and password, then admits them to the app's main screen. A throttled
 * login button validates both fields, checks connectivity, shows a blocking progress dialog and
 * calls authenticationService. Returned credentials are saved to UserSession and set as a bearer
 * header on the injected interceptor, so the following userApi.getCurrentUser call is authorised.
 * Business accounts are turned away and their session cleared; any other account is stored and
 * opens DrawerActivity in a fresh task. Every Rx subscription is held in a field so onDestroy can
 * dispose it, and the terms text carries two tappable links.
 */
package com.evdator.android.view.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.interceptor.AuthInterceptor
import com.evdator.android.auth.Auth0Manager
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.network.UserSession
import com.evdator.android.repository.api.UserApi
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.span.NoUnderlineClickableSpan
import com.evdator.android.util.type.AccountType
import com.evdator.android.viewmodel.profile.UserViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ac_login.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.progressDialog
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LoginActivity: AppCompatActivity() {

    /**
     * Click subscriptions plus the in-flight current-user request, all disposed in onDestroy.
     */
    private var loginDisposable: Disposable? = null
    private var forgotDisposable: Disposable? = null
    private var pendingRequest: Disposable? = null
    /**
     * The same interceptor instance is given the auth header after login, which is how the userApi
     * call below gets authorised.
     */
    @Inject
    lateinit var headerInterceptor: AuthInterceptor
    @Inject
    lateinit var userApi: UserApi
    @Inject
    lateinit var authenticationService: Auth0Manager

    private lateinit var viewModel: UserViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_login)
        // Both the view model and this activity are injected before any click can reach
        // authenticationService, userApi or viewModel.saveUser.
        val viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(this)
        this.viewModel = viewModel

        termsTextView.highlightColor = Color.TRANSPARENT
        // Each span opens its page in an external viewer via ACTION_VIEW, with the path read from
        // a string resource.
        val termsSpan = object: NoUnderlineClickableSpan() {
            override fun onClick(textViewClicked: View) {
                val url = "https://app.example/" + getString(R.string.terms_url)
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }
        val privacySpan = object: NoUnderlineClickableSpan() {
            override fun onClick(textViewClicked: View) {
                val url = "https://app.example/" + getString(R.string.privacy_url)
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }
        AppUtils.setClickableLinks(termsTextView, arrayOf(getString(R.string.terms), getString(R.string.privacy_policy)), arrayOf(termsSpan, privacySpan))
        // throttleFirst keeps only the first tap in each 500 ms window, so taps at 0 ms and 300 ms
        // start one login, not two.
        loginDisposable = RxView.clicks(btnLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
            val email = emailTV.text.toString()
                .trim()
            val password = passwordTV.text.toString()
            val isEmail = AppUtils.isValidEmail(email)
            val isPwd = !password.isEmpty()
            // Both fields are checked on every tap so both errors can show at once, and disabling
            // the error clears a message left from an earlier tap.
            email_input_layout.isErrorEnabled = !isEmail
            if (!isEmail) email_input_layout.error = getString(R.string.invalid_email)
            pwd_input_layout.isErrorEnabled = !isPwd
            if (!isPwd) pwd_input_layout.error = getString(R.string.empty_password)

            if (isEmail && isPwd) {
                // With no connection the user only gets a dialog, and no progress dialog or
                // request is started.
                val isNetworkConnected = AppUtils.isNetworkConnected(this)
                if (!isNetworkConnected) {
                    alert(R.string.no_internet_desc, R.string.no_internet_title) {
                        positiveButton(R.string.ok) { }
                    }.show()
                    return@subscribe
                }
                val progressDialog = this.progressDialog(R.string.logging_in) {
                    setCancelable(false)
                }
                progressDialog.show()
                authenticationService.loginWithPassword(email, password) { credentials, error ->
                    if (isDestroyed) return@loginWithPassword
                    if (error != null) {
                        // Dismissing the dialog and showing the error touch views, so they are
                        // posted to the UI thread and re-checked for destruction there.
                        runOnUiThread {
                            if (isDestroyed) return@runOnUiThread
                            progressDialog.dismiss()
                            showError(this, error)
                        }
                        return@loginWithPassword
                    }
                    // The header has to be set before getCurrentUser below so that the request
                    // carries the new token.
                    credentials?.let {
                        UserSession.saveCredentials(this, it)
                        val token = it.accessToken
                        val authHeader = String.format(getString(R.string.string_space), "Bearer ", token)
                        headerInterceptor.setAuthorization(authHeader)
                    }
                    // Runs on the io scheduler and delivers on the main thread, so the success and
                    // error handlers can touch the dialog and start activities directly.
                    pendingRequest = userApi.getCurrentUser()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            progressDialog.dismiss()
                            // Business accounts may not sign in here; drop the stored session
                            if (it.accountType == AccountType.Business.value) {
                                UserSession.clearCredentials(this)
                                UserSession.clearLoggedInUser(this)
                                alert(R.string.business_user_login_disabled_desc, R.string.oops) {
                                    positiveButton(R.string.ok) { }
                                }.show()
                                return@subscribe
                            }
                            // Only non-business accounts reach this point, so only they are saved
                            // as the logged-in user.
                            UserSession.saveLoggedInUser(this, it.id, it.username)
                            this.viewModel.saveUser(it)
                            val launch = Intent(this, DrawerActivity::class.java)
                            // CLEAR_TASK with NEW_TASK drops this screen from the back stack, so
                            // Back from the drawer does not return to login.
                            launch.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(launch)
                            finish()
                        }, {
                            progressDialog.dismiss()
                            showError(this, it)
                            // If fetching the user fails, the credentials already saved are
                            // removed, so a half-finished login leaves no session behind.
                            UserSession.clearCredentials(this)
                            UserSession.clearLoggedInUser(this)
                        })
                    // If the activity was destroyed while this request was being set up, onDestroy
                    // has already run, so the request is disposed here instead.
                    if (isDestroyed) pendingRequest?.dispose()
                }
            }
        })
        forgotDisposable = RxView.clicks(btnForgot).subscribe({
            val intent = Intent(this, ForgetPwdActivity::class.java)
            startActivity(intent)
        })
        title = getString(R.string.login)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Disposing here stops the click streams and any pending user request from calling into a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        loginDisposable?.dispose()
        forgotDisposable?.dispose()
        pendingRequest?.dispose()
    }

}
