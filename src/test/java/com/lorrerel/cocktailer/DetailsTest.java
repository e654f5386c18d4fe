/*
 * Robolectric tests that open DetailsActivity by tapping cards in MainActivity's tabs. They check
 * the recipe text, ingredient rows and their amount bars, the overlay colour, the history entry,
 * the intents for web search, sharing and images, and the variation screens. The rows, text and
 * bar helpers read views by id, and the expected values are taken from the bundled recipes.
 */
package com.lorrerel.cocktailer;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrerel.cocktailer.fragments.FragmentCocktails;
import com.lorrerel.cocktailer.helper.SharedPreferences;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DetailsTest extends AppTest {

    /**
     * Returns the layout inside a detail card that holds one child view per row.
     */
    static ViewGroup rows(DetailsActivity details, int card) {
        return details.findViewById(card).findViewById(R.id.detail_cards_layout);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the row's progress; the expected values below are the ingredient's amount over the
     * recipe total, scaled to 1000 and rounded.
     */
    static int bar(ViewGroup ingredients, int row) {
        return ((ProgressBar) ingredients.getChildAt(row).findViewById(R.id.detail_cards_ingredient_progress)).getProgress();
    }

    @Test
    public void showsTheRecipeIngredientsColoursAndVariations() throws Exception {
        startApp();
        // page finds the tab whose list shows Mojito, and card finds Mojito's card on that page.
        DetailsActivity details = open(card(page("Mojito"), "Mojito"));

        assertEquals("• Muddle the mint with the sugar syrup and lime juice\n \n• Add the rum and crushed ice\n \n• Top up with soda water",
                text(details.findViewById(R.id.card_layout_recipe), R.id.detail_cards_description));
        ViewGroup ingredients = rows(details, R.id.card_layout_ingredients);
        assertEquals(5, ingredients.getChildCount());
        assertEquals("White Rum", text(ingredients.getChildAt(0), R.id.detail_cards_ingredient_name));
        assertEquals("50 ml", text(ingredients.getChildAt(0), R.id.detail_cards_ingredient_unit));
        assertEquals("8 leaves", text(ingredients.getChildAt(3), R.id.detail_cards_ingredient_unit));
        // White Rum is 50 ml, counted as 5, out of a total of 24: 5000 / 24 = 208.33, which rounds
        // to 208.
        assertEquals(Math.round(5 * 1000 / 24f), bar(ingredients, 0));
        assertEquals(Color.parseColor("#43A047"), ((ColorDrawable) details.findViewById(R.id.overlay).getBackground()).getColor());
        // Opening a drink records it in the history as "recent0".
        assertEquals("Mojito", new SharedPreferences(details).getString("recent0", ""));

        // Tapping an ingredient row starts a web search for that ingredient's name.
        ingredients.getChildAt(0).performClick();
        Intent search = nextStarted();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("White Rum", search.getStringExtra(SearchManager.QUERY));

        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ingredients: \n50 ml of White Rum\n"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Preperation: \n• Muddle"));
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_real_images));
        // The images action searches for the drink's name followed by " Cocktail".
        assertEquals("Mojito Cocktail", nextStarted().getStringExtra(SearchManager.QUERY));

        ViewGroup variations = rows(details, R.id.card_layout_variations);
        assertEquals(3, variations.getChildCount());
        assertEquals("Strawberry Mojito", text(variations.getChildAt(0), R.id.variaion_header_name));
        // The third variation row opens its own DetailsActivity with the Dark Mojito recipe.
        DetailsActivity variation = open(variations.getChildAt(2).findViewById(R.id.variation_layout));
        assertEquals("Dark Mojito", variation.drink.getName());
        assertEquals(2, rows(variation, R.id.card_layout_ingredients).getChildCount());
        assertEquals("• Build over crushed ice\n \n• Stir well", text(variation.findViewById(R.id.card_layout_recipe), R.id.detail_cards_description));
        // The first screen's share text still describes Mojito after a variation has been opened.
        assertTrue(details.getCocktailInfo().contains("recipe for Mojito I found"));
    }

    @Test
    public void backRequeriesTheListsAndFinishes() throws Exception {
        startApp();
        search("dai");
        DetailsActivity details = open(card(page("Daiquiri"), "Daiquiri"));
        details.onBackPressed();
        idle();
        assertTrue(details.isFinishing());
        // Three is every cocktail, not only the single "dai" match, so going back reloads the list
        // without the query.
        assertEquals(3, FragmentCocktails.drinks.size());
    }

    @Test
    public void barsShareTheFractionalTotal() throws Exception {
        startApp();
        // Daiquiri: 6 + 3 + 1.5 cl, a total of 10.5.
        ViewGroup ingredients = rows(open(card(page("Mojito"), "Daiquiri")), R.id.card_layout_ingredients);
        // 6000 / 10.5 = 571.43, which rounds to 571; the last row gives 1500 / 10.5 = 142.86,
        // which rounds to 143.
        assertEquals(Math.round(6 * 1000 / 10.5f), bar(ingredients, 0));
        assertEquals(Math.round(1.5f * 1000 / 10.5f), bar(ingredients, 2));
    }

    @Test
    public void everyVariationListsItsIngredientsOnLinesOfTheirOwn() throws Exception {
        startApp();
        ViewGroup variations = rows(open(card(page("Mojito"), "Mojito")), R.id.card_layout_variations);
        // The first two ingredient names, then "1 more" for a third; a variation with exactly two
        // ingredients gets no "more" line.
        assertEquals("White Rum\nLime Juice\n1 more", text(variations.getChildAt(0), R.id.variaion_subheader_name));
        assertEquals("Dark Rum\nLime Juice", text(variations.getChildAt(2), R.id.variaion_subheader_name));
    }
}
