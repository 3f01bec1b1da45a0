/*
 * Runs a password-reset screen: the user enters an email, and either the Enter key or the
 * throttled send button validates it and lower-cases its domain. It then asks UserViewModel
 * whether the address exists and, if so, requests a reset email while watching connectivity. Each
 * request returns LiveData that is observed until a SUCCESS or ERROR status and then unsubscribed.
 * The shared field emailCheckDialog lets the error branch of the existence check close the
 * progress dialog that validateAndSubmit opened. onDestroy releases both Rx subscriptions.
 */
package com.evdator.android.view.onboarding

import android.app.ProgressDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.widget.Toast
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ConnectionState
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.viewmodel.profile.UserViewModel
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.ac_forget_pwd.*
import okhttp3.ResponseBody
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ForgetPwdActivity : AppCompatActivity() {

    /**
     * Filled by the inject(this) call in onCreate and used only by sendResetEmail.
     */
    @Inject
    lateinit var connectionObserver: ConnectionState

    private lateinit var viewModel: UserViewModel

    /**
     * Holds the button-click subscription so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * Each sendResetEmail call replaces this subscription and disposes the previous one first, so
     * repeated sends never leave several connectivity listeners running.
     */
    private var connectivityDisposable: Disposable? = null

    /**
     * The progress dialog is kept in this field because the ERROR branch of checkEmailExists
     * cannot reach the local pd in validateAndSubmit.
     */
    private var emailCheckDialog: ProgressDialog? = null

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_forget_pwd)

        // Injection into the view model has to run before either network call, because
        // checkEmailExists and resetPassword are reached only through it.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        val component = (application as App).getAppComponent()
        component.inject(viewModel)
        (application as App).getAppComponent().inject(this)

        // Only ACTION_DOWN is handled, so one Enter press submits once even though it also
        // produces an ACTION_UP. Returning false leaves the event unconsumed.
        emailTV.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val email = emailTV.text.toString().trim()
                validateAndSubmit(email)
            }
            false
        }

        // throttleFirst turns taps within 500 ms into one submit. The Enter-key path above is not
        // throttled.
        disposable = RxView.clicks(btnSendEmail).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    val email = emailTV.text.toString().trim()
                    validateAndSubmit(email)
                }

        title = getString(R.string.forget_password)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * An invalid address only shows the field error. No dialog is opened and no request is made.
     */
    private fun validateAndSubmit(enteredEmail: String) {
        if (isEmailValid(enteredEmail)) {
            val email = normalizeEmail(enteredEmail)
            val pd = indeterminateProgressDialog(R.string.verifying_email) {
                setCancelable(false)
            }
            pd.show()
            emailCheckDialog = pd
            // The callback runs only after a SUCCESS response whose body parses.
            checkEmailExists(email) { existing ->
                pd.dismiss()
                if (existing)
                    sendResetEmail(email)
                else {
                    alert(R.string.email_not_found_desc, R.string.email_not_found_title) {
                        positiveButton(R.string.ok) {}
                    }.show()
                }
            }
        }
    }

    /**
     * Each call attaches a new observer, which is removed once a SUCCESS or ERROR status arrives
     * so it fires no more than once.
     */
    private fun checkEmailExists(email: String, callback: (Boolean) -> Unit) {
        val liveData = viewModel.checkEmailExists(email)
        liveData.observe(this, object : Observer<Resource<ResponseBody>?> {
            override fun onChanged(res: Resource<ResponseBody>?) {
                if (res == null)
                    return
                when (res.status) {
                    ResourceStatus.LOADING -> {
                    }
                    ResourceStatus.SUCCESS -> {
                        // The observer is removed before the body is read, so a later emission
                        // cannot run the callback a second time.
                        liveData.removeObservers(this@ForgetPwdActivity)
                        if (res.data != null) {
                            try {
                                val data = res.data.string()
                                val userJSON = JSONObject(data)
                                // The cast expects the "existing" key to hold a JSON boolean.
                                val existing = userJSON.get("existing") as Boolean
                                callback(existing)
                            } catch (exception: JSONException) {
                                exception.printStackTrace()
                            }
                        }
                    }
                    ResourceStatus.ERROR -> {
                        liveData.removeObservers(this@ForgetPwdActivity)
                        emailCheckDialog?.dismiss()
                        showError(this@ForgetPwdActivity, res.error as Throwable)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun isEmailValid(res: String): Boolean {
        val isEmailValid = AppUtils.isValidEmail(res)
        // The error flag is reset on every check, which clears an earlier error once the address
        // becomes valid.
        email_input_layout.isErrorEnabled = !isEmailValid
        if (!isEmailValid) {
            email_input_layout.error = getString(R.string.invalid_email)
        }
        return isEmailValid
    }

    // Lower-cases only the domain part; the local part may be case-sensitive
    private fun normalizeEmail(email: String) =
            email.split("@").let { splits ->
                if (splits.size == 2) {
                    val domain = splits[1].toLowerCase()
                    "${splits[0]}@$domain"
                } else email
            }

    private fun sendResetEmail(email: String) {
        // This dialog is created hidden and is shown only when the LiveData reports LOADING.
        val pd = indeterminateProgressDialog(R.string.sending_email) {
            setCancelable(false)
        }

        connectivityDisposable?.dispose()
        // When the connection drops, the dialog is closed and a toast is shown. The toast is
        // posted through runOnUiThread because the thread the emission arrives on is not fixed
        // here.
        connectivityDisposable = connectionObserver.observeConnectivity().subscribe { it ->
            if (!it) {
                pd.dismiss()
                this.runOnUiThread {
                    Toast.makeText(this, getString(R.string.no_internet_title) + ". " +
                            getString(R.string.no_internet_desc) + ".", Toast.LENGTH_SHORT).show()
                }
            }
        }

        val liveData = viewModel.resetPassword(email)
        liveData.observe(this, object : Observer<Resource<ResponseBody>?> {
            override fun onChanged(res: Resource<ResponseBody>?) {
                if (res == null)
                    return
                when (res.status) {
                    ResourceStatus.LOADING -> pd.show()
                    ResourceStatus.SUCCESS -> {
                        pd.dismiss()
                        liveData.removeObservers(this@ForgetPwdActivity)
                        alert(R.string.email_sent_reset_pwd, R.string.email_sent) {
                            // Closing the confirmation alert also closes the screen.
                            positiveButton(R.string.ok) {
                                finish()
                            }
                        }.show()

                    }
                    ResourceStatus.ERROR -> {
                        pd.dismiss()
                        liveData.removeObservers(this@ForgetPwdActivity)
                        // The error text is a format string that gets the app name inserted.
                        Toast.makeText(this@ForgetPwdActivity, getString(R.string.oops) + " " +
                                String.format(getString(R.string.email_error_case_sensitive),
                                        getString(R.string.app_name)),
                                Toast.LENGTH_LONG).show()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * LiveData observers are tied to this activity's lifecycle and detach on their own, so only
     * the two Rx subscriptions need disposing here.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        connectivityDisposable?.dispose()
    }
}
