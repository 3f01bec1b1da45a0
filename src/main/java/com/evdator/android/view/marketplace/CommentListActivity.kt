/*
 * Shows the comments on one media item, lets the user post a new one and hands the updated comment
 * count back to the screen that opened it. onCreate reads the media id and starting count from the
 * intent, builds two adapters and two injected view models, wires the input and refresh listeners,
 * then loads comments through observeComments. The send button posts via addComment and, on
 * success, bumps the count, clears the input and reloads the list. observeComments attaches
 * exactly one observer to a fresh comments stream and picks the adapter and layout direction from
 * the list size. Leaving through back or the up arrow sets the result intent first.
 */
package com.evdator.android.view.marketplace

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.binding.CommentsBinding
import com.evdator.android.binding.feed.MarketplaceListViewModel
import com.evdator.android.repository.data.CommentDetails
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.marketplace.adapter.CommentListAdapter
import com.evdator.android.view.marketplace.adapter.CommentPagedAdapter
import com.evdator.android.view.profile.ProfileActivity
import com.evdator.android.viewmodel.media.MediaViewModel
import com.evdator.android.viewmodel.profile.UserViewModel

import io.reactivex.functions.Consumer

import okhttp3.ResponseBody

import kotlinx.android.synthetic.main.ac_comment_list.*

import java.util.concurrent.TimeUnit

class CommentListActivity : AppCompatActivity() {
    private lateinit var mViewModel: MediaViewModel

    private lateinit var mViewModelUser: UserViewModel

    /**
     * Read from the MEDIA_ID extra (0 when absent), used for every fetch and post, and sent back
     * under the "mediaId" key.
     */
    private var mediaId: Int = 0


    private lateinit var mCommentPagedListAdapter: CommentPagedAdapter

    private lateinit var mCommentUnPagedListAdapter: CommentListAdapter

    private lateinit var mCommentListActivityDataBinding: MarketplaceListViewModel

    /**
     * Kept so observeComments can detach its observer from the previous stream before observing a
     * new one; null until the first load.
     */
    private var mCommentsLiveData: LiveData<Resource<PagedList<CommentDetails>>>? = null
    /**
     * Starts from the caller's count, rises by one per successful post and is raised to the
     * fetched list size when that is larger, so it never goes down. Example: extra 5, fetch
     * returns 3, it stays 5; a post then makes it 6.
     */
    private var commentCount: Int = 0

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.mediaId = intent.getIntExtra("MEDIA_ID", 0)
        this.commentCount = intent.getIntExtra("commentCount", 0)
        val actionbar = supportActionBar

        actionbar?.setDisplayHomeAsUpEnabled(true)

        // Both view models are scoped to this activity and get their dependencies injected below,
        // before the first observeComments call at the end of onCreate.
        this.mViewModel = ViewModelProviders.of(this).get(MediaViewModel::class.java)
        this.mViewModelUser = ViewModelProviders.of(this).get(UserViewModel::class.java)


        // Both adapters open the commenter's profile on click; only one is attached to the
        // RecyclerView at a time, chosen in observeComments.
        mCommentPagedListAdapter = CommentPagedAdapter(object : CommentPagedAdapter.OnCommentClickListener {
            override fun onItemClick(commentDetails: CommentDetails) {
               openProfile(commentDetails)
            }
        })

        this.mCommentUnPagedListAdapter = CommentListAdapter(object : CommentListAdapter.OnCommentItemClickListener {
            override fun onItemClick(commentDetails: CommentDetails) {
                openProfile(commentDetails)
            }
        })

        // The content view is set through data binding here, so the synthetic view references used
        // further down resolve only after this line.
        val commentsBinding: CommentsBinding = DataBindingUtil.setContentView(this, R.layout.ac_comment_list)

        mCommentListActivityDataBinding = MarketplaceListViewModel(mCommentPagedListAdapter, mCommentUnPagedListAdapter)

        // Puts the list model into the binding under variable id 22; executePendingBindings
        // applies it at once instead of on the next frame.
        commentsBinding.setVariable(22, mCommentListActivityDataBinding)
        commentsBinding.executePendingBindings()

        val appComponent = (application as App).getAppComponent()

        appComponent.inject(mViewModel)

        (application as App).getAppComponent().inject(mViewModelUser)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setTitle(R.string.comments)



