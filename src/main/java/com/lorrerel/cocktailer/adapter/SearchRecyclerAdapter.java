/*
 * Shows each ingredient name as a checkbox row and keeps its checked state in two places: the
 * static itemChecked list, which is index-aligned with the ingredient list, and saved booleans
 * keyed "ingredient" plus the name. The constructor loads the saved states in list order.
 * onBindViewHolder wires a listener that writes both stores on every toggle, then applies the
 * stored state to the row. Because itemChecked is static, other classes can read it by position as
 * long as they use the same ingredient order.
 */
package com.lorrerel.cocktailer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorrerel.cocktailer.R;
import com.lorrerel.cocktailer.helper.SharedPreferences;

import java.util.ArrayList;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.ViewHolder> {

    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Entry i belongs to items.get(i); each new adapter replaces this list for every reader.
     */
    public static ArrayList<Boolean> itemChecked;
    Typeface tf;
    ArrayList<String> items = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View v;
        CheckBox checkBox;

        public ViewHolder(View v) {
            super(v);
            this.v = v;
            checkBox = v.findViewById(R.id.checkbox);
        }
    }

    public SearchRecyclerAdapter(Context context, ArrayList<String> ingredients) {
        this.items = ingredients;
        this.context = context;
        // Built fresh per adapter, so the list always has exactly one entry per ingredient.
        itemChecked = new ArrayList<>();
        sharedPreferences = new SharedPreferences(context);

        // For an ingredient "Lime" this reads the key "ingredientLime", defaulting to false when
        // it was never saved.
        for (int i = 0; i < ingredients.size(); i++) {
            itemChecked.add(sharedPreferences.getBoolean("ingredient" + ingredients.get(i), false));
        }

        tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkbox, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The listener is replaced before setChecked below, so the state change fired by
        // setChecked reaches this row's listener and not the one left from the holder's previous
        // row. getAdapterPosition gives the row's current position at click time rather than the
        // position captured at bind time.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itemChecked.set(holder.getAdapterPosition(), isChecked);
                sharedPreferences.saveBoolean("ingredient" + items.get(holder.getAdapterPosition()), isChecked);
            }
        });

        // itemChecked is empty only when there are no items, and then nothing is bound; the guard
        // just avoids indexing an empty list.
        if (itemChecked.size() > 0) {
            holder.checkBox.setChecked(itemChecked.get(position));
            // Writes the stored value back on every bind, so each shown ingredient ends up with an
            // explicit saved key.
            sharedPreferences.saveBoolean("ingredient" + items.get(position), itemChecked.get(position));
        }

        holder.checkBox.setText(items.get(position));
        holder.checkBox.setTypeface(tf);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
