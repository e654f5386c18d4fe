/*
 * Robolectric tests that drive MainActivity through AppTest's helpers, each starting from a fresh
 * launch. They cover name search across both tabs and the submit card shown when nothing matches,
 * how the unit choice affects DetailsActivity, premium-gated favorites kept in step between cards,
 * the details screen and the tab lists, the history order, ingredient search, and the recently
 * added screen.
 */
package com.lorrerel.cocktailer;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrerel.cocktailer.fragments.FragmentCocktails;
import com.lorrerel.cocktailer.fragments.FragmentLongdrinks;
import com.lorrerel.cocktailer.helper.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What MainActivity reaches: name search, units, and the drawer's screens.
 */
public class MainActivityTest extends AppTest {

    /**
     * Reads the text of a helper card's view, which the drawer screens show when they have nothing
     * to list.
     */
    static String helperText(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void searchByNameFiltersBothTabsAndOffersTheSubmitCard() throws Exception {
        startApp();
        // Upper-case "GIN" still matches Gin Tonic, so the name search ignores case.
        search("GIN");
        assertEquals(Collections.singletonList("Gin Tonic"), titles(page("Gin Tonic")));
        search("mo");
        assertEquals(Collections.singletonList("Mojito"), titles(page("Mojito")));

        search("Zombie");
        // With no match the cocktail list is empty and a card with a submit button appears.
        assertEquals(Collections.emptyList(), FragmentCocktails.drinks);
        View submit = main.findViewById(R.id.helper_submit_button);
        submit.performClick();
        // The submit button starts SubmitActivity.
        assertEquals(SubmitActivity.class.getName(), nextStarted().getComponent().getClassName());
        search("Zombi");
        ViewGroup pager = main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // After a second query with no match, each page's drink_layout still holds one child,
            // not a second card.
            assertEquals(1, ((ViewGroup) pager.getChildAt(i).findViewById(R.id.drink_layout)).getChildCount());
        }
    }

    @Test
    public void theChosenUnitShowsInTheDetailsAndTheSharedText() throws Exception {
        startApp();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_unit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks position 2 of the unit list; the checks below show that it gives ounces.
        dialog.getListView().performItemClick(null, 2, 2);
        assertEquals(2, new SharedPreferences(main).getInteger("unit", 0));

        DetailsActivity details = open(card(page("Mojito"), "Mojito"));
        ViewGroup ingredients = DetailsTest.rows(details, R.id.card_layout_ingredients);
        // 50 ml shows as 1.7 oz, while a count like "8 leaves" keeps its own unit.
        assertEquals("1.7 oz", DetailsTest.text(ingredients.getChildAt(0), R.id.detail_cards_ingredient_unit));
        assertEquals("8 leaves", DetailsTest.text(ingredients.getChildAt(3), R.id.detail_cards_ingredient_unit));
        assertTrue(details.getCocktailInfo().contains("1.7 oz of White Rum\n"));
        // Changing the unit after the screen has opened still changes the share text, so
        // getCocktailInfo reads the unit each time it is called; position 1 gives centilitres.
        new SharedPreferences(main).saveInteger("unit", 1);
        assertTrue(details.getCocktailInfo().contains("5 cl of White Rum\n"));
    }

    @Test
    public void favoritesNeedPremium() throws Exception {
        startApp();
        card(page("Mojito"), "Mojito").findViewById(R.id.cards_favorite).performClick();
        // Without the "premium" flag, tapping the heart only shows a toast and saves nothing.
        assertEquals(main.getString(R.string.buy_premium), ShadowToast.getTextOfLatestToast());
        DetailsActivity details = open(card(page("Mojito"), "Mojito"));
        details.findViewById(R.id.fab).performClick();
        assertFalse(new SharedPreferences(main).getBoolean("Mojito", false));
        // Index 2 of the cocktail list is Mojito.
        assertFalse(FragmentCocktails.drinks.get(2).isFavorite());
    }

