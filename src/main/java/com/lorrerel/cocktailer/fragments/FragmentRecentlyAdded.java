/*
 * Loads the drinks that Data.getObjects returns for the "recentlyAdded" filter, with an empty
 * query and type so no name or type is excluded, and shows them in one column on phones or two on
 * tablets. The list, adapter and Data are static, so search refreshes whichever instance built its
 * view last. onCreate has to run before onCreateView, which reads data.
 */
package com.lorrerel.cocktailer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrerel.cocktailer.R;
import com.lorrerel.cocktailer.adapter.MainRecyclerAdapter;
import com.lorrerel.cocktailer.helper.Data;
import com.lorrerel.cocktailer.helper.Drink;

import java.util.ArrayList;

/**
 * Shows the recipes that recipes.json marks as recently added.
 */
public class FragmentRecentlyAdded extends Fragment {

    /**
     * Replaced with a new list on each load, never edited in place.
     */
    static ArrayList<Drink> drinks = new ArrayList<>();
    /**
     * Set only in onCreateView; search checks it for null because it can be called before any view
     * exists.
     */
    static MainRecyclerAdapter mAdapter;
    /**
     * Assigned in onCreate, which runs before onCreateView, so data is never null once mAdapter is
     * set.
     */
    static Data data;
    RecyclerView recyclerView;

    public static FragmentRecentlyAdded newInstance() {
        return new FragmentRecentlyAdded();
    }

    /**
     * Does nothing until onCreateView has built the adapter.
     */
    public static void search(Context context) {
        if (mAdapter != null) {
            // Reloaded from recipes.json, with favorite flags read again from the preferences, so
            // changes made elsewhere appear.
            drinks = data.getObjects("", "", context, "recentlyAdded");
            // The adapter must point at the new list before it is told that the data changed.
            mAdapter.drinks = drinks;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        data = new Data();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_drinks, container, false);
        drinks = data.getObjects("", "", getActivity(), "recentlyAdded");
        recyclerView = v.findViewById(R.id.fragment_list);
        mAdapter = new MainRecyclerAdapter(getActivity(), drinks);

        // The R.bool.isTablet resource picks the layout: one column on phones, a two-column
        // vertical grid on tablets.
        if (!getActivity().getResources().getBoolean(R.bool.isTablet)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        }

        recyclerView.setAdapter(mAdapter);

        return v;
    }
}
