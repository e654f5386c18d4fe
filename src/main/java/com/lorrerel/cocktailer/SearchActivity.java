/*
 * Shows the recipes that pass the current ingredient selection and keeps that list in step when
 * the selection changes. Static lists hold the state: hasIngredient flags each recipe by its
 * position in the JSON "recipes" array, and drinks holds the matching Drink rows that the adapter
 * displays. onCreate clears drinks, fills it through getData and attaches an adapter to that same
 * list. After that, search can refill the list and notify the adapter from outside the activity.
 * Leaving the activity, by back or by the toolbar's up button, restores the floating button in
 * FragmentIngredients before the activity finishes.
 */
package com.lorrerel.cocktailer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerel.cocktailer.adapter.MainRecyclerAdapter;
import com.lorrerel.cocktailer.fragments.FragmentIngredients;
import com.lorrerel.cocktailer.helper.Data;
import com.lorrerel.cocktailer.helper.Drink;
import com.lorrerel.cocktailer.helper.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    /**
     * Shared with mAdapter by reference, so clearing or refilling it here changes what the open
     * list shows without creating a new adapter.
     */
    static ArrayList<Drink> drinks = new ArrayList<>();
    /**
     * Indexed by recipe position in the JSON array, so entry i decides whether recipe i is listed;
     * a null entry counts as not selected.
     */
    public static ArrayList<Boolean> hasIngredient = new ArrayList<>();
    public static ArrayList<String> ingredients = new ArrayList<>();
    static MainRecyclerAdapter mAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;

    /**
     * Appends one Drink to drinks for each selected recipe and never clears the list itself, so
     * callers must clear it first or rows are duplicated.
     */
    private static void getData(Context context) {
        try {
            JSONObject obj = new JSONObject(Data.readJSON(context));
            JSONArray jArray = obj.getJSONArray("recipes");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                // Checking for null first keeps the unboxing of a null Boolean from throwing.
                if (hasIngredient.get(i) != null && hasIngredient.get(i))
                {
                    Drink drink = new Drink();
                    drink.setName(jObject.getString("name"));
                    drink.setIndex(i);
                    // The list icon is the drawable named by the recipe's "icon" value plus
                    // "_half"; the full icon used elsewhere is the plain name.
                    drink.setIcon(context.getResources().getIdentifier(jObject.getString("icon") + "_half", "drawable", context.getPackageName()), context);
                    drink.setIconFull(context.getResources().getIdentifier(jObject.getString("icon"), "drawable", context.getPackageName()));
                    JSONArray jIngredientsArray = jObject.getJSONArray("ingredients");
                    String ingredients = "";
                    drink.setHasVariation(jObject.has("variations"));
                    drink.setFavorite(readFavorite(jObject.getString("name"), context));
                    // Only the first two ingredients are named in the card text. For example, five
                    // ingredients A to E give "A\nB\n3 more", while two ingredients give "A\nB\n"
                    // with no count.
                    if (jIngredientsArray.length() > 2) {
                        for (int ii = 0; ii < 2; ii++) {
                            JSONObject ingredient = jIngredientsArray.getJSONObject(ii);
                            ingredients += ingredient.getString("name") + "\n";
                        }
                        drink.setDescription(ingredients + (jIngredientsArray.length() - 2) + " more");
                    } else {
                        for (int ii = 0; ii < jIngredientsArray.length(); ii++) {
                            JSONObject ingredient = jIngredientsArray.getJSONObject(ii);
                            ingredients += ingredient.getString("name") + "\n";
                        }
                        drink.setDescription(ingredients);
                    }
                    drinks.add(drink);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Before the activity has created its adapter, this only empties the list; rows are rebuilt
     * later by onCreate.
     */
    public static void search(Context context) {
        drinks.clear();
        if (mAdapter != null) {
            SearchActivity.getData(context);
            mAdapter.notifyDataSetChanged();
        }
    }

    public static boolean readFavorite(String title, Context context) {
        SharedPreferences sharedPreferences = new SharedPreferences(context);
        return sharedPreferences.getBoolean(title, false);
    }

    @Override
    public void onBackPressed() {
        runExitAnimation();
        FragmentIngredients.mFab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(1).start();
        FragmentIngredients.mFab.show();
        FragmentIngredients.mFab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar_search);
        setSupportActionBar(toolbar);

        toolbar.setTitle(getResources().getString(R.string.search));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.primary_dark));
        }

        // drinks is static and outlives earlier instances of this screen, so old results are
        // removed before the rebuild.
        drinks.clear();
        View v = findViewById(R.id.drink);

        // When no ingredient is selected, a helper card with instructions appears above the list,
        // which stays empty.
        if (!hasIngredient.contains(true)) {
            addEmpty(v);
        }


        getData(getApplicationContext());

        recyclerView = v.findViewById(R.id.fragment_list);
        // The application context is passed because the adapter starts DetailsActivity with
        // FLAG_ACTIVITY_NEW_TASK. The two-argument constructor leaves className empty, so
        // unfavoriting a drink here removes it from this list.
        mAdapter = new MainRecyclerAdapter(getApplicationContext(), drinks);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    public void addEmpty(View v) {
        Typeface tfRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Regular.ttf");
        LinearLayout ll = v.findViewById(R.id.drink_layout);
        LayoutInflater inflater = getLayoutInflater();
        // With a root given, inflate attaches helper_card to drink_layout and returns
        // drink_layout, so the lookup below searches within it.
        View view = inflater.inflate(R.layout.helper_card, ll);
        TextView cardSubtitle = view.findViewById(R.id.helper_cards_text);
        cardSubtitle.setText(getResources().getString(R.string.ingredient_text));
        cardSubtitle.setTypeface(tfRegular);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled; other items return false without reaching the superclass.
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                runExitAnimation();
                result = true;
        }
        return result;
    }

    /**
     * Resets the floating button to full size in 1 ms and makes it visible, then closes this
     * screen.
     */
    private void runExitAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FragmentIngredients.mFab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(1).start();
            FragmentIngredients.mFab.show();
            FragmentIngredients.mFab.setVisibility(View.VISIBLE);
        } else {
            FragmentIngredients.mFab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(1).start();
            FragmentIngredients.mFab.show();
            FragmentIngredients.mFab.setVisibility(View.VISIBLE);
        }
        finish();
    }
}
