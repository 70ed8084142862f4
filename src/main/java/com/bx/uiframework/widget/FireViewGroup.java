/*
 * Builds a row of flame or boat icons from two fractional scores, clearing the row and adding one
 * ImageView per slot on each call. Each of the three show methods turns its scores into counts of
 * whole icons and half-step icons for each side, fills what is left of five slots with default
 * icons, and adds everything in a fixed child order. showMessageFlames uses the small item size
 * with a 2dp right margin. showWouldBoats and showWorldFlames use the big size, which setBigWidth
 * can change and which takes effect on the next call to one of them.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bx.uiframework.R;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class FireViewGroup extends LinearLayout {
    /**
     * Small icon size in pixels, used only by showMessageFlames and set once from 12x15 dp.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Big icon size in pixels for showWouldBoats and showWorldFlames; it starts at 27x40 dp, and
     * setBigWidth keeps the same 27:40 ratio.
     */
    private int bigWidth;
    private int bigHeight;

    public FireViewGroup(Context context) {
        super(context);
        initSizes();
    }

    public FireViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public FireViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    /**
     * Every constructor calls this, so the sizes are pixel values for the current display density
     * before any show method runs.
     */
    private void initSizes(){
        itemWidth = SmartUtil.dp2px(12);
        itemHeight = SmartUtil.dp2px(15);
        bigWidth = SmartUtil.dp2px(27);
        bigHeight = SmartUtil.dp2px(40);
    }

    public void showMessageFlames(float redFires, float redProgress, int flamesTeam, int team) {
        // Clearing first makes each call rebuild the row from scratch, so repeated calls never
        // stack icons.
        removeAllViews();

        // Dividing by 1f changes nothing; the floor keeps the whole part, so 3.5 gives 3. A value
        // below 1 gives 0 icons, and a negative value gives a negative count that the loop skips.
        int completedRed = (int) Math.floor(redProgress / 1f);
        // Set when redProgress has an odd tenths digit. For example, 2.5 gives 25 % 2 = 1, so 1,
        // and 2.0 gives 20 % 2 = 0, so 0.
        int progressRed = 10 * redProgress % 2 > 0 ? 1 : 0;

        int completedPurple = (int) Math.floor(redFires);
        // The same for redFires.
        int progressPurple = 10 * redFires % 2 > 0 ? 1 : 0;
        // Remaining slots keep the row at five icons. With redFires 2.5 and redProgress 1 the
        // counts are 1 + 0 + 2 + 1, leaving 1 default icon. If the counts pass five this goes
        // negative, the default loop adds nothing, and the row grows past five.
        int defaultFires = 5 - completedRed - progressRed - completedPurple - progressPurple;

        // One params object is shared by every small icon added in this call, and its 2dp right
        // margin spaces them.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
        params.setMargins(0, 0, SmartUtil.dp2px(2), 0);

        // Left side: one icon per whole point of redFires, blue when flamesTeam is 1 and red for
        // any other value.
        for (int i = 0; i < completedPurple; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if (flamesTeam == 1) {
                imageView.setImageResource(R.drawable.msg_icon_blueflame);
            } else {
                imageView.setImageResource(R.drawable.msg_icon_redflame);
            }
            addView(imageView);
        }

        // A half-step icon takes the team colour when flamesTeam matches team and is purple
        // otherwise; team 2 with flamesTeam 2 gives red, and team 2 with flamesTeam 1 gives
        // purple.
        if (progressPurple == 1) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if (flamesTeam == team) {
                if (team == 1) {
                    imageView.setImageResource(R.drawable.msg_icon_blueflame);
                } else {
                    imageView.setImageResource(R.drawable.msg_icon_redflame);
                }
            } else {
                imageView.setImageResource(R.drawable.msg_icon_purpleflame);
            }
            addView(imageView);
        }

        // Default icons sit between the two sides, so flamesTeam icons end up on the left and team
        // icons on the right.
        for (int i = 0; i < defaultFires; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.msg_icon_flame_def);
            addView(imageView);
        }

        // Uses the same colour rule as the left half-step icon, but sits next to the right-hand
        // group.
        if (progressRed == 1) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if (flamesTeam == team) {
                if (team == 1) {
                    imageView.setImageResource(R.drawable.msg_icon_blueflame);
                } else {
                    imageView.setImageResource(R.drawable.msg_icon_redflame);
                }
            } else {
                imageView.setImageResource(R.drawable.msg_icon_purpleflame);
            }
            addView(imageView);
        }

        // Right side: one icon per whole point of redProgress, coloured by team rather than by
        // flamesTeam.
        for (int i = 0; i < completedRed; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if (team == 1) {
                imageView.setImageResource(R.drawable.msg_icon_blueflame);
            } else {
                imageView.setImageResource(R.drawable.msg_icon_redflame);
            }
            addView(imageView);
        }
    }

    /**
     * The width is in pixels, and the height follows by integer division, so 54 gives 80 and 100
     * gives 148. Icons already in the row keep their old size until the next showWouldBoats or
     * showWorldFlames call.
     */
    public void setBigWidth(int bigWidth){
        this.bigWidth = bigWidth;
        this.bigHeight = 40 * bigWidth / 27;
    }

    /**
     * Parameters come in a different order from showMessageFlames, with flamesTeam first. The row
     * is mirrored: team-coloured boats are on the left and flamesTeam-coloured boats on the right.
     */
    public void showWouldBoats(int flamesTeam, float redFires, float redProgress, int team) {
        removeAllViews();

        int completedRed = (int) Math.floor(redProgress/1f);
        int progressRed = 10 * redFires % 2 > 0 ? 1 : 0;

        int completedPurple = (int) Math.floor(redFires);
        int progressPurple = completedPurple * 10 % 2 > 0 ? 1 : 0;

        // With whole scores, for example redFires 2 and redProgress 1, this gives 5 - 1 - 0 - 2 -
        // 0 = 2 default boats.
        int defaultFires = 5 - completedRed - progressRed - completedPurple - progressPurple;

        // Big icons get no margin, so they sit edge to edge.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(bigWidth, bigHeight);

        //进展中
        for (int i = 0; i < completedRed; i++) {
            // Left boats, one per whole point of redProgress, are blue when team is 1 and red
            // otherwise.
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if(team == 1){
                imageView.setImageResource(R.drawable.would_icon_blueboat);
            }else{
                imageView.setImageResource(R.drawable.would_icon_redboat);
            }
            addView(imageView);
        }

        //胜利时
        if(progressRed == 1){
            // This half-step boat is always the red one, whatever the teams are.
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.would_icon_redboat);
            addView(imageView);
        }

        // Default boats fill the middle, between the two coloured groups.
        for (int i = 0; i < defaultFires; i++) {
            //未进展
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.would_icon_boat_def);
            addView(imageView);
        }

        // This slot always uses the blue boat.
        if (progressPurple == 1) {
            //落败时
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.would_icon_blueboat);
            addView(imageView);
        }

        for (int i = 0; i < completedPurple; i++) {
            //胜利
            ImageView imageView = new ImageView(getContext());
            // Right boats follow flamesTeam: blue for 1 and red for any other value.
            imageView.setLayoutParams(params);
            if(flamesTeam == 1){
                imageView.setImageResource(R.drawable.would_icon_blueboat);
            }else{
                imageView.setImageResource(R.drawable.would_icon_redboat);
            }
            addView(imageView);
        }
    }

    /**
     * world list
     */
    public void showWorldFlames(int flamesTeam, float redFires, float redProgress, int team) {
        // Uses the same slot counts and left-to-right order as showWouldBoats but draws flames,
        // and its two half-step slots use the team-or-purple rule from showMessageFlames.
        removeAllViews();

        int completedRed = (int) Math.floor(redProgress/1f);
        int progressRed = 10 * redFires % 2 > 0 ? 1 : 0;

        int completedPurple = (int) Math.floor(redFires);
        int progressPurple = completedPurple * 10 % 2 > 0 ? 1 : 0;

        int defaultFires = 5 - completedRed - progressRed - completedPurple - progressPurple;

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(bigWidth, bigHeight);

        // Left flames, one per whole point of redProgress, are coloured by team.
        for (int i = 0; i < completedRed; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if(team == 1){
                imageView.setImageResource(R.drawable.world_icon_blueflame);
            }else{
                imageView.setImageResource(R.drawable.world_icon_redflame);
            }
            addView(imageView);
        }

        if(progressRed == 1){
            // Blue or red when flamesTeam equals team, and purple when they differ.
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if(flamesTeam == team){
                if(team == 1){
                    imageView.setImageResource(R.drawable.world_icon_blueflame);
                }else{
                    imageView.setImageResource(R.drawable.world_icon_redflame);
                }
            }else{
                imageView.setImageResource(R.drawable.world_icon_purpleflame);
            }
            addView(imageView);
        }

        // Default flames fill the middle at the big size.
        for (int i = 0; i < defaultFires; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.would_icon_fame_def);
            addView(imageView);
        }

        if (progressPurple == 1) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if(flamesTeam == team){
                if(team == 1){
                    imageView.setImageResource(R.drawable.world_icon_blueflame);
                }else{
                    imageView.setImageResource(R.drawable.world_icon_redflame);
                }
            }else{
                imageView.setImageResource(R.drawable.world_icon_purpleflame);
            }
            addView(imageView);
        }

        // Right flames, one per whole point of redFires, are coloured by flamesTeam.
        for (int i = 0; i < completedPurple; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            if(flamesTeam == 1){
                imageView.setImageResource(R.drawable.world_icon_blueflame);
            }else{
                imageView.setImageResource(R.drawable.world_icon_redflame);
            }
            addView(imageView);
        }
    }

}
