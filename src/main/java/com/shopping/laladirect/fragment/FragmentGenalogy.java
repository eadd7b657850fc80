/*
 * Builds a three-tab header and swaps one child fragment into genalogy_container for whichever tab
 * is picked. The tabs are added in the order tree, direct, downline, so a tab's position is the
 * index that showTab maps: 1 is direct, 2 is downline and any other value is the tree. The first
 * child is placed before the listener is attached. Every later pick replaces the container's
 * content through the child fragment manager.
 */
package com.shopping.laladirect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.shopping.laladirect.R;
import com.shopping.laladirect.subfragment.FragmentGenDirect;
import com.shopping.laladirect.subfragment.FragmentGenDownline;
import com.shopping.laladirect.subfragment.FragmentGenLevelV2;

/**
 * The genealogy screen: three tabs, the tree (FragmentGenLevelV2, shown first), the direct
 * referrals (FragmentGenDirect) and the downline (FragmentGenDownline), each shown as a child
 * fragment below the tabs.
 */
public class FragmentGenalogy extends Fragment {
    private View rootView;
    TabLayout tabLayout;

    public FragmentGenalogy() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_genalogy, container, false);
        tabLayout = rootView.findViewById(R.id.tabsGenalogy);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tree_tab_tree)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tree_tab_direct)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tree_tab_downline)));

        // The child fragments survive a re-creation of this one, so the tree is added only once.
        if (savedInstanceState == null) {
            // This is called directly because TabLayout selects the first tab as soon as it is
            // added, which happens before the listener below is attached, so no callback would
            // place the tree.
            showTab(0);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return rootView;
    }

    /**
     * Each pick builds a new fragment, so the list or tree is loaded fresh.
     */
    private void showTab(int position) {
        Fragment fragment;
        if (position == 1) {
            fragment = new FragmentGenDirect();
        } else if (position == 2) {
            fragment = new FragmentGenDownline();
        } else {
            fragment = new FragmentGenLevelV2();
        }
        // replace removes whatever child is in the container first, so only one tab's fragment is
        // attached there at a time. commit schedules the swap on the main thread rather than
        // running it at once.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.genalogy_container, fragment)
                .commit();
    }
}
