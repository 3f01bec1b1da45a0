/*
 * Shows the in-review, rejected and licensed child fragments as pages of a ViewPager with a
 * TabLayout above it. After onCreateView inflates the layout, onViewCreated fills the pager
 * through setupTabs and then binds the tab strip to that same pager. Views are found through an id
 * cache kept per fragment, and onDestroyView empties it so that a recreated view is looked up
 * afresh.
 */
package com.evdator.android.view.manage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdator.android.R;
import com.evdator.android.util.span.TabPagerAdapter;

import java.util.HashMap;

public final class ManagePhotosFragment extends Fragment {
    private HashMap viewCache;
    /**
     * The three child fragments are created with this fragment and kept for its whole life, so
     * each run of setupTabs hands the pager the same instances.
     */
    private final InReviewFragment inReviewFragment = new InReviewFragment();
    private final RejectedPhotosFragment rejectedFragment = new RejectedPhotosFragment();
    private final LicensedFragment licensedFragment = new LicensedFragment();

    private final void setupTabs(ViewPager pager) {
        // The child fragment manager is used because these pages are nested inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        Fragment fragment = this.inReviewFragment;
        String string = getString(R.string.manage_in_review);
        adapter.addFragment(fragment, string);
        fragment = this.rejectedFragment;
        string = getString(R.string.manage_rejected);
        adapter.addFragment(fragment, string);
        fragment = this.licensedFragment;
        string = getString(R.string.licensed);
        adapter.addFragment(fragment, string);
        pager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_manage_photos, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are set up only when getContext() returns non-null.
        if (getContext() != null) {
            ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewPager);
            setupTabs(viewPager);
            ((TabLayout) _$_findCachedViewById(R.id.tabs)).setupWithViewPager((ViewPager) _$_findCachedViewById(R.id.viewPager));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the view that was just destroyed, so they are dropped here to
        // keep a later view from being served stale entries.
        clearViewCache();
    }

    // Looks up a view in the fragment's root view and caches it for later calls.
    public View _$_findCachedViewById(int i) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Before onCreateView has returned a view, or once the view is gone, there is no root,
            // so null is returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null from findViewById is also stored, but a later call reads that null from get
            // and searches again.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
