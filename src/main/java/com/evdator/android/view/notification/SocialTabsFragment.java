/*
 * Builds a two-tab notification screen. After the layout is inflated, onViewCreated fills the view
 * pager with a "you" page and a "following" page, then links the tab strip to that pager. Views
 * are found through an id-to-view cache that is emptied in onDestroyView, so lookups after the
 * view is recreated find the new views.
 */
package com.evdator.android.view.notification;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdator.android.R;
import com.evdator.android.util.span.TabPagerAdapter;

import java.util.HashMap;

public final class SocialTabsFragment extends Fragment {
    /**
     * Maps view ids to views found under the root; created on the first lookup.
     */
    private HashMap viewCache;

    private final void setupTabs(ViewPager pager) {
        // The child fragment manager nests the tab pages inside this fragment's own lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        Fragment youFragment = new MeNotificationFragment();
        String youTitle = getString(R.string.you);
        adapter.addFragment(youFragment, youTitle);
        Fragment followingFragment = new FollowingNotificationFragment();
        String followingTitle = getString(R.string.following);
        adapter.addFragment(followingFragment, followingTitle);
        // Pages appear in the order they were added, so "you" is the first tab.
        pager.setAdapter((PagerAdapter) adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_notification, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
        this.setupTabs(pager);
        ((TabLayout) this.findCachedView(R.id.tabs)).setupWithViewPager((ViewPager) this.findCachedView(R.id.view_pager));
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result is cached too, but get then returns null again, so a missing view is
        // looked up afresh on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            // Before the view is created or after it is destroyed there is no root, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops views of the destroyed layout so a recreated view is not served
        // stale entries.
        this.clearCache();
    }
}
