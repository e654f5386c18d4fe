/*
 * Holds one list entry's display data, which Data.getObjects fills with the name, position, icons,
 * variation flag, favorite flag and a short ingredient description. The list icon is loaded as a
 * Drawable when setIcon is called, while the full icon is kept only as an int resource id. Because
 * icon is transient, a Drink that goes through serialization comes back with a null icon but keeps
 * iconFull and every other field. clone copies the fields one by one, so the copy shares the
 * Drawable and strings with the original, but setting a field on one leaves the other unchanged.
 */
package com.lorrerel.cocktailer.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;

/**
 * One recipe, or one variation of it, as the lists and DetailsActivity show it. index is the
 * recipe's position in recipes.json; the list icon is not serialized.
 */
public class Drink implements Serializable, Cloneable {

    /**
     * Also the key for the favorite flag in the preferences and the value updateByName matches on.
     */
    private String name;
    private String description;
    /**
     * Data sets it to the recipe's position in the "recipes" array, for example 2 for the third
     * recipe.
     */
    private int index;
    private int variationIndex;
    /**
     * A drawable resource id looked up by name; getIdentifier gives 0 when no drawable has that
     * name.
     */
    private int iconFull;
    private transient Drawable icon;
    private boolean favorite;
    /**
     * Data sets it to true when the recipe's JSON object has a "variations" key.
     */
    private boolean hasVariation;
    private boolean isVariation;

    /** A copy whose fields change without changing this Drink. */
    @Override
    public Drink clone() {
        try {
            // Works because Drink implements Cloneable, so the catch below cannot run.
            return (Drink) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getVariationIndex() {
        return variationIndex;
    }

    public void setVariationIndex(int variationIndex) {
        this.variationIndex = variationIndex;
    }

    public int getIconFull() {
        return iconFull;
    }

    public void setIconFull(int iconFull) {
        this.iconFull = iconFull;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int id, Context context) {
        // Resolves the drawable now, so a Context is needed at set time rather than when the icon
        // is read.
        this.icon = ContextCompat.getDrawable(context, id);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean getHasVariation() {
        return hasVariation;
    }

    public void setHasVariation(boolean hasVariation) {
        this.hasVariation = hasVariation;
    }

    public boolean isVariation() {
        return isVariation;
    }

    public void setIsVariation(boolean isVariation) {
        this.isVariation = isVariation;
    }
}
