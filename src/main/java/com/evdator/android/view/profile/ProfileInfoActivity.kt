/*
 * Shows a user's profile screen. Name, location and description come straight from intent extras.
 * A user record is then fetched by the "userId" extra through UserViewModel and observed as a
 * Resource. On a successful result with data, the user is stored in a field that populateBadges
 * and showAmbassadorship read to add badge images and set the membership text, and the same data
 * goes to the injected UserProfileViewModel behind the bound layout. The observer is removed after
 * the first error or success, so later emissions are ignored.
 */
package com.evdator.android.view.profile

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout

import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.AmbassadorItemBinding
import com.evdator.android.cache.UserProfileViewModel
import com.evdator.android.repository.data.User
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.BadgeType
import com.evdator.android.util.type.MembershipLevel
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.ac_profile_info.*

class ProfileInfoActivity : AppCompatActivity() {

    private lateinit var viewModel: UserViewModel

    // Read in onCreate only after appComponent.inject(this) has run; reading it before it is set
    // throws UninitializedPropertyAccessException.
    lateinit var dataBinding: UserProfileViewModel
    private lateinit var viewBinding: AmbassadorItemBinding

    // Assigned only on a successful load; both badge and membership helpers read this field, so
    // they must run after it is set.
    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(this)
        // Binding comes after both inject calls because the next line hands dataBinding to the
        // layout.
        viewBinding = DataBindingUtil.setContentView(this, R.layout.ac_profile_info)
        viewBinding.setViewModel(dataBinding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.user_info)

        // Missing name or location shows as empty text, while a missing description falls back to
        // the bio_not_available string.
        if (intent.extras != null) {
            val userName = intent.getStringExtra("userName")
            val location = intent.getStringExtra("location")
            val desc = intent.getStringExtra("description")
            txtName.text = userName ?: ""
            txtLocation.text = location ?: ""
            txtDescription.text = desc ?: getResources().getString(R.string.bio_not_available)
        }
        loadUser()
    }

    private fun loadUser() {

        // Loading happens only when the extra was stored as an Int; a missing or differently typed
        // id leaves just the extras-based fields on screen.
        val id = intent.extras?.get("userId")
        if(id is Int) {
            val resource = viewModel.loadUserInfo(id)
            resource.observe(this, Observer<Resource<User>> {
                when(it?.status) {
                    // A null or LOADING status does nothing and keeps the observer attached until
                    // a final status arrives.
                    null -> {}
                    ResourceStatus.LOADING -> {}
                    ResourceStatus.ERROR -> {
                        resource.removeObservers(this)
                        showError(this, it.error as Throwable)
                    }
                    ResourceStatus.SUCCESS -> {
                        resource.removeObservers(this)
                        // A SUCCESS carrying null data is dropped without any message.
                        if(it.data != null) {
                            user = it.data
                            populateBadges()
                            showAmbassadorship()
                            dataBinding.setUser(it.data)
                        }
                    }
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The up arrow enabled in onCreate behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun populateBadges() {
        val list = user?.badges

        if (list != null) {
            val win = viewBinding.root
            // With a root width of 1080px, three badges and imageSize 210px, startMargin is 1080/4
            // - 105 = 165, so the badges get margins 165, 65 and -35.
            val winWidth = win.width
            val imageSize =  AppUtils.dpToPx(70f, this)
            // Each following badge is shifted 100px further left of the first one
            val startMargin = (winWidth / (list.size + 1)) - imageSize / 2
            val badgesString = mutableListOf<String>()

            list.forEach {
                // Null codes become empty strings, so every badge still yields one ImageView.
                val b = it.code ?: ""
                badgesString.add(b)
            }

            var count = 0
            badgesString.toList().forEach {
                val param = LinearLayout.LayoutParams(imageSize, imageSize)
                param.marginStart = startMargin - (count * 100)
                val imageView = ImageView(this)
                imageView.layoutParams = param

                // A code matching none of the three types still adds an ImageView, but no image is
                // loaded into it.
                if (it == BadgeType.PixerferChoice.value) {
                    val url = "https://cdn.example/mobile-assets/top_choice.png"
                    AppUtils.loadImage(imageView, R.drawable.pix_choice, url)
                } else if (it == BadgeType.Pro.value) {
                    val url = "https://cdn.example/mobile-assets/ambassador_pro.png"
                    AppUtils.loadImage(imageView, R.drawable.amb_pro, url)
                } else if (it == BadgeType.Maestro.value) {
                    val url = "https://cdn.example/mobile-assets/ambassador_maestro.png"
                    AppUtils.loadImage(imageView, R.drawable.amb_maestro, url)
                }
                badgeLayout.addView(imageView)
                count++
            }
        }
    }

    private fun showAmbassadorship() {
        // Any other value, including a null user, falls through to the pixerfer string.
        val state = if (user?.ambassadorship == MembershipLevel.Pro.value) {
            getString(R.string.ambassador_pro)
        } else if (user?.ambassadorship == MembershipLevel.Maestro.value) {
            getString(R.string.ambassador_maestro)
        } else {
            getString(R.string.pixerfer)
        }
        txtAmbassadorship.text = state
    }

}
