/*
 * Shows drinks as cards in a RecyclerView, supplies fast-scroll section letters, and handles
 * favorite toggling on each card. onBindViewHolder fills a card from the Drink at its position and
 * wires three click handlers. The heart button toggles the favorite when the "premium" preference
 * is true; the card and its variation icon open DetailsActivity. className decides what toggling
 * does to the list: "cocktails" and "longdrinks" keep the row, and any other value also updates
 * MainActivity and drops a drink that is no longer a favorite.
 */
package com.lorrerel.cocktailer.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrerel.cocktailer.DetailsActivity;
import com.lorrerel.cocktailer.MainActivity;
import com.lorrerel.cocktailer.R;
import com.lorrerel.cocktailer.helper.Drink;
import com.lorrerel.cocktailer.helper.FastScrollRecyclerView;
import com.lorrerel.cocktailer.helper.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Compared only against "cocktails" and "longdrinks" in updateFavorite; the two-argument
     * constructor sets it to "".
     */
    String className;


    /**
     * Caches the card's views and applies the medium typeface to both text lines when it is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View v;
        TextView title;
        TextView subtitle;
        ImageView icon;
        ImageView variate;
        ImageButton favorite;

        public ViewHolder(View v, Typeface tfMedium) {
            super(v);
            this.v = v;
            title = v.findViewById(R.id.cards_header_name);
            subtitle = v.findViewById(R.id.cards_subheader_name);
            icon = v.findViewById(R.id.cards_icon);
            variate = v.findViewById(R.id.cards_variation);
            favorite = v.findViewById(R.id.cards_favorite);
            title.setTypeface(tfMedium);
            subtitle.setTypeface(tfMedium);
        }
    }

    final Map<RecyclerView.ViewHolder, AnimatorSet> likeAnimations = new HashMap<>();
    final ArrayList<Integer> likedPositions = new ArrayList<>();

    public ArrayList<Drink> drinks;
    ViewHolder viewHolder;
    Context context;
    Typeface tfMedium;

    public MainRecyclerAdapter (Context context, ArrayList<Drink> drinks) {
        this.context = context;
        this.drinks = drinks;
        className = "";
        // The typeface is loaded once per adapter and shared by every ViewHolder it creates.
        tfMedium = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
    }

    public MainRecyclerAdapter (Context context, ArrayList<Drink> drinks, String className) {
        this.context = context;
        this.drinks = drinks;
        this.className = className;
        tfMedium = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_card, parent, false);
        viewHolder = new ViewHolder(v, tfMedium);
        return viewHolder;
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // Fast-scroll shows the first character of the drink name, for example "M" for "Mojito";
        // an empty name would throw.
        return Character.toString(drinks.get(position).getName().charAt(0));
    }

    /**
     * Called after the favorite flag has been flipped, so isFavorite already holds the new state.
     * In lists other than the two main ones, a drink that stops being a favorite is removed at
     * once.
     */
    private void updateFavorite(final Drink drink, int pos) {
        if (!className.equals("cocktails") && !className.equals("longdrinks")) {
            MainActivity.updateByName(drink);
            if (!drink.isFavorite()) {
                removeAt(pos);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // With an empty list, nothing is bound and no listeners are set.
        if (drinks.size() != 0) {
            final Drink drink = drinks.get(position);
            holder.title.setText(drink.getName());
            holder.subtitle.setText(drink.getDescription());
            holder.icon.setImageDrawable(drink.getIcon());
            holder.favorite.setImageResource(drink.isFavorite() ? R.drawable.ic_heart_accent : R.drawable.ic_heart);
            // Resource 0 clears the image, so drinks without variations show no variation icon.
            holder.variate.setImageResource(drink.getHasVariation() ? R.drawable.ic_variation : 0);

            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPreferences = new SharedPreferences(MainRecyclerAdapter.this.context);

                    // Without the premium flag, a tap only shows a message, and neither the drink
                    // nor the stored preference changes.
                    if (sharedPreferences.getBoolean("premium", false)) {
                        // The animation starts before the flag flips, so its spin direction
                        // follows the old state. The icon is swapped only when the bounce starts,
                        // 300 ms later, and by then the flag already holds the new state.
                        updateHeartButton(holder, drink, true);
                        drink.setFavorite(!drink.isFavorite());
                        // The position is read when the tap happens, because earlier removals can
                        // shift this row after binding.
                        updateFavorite(drink, holder.getAdapterPosition());
                        // The favorite is stored under the drink's name, the same key
                        // SearchActivity.readFavorite reads.
                        sharedPreferences.saveBoolean(drink.getName(), drink.isFavorite());
                    } else {
                        Toast.makeText(MainRecyclerAdapter.this.context, MainRecyclerAdapter.this.context.getResources().getString(R.string.buy_premium), Toast.LENGTH_LONG).show();
                    }
                }
            });

            holder.v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsActivity.class);
                    // The adapter may hold an application context, which can only start an
                    // activity in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Bundle mBundle = new Bundle();
                    // The whole Drink is serialized into the extras under "drink" for
                    // DetailsActivity.
                    mBundle.putSerializable("drink", drink);
                    intent.putExtras(mBundle);

                    context.startActivity(intent);
                }
            });

            holder.variate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("drink", drink);
                    intent.putExtras(mBundle);

                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return drinks.size();
    }


    public void removeAt(int position) {
        drinks.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward so that their contents match the
        // shifted list.
        notifyItemRangeChanged(position, drinks.size());
    }

    /**
     * When animated, the heart spins a full turn in 300 ms: counterclockwise if the drink is a
     * favorite at that moment, clockwise if not. It then bounces from 20% to full size over
     * another 300 ms.
     */
    private void updateHeartButton(ViewHolder holder, Drink drink, boolean animated) {
        AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
        // A tension of 4 makes the scale overshoot past full size before it settles.
        OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

        if (animated) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder.favorite, "rotation", 0f, drink.isFavorite() ? -360f : 360f);
            rotationAnim.setDuration(300);
            rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

            ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder.favorite, "scaleX", 0.2f, 1f);
            bounceAnimX.setDuration(300);
            bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder.favorite, "scaleY", 0.2f, 1f);
            bounceAnimY.setDuration(300);
            bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
            bounceAnimY.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    holder.favorite.setImageResource(drink.isFavorite() ? R.drawable.ic_heart_accent : R.drawable.ic_heart);
                }
            });

            animatorSet.play(rotationAnim);
            // Both scale animations start together once the rotation has ended; the rotation runs
            // first on its own.
            animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

            animatorSet.start();
        } else {
            if (drink.isFavorite()) {
                holder.favorite.setImageResource(R.drawable.ic_heart_accent);
            } else {
                holder.favorite.setImageResource(R.drawable.ic_heart);
            }
        }
    }
}
