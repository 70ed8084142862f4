/*
 * An input for a four-digit numeric code that draws each typed digit in its own slot and an
 * underline under every empty slot. init sets the paints, the input rules and a blinking animator.
 * onTextChanged keeps the current text and asks for a redraw. onDraw lays out the slots from the
 * view width, marks the first empty slot with the blinking paint, and starts, resumes or pauses
 * the blink according to the text length.
 */
package com.bralerix.youth.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.bralerix.youth.R;

public class CheckCodeEditText extends AppCompatEditText {
    /**
     * Holds the last text from onTextChanged; onDraw reads it, so it must be set before the first
     * draw.
     */
    private CharSequence text;
    private Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator cursorAnimator;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckCodeEditText(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always reports 200dp by 40dp.
        int widthMeasure = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(200.0F);
        int heightMeasure = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(40.0F);
        setMeasuredDimension(widthMeasure, heightMeasure);
    }

    private void init(Context context) {
        textPaint.setLetterSpacing(0.2f);
        textPaint.setTextSize(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F));
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        underlinePaint.setStrokeWidth(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(2.0F));
        underlinePaint.setColor(ContextCompat.getColor(context, R.color.white));
        activePaint.setStrokeWidth(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(2.0F));
        activePaint.setColor(ContextCompat.getColor(context, R.color.color_39BBFF));
        underlinePaint.setStyle(Paint.Style.STROKE);
        // The length filter caps input at four characters, matching the four slots that onDraw
        // lays out.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        setBackground(ContextCompat.getDrawable(context, R.color.transparent));
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFocusable(true);
        setOnLongClickListener(null);
        // Has no target, so it works as a plain value animator: the value runs 1, 0, 1 over 800 ms
        // and repeats forever.
        cursorAnimator = new ObjectAnimator();
        cursorAnimator.setRepeatCount(-1);
        cursorAnimator.setFloatValues(1f, 0f, 1f);
        cursorAnimator.setDuration(800L);
        cursorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // The value becomes the alpha byte, e.g. 0.5 gives 127, which is combined with
                // fixed color components in activePaint; the redraw then shows the change.
                int alpha = (int) (value * 255);
                activePaint.setColor(alpha << 24 | 0x39 << 16 | 0xbb << 8 | 0xFF);
                invalidate();
            }
        });
        requestFocus(View.FOCUS_DOWN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Each slot is space wide, slots are size apart, and the first starts one size from the
        // left edge. For width 800: size is 80 and space is 100, giving slots at 80–180, 260–360,
        // 440–540 and 620–720.
        int space = width / 8;
        int size = width / 10;
        for (int i = 0; i < text.length(); i++) {
            int start = ((i + 1) * size + space * i);
            float tw1 = textPaint.measureText(text, i, i + 1);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float th1 = metrics.bottom - metrics.top;
            // The x expression reduces to start plus half of (space minus the glyph width), which
            // centers the digit in its slot. The baseline sits a quarter of the font height above
            // the bottom.
            canvas.drawText(text, i, i + 1,
                    start + ((i + 1) * size + (i + 1) * space - start - tw1) / 2,
                    height - th1 / 4, textPaint);
        }
        for (int i = text.length(); i < 4; i++) {
            int startX = (i + 1) * size + space * i;
            int endX = (i + 1) * size + space * (i + 1);
            float y = height * 2 / 3;
            // The first empty slot gets the blinking paint as a cursor, and later empty slots get
            // the steady underline.
            if (i == text.length()) {
                canvas.drawLine(startX, y, endX, y, activePaint);
            } else {
                canvas.drawLine(startX, y, endX, y, underlinePaint);
            }
        }
        if (cursorAnimator != null) {
            // The blink runs while fewer than four characters are entered, pauses once the code is
            // full, and resumes when a character is removed.
            if (text.length() < 4) {
                if (!cursorAnimator.isStarted()) {
                    cursorAnimator.start();
                } else if (cursorAnimator.isPaused()) {
                    cursorAnimator.resume();
                }
            } else {
                cursorAnimator.pause();
            }
        }

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // onDraw starts the blink again if the view is attached once more.
        if (cursorAnimator != null) {
            cursorAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
