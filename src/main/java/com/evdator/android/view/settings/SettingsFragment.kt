/*
 * Builds the settings screen: a sectioned list of titled links, a sign-out footer and the app
 * version label. buildSettingsItems pairs titles with URLs by index, and setupAdapter wraps the
 * resulting SettingsAdapter in a SectionListAdapter whose headers start at fixed positions.
 * onViewCreated ties these together, using whether the logged-in user is a Facebook user both to
 * drop the change-password entry and to configure the adapter.
 */
package com.evdator.android.view.settings

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.jakewharton.rxbinding2.view.RxView
import com.evdator.android.App
import com.evdator.android.R
import com.evdator.android.ui.adapter.SectionListAdapter
import com.evdator.android.network.UserSession
import com.evdator.android.repository.data.SettingsItem
import com.evdator.android.view.settings.adapter.SettingsAdapter
import com.evdator.android.viewmodel.profile.UserViewModel
import kotlinx.android.synthetic.main.fr_settings.*
import java.util.concurrent.TimeUnit

class SettingsFragment : Fragment() {
    private lateinit var viewModel: UserViewModel

    private var listView: ListView? = null
    private var sectionAdapter: SectionListAdapter? = null

    /**
     * Titles and URLs are matched by index, so both lists must stay in the same order; the loop
     * runs over urls.size, and a title without a URL would never be added. Each URL is prefixed
     * with the same base, so the two empty entries yield the base address alone. With
     * excludePassword, the 11 items become 10.
     */
    private fun buildSettingsItems(excludePassword: Boolean): ArrayList<SettingsItem> {
        val models = arrayListOf<SettingsItem>()
        val titles = arrayListOf(getString(R.string.faq), getString(R.string.report_problem),
                getString(R.string.releases),
                getString(R.string.about), getString(R.string.terms_of_use), getString(R.string.privacy_policy),
                getString(R.string.contributor_agreement), getString(R.string.licence_agreement),
                getString(R.string.missions_agreement),
                getString(R.string.change_password), getString(R.string.open_source_libraries))

        val urls = arrayListOf(getString(R.string.faq_url), getString(R.string.support_url), getString(R.string.releases_url),
                getString(R.string.about_url), getString(R.string.terms_url), getString(R.string.privacy_url),
                getString(R.string.contributor_url), getString(R.string.licence_url), getString(R.string.mission_agreement_url),
                "",
                "")

        for (index in 0..urls.size - 1) {
            val title = titles[index]
            val url = "https://app.example/${urls[index]}"
            val model = SettingsItem(title, url)

            // Matched by the localized title text, so this entry is skipped only while its title
            // equals the change_password string.
            if (excludePassword && titles[index] == getString(R.string.change_password)) {
                continue
            }

            models.add(model)
        }

        return models
    }

    /**
     * Header positions 0, 3 and 9 split the built list into Support (items 0 to 2), Company (3 to
     * 8) and Account (9 onward); adding or moving items in buildSettingsItems requires shifting
     * these indices. Nothing is set up while the fragment has no context.
     */
    private fun setupAdapter(adapter: SettingsAdapter) {
        if (context != null) {
            sectionAdapter = SectionListAdapter(context!!, R.layout.com_section_title, adapter)
            sectionAdapter?.setSections(arrayOf(
                    SectionListAdapter.Section(0, getString(R.string.support)),
                    SectionListAdapter.Section(3, getString(R.string.company)),
                    SectionListAdapter.Section(9, getString(R.string.account))))

            listView?.adapter = sectionAdapter
            sectionAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fr_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops setup when the fragment is not attached to an activity.
        val activity = activity ?: return

        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        (activity.applicationContext as App).appComponent.inject(viewModel)
        (activity.applicationContext as App).appComponent.inject(this)

        listView = settings_list_view
        val user = UserSession.getLoggedInUser(activity)
        // The same flag filters the items and is passed to the adapter, so both agree on whether
        // change password is offered.
        val isFacebookUser = UserSession.isFacebookUser(user)
        val adapter = SettingsAdapter(activity as AppCompatActivity,
                R.layout.com_section_title, buildSettingsItems(isFacebookUser), isFacebookUser,
                this)

        setupAdapter(adapter)

        // sign out button
        val footerView = layoutInflater.inflate(R.layout.com_sign_out_item, null)
        // Sign-out clicks are throttled to one per 500 ms and open the adapter's logout dialog,
        // keeping the logout flow in the adapter.
        RxView.clicks(footerView.findViewById<View>(R.id.layout_logout))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    adapter.showLogoutDialog()
                }
        settings_list_view.addFooterView(footerView)

        val packageInfo = context?.packageManager?.getPackageInfo(context?.packageName, 0)
        // Cleared first so the label stays empty when package info is unavailable; otherwise it
        // holds the version name formatted into the version string.
        versionTV.text = ""
        if (packageInfo != null) {
            versionTV.text = String.format(getString(R.string.version), packageInfo.versionName)
        }
    }
}
