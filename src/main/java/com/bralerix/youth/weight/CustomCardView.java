/*
 * CardView subclass with no behavior of its own; the two-argument constructor forwards its
 * attributes with -1 as defStyleAttr.
 */
package com.bralerix.youth.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class CustomCardView extends CardView{


    public CustomCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
