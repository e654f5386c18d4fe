/*
 * Shows the drinks named by the saved "recent" entries, in saved order, built from the recipes
 * JSON. getRecents reads keys recent0, recent1 and so on until one is empty. getData looks each
 * name up in the recipes array and builds a Drink with name, index, icons, a short ingredient
 * summary, a variation flag and a favorite flag. onCreateView and search both rebuild the static
 * list. onCreateView also sets the static sharedPreferences that getRecents needs, so search works
 * only after a view exists.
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
import com.lorrerel.cocktailer.helper.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHistory extends Fragment {

    static ArrayList<Drink> drinks = new ArrayList<>();
    /**
     * Drink names in the order of the recent keys.
     */
    static ArrayList<String> history = new ArrayList<>();
    static MainRecyclerAdapter mAdapter;
    RecyclerView recyclerView;
    /**
     * Set in onCreateView; getRecents dereferences it, so it must run after that.
     */
    public static SharedPreferences sharedPreferences;

    public static FragmentHistory newInstance() {
        return new FragmentHistory();
    }

    /**
     * Appends to drinks without clearing it; callers clear first. A JSONException stops the loop,
     * keeping the drinks already added.
     */
    private static void getData(Context context) {

        try {
            JSONArray jArray = new JSONObject(Data.readJSON(context)).getJSONArray("recipes");
            // names.get(i) belongs to recipe i, so indexOf gives the recipe's position; a
            // duplicated name resolves to its first recipe.
            ArrayList<String> names = new ArrayList<>();

            for (int i = 0; i < jArray.length(); i++) {
                names.add(jArray.getJSONObject(i).getString("name"));
            }

            for (int i = 0; i < history.size(); i++) {
                Drink drink = new Drink();
                // A history name missing from recipes makes indexOf return -1, and
                // getJSONObject(-1) throws JSONException, ending the loop.
                JSONObject jObject = jArray.getJSONObject(names.indexOf(history.get(i)));
                drink.setName(jObject.getString("name"));
                drink.setIndex(names.indexOf(history.get(i)));
                // Looks up a drawable named by the recipe's icon plus "_half"; getIdentifier
                // returns 0 when no such drawable exists.
                drink.setIcon(context.getResources().getIdentifier(jObject.getString("icon") + "_half", "drawable", context.getPackageName()), context);
                drink.setIconFull(context.getResources().getIdentifier(jObject.getString("icon"), "drawable", context.getPackageName()));
                JSONArray jIngredientsArray = jObject.getJSONArray("ingredients");
                String ingredients = "";

                // With five ingredients A to E the description becomes "A\nB\n3 more"; with two it
                // is "A\nB\n", keeping the trailing newline.
                if (jIngredientsArray.length() > 2) {
                    for (int ii = 0; ii < 2; ii++) {
                        JSONObject ingredient = jIngredientsArray.getJSONObject(ii);
                        ingredients += ingredient.getString("name") + "\n";
                    }

                    ingredients += (jIngredientsArray.length() - 2) + " more";
                    drink.setDescription(ingredients);
                } else {
                    for (int ii = 0; ii < jIngredientsArray.length(); ii++) {
                        JSONObject ingredient = jIngredientsArray.getJSONObject(ii);
                        ingredients += ingredient.getString("name") + "\n";
                    }

                    drink.setDescription(ingredients);
                }

                drink.setHasVariation(jObject.has("variations"));
                // The favorite flag is stored under the drink's name as its key.
                drink.setFavorite(readFavorite(jObject.getString("name"), context));
                drinks.add(drink);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The list is always cleared, but it is refilled only once the adapter exists. drinks is
     * changed in place and never reassigned, so notifyDataSetChanged is the refresh.
     */
    public static void search(Context context) {
        drinks.clear();
        if (mAdapter != null) {
            history = getRecents();
            getData(context);
            mAdapter.notifyDataSetChanged();
        }
    }

    public static boolean readFavorite(String title, Context context) {
        SharedPreferences sharedPreferences = new SharedPreferences(context);

        return sharedPreferences.getBoolean(title, false);
    }

    /**
     * Stops at the first missing or empty key. If recent0 and recent1 are set, recent2 is empty
     * and recent3 is set, only two names come back.
     */
    public static ArrayList<String> getRecents() {
        ArrayList<String> recents = new ArrayList<>();

        for (int i = 0; !sharedPreferences.getString("recent" + i, "").equals(""); i++) {
            recents.add(sharedPreferences.getString("recent" + i, ""));
        }

        return recents;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is static, so clearing here stops a new instance from adding to entries left by
        // an earlier one.
        drinks.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_drinks, container, false);
        sharedPreferences = new SharedPreferences(getActivity());
        history = getRecents();

        getData(getActivity());
        recyclerView = v.findViewById(R.id.fragment_list);
        mAdapter = new MainRecyclerAdapter(getActivity(), drinks);

        if (!getActivity().getResources().getBoolean(R.bool.isTablet)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        }

        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        // Checked only at view creation; a later search that empties the list adds no card.
        if (drinks.size() == 0)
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
     * Adds the card unconditionally; the caller decides when it is needed.
     */
    public void addEmpty(View v) {
        Typeface tfRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        LinearLayout ll = v.findViewById(R.id.drink_layout);
        View card = getLayoutInflater(null).inflate(R.layout.helper_card, ll);
        TextView cardSubtitle = card.findViewById(R.id.helper_cards_text);

        cardSubtitle.setText(getResources().getString(R.string.history_text));
        cardSubtitle.setTypeface(tfRegular);
    }
}
