/*
 * Lists the drinks that Data returns for the "favorites" filter, using the same phone list or
 * tablet two-column grid. The adapter and Data helper are static, so update can re-query and
 * refresh from outside the fragment once the view exists. When the list is empty at view creation,
 * a helper card with the favorites text is added.
 */
package com.lorrerel.cocktailer.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerel.cocktailer.R;
import com.lorrerel.cocktailer.adapter.MainRecyclerAdapter;
import com.lorrerel.cocktailer.helper.Data;
import com.lorrerel.cocktailer.helper.Drink;

import java.util.ArrayList;

public class FragmentFavorites extends Fragment {

    static ArrayList<Drink> drinks = new ArrayList<>();
    static MainRecyclerAdapter mAdapter;
    static Data data;
    RecyclerView recyclerView;

    public static FragmentFavorites newInstance() {
        return new FragmentFavorites();
    }

    /**
     * Does nothing until onCreateView has created the adapter. It changes the list only: it never
     * adds or removes the empty-state card, so that card reflects the state when the view was
     * created.
     */
    public static void update(Context context) {
        if (mAdapter != null) {
            drinks = data.getObjects("", "", context, "favorites");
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
        // Loaded before addEmpty runs, so the empty check sees current favorites.
        drinks = data.getObjects("", "", getActivity(), "favorites");
        recyclerView = v.findViewById(R.id.fragment_list);
        mAdapter = new MainRecyclerAdapter(getActivity(), drinks);

        if (!getActivity().getResources().getBoolean(R.bool.isTablet)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        }

        addEmpty(v);

        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adds the card only when the freshly loaded list is empty, inflating helper_card straight
     * into drink_layout.
     */
    public void addEmpty(View v) {
        if (drinks.isEmpty()) {
            Typeface tfRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
            LinearLayout ll = v.findViewById(R.id.drink_layout);

            View card = getLayoutInflater(null).inflate(R.layout.helper_card, ll);

            TextView cardSubtitle = card.findViewById(R.id.helper_cards_text);

            cardSubtitle.setText(getResources().getString(R.string.favorites_text));
            cardSubtitle.setTypeface(tfRegular);
        }
    }
}
