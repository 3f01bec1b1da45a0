/*
 * Shows a paged list of users in a RecyclerView, where each row can open that user's profile or
 * follow and unfollow them. The adapter passes each loaded User to FollowViewHolder.bind. bind
 * styles the follow button from the user's isFollowed flag, sends row taps to ProfileActivity, and
 * sends button taps to UserViewModel's follow or unfollow call. Each call returns LiveData of
 * Resource<User>, which is observed against the hosting activity until it reports an error or
 * success. On success the row's User object is changed in place. updateFollowState applies the
 * same kind of change by id from outside and redraws the list.
 */
package com.evdator.android.view.profile.adapter

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.paging.PagedListAdapter
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.R
import com.evdator.android.network.UserSession
import com.evdator.android.cache.UserCardViewModel
import com.evdator.android.repository.data.User
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.profile.ProfileActivity
import com.evdator.android.viewmodel.profile.UserViewModel
import java.util.concurrent.TimeUnit

/**
 * The same viewModel and activity are handed to every view holder. The activity is the lifecycle
 * owner for the follow observers and also launches ProfileActivity.
 */
class FollowAdapter(private val viewModel: UserViewModel, private val activity: AppCompatActivity) :
        PagedListAdapter<User, FollowAdapter.FollowViewHolder>(DIFF_CALLBACK), Filterable {

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Keeps users whose firstName contains the query, using String.contains, which is
             * case-sensitive. A null query becomes "", so every user with a non-null firstName
             * matches. A null firstName gives null, which is not equal to true, so that user never
             * matches.
             */
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                var foundItems = currentList?.filter { user -> user.firstName?.contains(charSequence ?: "") == true }
                val filterResults = Filter.FilterResults()
                filterResults.values = foundItems
                // currentList is null until a paged list has been submitted. In that case values
                // is null and count falls back to 0.
                filterResults.count = foundItems?.size ?: 0
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {

            }
        }
    }

    companion object {
        /**
         * Items are identified by id alone, so a user whose other fields changed counts as the
         * same item with changed contents. Content equality uses User's equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem == newItem

        }

    }

    /**
     * Changes the matching User object inside the current list instead of submitting a new list,
     * so DiffUtil sees no difference. That is why notifyDataSetChanged is needed to rebind rows.
     * Nothing happens when the list is null or when the id matches zero items or more than one
     * item; for example, two entries with id 7 are both left unchanged.
     */
    fun updateFollowState(id: Int, followed: Boolean) {
        currentList?.filter { it.id == id }?.let {
            if (it.size == 1) {
                it[0].isFollowed = followed
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowViewHolder {
        // The row layout is inflated without attaching it to parent, because the RecyclerView
        // attaches it.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.com_follow_item_view,
                parent,
                false
        )
        return FollowViewHolder(binding, viewModel, activity)
    }


    override fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
        // getItem can return null for positions the paged list has not loaded yet, and those
        // positions skip bind.
        getItem(position)?.let { holder.bind(it) }
    }


    class FollowViewHolder(
            private val viewBinding: ViewDataBinding,
            private val viewModel: UserViewModel,
            private val activity: AppCompatActivity) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Each call looks up the views by id again and sets a new row click listener and a new
         * button subscription for this user.
         */
        fun bind(user: User) {
            val context = viewBinding.root.context
            val followLayout = viewBinding.root.findViewById<RelativeLayout>(R.id.btnFollowLayout)
            val followBtn = viewBinding.root.findViewById<Button>(R.id.btnFollow)
            val followBtnTick = viewBinding.root.findViewById<ImageView>(R.id.btnFollowTick)
            val followBtnProgress = viewBinding.root.findViewById<ProgressBar>(R.id.btnFollowProgress)

            // The follow button is hidden on the signed-in user's own entry
            if (user.id == UserSession.getLoggedInUserId(activity)) {
                followLayout.visibility = View.GONE
            } else {
                followLayout.visibility = View.VISIBLE
                // Followed means a solid blue background, white text and a visible tick. Not
                // followed means the border_blue drawable, blue text and no tick. The success
                // handlers below apply these same two styles.
                if (user.isFollowed) {
                    followLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.evdatorBlue))
                    followBtn.setTextColor(Color.WHITE)
                    followBtnTick.visibility = View.VISIBLE
                } else {
                    followLayout.background = context.getDrawable(R.drawable.border_blue)
                    followBtn.setTextColor(ContextCompat.getColor(context, R.color.evdatorBlue))
                    followBtnTick.visibility = View.GONE
                }
            }

            // Tapping anywhere on the row opens ProfileActivity with the user's id under "userId".
            // The result goes back to the activity with request code 203.
            viewBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val intent = Intent(context, ProfileActivity::class.java)
                    intent.putExtra("userId", user.id)
                    activity.startActivityForResult(intent, 203);
                }
            })

            // A new UserCardViewModel is created on each bind and placed into the binding. The
            // success handlers later give it the server's updated user.
            val userCardViewModel = UserCardViewModel(user, context)
            viewBinding.setVariable(22, userCardViewModel)
            // throttleFirst lets the first click through and drops more clicks for 500 ms; taps at
            // 0, 200 and 600 ms send requests at 0 and 600 only. Whether to follow or unfollow is
            // decided from user.isFollowed at click time, not at bind time.
            RxView.clicks(followBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                var liveState: LiveData<Resource<User>>
                var followObserver: Observer<Resource<User>>
                if (user.isFollowed) {
                    liveState = viewModel.unfollowUser(user.id)
                    followObserver = object : Observer<Resource<User>> {
                        override fun onChanged(t: Resource<User>?) {
                            // A null Resource returns early. LOADING only shows the spinner. ERROR
                            // and SUCCESS both remove this LiveData's observers for the activity
                            // before hiding the spinner, so the observer stops after one result.
                            when (t?.status ?: return) {
                                ResourceStatus.LOADING -> {
                                    followBtnProgress.visibility = View.VISIBLE
                                }
                                ResourceStatus.ERROR -> {
                                    liveState.removeObservers(activity)
                                    followBtnProgress.visibility = View.GONE
                                    showError(context, t?.error as Throwable)
                                }
                                ResourceStatus.SUCCESS -> {
                                    liveState.removeObservers(activity)
                                    followBtnProgress.visibility = View.GONE
                                    // The button style and the local flag change only when the
                                    // response carries a user; a SUCCESS without data just hides
                                    // the spinner. user.isFollowed takes the server's value, so
                                    // the next tap or bind chooses its action from that value.
                                    val updatedUser = t?.data
                                    updatedUser?.let {
                                        followLayout.background = context.getDrawable(R.drawable.border_blue)
                                        followBtn.setTextColor(ContextCompat.getColor(context, R.color.evdatorBlue))
                                        followBtnTick.visibility = View.GONE
                                        userCardViewModel.setUser(updatedUser)
                                        user.isFollowed = updatedUser.isFollowed
                                        // The toast text is built with the string_space format,
                                        // which combines the localized action word with the user's
                                        // full name.
                                        Toast.makeText(context, String.format(context.getString(R.string.string_space), context.getString(R.string.unfollowed), user.firstName + " " + user.lastName), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The follow branch mirrors the unfollow branch. It differs only in the
                    // view-model call, the filled style it applies, and the toast word.
                    liveState = viewModel.followUser(user.id)
                    followObserver = object : Observer<Resource<User>> {
                        override fun onChanged(t: Resource<User>?) {
                            when (t?.status ?: return) {
                                ResourceStatus.LOADING -> {
                                    followBtnProgress.visibility = View.VISIBLE
                                }
                                ResourceStatus.ERROR -> {
                                    liveState.removeObservers(activity)
                                    followBtnProgress.visibility = View.GONE
                                    showError(context, t?.error as Throwable)
                                }
                                ResourceStatus.SUCCESS -> {
                                    liveState.removeObservers(activity)
                                    followBtnProgress.visibility = View.GONE
                                    val updatedUser = t?.data
                                    updatedUser?.let {
                                        followLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.evdatorBlue))
                                        followBtn.setTextColor(Color.WHITE)
                                        followBtnTick.visibility = View.VISIBLE
                                        userCardViewModel.setUser(updatedUser)
                                        user.isFollowed = updatedUser.isFollowed
                                        Toast.makeText(context, String.format(context.getString(R.string.string_space), context.getString(R.string.following), user.firstName + " " + user.lastName), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                    }
                }
                // A new observer is registered for each request after the click. Using the
                // activity as lifecycle owner means results are delivered only while the activity
                // is active, and the observer is dropped when the activity is destroyed.
                liveState.observe(activity, followObserver)
            }

        }

    }
}
