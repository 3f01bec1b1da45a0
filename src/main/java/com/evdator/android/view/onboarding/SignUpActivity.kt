/*
 * Runs a sign-up screen that checks the typed email and password, asks the view model whether the
 * email is already registered and, for a free address, stores both values in SecurePreferences
 * before opening AccountTypeActivity. onCreate does all the wiring. It fetches and injects the
 * UserViewModel, turns two phrases of the terms text into links, and subscribes to throttled
 * clicks on the sign-up button. Each click that passes validation and the network check observes
 * the LiveData from checkEmailExists until a success or error arrives. The click subscription
 * lives until onDestroy disposes it.
 */
package com.evdator.android.view.onboarding

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.NoUnderlineClickableSpan
import com.evdator.android.viewmodel.profile.UserViewModel
import de.adorsys.android.securestoragelibrary.SecurePreferences
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SignUpActivity : AppCompatActivity() {

    /**
     * Set once in onCreate from the button-click stream, so the subscription can be ended when the
     * screen is destroyed.
     */
    private var disposable: Disposable? = null
    private lateinit var viewModel: UserViewModel
    /**
     * Created on the first getCachedView call and filled by id as views are requested.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The toolbar up arrow enabled at the end of onCreate just closes this screen rather than
     * navigating to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    // Looks a view up once and keeps it for later calls
    fun getCachedView(key: Int):View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null stored for an id that findViewById could not find reads back as a miss, so that
        // id is looked up again on every call.
        var v = viewCache?.get(key)
        if (v != null) {
            return v
        }else{
            v = findViewById<View>(key)
            viewCache?.put(key,v)
            return v
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_signup)

        // ViewModelProviders returns the same UserViewModel for this activity across configuration
        // changes, and it is passed to the app component's inject before any click can use it.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(this)

        val tvTextView = findViewById<TextView>(R.id.termsTextView)
        // A transparent highlight keeps a tapped link span from flashing a background colour.
        tvTextView.setHighlightColor(Color.TRANSPARENT)

        val terms = object : NoUnderlineClickableSpan() {

            override fun onClick(textView: View) {
                // Both spans open the browser with the same base address followed by a path taken
                // from string resources.
                val url = "https://service.example/" + getString(R.string.terms_url)
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }

        val privacy = object : NoUnderlineClickableSpan() {

            override fun onClick(textView: View) {
                val url = "https://service.example/" + getString(R.string.privacy_url)
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }

        // Phrases and spans are paired by array position, so the first string becomes the terms
        // link and the second the privacy link.
        AppUtils.setClickableLinks(
                tvTextView,
                arrayOf(getString(R.string.terms), getString(R.string.privacy_policy)),
                arrayOf(terms, privacy)
        )

        // throttleFirst passes a click and then drops clicks for 500 ms; taps at 0, 200 and 600 ms
        // start work only at 0 and 600, so a double tap does not start two email checks.
        disposable = RxView.clicks(getCachedView(R.id.btnSignUp) as Button).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe (object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        // The email is trimmed before validation, but the password is kept exactly
                        // as typed, spaces included.
                        val username = (getCachedView(R.id.emailTV) as EditText).text.toString().trim()
                        val password = (getCachedView(R.id.passwordTV) as EditText).text.toString()

                        val emailOk = AppUtils.isValidEmail(username)
                        val passwordOK = AppUtils.isValidPassword(password)

                        (getCachedView(R.id.email_input_layout) as TextInputLayout).isErrorEnabled = !emailOk
                        // The error flag is set from each new result, so a message shown earlier
                        // disappears once the field becomes valid.
                        if (!emailOk) {
                            (getCachedView(R.id.email_input_layout) as TextInputLayout).error = getString(R.string.invalid_email)
                        }

                        (getCachedView(R.id.pwd_input_layout) as TextInputLayout).isErrorEnabled = !passwordOK
                        if (!passwordOK) {
                            (getCachedView(R.id.pwd_input_layout) as TextInputLayout).error = getString(R.string.pwd_instruction)
                        }
                        // Both fields are validated before this test, so both errors can appear
                        // from a single click.
                        if (emailOk && passwordOK) {
                            if (AppUtils.isNetworkConnected(this@SignUpActivity)) {
                                val progressDialog = indeterminateProgressDialog(
                                        message = R.string.processing_request,
                                        init = {
                                            setCancelable(false)
                                        }
                                )

                                // Each accepted click asks for a fresh result and observes it with
                                // this activity as the lifecycle owner.
                                val result = viewModel.checkEmailExists(username)
                                result.observe(this@SignUpActivity, object: Observer<Resource<ResponseBody?>> {
                                    override fun onChanged(t: Resource<ResponseBody?>?) {
                                        if (t == null) return
                                        // A null resource or a null status is ignored, which
                                        // leaves the progress dialog in whatever state it was.
                                        when (t.status ?: return) {
                                            ResourceStatus.SUCCESS -> {
                                                progressDialog.dismiss()
                                                // Observers are removed after success or error, so
                                                // later emissions of this result no longer run this
                                                // block.
                                                result.removeObservers(this@SignUpActivity)
                                                t.data?.let {
                                                    try {
                                                        val jsonObject = JSONObject(it.string())
                                                        // Only a Boolean true counts as an existing account.
                                                        // A missing key makes get throw JSONException, which
                                                        // is caught below and only printed.
                                                        val exists = jsonObject.get("existing")
                                                        if (exists == true) {
                                                            alert(getString(R.string.user_exists_desc), getString(R.string.user_exists_title)) {
                                                                positiveButton(getString(R.string.ok)) {}
                                                            }.show()
                                                        } else {
                                                            // A free email moves straight on to saving the
                                                            // credentials and opening the next screen.
                                                            storeCredentials(username, password)
                                                        }
                                                    } catch (e: JSONException) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }
                                            ResourceStatus.ERROR -> {
                                                progressDialog.dismiss()
                                                result.removeObservers(this@SignUpActivity)
                                                // The error is cast to Throwable before it is handed
                                                // to showError.
                                                showError(this@SignUpActivity, t.error as Throwable)
                                            }
                                            ResourceStatus.LOADING -> {
                                                // LOADING only shows the dialog built above, which
                                                // cannot be cancelled, so the user waits for success
                                                // or error.
                                                progressDialog.show()
                                            }
                                        }
                                    }
                                })
                            } else {
                                // Without a connection no request is made and only this alert is
                                // shown.
                                alert(R.string.no_internet_desc, R.string.no_internet_title) {
                                    positiveButton(R.string.ok) {}
                                }.show()
                            }
                        }

                    }

                })

        title = getString(R.string.signup)

        // Enables the up arrow that onSupportNavigateUp handles.
        supportActionBar?.let  {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun storeCredentials(username: String, password: String) {
        // Both values are saved under fixed keys before the next screen starts, so they are
        // already stored when AccountTypeActivity opens.
        SecurePreferences.setValue("EncEmailKey",username)
        SecurePreferences.setValue("EncPasswordKey",password)
        val intent = Intent(this@SignUpActivity,AccountTypeActivity::class.java)
        // The extra "fb" is always false on this path.
        intent.putExtra("fb",false)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing here stops the click subscription from holding on to this activity after it is
        // gone.
        disposable?.dispose()
    }
}
