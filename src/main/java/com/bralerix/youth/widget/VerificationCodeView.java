/*
 * Wraps one numeric, length-limited EditText in a FrameLayout and forwards its text changes to a
 * single optional listener. The constructor builds and attaches the field, then installs a
 * TextWatcher whose afterTextChanged reports every change and also fires onComplete when the text
 * reaches CODE_LENGTH. The listener can be set, replaced or removed at any time. setEmpty clears
 * the field, and that itself triggers an onTextChange with an empty string.
 */
package com.bralerix.youth.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.youth.widget.aliboldtf.AliBoldTFEditText;

/**
 * The field of a 6-digit SMS code: each change is reported, and the code once all digits are in.
 */
public class VerificationCodeView extends FrameLayout {

    public static final int CODE_LENGTH = 6;

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    private final AliBoldTFEditText editText;
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AliBoldTFEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter drops input past six characters, so the length check below can only hit
        // exactly six, never overshoot it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        editText.setLetterSpacing(1f);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener, changes are simply dropped; a listener set later sees only
                // subsequent edits.
                if (listener == null) {
                    return;
                }
                String content = s.toString();
                listener.onTextChange(VerificationCodeView.this, content);
                // Fires on every change that leaves six characters, so deleting the last digit and
                // retyping it calls onComplete again.
                if (content.length() == CODE_LENGTH) {
                    listener.onComplete(VerificationCodeView.this, content);
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    public void removeCodeFinishListener() {
        this.listener = null;
    }

    /**
     * Clears the code typed so far.
     */
    public void setEmpty() {
        editText.setText("");
    }
}
