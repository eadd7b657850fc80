/*
 * Reuses the LPC list screen and overrides only two hooks: listMethod names the service method to
 * call, and showRows binds the loaded rows. Each showRows call builds a GACListAdapter over the
 * given rows, installs it on the inherited recyclerView, and returns that adapter's Filter for the
 * name search to work through.
 */
package com.shopping.laladirect.subfragment;

import android.widget.Filter;

import com.shopping.laladirect.adapters.GACListAdapter;
import com.shopping.laladirect.fragment.FragmentLPCList;
import com.shopping.laladirect.model.LPCListModel;

import java.util.List;

/**
 * The member's GAC incentive list (WSMember GACListGet), shown and searched by name like the LPC
 * list.
 */
public class FragmentAddGacIncentive extends FragmentLPCList {

    public FragmentAddGacIncentive() {
        // Required empty public constructor
    }

    @Override
    protected String listMethod() {
        return "GACListGet";
    }

    @Override
    protected Filter showRows(List<LPCListModel> rows) {
        // A new adapter per call replaces any earlier one, so the returned filter is always tied
        // to the rows now shown.
        GACListAdapter gacListAdapter = new GACListAdapter(getContext(), rows);
        recyclerView.setAdapter(gacListAdapter);
        return gacListAdapter.getFilter();
    }
}
