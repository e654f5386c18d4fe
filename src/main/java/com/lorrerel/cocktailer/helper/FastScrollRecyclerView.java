package com.lorrerel.cocktailer.helper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drink lists' RecyclerView with a fast-scroll bubble. An adapter that implements
 * SectionedAdapter gives the bubble its text.
 */
public class FastScrollRecyclerView extends com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView {

    public interface SectionedAdapter extends com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView.SectionedAdapter {
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
