/*
 * Rebuilds the text's spans whenever setText runs: for each MODE_CUSTOM mode, it finds every
 * occurrence of each word and covers it with a LinkSpan carrying an AutoLinkItem. Changing the
 * modes or the colour re-sets the current text as a plain string, which drops the old spans and
 * runs the search again. Clicks reach the span through LinkMovementMethod, and the span calls the
 * listener. The colour is read from the view at draw time.
 */
package com.bralerix.youth.widget.autolink

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

/**
 * Text whose parts of the modes added (MODE_CUSTOM: the given words) are coloured and clickable;
 * a click hands the part to the onAutoLinkClick listener.
 */
class AutoLinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AliBoldTFTextView(context, attrs) {

    // Read by setText, which the TextView's constructor already calls: nullable until set.
    private var modes: MutableList<Mode>? = null
    private var customModeColor = Color.BLUE
    private var onClick: ((AutoLinkItem) -> Unit)? = null

    fun addAutoLinkMode(vararg mode: Mode) {
        (modes ?: mutableListOf<Mode>().also { modes = it }).addAll(mode)
        // Converting to String strips the current spans before setText adds them again.
        text = text?.toString()
    }

    fun setCustomModeColor(color: Int) {
        customModeColor = color
        text = text?.toString()
    }

    fun onAutoLinkClick(listener: (AutoLinkItem) -> Unit) {
        onClick = listener
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        val all = modes
        // Without modes, the text passes through untouched and keeps any spans the caller
        // supplied.
        if (text == null || all.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }
        val spannable = SpannableString(text)
        for (mode in all) {
            if (mode !is MODE_CUSTOM) continue
            for (word in mode.regex) {
                var start = text.indexOf(word.toString())
                // The empty check stops an empty word from matching at every index forever.
                // Matches never overlap because the next search starts at the previous end; for
                // example, "aa" in "aaaa" links 0–2 and 2–4.
                while (word.isNotEmpty() && start >= 0) {
                    val item = AutoLinkItem(start, start + word.length, word, mode)
                    spannable.setSpan(LinkSpan(item), item.startPoint, item.endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = text.indexOf(word, item.endPoint)
                }
            }
        }
        movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the pressed-link background that LinkMovementMethod would
        // otherwise show.
        highlightColor = Color.TRANSPARENT
        super.setText(spannable, BufferType.SPANNABLE)
    }

    private inner class LinkSpan(private val item: AutoLinkItem) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick?.invoke(item)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = customModeColor
            ds.isUnderlineText = false
        }
    }
}

/**
 * A kind of part that AutoLinkTextView makes clickable.
 */
sealed class Mode

/**
 * The given words, wherever they stand in the text.
 */
class MODE_CUSTOM(vararg val regex: String) : Mode()

/**
 * A clicked part: where it stands, its text and its mode.
 */
class AutoLinkItem(val startPoint: Int, val endPoint: Int, val originalText: String, val mode: Mode)
