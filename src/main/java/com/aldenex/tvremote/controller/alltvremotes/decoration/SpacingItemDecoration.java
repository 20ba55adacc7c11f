/*
 * Adds a fixed pixel gap under each row of a RecyclerView and leaves the row's other offsets
 * untouched.
 */
package com.aldenex.tvremote.controller.alltvremotes.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given spacing, in pixels, below every row.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applies to every item, the last one included, so the list also ends with the gap.
        outRect.bottom = spacing;
    }
}
