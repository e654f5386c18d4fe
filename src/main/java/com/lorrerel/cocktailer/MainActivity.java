/*
 * Builds the main screen: a toolbar with a drawer toggle, a tab pager fed by FragmentAdapter, and
 * a container where drawer screens take the tabs' place. The first pager is built from
 * SplashActivity's lists. Each drawer pick goes through showScreen, which swaps the container's
 * fragment, hides or shows the tabs and, for the drinks item, rebuilds the pager from the static
 * lists in FragmentCocktails and FragmentLongdrinks. updateByName writes favorite flags into those
 * same shared lists. Each change to the search text is passed to both tab fragments' search. The
 * unit picked in the dialog is stored under "unit" through the SharedPreferences wrapper.
 */
package com.lorrerel.cocktailer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lorrerel.cocktailer.adapter.FragmentAdapter;
import com.lorrerel.cocktailer.fragments.FragmentCocktails;
import com.lorrerel.cocktailer.fragments.FragmentFavorites;
import com.lorrerel.cocktailer.fragments.FragmentHistory;
import com.lorrerel.cocktailer.fragments.FragmentIngredients;
import com.lorrerel.cocktailer.fragments.FragmentLongdrinks;
import com.lorrerel.cocktailer.fragments.FragmentRecentlyAdded;
import com.lorrerel.cocktailer.helper.Drink;
import com.lorrerel.cocktailer.helper.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the cocktail and longdrink tabs, and from the drawer the favorites, the history, the
 * ingredient search and the recently added drinks in their place. The toolbar searches the tabs by
 * name and sets the unit.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Kept as a field so the drawer listener can close the drawer after a pick.
     */
    DrawerLayout drawerLayout;
    /**
     * Kept so showScreen can hide or show the tabs and replace the pager's adapter.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Built in onCreate, so the unit dialog must not open before onCreate has run.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPreferences = new SharedPreferences(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button, with the two strings as
        // accessibility text for opening and closing.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                showScreen(item);
                drawerLayout.closeDrawers();
                // Returning true marks the picked item as the selected one in the drawer.
                return true;
            }
        });

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
        // Linked before any adapter is set; TabLayout refills its tabs when the pager's adapter
        // changes, so each later showDrinks call also refreshes the tab labels.
        tabLayout.setupWithViewPager(viewPager);
        showDrinks(SplashActivity.cocktails, SplashActivity.longdrinks);
    }

    private void showDrinks(ArrayList<Drink> cocktails, ArrayList<Drink> longdrinks) {
        // A new adapter each time, so every page is rebuilt from the lists passed in; tab labels
        // come from R.array.tabs.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.tabs), this, cocktails, longdrinks));
    }

    /**
     * The drinks item brings the tabs back, rebuilt from the lists they showed so that changed
     * favorites show; every other item shows its fragment in their place.
     */
    private void showScreen(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_favorites:
                fragment = FragmentFavorites.newInstance();
                break;
            case R.id.nav_history:
                fragment = FragmentHistory.newInstance();
                break;
            case R.id.nav_ingredients:
                fragment = FragmentIngredients.newInstance();
                break;
            case R.id.nav_recently_added:
                fragment = FragmentRecentlyAdded.newInstance();
                break;
            // The drinks item and any unlisted id end here; a null fragment means the tabs are
            // shown instead.
            default:
                fragment = null;
                break;
        }
        // Every item except drinks, unlisted ids included, puts its own title in the toolbar.
        getSupportActionBar().setTitle(item.getItemId() == R.id.nav_drinks ? getString(R.string.app_name) : item.getTitle());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Read before the transaction is committed, so this is the screen that is showing now.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            transaction.replace(R.id.container, fragment);
        } else if (shown != null) {
            // Going back to the tabs clears the container; if nothing is showing, an empty
            // transaction is committed.
            transaction.remove(shown);
        }
        // The commit runs later on the main thread, not before this method returns.
        transaction.commit();

        // One value drives both views, so the tabs and the pager are visible exactly when no
        // drawer screen is shown.
        int tabs = fragment == null ? View.VISIBLE : View.GONE;
        tabLayout.setVisibility(tabs);
        viewPager.setVisibility(tabs);
        if (fragment == null) {
            showDrinks(FragmentCocktails.drinks, FragmentLongdrinks.drinks);
        }
    }

    /**
     * Sets the favorite state of the drink on the drinks of the same name in the lists that the
     * cocktail and longdrink tabs show.
     */
    public static void updateByName(Drink drink) {
        // Matches by name, not by index, so every entry with that name in either list is updated,
        // copies made with clone included.
        for (ArrayList<Drink> drinks : Arrays.asList(FragmentCocktails.drinks, FragmentLongdrinks.drinks)) {
            for (Drink listed : drinks) {
                if (listed.getName().equals(drink.getName())) {
                    listed.setFavorite(drink.isFavorite());
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering is
                // done on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Both tabs get the same query, so switching tabs shows results for the same text.
                FragmentCocktails.search(query, MainActivity.this);
                FragmentLongdrinks.search(query, MainActivity.this);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than the unit picker goes to the superclass.
        if (item.getItemId() != R.id.action_unit) {
            return super.onOptionsItemSelected(item);
        }
        // The position in R.array.units is what DetailsActivity reads as "unit".
        new AlertDialog.Builder(this)
                .setTitle(R.string.unit)
                .setSingleChoiceItems(R.array.units, sharedPreferences.getInteger("unit", 0), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved as soon as a row is tapped, with no confirm step; apply updates
                        // the in-memory value at once, so a read straight after sees the new unit.
                        sharedPreferences.saveInteger("unit", which);
                        dialog.dismiss();
                    }
                })
                .show();
        // Returning true consumes the unit item.
        return true;
    }
}
