/*
 * Drives the app from launch, through its splash screen, into the tabbed main screen, and checks
 * what the splash loads and what the drink cards show and open. Both tests first call startApp
 * from the shared base class and then read the splash and main screens through splash and main.
 * The names helper turns a drink list into its names so that whole lists can be compared in order.
 */
package com.lorrerel.cocktailer;

import android.app.backup.BackupManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrerel.cocktailer.helper.Drink;
import com.lorrerel.cocktailer.helper.FastScrollRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashLoadsBothListsAndOpensTheTabs() throws Exception {
        startApp();
        assertTrue(((ImageView) splash.get().findViewById(R.id.gif_image)).getDrawable() instanceof GifDrawable);
        // The shadowed BackupManager reports changed data only if the splash called dataChanged,
        // so this shows the splash told the backup system that its saved data changed.
        assertTrue(shadowOf(new BackupManager(splash.get())).isDataChanged());
        assertTrue(splash.get().isFinishing());
        // List equality checks order, so both lists must come out sorted by name.
        assertEquals(Arrays.asList("Daiquiri", "Margarita", "Mojito"), names(SplashActivity.cocktails));
        assertEquals(Arrays.asList("Cuba Libre", "Gin Tonic"), names(SplashActivity.longdrinks));

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("Cocktails", tabs.getTabAt(0).getText());
        assertEquals("Longdrinks", tabs.getTabAt(1).getText());
        // Each tab page is reached through a drink it lists, Mojito for cocktails and Gin Tonic
        // for longdrinks.
        assertEquals(Arrays.asList("Daiquiri", "Margarita", "Mojito"), titles(page("Mojito")));
        assertEquals(Arrays.asList("Cuba Libre", "Gin Tonic"), titles(page("Gin Tonic")));
    }

    @Test
    public void cardsShowTheDrinkAndOpenItsDetails() throws Exception {
        startApp();
        View mojito = card(page("Mojito"), "Mojito");
        View ginTonic = card(page("Gin Tonic"), "Gin Tonic");
        ImageView mark = mojito.findViewById(R.id.cards_variation);
        // The subheader shows the first two ingredients, then a count of the rest. Mojito with
        // five ingredients shows two plus "3 more", while Gin Tonic with exactly two ends on a
        // bare newline.
        assertEquals("White Rum\nLime Juice\n3 more", ((TextView) mojito.findViewById(R.id.cards_subheader_name)).getText().toString());
        assertEquals("Gin\nTonic Water\n", ((TextView) ginTonic.findViewById(R.id.cards_subheader_name)).getText().toString());
        assertNotNull(((ImageView) mojito.findViewById(R.id.cards_icon)).getDrawable());
        assertNotNull(((ImageView) mojito.findViewById(R.id.cards_favorite)).getDrawable());
        assertNotNull(mark.getDrawable());
        // A drink without a variation gets no mark image at all.
        assertNull(((ImageView) ginTonic.findViewById(R.id.cards_variation)).getDrawable());

        RecyclerView list = page("Mojito").findViewById(R.id.fragment_list);
        // Position 2 is the third drink, Mojito, so its section is its first letter, "M".
        assertEquals("M", ((FastScrollRecyclerView.SectionedAdapter) list.getAdapter()).getSectionName(2));

        // Tapping the variation mark or the card itself opens the details of that card's drink.
        assertEquals("Mojito", open(mark).drink.getName());
        assertEquals("Daiquiri", open(card(page("Mojito"), "Daiquiri")).drink.getName());
    }

    /**
     * Keeps the input order and returns an empty list for an empty input.
     */
    static List<String> names(List<Drink> drinks) {
        List<String> names = new ArrayList<>();
        for (Drink drink : drinks) {
            names.add(drink.getName());
        }
        return names;
    }
}
