package com.lorrerel.cocktailer;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void splashLoadsBothListsAndOpensTheTabs() throws Exception {
        startApp();
        assertTrue(splash.get().isFinishing());
        assertEquals(Arrays.asList("Daiquiri", "Margarita", "Mojito"), names(SplashActivity.cocktails));
        assertEquals(Arrays.asList("Cuba Libre", "Gin Tonic"), names(SplashActivity.longdrinks));

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("Cocktails", tabs.getTabAt(0).getText());
        assertEquals("Longdrinks", tabs.getTabAt(1).getText());
        assertEquals(Arrays.asList("Daiquiri", "Margarita", "Mojito"), titles(page("Mojito")));
        assertEquals(Arrays.asList("Cuba Libre", "Gin Tonic"), titles(page("Gin Tonic")));
    }

    static java.util.List<String> names(java.util.List<com.lorrerel.cocktailer.helper.Drink> drinks) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.lorrerel.cocktailer.helper.Drink drink : drinks) {
            names.add(drink.getName());
        }
        return names;
    }
}
