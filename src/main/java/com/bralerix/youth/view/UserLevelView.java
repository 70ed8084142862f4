/*
 * Renders one level badge: a rounded text view from the inflated layout whose text, fill color and
 * left icon depend on the kind of level. Wealth, singer and DJ levels each map a level to one of
 * five tiers, while the rank and room variants use fixed styles. Every setter writes to the same
 * text view, so a style left by one call stays until another call replaces it.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;

public class UserLevelView extends LinearLayout {

    private SuperTextView levelText;

    public UserLevelView(Context context) {
        super(context);
        initView();
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView =
                LayoutInflater.from(getContext()).inflate(R.layout.view_user_level, this);
        levelText = rootView.findViewById(R.id.stvLevel);
    }

    /**
     * Tiers split at 4, 9, 14 and 19: levels up to 3, then 4 to 8, 9 to 13, 14 to 18, and 19 and
     * above. Level 10 fails the first two tests and lands in the third tier. Zero and negative
     * levels fall into the first tier.
     */
    public void setWealthLevel(int level) {
        levelText.setText(String.valueOf(level));
        if (level < 4) {
            levelText.setSolid(Color.parseColor("#F8D67B"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_one, 0, 0, 0);
        } else if (level < 9) {
            levelText.setSolid(Color.parseColor("#F9B773"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_two, 0, 0, 0);
        } else if (level < 14) {
            levelText.setSolid(Color.parseColor("#FF936D"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_three, 0, 0, 0);
        } else if (level < 19) {
            levelText.setSolid(Color.parseColor("#FF6C4F"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_four, 0, 0, 0);
        } else {
            levelText.setSolid(Color.parseColor("#FF574F"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_five, 0, 0, 0);
        }

    }

    public void setSingerLevel(int level) {
        levelText.setText(String.valueOf(level));
        setSingerDrawable(level);
    }

    /**
     * Zero or less hides this view and returns. A positive level shows the formatted string but
     * never sets the view visible again, so a reused badge that was hidden earlier stays hidden.
     */
    public void setSingerLevelDesc(int level) {
        if (level <= 0) {
            setVisibility(GONE);
            return;
        }
        levelText.setText(ColorUtils.getString(R.string.singer_level_x_level, level));
        setSingerDrawable(level);
    }

    /**
     * Uses the same five tiers as the wealth levels, with singer colors and icons; e.g. level 19
     * passes no bound and gets the fifth icon.
     */
    private void setSingerDrawable(int level) {
        if (level < 4) { // 1~3
            levelText.setSolid(Color.parseColor("#80D7FF"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_one, 0, 0, 0);
        } else if (level < 9) {
            levelText.setSolid(Color.parseColor("#53B0FF"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_two, 0, 0, 0);
        } else if (level < 14) {
            levelText.setSolid(Color.parseColor("#2D94EB"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_three, 0, 0, 0);
        } else if (level < 19) {
            levelText.setSolid(Color.parseColor("#0D73BA"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_four, 0, 0, 0);
        } else {
            levelText.setSolid(Color.parseColor("#2B5FAC"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_five, 0, 0, 0);
        }
    }

    public void setDjLevel(int val) {
        levelText.setText(String.valueOf(val));
        setDJDrawable(val);
    }

    /**
     * Works like setSingerLevelDesc: it hides on zero or less, and otherwise writes the formatted
     * DJ string and applies the DJ tier.
     */
    public void setDJLevelDesc(int val) {
        if (val <= 0) {
            setVisibility(GONE);
            return;
        }
        levelText.setText(ColorUtils.getString(R.string.dj_level_x_level, val));
        setDJDrawable(val);
    }

    /**
     * Uses the same tier bounds as the other kinds; level 4 is the first level of the second tier.
     */
    private void setDJDrawable(int level){
        if (level < 4) {
            levelText.setSolid(Color.parseColor("#FF80CE"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_one, 0, 0, 0);
        } else if (level < 9) {
            levelText.setSolid(Color.parseColor("#FA3DB2"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_two, 0, 0, 0);
        } else if (level < 14) {
            levelText.setSolid(Color.parseColor("#A24FBA"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_three, 0, 0, 0);
        } else if (level < 19) {
            levelText.setSolid(Color.parseColor("#8819A8"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_four, 0, 0, 0);
        } else {
            levelText.setSolid(Color.parseColor("#44058B"));
            levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dj_icon_five, 0, 0, 0);
        }
    }

    /**
     * Ignores the level when styling: the fill and icon are those of the first wealth tier, and
     * only the number changes.
     */
    public void setRankWealthLevel(int level) {
        levelText.setText(String.valueOf(level));
        levelText.setSolid(Color.parseColor("#F8D67B"));
        levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wealth_icon_one, 0, 0, 0);
    }

    /**
     * Also a fixed style: one color and the first singer icon for any level.
     */
    public void setRankStartLevel(int level) {
        levelText.setText(String.valueOf(level));
        levelText.setSolid(Color.parseColor("#53B0FF"));
        levelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.singer_icon_one, 0, 0, 0);
    }

    /**
     * Switches the shared text view to bold italic at 9sp and sets only the fill. Any icon from an
     * earlier call stays, and later calls keep the new font and size.
     */
    public void setRoomLevel(int level) {
        levelText.setTypeface(levelText.getTypeface(), Typeface.BOLD_ITALIC);
        levelText.setText(ColorUtils.getString(R.string.room_level_x, level));
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        levelText.setSolid(Color.parseColor("#FF4C73"));
    }
}