        comment_swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))

        // Pull to refresh reloads the comments; the spinner is turned off only when the load ends
        // in SUCCESS or ERROR, LOADING leaves it running.
        comment_swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                observeComments()
            }
        })


        add_comment_edittext.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                scrollToLastComment()
            }

        })

        // Touch and focus both jump to the newest comment; returning false lets the text field
        // still handle the touch itself (cursor, keyboard).
        add_comment_edittext.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                scrollToLastComment()
                return false
            }
        })
        observeComments()

        // throttleFirst drops clicks arriving within 500 ms of an accepted one, so a double tap
        // sends a single post.
        RxView.clicks(add_comment_imagebtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(any: Any?) {

                        val commentString: String = add_comment_edittext.text.trim().toString()

                        // Input is trimmed first, so whitespace-only text sends nothing.
                        if (commentString.isNotEmpty() && !commentString.isBlank()) {
                            val resource = mViewModel.addComment(mediaId, commentString)

                            if (null != resource) {
                                // addComment hands back the same stream on every send: the earlier
                                // send's observer comes off, so each post counts once.
                                resource.removeObservers(this@CommentListActivity)
                                resource.observe(this@CommentListActivity, object : Observer<Resource<ResponseBody>> {
                                    override fun onChanged(data: Resource<ResponseBody>?) {

                                        // A null update is ignored; LOADING below does nothing,
                                        // while ERROR shows the error and leaves the typed text in
                                        // place.
                                        val status = data?.status ?: return

                                        when (status) {
                                            ResourceStatus.LOADING -> {

                                            }
                                            ResourceStatus.ERROR -> {
                                                showError(this@CommentListActivity, data.error as Throwable)
                                            }
                                            ResourceStatus.SUCCESS -> {
                                                commentCount++
                                                add_comment_edittext.text.clear()
                                                // Each call fetches comments again; its observer
                                                // replaces the one attached before.
                                                observeComments()
                                                AppUtils.hideKeyboard(this@CommentListActivity)

                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }

                })
    }

    private fun openProfile(commentDetails: CommentDetails) {
        val i = Intent(this@CommentListActivity, ProfileActivity::class.java)
        i.putExtra("userId", commentDetails.user?.id)
        // The commenter's user id travels under the "userId" extra; the profile screen is started
        // for result with request code 203.
        startActivityForResult(i, 203)
    }

    @SuppressLint("CheckResult")
    private fun observeComments() {

        // The safe call skips this on the first load; afterwards the old stream stops driving the
        // list once a new one is observed.
        mCommentsLiveData?.removeObservers(this)
        val commentsLiveData = mViewModel.getComments(mediaId)
        mCommentsLiveData = commentsLiveData
        commentsLiveData.observe(this, object : Observer<Resource<PagedList<CommentDetails>>> {
            override fun onChanged(data: Resource<PagedList<CommentDetails>>?) {

                val status = data?.status ?: return

                when (status) {
                    ResourceStatus.LOADING -> {

                    }
                    ResourceStatus.ERROR -> {
                        comment_swipeLayout.isRefreshing = false
                        showError(this@CommentListActivity, data.error as Throwable)

                    }
                    ResourceStatus.SUCCESS -> {
                        comment_swipeLayout.isRefreshing = false

                        val comments = data.data

                        if (null != comments) {
                            // Keeps whichever is larger, the local count or the fetched list size.
                            commentCount = if(comments.size > commentCount)  comments.size else commentCount
                            // Longer lists use the paged adapter in a reversed layout
                            if (exceedsThreshold(comments)) {

                                // A reversed layout draws position 0 at the bottom; the delayed
                                // scrollToPosition(0) runs 200 ms later, after submitList, to
                                // bring that end into view.
                                recyclerViewComment.layoutManager = LinearLayoutManager(this@CommentListActivity, LinearLayout.VERTICAL, true)

                                recyclerViewComment.adapter = mCommentPagedListAdapter

                                mCommentPagedListAdapter.submitList(comments)
                                mCommentPagedListAdapter.notifyDataSetChanged()
                                Handler().postDelayed({
                                    recyclerViewComment.scrollToPosition(0)
                                }, 200)
                            } else {
                                // Lists of at most seven comments use the plain adapter top to
                                // bottom. Example: 7 comments land here, 8 take the paged branch
                                // above.
                                recyclerViewComment.layoutManager = LinearLayoutManager(this@CommentListActivity, LinearLayout.VERTICAL, false)
                                recyclerViewComment.adapter = mCommentUnPagedListAdapter

                                mCommentUnPagedListAdapter.setComments(comments)
                                mCommentUnPagedListAdapter.notifyDataSetChanged()
                            }

                            // An empty list always takes the plain-adapter branch, since 0 is not
                            // above the threshold, and then shows the empty state. INVISIBLE hides
                            // the panel but keeps its space in the layout.
                            if (comments.size == 0 || comments.isEmpty()) {
                                empty_state.visibility = View.VISIBLE
                                emptyStateImageView.setImageResource(R.drawable.ic_empty_comment)
                                emptyStateTitle.text = getString(R.string.no_comment_yet)
                                emptyStateDesc.text = getString(R.string.let_your_fellow_pixerfers_know_what_you_think)
                            } else {
                                empty_state.visibility = View.INVISIBLE
                            }

                            // Reached only on SUCCESS with a non-null list, so an error never
                            // marks the list as loaded.
                            mCommentListActivityDataBinding.markLoaded()

                        }
                    }
                }
            }
        })
    }

    /**
     * Runs 100 ms later, once the keyboard or focus change has started. In the reversed paged list
     * the newest end is position 0; in the plain list it is the last index, e.g. 5 items scroll to
     * position 4, and an empty list does nothing.
     */
    private fun scrollToLastComment() {

        Handler().postDelayed({
            if (recyclerViewComment.adapter === mCommentPagedListAdapter) {
                recyclerViewComment.scrollToPosition(0)
            } else if (mCommentUnPagedListAdapter.getItemCount() > 0) {
                recyclerViewComment.scrollToPosition(mCommentUnPagedListAdapter.getItemCount() - 1)
            }
        }, 100)

    }

    /**
     * More than seven comments switches to the paged adapter and reversed layout.
     */
    private fun exceedsThreshold(items: List<CommentDetails>): Boolean {
        return items.size > 7
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives it.
        returnResult()
        super.onBackPressed()
    }

    private fun returnResult() {
        val returnIntent = Intent()
        returnIntent.putExtra("mediaId", mediaId)
        returnIntent.putExtra("commentCount", commentCount)
        setResult(Activity.RESULT_OK, returnIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through onBackPressed, so it returns the same result as the back
            // button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
