/*
 * Lets the user set a new password: clicks on the change button are throttled, both fields are
 * checked with AppUtils.isValidPassword and compared, and only a passing pair is sent through
 * UserViewModel.changePassword. The returned LiveData is observed to show a progress dialog while
 * loading, then either close the screen with a toast or show the error. A missing network
 * connection stops the request before any dialog or view-model call.
 */
package com.evdator.android.view.settings

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.Toast
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.Password
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.viewmodel.profile.UserViewModel
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.ac_change_password.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.progressDialog
import java.util.concurrent.TimeUnit

class ChangePwdActivity : AppCompatActivity() {
    /**
     * Obtained from ViewModelProviders in onCreate and injected through the app component before
     * the click stream can use it.
     */
    private lateinit var viewModel: UserViewModel

    /**
     * Holds the click subscription created in onCreate.
     */
    private var clickSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_change_password)

        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).appComponent.inject(viewModel)
        // throttleFirst passes the first click and drops any further clicks within the next 500
        // ms, so a quick double tap sends one request.
        clickSubscription = RxView.clicks(btn_change_pwd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    val newPassword = new_password_tv.text.toString()
                    val confirmPassword = confirm_new_pwd_tv.text.toString()

                    val isNewPasswordValid = AppUtils.isValidPassword(newPassword)
                    val isConfirmPasswordValid = AppUtils.isValidPassword(confirmPassword)

                    // Each field's error display is switched by its own validity on every click,
                    // which hides an error left from an earlier attempt once that field is valid.
                    new_pwd_layout.isErrorEnabled = !isNewPasswordValid
                    confirm_new_pwd_layout.isErrorEnabled = !isConfirmPasswordValid

                    if (!isNewPasswordValid) {
                        new_pwd_layout.error = getString(R.string.invalid_password)
                    }

                    // Example: new "abc123" and confirm "abc124", both valid, differ, so the
                    // mismatch message is set and valid becomes false. If the new password is
                    // invalid, the confirm field gets the invalid message whatever it holds.
                    var valid = true
                    if (isNewPasswordValid) {
                        if (newPassword != confirmPassword) {
                            confirm_new_pwd_layout.error = getString(R.string.match_new_confirm_password)
                            valid = false
                        }
                    } else {
                        confirm_new_pwd_layout.error = getString(R.string.invalid_password)
                        valid = false
                    }

                    if (isNewPasswordValid && isConfirmPasswordValid && valid) {
                        // Clears any mismatch error still showing from a previous click.
                        confirm_new_pwd_layout.isErrorEnabled = false
                        if (!AppUtils.isNetworkConnected(this)) {
                            alert(R.string.no_internet_desc, R.string.no_internet_title) {
                                positiveButton(R.string.ok) {}
                            }.show()
                            return@subscribe
                        }

                        // Created here but only shown when a LOADING status arrives; it cannot be
                        // cancelled, so it stays until SUCCESS or ERROR dismisses it.
                        val progressDownload = progressDialog(R.string.processing_request) {
                            setCancelable(false)
                        }

                        val liveData = viewModel.changePassword(Password(newPassword, confirmPassword))
                        liveData.observe(this, Observer {
                            // Null emissions are ignored.
                            it ?: return@Observer

                            when (it.status) {
                                ResourceStatus.LOADING -> {
                                    progressDownload.show()
                                }
                                ResourceStatus.SUCCESS -> {
                                    progressDownload.dismiss()
                                    // Observers are removed on each final status so later
                                    // emissions on this LiveData cannot dismiss or finish again.
                                    liveData.removeObservers(this)
                                    Toast.makeText(this, R.string.password_changed_success,
                                            Toast.LENGTH_SHORT).show()
                                    finish()
                                }
                                ResourceStatus.ERROR -> {
                                    progressDownload.dismiss()
                                    liveData.removeObservers(this)
                                    showError(this, it.error as Throwable)
                                }
                            }
                        })
                    }
                }

        title = getString(R.string.change_password)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Treats the action bar's up arrow as back, after which the superclass still handles the
        // item.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
