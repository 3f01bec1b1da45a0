/*
 * Shows the users who liked one media item and returns that item's like count to the caller.
 * onCreate reads the media id, injects two view models, builds the list adapter and starts
 * observeLikes. observeLikes watches MediaViewModel's paged liked-user list once per call and
 * switches between the list and an empty state. A swipe refresh calls observeLikes again. Leaving
 * through back or the up arrow runs setResultData first, so the caller gets RESULT_OK with the
 * media id and the adapter's item count.
 */
package com.evdator.android.view.marketplace

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.LikedUser
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.marketplace.adapter.LikedUserAdapter
import com.evdator.android.viewmodel.media.MediaViewModel
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.ac_like_list.*

class LikedListActivity : AppCompatActivity() {

    private lateinit var likedUsersListAdapter: LikedUserAdapter


    private lateinit var viewModel: MediaViewModel
    private lateinit var viewModelUser: UserViewModel
    // Taken from the MEDIA_ID extra; 0 when the extra is missing.
    private var mediaId: Int = 0

    // Each call observes a new LiveData for mediaId. The observer removes itself after the first
    // SUCCESS or ERROR, so repeated refreshes do not stack live observers.
    private fun observeLikes(){
        val data = viewModel.getLikedUsers(mediaId)
        data.observe(this, object : Observer<Resource<PagedList<LikedUser>>>{
            override fun onChanged(res: Resource<PagedList<LikedUser>>?) {
                res?: return

                when (res.status?: return){
                    ResourceStatus.SUCCESS -> {
                        // Detaching here means later emissions from this LiveData no longer update
                        // the screen.
                        data.removeObservers(this@LikedListActivity)
                        swipeLayout.setRefreshing(false);

                        when{
                            // Null data on success only stops the refresh spinner; the list and
                            // empty state keep their previous visibility.
                            res!!.data!=null -> {
                                when(!res!!.data!!.isEmpty()){
                                    true ->{
                                        recyclerViewLikes.setVisibility(View.VISIBLE);
                                        emptyStateLikes.setVisibility(View.GONE);
                                        likedUsersListAdapter.submitList(res.data);
                                        likedUsersListAdapter
                                                .notifyDataSetChanged();
                                    }
                                    else -> {
                                        recyclerViewLikes.setVisibility(View.GONE);
                                        emptyStateLikes.setVisibility(View.VISIBLE);
                                        // The heart drawable is tinted with colorPrimary via
                                        // SRC_ATOP, which keeps its shape and replaces its colour.
                                        var vectorDrawable = getDrawable(R.drawable.ic_heart_image)
                                        vectorDrawable.setColorFilter(ContextCompat.getColor(this@LikedListActivity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
                                        emptyStateImageView.setImageDrawable(vectorDrawable)
                                        emptyStateTitle.setText(getString(R.string.empty_like_title))
                                        emptyStateDesc.setText(getString(R.string.empty_like_subtitle))
                                    }
                                }
                            }
                        }
                    }
                    // An error keeps the previously shown list and only stops the spinner before
                    // showing the error.
                    ResourceStatus.ERROR -> {
                        data.removeObservers(this@LikedListActivity)
                        swipeLayout.setRefreshing(false);
                        showError(this@LikedListActivity, res.error as Throwable)
                    }
                    // Loading emissions are ignored, and the observer stays attached.
                    ResourceStatus.LOADING -> {

                    }
                }
            }
        })
    }

    // likeCount is whatever the adapter reports as its item count at that moment. For example,
    // three listed users give likeCount 3.
    private fun setResultData(){
        val intent = Intent()
        intent.putExtra("mediaId", mediaId)
        intent.putExtra("likeCount", likedUsersListAdapter.getItemCount())
        setResult(Activity.RESULT_OK, intent)
    }

    // The result has to be set before super.onBackPressed finishes the activity, or the caller
    // would not receive it.
    override fun onBackPressed() {
        setResultData()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_like_list)

        mediaId = getIntent().getIntExtra("MEDIA_ID", 0)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.likes)


        // Both view models are scoped to this activity and need injection from the app component
        // before use. viewModelUser is used only by the adapter.
        viewModel = ViewModelProviders.of(this).get(MediaViewModel::class.java)
        viewModelUser = ViewModelProviders.of(this).get(UserViewModel::class.java)

        (application as App).appComponent.inject(viewModel)
        (application as App).appComponent.inject(viewModelUser)

        recyclerViewLikes.setHasFixedSize(true)
        recyclerViewLikes.setLayoutManager(LinearLayoutManager(this))

        likedUsersListAdapter = LikedUserAdapter(viewModelUser, this)
        recyclerViewLikes.setAdapter(likedUsersListAdapter)

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                observeLikes()
            }
        })
        // Runs the first load; later loads come only from the swipe refresh.
        observeLikes()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->{
                // Routes the up arrow through onBackPressed so it also returns the like count.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
