/*
 * Shows the logged-in user's sales as a list with an earnings summary above it, or an empty state
 * when there are no sales. onViewCreated gets the activity-scoped UserViewModel and
 * SalesViewModel, injects them, and sets up the RecyclerView with a SalesAdapter whose click opens
 * OrderMediaActivity with the sale passed as JSON. onResume calls observeSales, which first starts
 * observeEarnings and then observes the sales LiveData. A successful earnings result fills the
 * header texts, and a successful sales result is submitted to the adapter and decides whether the
 * list or the empty state is visible. Both observe methods need the view models, so they must run
 * after onViewCreated.
 */
package com.evdator.android.view.manage

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.arch.paging.PagedList
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.repository.data.Earnings
import com.evdator.android.repository.data.Sales
import com.evdator.android.util.AppUtils
import com.evdator.android.util.error.showError
import com.evdator.android.util.network.Resource
import com.evdator.android.util.network.ResourceStatus
import com.evdator.android.util.span.ItemClickListener
import com.evdator.android.util.span.RecyclerItemClickListener
import com.evdator.android.view.manage.adapter.SalesAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import com.evdator.android.viewmodel.sales.SalesViewModel
import java.util.Date

class LicensedFragment : Fragment() {

    private lateinit var userViewModel: UserViewModel
    /**
     * Set in onViewCreated; observeSales and observeEarnings throw if they run before that.
     */
    private lateinit var salesViewModel: SalesViewModel
    private lateinit var listAdapter: SalesAdapter

    private fun observeEarnings() {
        val earningsData = salesViewModel.getEarnings()
        // This observer stays attached after SUCCESS, so every later earnings emission redraws the
        // summary; it is removed only on ERROR.
        earningsData.observe(this, object : Observer<Resource<Earnings>?> {
            override fun onChanged(resource: Resource<Earnings>?) {

                when (resource?.status) {
                    null -> {}
                    ResourceStatus.SUCCESS -> {

                        val earn = resource.data
                        if (earn != null) {
                            showEarnings(earn)
                        }
                    }
                    ResourceStatus.ERROR -> {

                        // Unsubscribing before reporting means a failed earnings load is reported
                        // once rather than on every later emission.
                        earningsData.removeObservers(this@LicensedFragment)

                        val act = activity
                        // The error is only shown while the fragment is attached to an activity;
                        // otherwise it is dropped silently.
                        if (act != null) {
                            showError(act, resource?.error as Throwable)
                        }
                    }
                    ResourceStatus.LOADING -> {

                    }
                }
            }

        })
    }

    private fun observeSales() {
        // Earnings are re-observed together with sales on every resume, so both refresh together.
        observeEarnings()
        val salesData = salesViewModel.getSales(null, null)
        salesData.observe(this, object : Observer<Resource<PagedList<Sales>>?> {
            override fun onChanged(resource: Resource<PagedList<Sales>>?) {

                when (resource?.status) {
                    null -> {}
                    ResourceStatus.SUCCESS -> {

                        val data = resource.data
                        if (data != null) {
                            // Detaches only once real data arrives; a SUCCESS carrying null data
                            // keeps the observer waiting.
                            salesData.removeObservers(this@LicensedFragment)

                            listAdapter.submitList(data)
                            listAdapter.notifyDataSetChanged()


                            // When there are no sales, the earnings block and the list use GONE so
                            // that the empty state takes their space.
                            if (data.size == 0 || data.isEmpty()) {

                                view!!.findViewById<RelativeLayout>(R.id.layout_earnings).visibility = View.GONE
                                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                                view!!.findViewById<View>(R.id.emptyStateReview).visibility = View.VISIBLE
                                view!!.findViewById<ImageView>(R.id.emptyStateImageView).setImageResource(R.drawable.icon_photo_gallery)
                                view!!.findViewById<TextView>(R.id.emptyStateTitle).text = getString(R.string.empty_in_licensed_photo_title)
                                view!!.findViewById<TextView>(R.id.emptyStateDesc).text = getString(R.string.empty_in_licensed_photo_desc)

                            } else {
                                // A non-empty result restores the earnings block and the list, in
                                // case an earlier empty result hid them.
                                view!!.findViewById<RelativeLayout>(R.id.layout_earnings).visibility = View.VISIBLE
                                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                                view!!.findViewById<View>(R.id.emptyStateReview).visibility = View.INVISIBLE
                            }
                        }
                    }
                    ResourceStatus.ERROR -> {

                        // Like the earnings error path, this stops further sales emissions from
                        // reaching the screen after a failure.
                        salesData.removeObservers(this@LicensedFragment)

                        val act = activity
                        if (act != null) {
                            showError(act, resource?.error as Throwable)
                        }
                    }
                    ResourceStatus.LOADING -> {
                    }
                }
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_licensed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {

            userViewModel = ViewModelProviders.of(it).get(UserViewModel::class.java)
            salesViewModel = ViewModelProviders.of(it).get(SalesViewModel::class.java)

            (it.application as App).appComponent.inject(userViewModel)
            (it.application as App).appComponent.inject(salesViewModel)

            view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
            // Nested scrolling is turned off so the list does not run its own nested scroll with a
            // scrolling parent.
            view.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false

            listAdapter = SalesAdapter(object : SalesAdapter.SalesClickListener {
                override fun onSalesClick(sales: Sales) {
                    val intent = Intent(context, OrderMediaActivity::class.java)
                    // The tapped sale is serialized to JSON under "key_order_sale" for
                    // OrderMediaActivity to read back.
                    intent.putExtra("key_order_sale", AppUtils.toJson(sales))
                    // The new-task flag lets the start succeed even when the context is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    context?.let { nonNullContext ->
                        nonNullContext.startActivity(intent)
                    }
                }

            })
            view.findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter
            view.findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(RecyclerItemClickListener(it, view.findViewById(R.id.recyclerView), object : ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                }

                override fun onItemLongClick(view: View, position: Int) {
                }
            }))
        }
    }

    private fun showEarnings(earnings: Earnings) {
        activity?.let { _ ->

            view!!.findViewById<TextView>(R.id.text_earning_title_with_date).text = String.format(getString(R.string.view_earnings_label_date), AppUtils.formatDate(Date(), "MMM dd, yyyy"))
            // The total is formatted through the dollar string resource as returned, with no
            // rounding done here.
            view!!.findViewById<TextView>(R.id.text_total_earnings).text = String.format(getString(R.string.dollar), earnings.total)

        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume calls observeSales again, which attaches new observers for both sales and
        // earnings.
        observeSales()
    }

}
