/*
 * Draws a level badge for a user card by inflating a layout into this LinearLayout and caching its
 * five parts. One of three setters then recolors the background and circle, sets the title and
 * number, and picks one of five icons from the level. Each setter overwrites every cached view, so
 * the last call decides what shows.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

/**
 * 房间用户卡片等级控件
 */
public class RoomUserCardLevel extends LinearLayout {
    /**
     * Cached by initViews; every setter writes to them, so each id must exist in the layout.
     */
    private QMUIRelativeLayout rootView;
    private LinearLayout levelBg;
    private ImageView levelIcon;
    private TextView levelTitle;
    private TextView levelText;

    public RoomUserCardLevel(Context context) {
        super(context);
        initViews();
    }

    public RoomUserCardLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Attaches the inflated layout to this view, so the lookups below search this view's own
        // children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_card_user_level, this);
        rootView = view.findViewById(R.id.rootView);
        levelBg = view.findViewById(R.id.llLevelBg);
        levelIcon = view.findViewById(R.id.ivLevel);
        levelTitle = view.findViewById(R.id.tvLevelTitle);
        levelText = view.findViewById(R.id.tvLevel);
    }

    /**
     * Icon tiers: below 4 is tier one, 4 to 8 is two, 9 to 13 is three, 14 to 18 is four, and 19
     * and up is five; for example, level 10 shows the third icon. Zero and negative levels fall
     * into tier one.
     */
    public void setWealthLevel(int level) {
        rootView.setBackgroundResource(R.color.color_F8B07B);
        levelBg.setBackgroundResource(R.drawable.color_f8d67b_circle_bg);
        levelTitle.setText(R.string.wealth_level);
        levelText.setText(String.valueOf(level));

        if (level < 4) {
            levelIcon.setImageResource(R.drawable.wealth_icon_one);
        } else if (level < 9) {
            levelIcon.setImageResource(R.drawable.wealth_icon_two);
        } else if (level < 14) {
            levelIcon.setImageResource(R.drawable.wealth_icon_three);
        } else if (level < 19) {
            levelIcon.setImageResource(R.drawable.wealth_icon_four);
        } else {
            levelIcon.setImageResource(R.drawable.wealth_icon_five);
        }
    }

    /**
     * Same thresholds as setWealthLevel, with the singer colors, title and icons.
     */
    public void setSingerLevel(int level) {
        rootView.setBackgroundResource(R.color.color_538CFF);
        levelBg.setBackgroundResource(R.drawable.color_53b0ff_circle_bg);
        levelTitle.setText(R.string.singer_level);
        levelText.setText(String.valueOf(level));
        if (level < 4) {
            levelIcon.setImageResource(R.drawable.singer_icon_one);
        } else if (level < 9) {
            levelIcon.setImageResource(R.drawable.singer_icon_two);
        } else if (level < 14) {
            levelIcon.setImageResource(R.drawable.singer_icon_three);
        } else if (level < 19) {
            levelIcon.setImageResource(R.drawable.singer_icon_four);
        } else {
            levelIcon.setImageResource(R.drawable.singer_icon_five);
        }
    }

    /**
     * Same thresholds again for the dj badge; a change to the tier bounds has to be made in all
     * three setters to keep them consistent.
     */
    public void setDjLevel(int level) {
        rootView.setBackgroundResource(R.color.color_E07AF6);
        levelBg.setBackgroundResource(R.drawable.color_ff80ce_circle_bg);
        levelTitle.setText(R.string.dj_level);
        levelText.setText(String.valueOf(level));
        if (level < 4) {
            levelIcon.setImageResource(R.drawable.dj_icon_one);
        } else if (level < 9) {
            levelIcon.setImageResource(R.drawable.dj_icon_two);
        } else if (level < 14) {
            levelIcon.setImageResource(R.drawable.dj_icon_three);
        } else if (level < 19) {
            levelIcon.setImageResource(R.drawable.dj_icon_four);
        } else {
            levelIcon.setImageResource(R.drawable.dj_icon_five);
        }
    }
}
