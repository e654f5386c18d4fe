package com.lorrerel.cocktailer.helper;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads recipes.json from the assets and builds the Drinks that the lists show.
 */
public class Data {

    /**
     * The whole asset as one string, or "" when it cannot be read.
     */
    public static String readJSON(Context context) {
        try (InputStream is = context.getAssets().open("recipes.json");
             Scanner scanner = new Scanner(is, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * The recipes whose name contains query, ignoring case, and whose "type" equals type ("" keeps
     * every type). filter "favorites" keeps only favorites, "recentlyAdded" only the recipes
     * marked "recently_added"; any other filter keeps all.
     */
    public ArrayList<Drink> getObjects(String query, String type, Context context, String filter) {
        ArrayList<Drink> drinks = new ArrayList<>();
        SharedPreferences sharedPreferences = new SharedPreferences(context);
        try {
            JSONArray jArray = new JSONObject(readJSON(context)).getJSONArray("recipes");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                String name = jObject.getString("name");
                boolean favorite = sharedPreferences.getBoolean(name, false);

                if (!name.toLowerCase().contains(query.toLowerCase())
                        || !(type.isEmpty() || type.equals(jObject.getString("type")))
                        || (filter.equals("favorites") && !favorite)
                        || (filter.equals("recentlyAdded") && !jObject.optBoolean("recently_added"))) {
                    continue;
                }

                Drink drink = new Drink();
                drink.setName(name);
                drink.setIndex(i);
                String icon = jObject.getString("icon");
                drink.setIcon(context.getResources().getIdentifier(icon + "_half", "drawable", context.getPackageName()), context);
                drink.setIconFull(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));
                drink.setHasVariation(jObject.has("variations"));
                drink.setFavorite(favorite);

                // The first two ingredient names, then "N more" for the rest.
                JSONArray jIngredientsArray = jObject.getJSONArray("ingredients");
                StringBuilder description = new StringBuilder();
                for (int ii = 0; ii < Math.min(2, jIngredientsArray.length()); ii++) {
                    description.append(jIngredientsArray.getJSONObject(ii).getString("name")).append("\n");
                }
                if (jIngredientsArray.length() > 2) {
                    description.append(jIngredientsArray.length() - 2).append(" more");
                }
                drink.setDescription(description.toString());
                drinks.add(drink);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return drinks;
    }
}
