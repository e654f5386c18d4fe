/*
 * Gathers every distinct ingredient name from the recipes JSON, sorts the names and shows them as
 * checkboxes through SearchRecyclerAdapter. Tapping the search button checks, for each recipe in
 * JSON order, whether all its ingredients are ticked, and passes that list of booleans to
 * SearchActivity. hasAllIngredients relies on the static ingredients list and
 * SearchRecyclerAdapter.itemChecked sharing one order, which holds because the adapter is built
 * from the sorted list. The button is prepared on view creation and resume and scaled away in
 * onStop.
 */
package com.lorrerel.cocktailer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrerel.cocktailer.R;
import com.lorrerel.cocktailer.SearchActivity;
import com.lorrerel.cocktailer.adapter.SearchRecyclerAdapter;
import com.lorrerel.cocktailer.helper.Data;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentIngredients extends Fragment {

    /**
     * Static; onCreate clears it so getData starts each new instance from an empty list.
     */
    static ArrayList<String> ingredients = new ArrayList<>();
    /**
     * Kept so the button handler can walk the recipes in the same order as getData.
     */
    public static JSONArray jArray;
    public static SearchRecyclerAdapter mAdapter;
    public static FloatingActionButton mFab;

    RecyclerView recyclerView;

    public static FragmentIngredients newInstance() {
        return new FragmentIngredients();
    }

    /**
     * Adds each name the first time it is seen, skipping duplicates through contains. A
     * JSONException stops the scan, keeping the names found so far.
     */
    private void getData() {
        try {
            jArray = new JSONObject(Data.readJSON(getActivity())).getJSONArray("recipes");

            for (int i = 0; i < jArray.length(); i++) {
                JSONArray jIngredientsArray = jArray.getJSONObject(i).getJSONArray("ingredients");

                for (int ii = 0; ii < jIngredientsArray.length(); ii++) {
                    if (!ingredients.contains(jIngredientsArray.getJSONObject(ii).getString("name")))
                        ingredients.add(jIngredientsArray.getJSONObject(ii).getString("name"));
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps each ingredient name to its position in ingredients and reads itemChecked at that same
     * position. It returns false as soon as an ingredient is unticked or on a JSON error, and true
     * for a recipe with no ingredients.
     */
    public static boolean hasAllIngredients (JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("ingredients");

            for (int ii = 0; ii < jsonArray.length(); ii++) {
                JSONObject ingredient = jsonArray.getJSONObject(ii);

                // If "Gin" sits at position 3 of the sorted list, this reads itemChecked.get(3).
                if (SearchRecyclerAdapter.itemChecked.get(ingredients.indexOf(ingredient.getString("name")))) {
                } else {
                    return false;
                }
            }

            return true;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ingredients.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_ingredients, container, false);

        getData();
        // Sorting before the adapter is built makes itemChecked follow the sorted order that
        // hasAllIngredients indexes by.
        Collections.sort(ingredients);

        recyclerView = v.findViewById(R.id.fragment_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SearchRecyclerAdapter(getActivity(), ingredients);
        recyclerView.setAdapter(mAdapter);
        prepareFab(v);

        return v;
    }

    /**
     * Runs from both onCreateView and onResume; each call sets a new click listener.
     */
    public void prepareFab(View v) {
        mFab = v.findViewById(R.id.fab_search);
        mFab.setVisibility(View.VISIBLE);
        mFab.setImageResource(R.drawable.ic_action_search);
        mFab.show();

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFab.hide();
                mFab.show();
                // Entry i belongs to recipe i; after a JSON error the list is shorter than the
                // recipes array.
                ArrayList<Boolean> hasIngredients = new ArrayList<>();
                try {
                    for (int i = 0; i < jArray.length(); i++) {
                        hasIngredients.add(hasAllIngredients(jArray.getJSONObject(i)));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                // Passing 0 for both animations turns off the transition into SearchActivity.
                getActivity().overridePendingTransition(0, 0);
                // Set just after startActivity returns; the new activity starts later on the main
                // thread, so the field is already set when it runs.
                SearchActivity.hasIngredient = hasIngredients;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes onStop's scale-down on the shown button.
        prepareFab(getView());
        mFab.setScaleX(1);
        mFab.setScaleY(1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any running animation so the scale-down starts from the button's current state.
        mFab.animate().cancel();
        mFab.animate().scaleX(0).scaleY(0).setDuration(100).start();
        mFab.setVisibility(View.INVISIBLE);
    }
}
