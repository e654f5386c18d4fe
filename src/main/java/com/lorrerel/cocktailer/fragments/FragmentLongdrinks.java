/*
 * Shows the long drink list in a RecyclerView, as one column on phones and a two-column grid on
 * tablets. The list, adapter, Data helper, context and root view are static, so the static search
 * method can refilter from outside the fragment. There is no factory, so drinks must be assigned
 * through the public field before onCreateView. search also needs onCreate and onCreateView to
 * have run. An empty search result gets a card that opens SubmitActivity.
 */
package com.lorrerel.cocktailer.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerel.cocktailer.MainActivity;
import com.lorrerel.cocktailer.R;
import com.lorrerel.cocktailer.SubmitActivity;
import com.lorrerel.cocktailer.adapter.MainRecyclerAdapter;
import com.lorrerel.cocktailer.helper.Data;
import com.lorrerel.cocktailer.helper.Drink;

import java.util.ArrayList;

public class FragmentLongdrinks extends Fragment {

    /**
     * Public and static; set from outside before the view is built, since nothing in this class
     * assigns it before onCreateView.
     */
    public static ArrayList<Drink> drinks;
    public static MainActivity activity;
    public static Context context;
    static MainRecyclerAdapter mAdapter;
    static Data data;
    static View v;
    RecyclerView recyclerView;

    /**
     * Asks Data for drinks of type "Longdrink" matching the query and refreshes the adapter with
     * the new list.
     */
    public static void search(String query, Context context) {
        drinks = data.getObjects(query, "Longdrink", context, "");
        mAdapter.drinks = drinks;
        mAdapter.notifyDataSetChanged();
        // Clears any earlier empty-state card before addEmpty decides again.
        LinearLayout linearLayout = v.findViewById(R.id.drink_layout);
        linearLayout.removeAllViews();
        addEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        data = new Data();
        // Stored statically for addEmpty and the card's click handler, which have no instance to
        // ask.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_drinks, container, false);
        recyclerView = v.findViewById(R.id.fragment_list);
        // Built from whatever list was assigned to drinks before the view was created.
        mAdapter = new MainRecyclerAdapter(getActivity(), drinks, "longdrinks");

        if (!getActivity().getResources().getBoolean(R.bool.isTablet)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        }

        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        return v;
    }

    /**
     * Only search calls this, so the first display never shows the card even for an empty list.
     */
    public static void addEmpty() {

        if (drinks.isEmpty()) {
            Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            LinearLayout ll = v.findViewById(R.id.drink_layout);

            // The card is attached to ll, and the returned view is ll, so the lookups find the
            // card's views inside it.
            View card = LayoutInflater.from(context).inflate(R.layout.helper_submit_card, ll);

            TextView cardSubtitle = card.findViewById(R.id.helper_submit_cards_text);
            Button cardButton = card.findViewById(R.id.helper_submit_button);

            cardSubtitle.setText(context.getResources().getString(R.string.search_text));
            cardSubtitle.setTypeface(tfRegular);

            cardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SubmitActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
