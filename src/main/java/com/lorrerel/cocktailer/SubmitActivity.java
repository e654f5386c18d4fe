/*
 * Collects a recipe suggestion in a form and hands it to an app the user chooses for sending it as
 * a plain-text email. onCreate puts the form inside a detail card through setCard, which keeps
 * references to the three text fields. When the submit menu action is chosen, the name is
 * required. getCocktailInfo then joins the three fields into the message body.
 */
package com.lorrerel.cocktailer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubmitActivity extends AppCompatActivity {
    EditText cocktailName;
    EditText cocktailInfo;
    EditText contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_submit);
        Toolbar toolbar = findViewById(R.id.toolbar_submit);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Lollipop is the first level with setStatusBarColor and setElevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.primary_dark));
            toolbar.setElevation(getResources().getDimension(R.dimen.toolbar_elevation));
        }

        LinearLayout ll = findViewById(R.id.submit_layout);
        setCard(ll);
    }

    public void setCard(LinearLayout ll) {
        LayoutInflater inflater = getLayoutInflater();
        // With a root given, inflate attaches detail_card to submit_layout and returns that root,
        // so later lookups search the whole layout.
        View v = inflater.inflate(R.layout.detail_card, ll);
        LinearLayout linearLayout = v.findViewById(R.id.detail_cards_layout);

        TextView header = v.findViewById(R.id.detail_cards_header_name);
        header.setText(getResources().getString(R.string.submit_header));

        // The form goes inside the card's content area, below the header set above.
        View form = inflater.inflate(R.layout.submit_form, linearLayout);

        cocktailName = form.findViewById(R.id.cocktail_name);
        cocktailInfo = form.findViewById(R.id.cocktail_info);
        contact = form.findViewById(R.id.contact);
    }

    /**
     * The fields must already be set by setCard. Each value is labeled, and the values are
     * separated by blank lines. For example, a name of "Mojito" starts the text with "Name:
     * Mojito" and then an empty line.
     */
    public String getCocktailInfo() {
        return "Name: " + cocktailName.getText() + "\n\n"
                + "Information about this Cocktail: " + cocktailInfo.getText() + "\n\n"
                + "Submission by: " + contact.getText();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_submit:
                // A name of only spaces counts as empty: the field shows an error and no send
                // intent is built.
                if (!(cocktailName.getText().toString().trim().length() > 0)) {
                    cocktailName.setError("This cannot be empty");
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "submissions@cocktails.example" });
                intent.putExtra(Intent.EXTRA_SUBJECT, "Cocktailer Submission");
                intent.putExtra(Intent.EXTRA_TEXT, getCocktailInfo());
                // The chooser lets the user pick any app that accepts text/plain ACTION_SEND; the
                // recipient, subject and body are sent as extras.
                startActivity(Intent.createChooser(intent, "Submit a Recipe"));
                break;
            default:
                break;
        }

        // Handled items still go on to the superclass, so the submit action returns its result and
        // not true.
        return super.onOptionsItemSelected(item);
    }
}
