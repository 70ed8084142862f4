/*
 * Draws a vertical index bar of 29 labels on a button and turns touches along it into label
 * selections for a listener. onDraw splits the height into equal slots and draws each label
 * centred in its slot, highlighting the selected one. It also records where each label was drawn
 * in positions. dispatchTouchEvent maps the touch height to a slot, updates selectedIndex, calls
 * the listener with the label and its recorded point, and redraws. Because of this, positions is
 * only filled after the first draw.
 */
package com.bralerix.youth.ui.friendsort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;

import java.util.ArrayList;
import java.util.List;

public class SortIndexView extends AppCompatButton {
    /**
     * The array order is the top-to-bottom slot order, and touch mapping uses the same indexes.
     */
    private final String[] indexLetters = new String[]{"↑", "★", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnSortListener assortListener;
    private List<TextPoint> positions = new ArrayList<>();
    private final Paint paint = new Paint();
    /**
     * -1 means that no label is highlighted.
     */
    private int selectedIndex = -1;

    public SortIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchAssortListener(OnSortListener listener) {
        this.assortListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 580 gives 20 px per slot, and any remainder is left blank
        // at the bottom.
        int singleHeight = height / indexLetters.length;

        positions.clear();
        for (int i = 0, length = indexLetters.length; i < length; i++) {

            // The paint is set up again in each pass because reset at the end of the loop clears
            // it.
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setColor(ColorUtils.getColor(R.color.color_A5AFB5));
            paint.setTextSize(ColorUtils.getDimension(R.dimen.dp_10));

            if (i == selectedIndex) {
                paint.setColor(ColorUtils.getColor(R.color.color_39BBFF));
                paint.setFakeBoldText(true);
                paint.setTextSize(ColorUtils.getDimension(R.dimen.sp_12));
            }

            // Centres the label horizontally; the measured width changes when the selected style
            // enlarges the text.
            float xPos = width / 2 - paint.measureText(indexLetters[i]) / 2;
            // The baseline is placed at the bottom of slot i, so slot 0 draws at a height of
            // singleHeight.
            float yPos = singleHeight * i + singleHeight;

            canvas.drawText(indexLetters[i], xPos, yPos, paint);
            positions.add(new TextPoint(xPos, yPos));
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With a height of 580, a touch at y=290 gives 290/580*29 = 14.5, which truncates to 14,
        // the label "M".
        final int currentPosition = (int) (event.getY() / getHeight() * indexLetters.length);
        // Touches above or below the bar, for example while dragging past an edge, clear the
        // selection on every event type.
        if (currentPosition < 0 || currentPosition >= indexLetters.length) {
            selectedIndex = -1;
            if (assortListener != null) {
                assortListener.onSortCleared();
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectedIndex = currentPosition;
                    if (assortListener != null) {
                        // positions.get relies on onDraw having filled the list.
                        assortListener.onSortSelected(indexLetters[selectedIndex], positions.get(currentPosition));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (assortListener != null) {
                        assortListener.onSortCleared();
                    }
                    selectedIndex = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While dragging, the listener is called only when the finger enters a
                    // different slot.
                    if (selectedIndex != currentPosition) {
                        selectedIndex = currentPosition;
                        if (assortListener != null) {
                            assortListener.onSortSelected(indexLetters[selectedIndex], positions.get(currentPosition));
                        }
                    }
                    break;
            }
        }
        // Redraws to update the highlight; returning true without calling super consumes every
        // event, so onTouchEvent is not reached through dispatch.
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface OnSortListener {
        void onSortSelected(String letter, TextPoint point);
        void onSortCleared();
    }

    /**
     * Holds the baseline coordinates at which a label was drawn, in the view's own coordinates.
     */
    public class TextPoint {
        public float posX;
        public float posY;

        public TextPoint(float x, float y) {
            posX = x;
            posY = y;
        }
    }
}
