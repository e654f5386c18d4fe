/*
 * Supplies the pages of a tabbed pager. There is one page per title, and the cocktail and
 * long-drink lists are given to the two fragments that show them. getItem builds a fragment only
 * when the pager asks for a position. Because of that, the shared context and lists are written to
 * each fragment class's static fields at that moment, not when the adapter is built.
 */
package com.lorrerel.cocktailer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrerel.cocktailer.fragments.FragmentCocktails;
import com.lorrerel.cocktailer.fragments.FragmentLongdrinks;
import com.lorrerel.cocktailer.helper.Drink;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    String[] titles;
    Context context;
    ArrayList<Drink> cocktails;
    ArrayList<Drink> longdrinks;

    public FragmentAdapter(FragmentManager fm, String[] titles, Context context, ArrayList<Drink> cocktails, ArrayList<Drink> longdrinks) {
        super(fm);

        this.titles = titles;
        this.context = context;
        this.cocktails = cocktails;
        this.longdrinks = longdrinks;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so titles beyond the second produce blank
        // pages.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = FragmentCocktails.newInstance(this.cocktails);
                // The context is written to a static field shared by every FragmentCocktails
                // instance, and the last page built sets it.
                FragmentCocktails.context = this.context;
                break;
            case 1:
                // Unlike the cocktails page, the long-drink list is passed through static fields
                // and not through a factory method.
                fragment = new FragmentLongdrinks();
                FragmentLongdrinks.context = this.context;
                FragmentLongdrinks.drinks = this.longdrinks;
                break;
            default:
                // Any position other than 0 or 1 gets an empty Fragment.
                fragment = new Fragment();
                break;
        }
        return fragment;
    }
}
