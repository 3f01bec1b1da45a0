/*
 * Lists users, each row with a follow/unfollow button, a profile link and an arrow that opens a
 * search for that user. Each bind records the shown user in boundUser. A follow or unfollow tap
 * calls the UserViewModel and observes the returned LiveData with the hosting DrawerActivity as
 * lifecycle owner. When a result arrives, the button is restyled only if the holder still shows
 * that same user object, because a recycled holder may have moved on to another row. setUsers
 * replaces the list without notifying, while updateFollowState changes one user's flag and redraws
 * every row.
 */
package com.evdator.android.view.search.adapter

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.R
import com.evdator.android.cache.UserCardViewModel
import com.evdator.android.drawer.DrawerActivity
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.User
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.type.ExtraKey
import com.evdator.android.view.profile.ProfileActivity
import com.evdator.android.view.search.SearchResultActivity
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.com_follow_item_view.view.*
import java.util.concurrent.TimeUnit

/**
 * activity is used only to start the profile screen for a result. viewModel performs the follow
 * and unfollow requests.
 */
class UserFollowAdapter(
        private val viewModel: UserViewModel,
        private val activity: Activity
) : RecyclerView.Adapter<UserFollowAdapter.UserViewHolder>() {

    /**
     * Empty until setUsers is called, so getItemCount is 0 and no rows are bound before then.
     */
    private var users: List<User> = listOf()

    inner class UserViewHolder(private val viewBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        // Compared by identity (===) inside the request observers. If the holder has since been
        // rebound to another user, the observers still update the model but leave the views alone.
        private var boundUser: User? = null

        // Progress is hidden and the buttons are enabled first, because a recycled holder may
        // still show the disabled, loading state from a request made for an earlier user.
        fun bindUser(user: User) {

            val context = viewBinding.root.context

            val btnFollowLayout: RelativeLayout = viewBinding.root.btnFollowLayout
            val btnFollow: Button = viewBinding.root.btnFollow
            val btnFollowTick: ImageView = viewBinding.root.btnFollowTick
            val btnFollowProgress: ProgressBar = viewBinding.root.btnFollowProgress

            val orientationArrowImageView: ImageView = viewBinding.root.orientation_arrow_image_view
            val currentUserId = UserSession.getLoggedInUserId(context)

            boundUser = user
            btnFollowProgress.visibility = View.GONE
            btnFollowLayout.isEnabled = true
            btnFollow.isEnabled = true

            // The user's own row hides the follow button completely.
            if (user.id == currentUserId) {
                btnFollowLayout.visibility = View.GONE
            } else {
                btnFollowLayout.visibility = View.VISIBLE

                // Followed rows get a filled blue background, white text and a tick. Unfollowed
                // rows get a blue border, blue text and no tick. The SUCCESS branches below apply
                // the same two styles.
                if (user.isFollowed) {
                    btnFollowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.evdatorBlue))
                    btnFollow.setTextColor(Color.WHITE)
                    btnFollowTick.visibility = View.VISIBLE
                } else {
                    btnFollowLayout.background = context.getDrawable(R.drawable.border_blue)
                    btnFollow.setTextColor(ContextCompat.getColor(context, R.color.evdatorBlue))
                    btnFollowTick.visibility = View.GONE
                }
            }

            viewBinding.root.setOnClickListener {
                val intent = Intent(context, ProfileActivity::class.java)
                intent.putExtra("userId", user.id)
                // The profile is started through the adapter's activity, with request code 203, so
                // that activity receives the result.
                activity.startActivityForResult(intent, 203)
            }

            // A new card model is made on each bind and handed to the layout's binding.
            val userCardViewModel = UserCardViewModel(user, context)

            // 22 is the generated data binding id of the card model variable
            viewBinding.setVariable(22, userCardViewModel)

            // Each tap (throttled to one per 500 ms) takes the branch that matches user.isFollowed
            // at tap time. That flag is updated after a successful request, so the next tap does
            // the opposite.
            RxView.clicks(btnFollow)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {

                        if (user.isFollowed) {
                            // The context is needed as a LifecycleOwner to observe the request. If
                            // the row is not hosted in a DrawerActivity, the tap does nothing.
                            if (context !is DrawerActivity) return@subscribe
                            // The buttons stay disabled while the request runs, which blocks a
                            // second request. Only ERROR or SUCCESS enable them again.
                            btnFollowLayout.isEnabled = false
                            btnFollow.isEnabled = false
                            val liveData = viewModel.unfollowUser(user.id)
                            // The observer removes itself on ERROR or SUCCESS, so one tap updates
                            // the row once. Null resources and resources with no status are
                            // ignored.
                            liveData.observe(context as LifecycleOwner, Observer<Resource<User>> {

                                if (it == null) return@Observer
                                val status = it.status ?: return@Observer

                                when (status) {

                                    ResourceStatus.LOADING -> {
                                        // The spinner appears only if the holder still shows this
                                        // user.
                                        if (boundUser === user) btnFollowProgress.visibility = View.VISIBLE
                                    }

                                    ResourceStatus.ERROR -> {
                                        // removeObservers drops every observer this context has on
                                        // this LiveData, which ends this request's updates.
                                        liveData.removeObservers(context as LifecycleOwner)
                                        if (boundUser === user) {
                                            btnFollowProgress.visibility = View.GONE
                                            btnFollowLayout.isEnabled = true
                                            btnFollow.isEnabled = true
                                        }
                                        // The error is shown even when the holder now shows
                                        // another user.
                                        showError(context, it.error as Throwable)
                                    }

                                    ResourceStatus.SUCCESS -> {
                                        liveData.removeObservers(context as LifecycleOwner)
                                        if (boundUser === user) {
                                            btnFollowProgress.visibility = View.GONE
                                            btnFollowLayout.isEnabled = true
                                            btnFollow.isEnabled = true
                                        }

                                        // If there is no data, the buttons are still enabled
                                        // again, but the style, the user's flag and the toast stay
                                        // unchanged.
                                        it.data?.let { data ->

                                            if (boundUser === user) {
                                                btnFollowLayout.background = context.getDrawable(R.drawable.border_blue)
                                                btnFollow.setTextColor(ContextCompat.getColor(context, R.color.evdatorBlue))
                                                btnFollowTick.visibility = View.GONE
                                            }
                                            // The card model and the list's user object both take
                                            // the server's state, so a later rebind of this row
                                            // draws the new follow state.
                                            userCardViewModel.setUser(data)
                                            user.isFollowed = data.isFollowed

                                            // The toast text fills the string_space format with
                                            // the unfollowed label and the user's first and last
                                            // name.
                                            val message = String.format(
                                                    context.getString(R.string.string_space),
                                                    context.getString(R.string.unfollowed),
                                                    "${user.firstName} ${user.lastName}"
                                            )
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            })
                        } else {
                            // Mirrors the unfollow branch. It calls followUser, applies the
                            // followed style and uses the following label in the toast.
                            if (context !is DrawerActivity) return@subscribe
                            btnFollowLayout.isEnabled = false
                            btnFollow.isEnabled = false
                            val liveData = viewModel.followUser(user.id)
                            liveData.observe(context as LifecycleOwner, Observer<Resource<User>> {

                                if (it == null) return@Observer
                                val status = it.status ?: return@Observer

                                when (status) {

                                    ResourceStatus.LOADING -> {
                                        if (boundUser === user) btnFollowProgress.visibility = View.VISIBLE
                                    }

                                    ResourceStatus.ERROR -> {
                                        liveData.removeObservers(context as LifecycleOwner)
                                        if (boundUser === user) {
                                            btnFollowProgress.visibility = View.GONE
                                            btnFollowLayout.isEnabled = true
                                            btnFollow.isEnabled = true
                                        }
                                        showError(context, it.error as Throwable)
                                    }

                                    ResourceStatus.SUCCESS -> {
                                        liveData.removeObservers(context as LifecycleOwner)
                                        if (boundUser === user) {
                                            btnFollowProgress.visibility = View.GONE
                                            btnFollowLayout.isEnabled = true
                                            btnFollow.isEnabled = true
                                        }

                                        it.data?.let { data ->

                                            if (boundUser === user) {
                                                // Applies the same filled style that bindUser uses
                                                // for followed users.
                                                btnFollowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.evdatorBlue))
                                                btnFollow.setTextColor(Color.WHITE)
                                                btnFollowTick.visibility = View.VISIBLE
                                            }
                                            userCardViewModel.setUser(data)
                                            user.isFollowed = data.isFollowed

                                            val message = String.format(
                                                    context.getString(R.string.string_space),
                                                    context.getString(R.string.following),
                                                    "${user.firstName} ${user.lastName}"
                                            )
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            })
                        }
                    }

            // Opens search section 2 for this user, passing the username and a full-name search
            // term. Null name parts become empty, so a first name "Ann" with a null last name
            // gives "Ann ".
            RxView.clicks(orientationArrowImageView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {

                        val searchIntent = Intent(context, SearchResultActivity::class.java)
                        searchIntent.putExtra("section", 2)
                        searchIntent.putExtra(ExtraKey.Username.value, user.username)
                        searchIntent.putExtra("searchTerm", "${user.firstName ?: ""} ${user.lastName ?: ""}")
                        searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(searchIntent)
                    }
        }
    }

    /**
     * Inflates com_follow_item_view through data binding, so the holder can set the card model
     * variable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {

        val inflater = LayoutInflater.from(parent?.context)

        val binding: ViewDataBinding = DataBindingUtil.inflate(
                inflater, R.layout.com_follow_item_view, parent, false)

        return UserViewHolder(binding)
    }


    override fun getItemCount(): Int = users.size

    /**
     * The holder is non-null in this signature, so the safe call never skips it.
     */
    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // The position indexes straight into the users list set by setUsers.
        val user = users[position]
        holder?.bindUser(user)
    }

    /**
     * Only swaps the list reference. Redrawing is left to the caller.
     */
    fun setUsers(list: List<User>) {
        this.users = list
    }

    /**
     * Updates a user only if exactly one entry has the id. With ids [4, 7, 7],
     * updateFollowState(7, true) changes nothing and updateFollowState(4, true) sets that user's
     * flag. Any change triggers a full redraw.
     */
    fun updateFollowState(userId: Int, isFollowed: Boolean) {
        val user = users.filter { it.id == userId }
        if (user.size == 1) {
            user[0].isFollowed = isFollowed
            this.notifyDataSetChanged()
        }
    }
}
