/*
 * Shows a paged list of users as rows, each with a follow toggle that calls the follow or unfollow
 * request. The diff callback matches rows by id and compares their contents. UserViewHolder.bind
 * paints each row from its LikedUser, opens the profile screen on a row tap, and, on a follow tap,
 * observes the LiveData returned by UserViewModel. When that request succeeds, bind restyles the
 * row in place and writes the new follow state back into the same LikedUser object. Later binds
 * and clicks then read that updated state.
 */
package com.evdator.android.view.marketplace.adapter

import android.arch.lifecycle.Observer
import android.arch.paging.PagedListAdapter
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.R
import com.evdator.android.binding.feed.FollowUserViewModel
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.LikedUser
import com.evdator.android.repository.data.User
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.marketplace.LikedListActivity
import com.evdator.android.view.profile.ProfileActivity
import com.evdator.android.viewmodel.profile.UserViewModel
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * The viewModel supplies the follow and unfollow requests; the activity is the screen that starts
 * the profile screen for a result.
 */
class LikedUserAdapter(private val viewModel: UserViewModel, private val activity: LikedListActivity):
    PagedListAdapter<LikedUser, LikedUserAdapter.UserViewHolder>(diffCallback) {

    companion object {
        /**
         * This callback lives in the companion because it is passed to the superclass constructor,
         * where no instance members exist yet.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<LikedUser>() {
            override fun areItemsTheSame(oldItem: LikedUser, newItem: LikedUser): Boolean {
                // Two items with the same id count as one row, even if other fields changed;
                // areContentsTheSame then decides whether that row is redrawn.
                return oldItem.id == newItem.id
            }

            // Content is compared through LikedUser.equals, so a row whose isFollowed changed
            // elsewhere is redrawn; the click handler also updates the row's views in place.
            override fun areContentsTheSame(oldItem: LikedUser, newItem: LikedUser): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent?.context),
                R.layout.com_liked_user_view,
                parent,
                false)
        return UserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // For a position whose page has not loaded yet, getItem gives null; the holder is then
        // left showing whatever it last bound.
        val likedUser = getItem(position)
        likedUser?.let {
            holder.bind(it)
        }
    }

    inner class UserViewHolder(private val viewBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Runs on every bind, including when a holder is reused for a different user, so every
         * view state below is set again here.
         */
        fun bind(user: LikedUser) {
            val context = viewBinding.root.context
            val followLayout = viewBinding.root.findViewById<FrameLayout>(R.id.btnFollowLayout)
            val followButton = viewBinding.root.findViewById<TextView>(R.id.btnFollow)
            val followTick = viewBinding.root.findViewById<ImageView>(R.id.btnFollowTick)
            val progressBar = viewBinding.root.findViewById<ProgressBar>(R.id.btnFollowProgress)
            val userId = UserSession.getLoggedInUserId(context)
            // the signed-in user gets no follow button on their own entry
            followLayout.visibility = if(user.id == userId) View.GONE else View.VISIBLE
            // Both branches set the background, text colour and icon, so a recycled holder never
            // keeps the previous user's followed look.
            if(user.isFollowed) {
                followLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.evdatorBlue))
                followButton.setTextColor(Color.WHITE)
                followTick.setImageResource(R.drawable.ic_follow_tick)
            } else {
                followLayout.background = context.getDrawable(R.drawable.border_blue)
                followButton.setTextColor(ContextCompat.getColor(context,R.color.evdatorBlue))
                followTick.setImageResource(R.drawable.ic_follow_plus)
            }
            // The listener is replaced on each bind, so a tap always opens the user currently
            // shown. Request code 203 comes back with the result to the activity.
            viewBinding.root.setOnClickListener({
                val intent = Intent(context, ProfileActivity::class.java)
                intent.putExtra("userId",user.id)
                activity.startActivityForResult(intent, 203)
            })
            // A new follow view model is made per bind, wrapping the same LikedUser object the
            // click handler later updates.
            val followUserViewModel = FollowUserViewModel(user, context)
            // 22 is the binding variable id of the follow view model
            viewBinding.setVariable(22, followUserViewModel)
            // toggles the follow state of the listed user
            RxView.clicks(followLayout)
                    .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
              // isFollowed is read when the click arrives, not when the row was bound.
              // throttleFirst lets the first click through and drops others for 500 ms. For
              // example, clicks at 0, 200 and 600 ms pass at 0 and 600.
              if(user.isFollowed) {
                // The call is made only when the row's context is the list activity, since that
                // activity is also the lifecycle owner for the observer.
                if(context is LikedListActivity) {
                  val data = viewModel.unfollowUser(user.id)
                  // The observer is tied to the activity's lifecycle, so it stops receiving
                  // updates once the activity is destroyed.
                  data.observe(context, object: Observer<Resource<User>> {
                    override fun onChanged(t: Resource<User>?) {
                      when(t?.status) {
                        // LOADING only shows the spinner; the row keeps its old look until
                        // SUCCESS.
                        ResourceStatus.LOADING -> progressBar.visibility =  View.VISIBLE
                        ResourceStatus.SUCCESS -> {
                          // Observers are removed first, so no later emission from this LiveData
                          // runs the update a second time.
                          data.removeObservers(context)
                          progressBar.visibility =  View.GONE
                          // If SUCCESS carries no data, only the spinner is hidden, and the row
                          // and isFollowed stay unchanged.
                          t.data?.let {
                            followLayout.background = context.getDrawable(R.drawable.border_blue)
                            followButton.setTextColor(ContextCompat.getColor(context,R.color.evdatorBlue))
                            followTick.setImageResource(R.drawable.ic_follow_plus)
                            followUserViewModel.setUser(user)
                            // A click brings no new list, so the next click takes the opposite
                            // branch only because of this update.
                            user.isFollowed = it.isFollowed
                            // The string_space format is filled with the action word and the
                            // user's first and last name.
                            Toast.makeText(context, String.format(context.getString(R.string.string_space), context.getString(R.string.unfollowed), "${user.firstName} ${user.lastName}"), Toast.LENGTH_SHORT).show()
                          }
                        }
                        ResourceStatus.ERROR -> {
                          data.removeObservers(context)
                          progressBar.visibility =  View.GONE
                          // On ERROR the row and isFollowed are left as they were, so the next
                          // click retries the same action.
                          showError(context, t.error as Throwable)
                        }
                        else -> {
                        }
                      }
                    }
                  })
                }
              } else {
                if(context is LikedListActivity) {
                  // Mirrors the unfollow branch, using the filled blue style and the tick icon
                  // instead.
                  val data = viewModel.followUser(user.id)
                  data.observe(context, object: Observer<Resource<User>> {
                    override fun onChanged(t: Resource<User>?) {
                      when(t?.status) {
                        ResourceStatus.LOADING -> progressBar.visibility =  View.VISIBLE
                        ResourceStatus.SUCCESS -> {
                          data.removeObservers(context)
                          progressBar.visibility =  View.GONE
                          t.data?.let {
                            followLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.evdatorBlue))
                            followButton.setTextColor(Color.WHITE)
                            followTick.setImageResource(R.drawable.ic_follow_tick)
                            followUserViewModel.setUser(user)
                            // The server's reply sets isFollowed, so the row state follows the
                            // server's view, not just the click.
                            user.isFollowed = it.isFollowed
                            Toast.makeText(context, String.format(context.getString(R.string.string_space), context.getString(R.string.following), "${user.firstName} ${user.lastName}"), Toast.LENGTH_SHORT).show()
                          }
                        }
                        ResourceStatus.ERROR -> {
                          data.removeObservers(context)
                          progressBar.visibility =  View.GONE
                          showError(context, t.error as Throwable)
                        }
                        else -> {
                        }
                      }
                    }
                  })
                }
              }
            })
        }
    }

}
