/*
 * Covers two ways data leaves the app. The submit form, opened from the search screen, hands out a
 * mail only once the name holds text. The preferences file that the backup agent copies must hold
 * the favorites and recently opened drinks.
 */
package com.lorrerel.cocktailer;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lorrerel.cocktailer.helper.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SubmitAndBackupTest extends AppTest {

    @Test
    public void submitMailsTheFormOnlyWithAName() throws Exception {
        startApp();
        search("Zombie");
        main.findViewById(R.id.helper_submit_button).performClick();
        // nextStarted yields the intent the app last started, and the submit screen is built from
        // it.
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, nextStarted()).setup().get();
        EditText name = submit.findViewById(R.id.cocktail_name);

        // A name of only spaces counts as empty, so the form shows the error and starts nothing.
        name.setText("  ");
        submit.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        assertEquals("This cannot be empty", name.getError().toString());
        assertNull(nextStarted());

        name.setText("Zombie");
        ((EditText) submit.findViewById(R.id.cocktail_info)).setText("Three rums");
        ((EditText) submit.findViewById(R.id.contact)).setText("Ann");
        submit.onOptionsItemSelected(new RoboMenuItem(R.id.action_submit));
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "submissions@cocktails.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Cocktailer Submission", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body labels each of the three fields and separates them with blank lines.
        assertEquals("Name: Zombie\n\nInformation about this Cocktail: Three rums\n\nSubmission by: Ann", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBackedUpFileHoldsWhatTheAppSaves() throws Exception {
        startApp();
        // The manifest names this agent, so the platform runs it for backups.
        assertEquals(BackupAgent.class.getName(), main.getApplicationInfo().backupAgentName);
        new SharedPreferences(main).saveBoolean("premium", true);
        card(page("Mojito"), "Mojito").findViewById(R.id.cards_favorite).performClick();
        open(card(page("Mojito"), "Margarita"));

        // Reads the platform file under the agent's PREFS_NAME, the same file the agent backs up,
        // rather than going through the app's helper.
        android.content.SharedPreferences file = main.getSharedPreferences(BackupAgent.PREFS_NAME, Context.MODE_PRIVATE);
        // A favorite is stored as a true boolean keyed by the drink's name.
        assertTrue(file.getBoolean("Mojito", false));
        // The most recently opened drink is stored under recent0.
        assertEquals("Margarita", file.getString("recent0", ""));
    }
}
