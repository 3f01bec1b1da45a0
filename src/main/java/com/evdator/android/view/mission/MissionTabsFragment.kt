package com.evdator.android.view.mission

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdator.android.R
import com.evdator.android.util.span.TabPagerAdapter

/**
 * Hosts the Ongoing, Joined and Closed mission lists in a view pager with tabs.
 */
class MissionTabsFragment : Fragment() {

    /**
     * Page order sets tab order: Ongoing, Joined, then Closed.
     */
    private fun setupTabs(pager: ViewPager) {
        val adapter = TabPagerAdapter(childFragmentManager)
        adapter.addFragment(OngoingMissionFragment(), getString(R.string.ongoing))
        adapter.addFragment(JoinedMissionFragment(), getString(R.string.joined))
        adapter.addFragment(ClosedMissionFragment(), getString(R.string.closed))
        pager.adapter = adapter
    }

    // The same tabs-and-pager layout as the notifications screen.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.view_pager)
        // The adapter is set before the tab layout is linked, so the tabs take their titles from
        // it.
        setupTabs(pager)
        view.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
    }
}
