/*
 * Edit text that lets a page react to a menu paste before the pasted text arrives. The callback
 * runs before super handles the item, so the page sees the clipboard while the text is still
 * unchanged. The paste itself always goes on, because super is called for every item and its
 * result is returned.
 */
package com.bralerix.youth.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：用户从菜单粘贴时先回调 OnPasteCallback（页面读剪贴板），再照常粘贴。
 */
public class PasteEditText extends AppCompatEditText {

    public interface OnPasteCallback {
        void onPaste();
    }

    /**
     * null until set, and then no callback is made.
     */
    private OnPasteCallback onPasteCallback;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPasteCallback(OnPasteCallback onPasteCallback) {
        this.onPasteCallback = onPasteCallback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only the plain paste item triggers the callback; every other menu item, including paste
        // as plain text, goes straight to super.
        if (id == android.R.id.paste && onPasteCallback != null) {
            onPasteCallback.onPaste();
        }
        return super.onTextContextMenuItem(id);
    }
}
