/*
 * Shows the detail screen for one drink passed in the launching intent: the bundled recipes.json
 * asset is read into a string, and the recipe, ingredient and variation sections each parse it and
 * inflate a card into the layout. onCreate fixes the order of calls: the JSON string and inflater
 * must exist before setRecipe, and setIngredients fills the parallel ingredient lists and the icon
 * file name that readText then uses to load the screen colors. The floating button toggles a
 * per-drink favorite flag in preferences for premium users, and the menu shares the drink as text
 * or starts web searches. Back and up both refresh the list fragments, store returnTitle in the
 * static title and play a short exit animation that ends in finish.
 */
package com.lorrerel.cocktailer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrerel.cocktailer.fragments.FragmentCocktails;
import com.lorrerel.cocktailer.fragments.FragmentFavorites;
import com.lorrerel.cocktailer.fragments.FragmentHistory;
import com.lorrerel.cocktailer.fragments.FragmentLongdrinks;
import com.lorrerel.cocktailer.fragments.FragmentRecentlyAdded;
import com.lorrerel.cocktailer.helper.Drink;
import com.lorrerel.cocktailer.helper.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends AppCompatActivity {

    LayoutInflater inflater;
    Drink drink;
    /**
     * Parallel lists filled together by setIngredients, so the same index is the same ingredient;
     * values stay strings and are parsed as floats wherever amounts are needed.
     */
    ArrayList<String> ingredientName = new ArrayList<>();
    ArrayList<String> ingredientValue = new ArrayList<>();
    ArrayList<String> ingredientUnit = new ArrayList<>();

    /**
     * Parallel lists filled by setVariation, one name and one short ingredient summary per
     * variation, read back by index when the variation rows are built.
     */
    ArrayList<String> variationName = new ArrayList<>();
    ArrayList<String> variationSubtitle = new ArrayList<>();

    /**
     * One bar per ingredient row, added in row order; animations only fills in later, as the
     * delayed runnables run, and runExitAnimation pairs the two lists by index.
     */
    ArrayList<ProgressBar> progressBars = new ArrayList<>();
    ArrayList<ObjectAnimator> animations = new ArrayList<>();

    SharedPreferences sharedPreferences;
    /**
     * Whole text of recipes.json, or an empty string when the asset can't be read, in which case
     * every parse in this class throws and logs a JSONException.
     */
    String json;
    /**
     * Ingredient count from the parsed array; it stays -1 if parsing fails, and the loops that run
     * up to length then do nothing.
     */
    int length = -1;
    Toolbar toolbar;

    String recipe;
    /**
     * Lines of the drink's color file: index 0 colors the status bar, index 1 the toolbar scrim,
     * overlay and task description; null when the file could not be opened.
     */
    String[] colors;
    /**
     * Icon name read from the parent recipe in setIngredients; readText uses it to locate the
     * color file.
     */
    public String file;
    /**
     * Null when the intent carries no returnTitle extra; only then is the drink saved to recents
     * and the status bar faded on exit. A variation launch sets it to the parent drink's name.
     */
    String returnTitle;
    /**
     * Static, so the value outlives this activity; onBackPressed and the up button write
     * returnTitle into it before leaving.
     */
    static String title;
    boolean scroll;
    private FloatingActionButton mFab;
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Guards showFab so repeated calls don't restart the scale-in animation.
     */
    private boolean mFabIsShown = false;
    private NestedScrollView mScrollView;
    Typeface tfMedium;
    Typeface tfRegular;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout's toolbar was just set as the support action bar, so getSupportActionBar is
        // not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
       // Every later step reads this Drink for its name, recipe index, variation index and
       // favorite flag, so the extra must hold a serialized Drink.
       drink = (Drink) getIntent().getSerializableExtra("drink");
       returnTitle = getIntent().getStringExtra("returnTitle");




        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(drink.getName());

        tfMedium = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Medium.ttf");
        tfRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Regular.ttf");



        sharedPreferences = new SharedPreferences(getApplicationContext());

        // Runs after returnTitle is read, because addRecents only records drinks when returnTitle
        // is null.
        addRecents(drink.getName());


        // setRecipe, setIngredients and setVariation all parse this string, so it must be loaded
        // first.
        json = readJSON();

        inflater = getLayoutInflater();

        // Needs inflater from the line above to build the recipe card.
        setRecipe();

        ImageView mImageView = findViewById(R.id.image);
        mImageView.setImageResource(drink.getIconFull());
        View mOverlayView = findViewById(R.id.overlay);

        mScrollView = findViewById(R.id.scroll);


        mFab = findViewById(R.id.fab);
        // Sets the heart icon to match the current favorite state without animating.
        updateFab(false);

        // Variation screens never call showFab, so their button stays at the zero scale set below
        // and can't be tapped into view.
        if (!drink.isVariation()) {
            showFab();
        }

        if (drink.getHasVariation()) {
            setVariation();
        }



            mFab.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Favorites are stored as a boolean keyed by the drink name; the stored value is
                  // the negation, written before the in-memory flag flips, so both end equal.
                  if (sharedPreferences.getBoolean("premium", false)) {
                      sharedPreferences.saveBoolean(drink.getName(), !drink.isFavorite());
                      drink.setFavorite(!drink.isFavorite());
                      // Pushes the changed flag to the drink with the same name held by
                      // MainActivity, then updateFab animates using the new state.
                      MainActivity.updateByName(drink);
                      updateFab(true);
                  } else {
                      Toast.makeText(getApplicationContext(), getResources().getString(R.string.buy_premium), Toast.LENGTH_LONG).show();
                  }
              }
          });

        mFab.setScaleX(0);
        mFab.setScaleY(0);


        // Must run before readText below, because it sets the file field that names the color
        // asset.
        setIngredients();


        colors = readText(file);
        // When the color file is missing, the layout's default colors stay in place.
        if (colors != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Each line is trimmed to drop stray whitespace before Color.parseColor, which
                // throws IllegalArgumentException on a string it can't parse, such as one still
                // carrying a trailing space.
                getWindow().setStatusBarColor(Color.parseColor(colors[0].trim()));
                // Sets the label, icon and color this task shows in the recent apps screen, using
                // the second color line.
                ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(getResources().getString(R.string.app_name), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), Color.parseColor(colors[1].trim()));
                setTaskDescription(td);
            }
            collapsingToolbarLayout.setContentScrimColor(Color.parseColor(colors[1].trim()));
            mOverlayView.setBackgroundColor(Color.parseColor(colors[1].trim()));
        }
    }

    /**
     * Ingredients come from recipes[index].ingredients for a plain drink, or from
     * recipes[index].variations[variationIndex].variation_ingredients for a variation.
     */
    private void setIngredients() {
        try {
            JSONObject jObject = new JSONObject(json);
            JSONArray jArray = jObject.getJSONArray("recipes");

            jObject = jArray.getJSONObject(drink.getIndex());
            // Read before jObject is replaced by the variation, so a variation always uses its
            // parent recipe's icon and color file.
            file = jObject.getString("icon");
            JSONArray jIngredientsArray;

            if (drink.isVariation()) {
                jArray = jObject.getJSONArray("variations");
                jObject = jArray.getJSONObject(drink.getVariationIndex());
                jIngredientsArray = jObject.getJSONArray("variation_ingredients");
            } else {
                jIngredientsArray = jObject.getJSONArray("ingredients");
            }

            length = jIngredientsArray.length();

            for (int i = 0; i < jIngredientsArray.length(); i++) {
                jObject = jIngredientsArray.getJSONObject(i);
                ingredientName.add(jObject.getString("name"));
                ingredientValue.add(jObject.getString("value"));
                ingredientUnit.add(jObject.getString("unit"));
            }

        } catch (JSONException ex) {
            // On a parse failure the lists hold whatever was added so far, and the card is still
            // built below from them.
            ex.printStackTrace();
        }

        LinearLayout ll = findViewById(R.id.card_layout_ingredients);
        // Inflating with a root attaches the card to ll and returns ll, so the lookups below
        // search the whole container.
        View cardIngredient = inflater.inflate(R.layout.detail_card, ll);
        LinearLayout cardLayout = cardIngredient.findViewById(R.id.detail_cards_layout);

        TextView header = cardIngredient.findViewById(R.id.detail_cards_header_name);
        header.setText(getResources().getString(R.string.ingredients));
        header.setTypeface(tfRegular);
        // Sum of all ingredient values regardless of unit, used as the denominator for each bar's
        // share.
        final float total = getTotalAmount();


        // Unit preference: 0, 1 or 2 pick a conversion in formatValues; any other value shows
        // "Error".
        int measureUnit = sharedPreferences.getInteger("unit", 0);

        for (int i = 0; i < length; i++) {

            // Inflated with no parent, then added to the card at the end of the loop.
            View v = inflater.inflate(R.layout.ingredient, null);
            final TextView name = v.findViewById(R.id.detail_cards_ingredient_name);
            final ProgressBar value = v.findViewById(R.id.detail_cards_ingredient_progress);
            progressBars.add(value);

            TextView unit = v.findViewById(R.id.detail_cards_ingredient_unit);

            name.setText(ingredientName.get(i));
            name.setTypeface(tfRegular);

            // Final copy of i, because the runnable and click listener below capture it.
            final int index = i;

            // Progress shows the ingredient's share of the total amount, scaled to 1000
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    // Example: values 4, 2 and 2 give total 8, so the first bar animates to
                    // round(4 × 1000 / 8) = 500 and the others to 250.
                    ObjectAnimator animation = ObjectAnimator.ofInt(value, "progress", Math.round(((Float.valueOf(ingredientValue.get(index)) * 1000) / total)));
                    animation.setDuration(700);
                    animation.setInterpolator(new OvershootInterpolator());
                    animation.start();
                    animations.add(animation);
                }
            };

            // Every row posts with the same 500 ms delay, so all bars start filling together after
            // onCreate returns.
            Handler handler = new Handler();
            handler.postDelayed(runnable, 500);



            unit.setText(formatValues(i, measureUnit));
            unit.setTypeface(tfRegular);

            // Tapping a row starts a web search for that ingredient's name.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra(SearchManager.QUERY, name.getText().toString());
                    startActivity(intent);
                }
            });
            cardLayout.addView(v);
        }
    }

    /**
     * Reads the description of the recipe, or of its variation, and turns each line into a bullet
     * with a spaced blank line between bullets.
     */
    private void setRecipe() {
        recipe = "";
        try {
            JSONObject jObject = new JSONObject(json);
            JSONArray jArray = jObject.getJSONArray("recipes");
            jObject = jArray.getJSONObject(drink.getIndex());

            if (drink.isVariation()) {
                jArray = jObject.getJSONArray("variations");
                jObject = jArray.getJSONObject(drink.getVariationIndex());
            }
            // Kept in the recipe field, because getCocktailInfo reuses the bulleted text in the
            // share message.
            recipe = jObject.getString("description");


        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Splits on both \n and \r\n. Example: "Shake\nStrain" becomes "• Shake\n \n• Strain"; if
        // parsing failed, recipe is empty and the result is a lone "• ".
        String[] lines = recipe.split("\\r?\\n");

        recipe = "";

        for (int i = 0; i < lines.length; i++) {

            recipe = recipe + "• " + lines[i];
            if (i != lines.length - 1) {
                recipe = recipe + "\n \n";
            }
        }


        LinearLayout ll = findViewById(R.id.card_layout_recipe);
        View descr = inflater.inflate(R.layout.description, null);
        // The card attaches to ll, while the description view is built detached and added into the
        // card's inner layout below.
        View card = inflater.inflate(R.layout.detail_card, ll);
        LinearLayout cardLayout = card.findViewById(R.id.detail_cards_layout);
        TextView description = descr.findViewById(R.id.detail_cards_description);

        TextView header = card.findViewById(R.id.detail_cards_header_name);
        header.setText(getResources().getString(R.string.recipe) + "                                                                                                                                         ");
        header.setTypeface(tfRegular);

        description.setText(recipe);
        description.setTypeface(tfRegular);

        cardLayout.addView(descr);
    }

    /**
     * Converts only amounts stored in "cl"; any other unit is shown as stored through
     * returnDefault.
     */
    public String formatValues(int i, int unit) {
        String[] units = getResources().getStringArray(R.array.units);

        boolean isSupported = ingredientUnit.get(i).equals("cl");
        String s;
        switch (unit) {
            case 0:
                // Multiplies centilitres by 10 for millilitres, then strips every ".0", so "4"
                // becomes 40.0 and shows as "40".
                s =  isSupported ? (Float.valueOf(ingredientValue.get(i)) * 10+ " " + units[unit]).replace(".0", "") : returnDefault(i);
                break;
            case 1:
                // Unit 1 shows the stored centilitre string unchanged.
                s =  isSupported ? (ingredientValue.get(i) + " " + units[unit]) : returnDefault(i);
                break;
            case 2:
                // Converts using 0.33814 US fluid ounces per centilitre, rounded to one decimal: 4
                // cl gives round(13.5256) = 14, shown as 1.4.
                s =  isSupported ? (Math.round(Float.valueOf(ingredientValue.get(i)) * 0.33814 * 10) / 10.0) + " " + units[unit] : returnDefault(i);
                break;
            default:
                s =  "Error";
                break;
        }
        return s;

    }
    /**
     * Raw value and unit exactly as in the JSON, for example "2 dash".
     */
    public String returnDefault(int i){
        return ingredientValue.get(i) + " " + (ingredientUnit.get(i));


    }

    /**
     * Lists the drink's variations in a card; each row's subtitle shows at most the first two
     * ingredient names.
     */
    private void setVariation() {

        boolean hasVariation = false;
        try {
            JSONObject jObject = new JSONObject(json);
            JSONArray jArray = jObject.getJSONArray("recipes");

            jObject = jArray.getJSONObject(drink.getIndex());
            // jArray only switches to the variations array when the key exists; otherwise
            // hasVariation stays false and the loop and card are skipped.
            if (jObject.has("variations")) {
                jArray = jObject.getJSONArray("variations");
            }

            hasVariation = jObject.has("variations");


            if (hasVariation) {
                for (int i = 0; i < jArray.length(); i++) {
                    jObject = jArray.getJSONObject(i);
                    variationName.add(jObject.getString("name"));

                    JSONArray jIngredientsArray = jObject.getJSONArray("variation_ingredients");
                    String ingredients = "";
                    JSONObject ingredient;

                    // Example: 5 ingredients give "A\nB\n3 more", 3 give "A\nB\n1 more", and 2
                    // give "A\nB" with no trailing newline.
                    if (jIngredientsArray.length() > 2) {
                        for (int ii = 0; ii < 2; ii++) {
                            ingredient = jIngredientsArray.getJSONObject(ii);
                            ingredients += ingredient.getString("name") + "\n";
                        }

                        variationSubtitle.add(ingredients + (jIngredientsArray.length() - 2) + " more");

                    } else {
                        for (int ii = 0; ii < jIngredientsArray.length(); ii++) {
                            ingredient = jIngredientsArray.getJSONObject(ii);
                            ingredients += ingredient.getString("name");
                            if (jIngredientsArray.length() - ii > 1) {
                                ingredients += "\n";
                            }
                        }
                        variationSubtitle.add(ingredients);
                    }
                }
            }


        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (hasVariation) {

            LinearLayout ll = findViewById(R.id.card_layout_variations);
            View card = inflater.inflate(R.layout.detail_card, ll);
            LinearLayout cardLayout = card.findViewById(R.id.detail_cards_layout);

            TextView header = card.findViewById(R.id.detail_cards_header_name);
            header.setText(getResources().getString(R.string.variations));

            for (int i = 0; i < variationName.size(); i++) {
                View variation = inflater.inflate(R.layout.variation, null);
                LinearLayout layout = variation.findViewById(R.id.variation_layout);
                final TextView name = variation.findViewById(R.id.variaion_header_name);
                TextView subtitle = variation.findViewById(R.id.variaion_subheader_name);


                name.setText(variationName.get(i));
                subtitle.setText(variationSubtitle.get(i));

                // Reopens this screen for the tapped variation, set on a copy of the Drink so that
                // this screen keeps its own. indexOf resolves duplicate names to the first match.
                // hasVariation is set false so the new screen does not list variations again.
                // NEW_TASK is required because the start goes through the application context.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Drink drink = DetailsActivity.this.drink.clone();
                        Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Taken from the clone before setName renames it, so the new screen gets
                        // the parent drink's name as its returnTitle.
                        intent.putExtra("returnTitle", drink.getName());
                        drink.setVariationIndex(variationName.indexOf(name.getText()));
                        drink.setIsVariation(true);
                        drink.setHasVariation(false);
                        drink.setName(String.valueOf(name.getText()));
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("drink", drink);
                        intent.putExtras(mBundle);
                        getApplicationContext().startActivity(intent);

                    }
                });

                cardLayout.addView(variation);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // Shares plain text built by getCocktailInfo through the system chooser.
            case R.id.action_share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getCocktailInfo());
                startActivity(Intent.createChooser(intent, "Share this cocktail"));
                return true;

            case R.id.action_real_images:
                Intent i = new Intent(Intent.ACTION_WEB_SEARCH);
                i.putExtra(SearchManager.QUERY, drink.getName() + " Cocktail");
                startActivity(i);
                return true;

            // Up acts like back: refresh the lists, publish returnTitle, then animate out;
            // runExitAnimation calls finish.
            case android.R.id.home:
                clearFragments();
                title = returnTitle;
                runExitAnimation();
                return true;

            default:
                // Returns false for any item not handled here, so it is left to other handlers.
                return false;
        }
    }

    public String getCocktailInfo() {

        // Uses the same unit preference as the ingredient card, so the shared amounts match what
        // is on screen.
        int measureUnit = sharedPreferences.getInteger("unit", 0);

        return "Check out this cocktail recipe for " + drink.getName() + " I found using Cocktailer for Android https://share.example/recipe \n \n" + "Ingredients: \n" + ingredients(measureUnit) + "\nPreperation: \n" + recipe;
    }

    /**
     * One line per ingredient, such as "40 … of Gin"; it returns an empty string when length is 0
     * or -1.
     */
    public String ingredients(int measureUnit) {
        String value = "";
        for (int i = 0; i < length; i++) {
            value += formatValues(i, measureUnit) + " of " + ingredientName.get(i) + "\n";
        }
        return value;
    }


    @Override
    public void onBackPressed() {
        clearFragments();
        title = returnTitle;
        runExitAnimation();
    }

    /**
     * Calls the static refresh methods of the list screens, passing empty queries to the two
     * search fragments, with the application context.
     */
    public void clearFragments() {
        FragmentLongdrinks.search("", getApplicationContext());
        FragmentCocktails.search("", getApplicationContext());
        FragmentFavorites.update(getApplicationContext());
        FragmentRecentlyAdded.search(getApplicationContext());
        SearchActivity.search(getApplicationContext());
        FragmentHistory.search(getApplicationContext());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        // Adds the share and image-search actions from menu_details before the default handling.
        return super.onCreateOptionsMenu(menu);
    }


    private void showFab() {
        if (!mFabIsShown) {
            // Cancels any running scale animation first, so the new one starts from the current
            // scale.
            mFab.animate().cancel();
            mFab.animate().scaleX(1).scaleY(1)
                    .setDuration(300)
                    .start();
            mFabIsShown = true;
        }
    }

    /**
     * With animation, the button spins one full turn in 300 ms, then bounces from 0.8 to full
     * scale on both axes.
     */
    private void updateFab(boolean animated) {
        final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
        final Interpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(2f);
        if (animated) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The direction follows the already flipped flag: -360 when it just became a favorite,
            // 360 when it was removed.
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mFab, "rotation", 0f, drink.isFavorite() ? -360f : 360f);
            rotationAnim.setDuration(300);
            rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(mFab, "scaleX", 0.8f, 1f);
            bounceAnimX.setDuration(300);
            bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(mFab, "scaleY", 0.8f, 1f);
            bounceAnimY.setDuration(300);
            bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
            bounceAnimY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The icon swaps when the bounce starts, which is after the rotation ends.
                    mFab.setImageResource(drink.isFavorite() ? R.drawable.ic_heart_white : R.drawable.ic_heart_outline);
                }
            });

            animatorSet.play(rotationAnim);
            // Both bounces play together, and only after the rotation has finished.
            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

            animatorSet.start();
        } else {
            if (drink.isFavorite()) {
                mFab.setImageResource(R.drawable.ic_heart_white);
            } else {
                mFab.setImageResource(R.drawable.ic_heart_outline);
            }
        }
    }

    /**
     * Sizes the buffer from available(), reads once and decodes it as UTF-8; on IOException it
     * logs and returns an empty string.
     */
    public String readJSON() {
        String json;
        try {
            InputStream is = this.getApplicationContext().getAssets().open("recipes.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * Sums every ingredient value parsed as a float; with no ingredients it returns 0.
     */
    private float getTotalAmount() {
        float count = 0;

        for (int i = 0; i < ingredientValue.size(); i++) {
            count += Float.valueOf(ingredientValue.get(i));
        }
        return count;
    }


    /**
     * Loads slots recent0 to recent8, with missing slots read as empty strings, and moves title to
     * the front.
     */
    private void addRecents(String title) {
        ArrayList<String> history;
        if (returnTitle == null) {

            history = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                history.add(sharedPreferences.getString("recent" + i, ""));
            }

            // A new title is inserted at index 0, so ten entries are written as recent0 to
            // recent9; the next load reads only nine, so the oldest drops off.
            if (!history.contains(title)) {
                history.add(0, title);

                for (int i = 0; i < history.size(); i++) {
                    sharedPreferences.saveString("recent" + i, history.get(i));
                }
            } else {
                // A title already present is swapped with the front rather than moved: [A, B, C]
                // with title C becomes [C, B, A].
                Collections.swap(history, 0, history.indexOf(title));

                for (int i = 0; i < history.size(); i++) {
                    sharedPreferences.saveString("recent" + i, history.get(i));
                }
            }
        }
    }

    /**
     * From Lollipop on, each bar drains to 0 in 100 ms and its end listener calls finish; earlier
     * versions finish at once.
     */
    private void runExitAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            for (int i = 0; i < progressBars.size(); i++) {
                if (!animations.isEmpty()) {
                    // Stops the bar's fill animation, so it doesn't run against the drain below.
                    animations.get(i).cancel();
                }
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBars.get(i), "progress", 0);
                animation.setDuration(100);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        finish();
                    }
                });
            }

            mFab.animate().cancel();
            // Shrinks the button to nothing over the same 100 ms as the bars.
            mFab.animate().scaleX(0).scaleY(0).setDuration(100).start();


            // Fades the status bar scrim from the drink's color back to primary_dark, when onCreate
            // read the colors.
            if (returnTitle == null && colors != null) {
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor(colors[0].trim()), getResources().getColor(R.color.primary_dark));
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        collapsingToolbarLayout.setStatusBarScrimColor((int) animator.getAnimatedValue());
                    }

                });
                colorAnimation.setDuration(100);
                colorAnimation.start();
            }
        } else {
            finish();
        }
    }


    /**
     * Reads colorFiles/<filename>.txt one byte at a time and splits it into lines; it returns null
     * on IOException. ByteArrayOutputStream.toString decodes with the platform default charset.
     */
    private String[] readText(String filename) {
        try {
            AssetManager assetManager = getAssets();
            InputStream ips = assetManager.open("colorFiles/" + filename + ".txt");


            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int i = ips.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = ips.read();
            }


            ips.close();
            return byteArrayOutputStream.toString().split("\\r?\\n");


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


    }
}