    @Test
    public void favoritesToggleFromCardsAndDetailsAndListBothKinds() throws Exception {
        startApp();
        // An empty favorites screen shows the helper text.
        assertEquals(main.getString(R.string.favorites_text), helperText(show(R.id.nav_favorites), R.id.helper_cards_text));
        show(R.id.nav_drinks);

        // Setting "premium" unlocks favorites for the rest of the test.
        new SharedPreferences(main).saveBoolean("premium", true);
        card(page("Mojito"), "Mojito").findViewById(R.id.cards_favorite).performClick();
        assertTrue(new SharedPreferences(main).getBoolean("Mojito", false));
        DetailsActivity details = open(card(page("Gin Tonic"), "Gin Tonic"));
        details.findViewById(R.id.fab).performClick();
        assertTrue(new SharedPreferences(main).getBoolean("Gin Tonic", false));
        // Index 1 of the longdrink list is Gin Tonic; favoriting it in the details screen also
        // updates the tab list.
        assertTrue(FragmentLongdrinks.drinks.get(1).isFavorite());

        View favorites = show(R.id.nav_favorites);
        // The favorites screen lists cocktails and longdrinks together.
        assertEquals(Arrays.asList("Gin Tonic", "Mojito"), titles(favorites));
        card(favorites, "Mojito").findViewById(R.id.cards_favorite).performClick();
        idle();
        // Unfavoriting on the favorites screen drops the card once the main looper has run.
        assertEquals(Collections.singletonList("Gin Tonic"), titles(favorites));
        assertFalse(new SharedPreferences(main).getBoolean("Mojito", false));
        assertFalse(FragmentCocktails.drinks.get(2).isFavorite());
    }

    @Test
    public void historyListsTheOpenedDrinksNewestFirst() throws Exception {
        startApp();
        // An empty history shows the helper text.
        assertEquals(main.getString(R.string.history_text), helperText(show(R.id.nav_history), R.id.helper_cards_text));
        show(R.id.nav_drinks);
        open(card(page("Mojito"), "Margarita"));
        open(card(page("Gin Tonic"), "Gin Tonic"));
        DetailsActivity mojito = open(card(page("Mojito"), "Mojito"));
        // A variation's screen is not recorded.
        open(DetailsTest.rows(mojito, R.id.card_layout_variations).getChildAt(0).findViewById(R.id.variation_layout)).onBackPressed();
        mojito.onBackPressed();
        idle();
        // Newest first: Mojito was opened last and Margarita first.
        assertEquals(Arrays.asList("Mojito", "Gin Tonic", "Margarita"), titles(show(R.id.nav_history)));
        show(R.id.nav_drinks);
        // Reopening a drink swaps it with the newest.
        open(card(page("Mojito"), "Margarita"));
        // Margarita moves from last to first and Mojito takes its old place, while Gin Tonic stays
        // in the middle.
        assertEquals(Arrays.asList("Margarita", "Gin Tonic", "Mojito"), titles(show(R.id.nav_history)));
    }

    @Test
    public void searchByIngredientsListsTheDrinksWhoseEveryIngredientIsChecked() throws Exception {
        startApp();
        View screen = show(R.id.nav_ingredients);
        screen.findViewById(R.id.fab_search).performClick();
        SearchActivity empty = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        // Searching with nothing checked shows the helper text, and back finishes that screen.
        assertEquals(main.getString(R.string.ingredient_text), helperText(empty.findViewById(R.id.drink), R.id.helper_cards_text));
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        ViewGroup list = screen.findViewById(R.id.fragment_list);
        assertEquals("Cola", ((CheckBox) list.getChildAt(0)).getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            // Checks Gin, Tonic Water and White Rum and unchecks every other ingredient.
            box.setChecked(Arrays.asList("Gin", "Tonic Water", "White Rum").contains(box.getText().toString()));
        }
        // Each check is saved at once under "ingredient" followed by the ingredient's name.
        assertTrue(new SharedPreferences(main).getBoolean("ingredientGin", false));
        screen.findViewById(R.id.fab_search).performClick();
        SearchActivity found = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        idle();
        // Only Gin Tonic has every one of its ingredients checked, so White Rum alone does not
        // bring in a rum drink.
        assertEquals(Collections.singletonList("Gin Tonic"), titles(found.findViewById(R.id.drink)));
    }

    @Test
    public void recentlyAddedListsTheMarkedRecipes() throws Exception {
        startApp();
        // Cuba Libre and Margarita are the recipes marked "recently_added".
        assertEquals(Arrays.asList("Cuba Libre", "Margarita"), titles(show(R.id.nav_recently_added)));
        // The toolbar title comes from the drawer item's title.
        assertEquals(main.getString(R.string.recently_added), main.getSupportActionBar().getTitle().toString());
    }
}
