/*
 * Displays one sale passed in as JSON: its order number, a count of licensed photos and a list of
 * its media, each of which opens ImageViewActivity with the media id. Clicking the invoice
 * container asks SalesViewModel for a download token and opens a PDF URL built from it. onCreate
 * parses mSales and injects the view model before the click subscription can reach
 * downloadInvoice, which depends on both. Slide transitions play on entry and on back, including
 * the toolbar home button.
 */
package com.evdator.android.view.manage

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.DownloadToken
import com.evdator.android.repository.data.Sales
import com.evdator.android.repository.data.SalesMedia
import com.evdator.android.util.JsonUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.view.manage.adapter.MediaAdapter
import com.evdator.android.view.mediadetail.ImageViewActivity
import com.evdator.android.viewmodel.sales.SalesViewModel
import java.util.concurrent.TimeUnit

class OrderMediaActivity : AppCompatActivity() {

    private lateinit var mSales: Sales
    private lateinit var salesViewModel: SalesViewModel

    /**
     * Holds this same instance, set in onCreate; getActivityInstance returns it for use inside
     * anonymous listeners.
     */
    private var activity: AppCompatActivity? = null

    private lateinit var adapter: MediaAdapter

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_order_media)

        // Entry slides in from the right, and onBackPressed plays the reverse.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        this.activity = this@OrderMediaActivity

        if (activity != null) {
            // The intent must carry "key_order_sale" as Sales JSON; mSales is lateinit, so every
            // later use depends on this assignment.
            val jObj = getIntent().getStringExtra("key_order_sale")
            this.mSales = JsonUtils.getObject(jObj, Sales::class.java)

            supportActionBar?.title = getString(R.string.photos_licensed)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            salesViewModel = ViewModelProviders.of(this).get(SalesViewModel::class.java)
            val app = application as App
            app.appComponent.inject(salesViewModel)

            //adapter
            mSales.media?.let {
                // The adapter and list are set up only when the sale has media; with null media
                // the RecyclerView gets no adapter.
                adapter = MediaAdapter(it, this@OrderMediaActivity, object: MediaAdapter.ClickListener{
                    override fun onMediaClick(salesMedia: SalesMedia) {
                        startActivity(Intent(getActivityInstance(), ImageViewActivity::class.java).apply {
                            putExtra("mediaId", salesMedia.id)
                        })
                    }

                })
                with(findViewById<RecyclerView>(R.id.recycler_view)) {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(activity)
                    adapter = this@OrderMediaActivity.adapter
                }
            }

            findViewById<TextView>(R.id.order_no_text_view).text = String.format(getString(R.string.order_no), mSales.id)
            // Null media counts as 0, and the same count both picks the plural form and fills its
            // placeholder, so 1 gives the singular text and 3 the plural.
            findViewById<TextView>(R.id.photo_licensed_text_view).text = resources.getQuantityString(R.plurals.photos_licensed, mSales.media?.size?:0, mSales.media?.size?:0)
        }

        // throttleFirst passes the first click and drops the rest for 500 ms, so a double tap
        // starts one invoice request.
        RxView.clicks(findViewById<RelativeLayout>(R.id.container_order_invoice))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                downloadInvoice(mSales.id)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar home button through onBackPressed so it gets the same exit
                // animation.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun downloadInvoice(id: Int) {
        val liveData = salesViewModel.getInvoice(id)
        liveData.observe(this, object : Observer<Resource<DownloadToken>> {
            override fun onChanged(downloadToken: Resource<DownloadToken>?) {
                // A null Resource or status returns early.
                val resource = downloadToken?.status?: return as Unit
                when(resource) {
                    ResourceStatus.LOADING -> {}
                    ResourceStatus.ERROR -> {
                        // Observers are removed on a terminal status so each tap handles exactly
                        // one result.
                        liveData.removeObservers(this@OrderMediaActivity)
                        getActivityInstance()?.let {
                            showError(it, downloadToken?.error as Throwable)
                        }
                    }

                    ResourceStatus.SUCCESS -> {
                        downloadToken?.data?.let { downloadToken ->
                            val url = "https://invoice.example/api/invoice?token=" + downloadToken.token

                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(Uri.parse(url), "application/pdf")
                            // The chooser wraps the same view intent, carries
                            // FLAG_ACTIVITY_NEW_TASK, and is only used as a fallback.
                            val newIntent = Intent.createChooser(intent, getString(R.string.chooser_title))
                            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                            // Tries the direct PDF viewer first, and if startActivity throws, for
                            // example ActivityNotFoundException when no app handles
                            // application/pdf, it starts the chooser instead.
                            try {
                                startActivity(intent)
                            } catch (exc: Exception) {
                                startActivity(newIntent)
                            }
                        }
                    }
                }
            }
        })
    }

    fun getActivityInstance(): AppCompatActivity? {
        return activity
    }
}
