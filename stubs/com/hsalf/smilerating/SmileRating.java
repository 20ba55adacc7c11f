// Stand-in for the smile rating view library (not served): five plain choices, each a word; a tap chooses one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    private static final String[] WORDS = {"Terrible", "Bad", "Okay", "Good", "Great"};

    private int selected = -1;

    /**
     * Builds five text choices in a row, unlike the library, which draws smiley faces.
     */
    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < WORDS.length; i++) {
            final int position = i;
            TextView choice = new TextView(context);
            choice.setText(WORDS[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(8, 24, 8, 24);
            choice.setTextColor(Color.BLACK);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(position);
                }
            });
            addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * A tap only records the position and highlights that word, unlike the library, which also
     * notifies its selection listeners.
     */
    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? Color.rgb(255, 193, 7) : Color.TRANSPARENT);
        }
    }

    /** The chosen choice's position, 0 to 4, or -1 before a choice. */
    public int getSelectedSmile() {
        return selected;
    }
}
