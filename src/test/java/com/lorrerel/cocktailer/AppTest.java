package com.lorrerel.cocktailer;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and finds what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<SplashActivity> splash;
    MainActivity main;

    /** Launches SplashActivity, waits for its loader, and opens the MainActivity that it starts. */
    MainActivity startApp() throws InterruptedException {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = null;
        for (int i = 0; i < 1000 && intent == null; i++) {
            Thread.sleep(10);
            intent = nextStarted();
        }
        assertNotNull("SplashActivity starts MainActivity", intent);
        idle();
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps a card, or a view in it, and opens the DetailsActivity that the tap starts. */
    static DetailsActivity open(View tapped) {
        tapped.performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, nextStarted()).setup().get();
        idle();
        return details;
    }

    /** Picks a drawer item in MainActivity and returns the screen that it shows. */
    View show(int item) {
        NavigationView navigation = main.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
        return main.findViewById(R.id.container);
    }

    /** Types query into MainActivity's search field. */
    void search(String query) {
        MenuItem item = shadowOf(main).getOptionsMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
        idle();
    }

    /** The titles of the cards in the first drink list inside root. */
    static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = root.findViewById(R.id.fragment_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.cards_header_name)).getText().toString());
        }
        return titles;
    }

    /** The card of the drink named name in the first drink list inside root. */
    static View card(View root, String name) {
        RecyclerView list = root.findViewById(R.id.fragment_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (((TextView) card.findViewById(R.id.cards_header_name)).getText().toString().equals(name)) {
                return card;
            }
        }
        throw new AssertionError(name + " not in " + titles(root));
    }

    /** The page of the tabs' pager whose list shows the drink named name. */
    View page(String name) {
        ViewGroup pager = main.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (titles(pager.getChildAt(i)).contains(name)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(name + " on no page");
    }
}
