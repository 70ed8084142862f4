/*
 * Adds click throttling, visibility shortcuts and an inflated empty-state view. All throttled
 * listeners share the one top-level lastClickTime. A click on any such view therefore blocks
 * clicks on every other such view for the interval that view was set up with.
 */
package com.bralerix.youth.extend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bralerix.youth.R
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

/**
 * Zero means no click has passed yet, which lets the very first click through whatever the
 * interval.
 */
var lastClickTime: Long = 0

/**
 * 多个控件防重复点击
 */
fun setOnclickNoRepeat(vararg views: View?, interval: Long = 500, onClick:(v: View) -> Unit) {
    for (view in views){
        // Null entries in views are skipped.
        view?.clickNoRepeat(interval, onClick)
    }
}

/**
 * The same for an array of views: arrayOf(a, b).setOnclickNoRepeat { }.
 */
@JvmName("setOnclickNoRepeatOf")
fun Array<out View?>.setOnclickNoRepeat(interval: Long = 500, onClick: (v: View) -> Unit) {
    setOnclickNoRepeat(*this, interval = interval, onClick = onClick)
}

/**
 * 防重复点击
 *
 * 距上次点击不足 interval 毫秒的话，点击事件将遭屏蔽
 */
fun View.clickNoRepeat(interval: Long = 500, action:(v: View) -> Unit) {
    this.setOnClickListener() {
        val currentTime = System.currentTimeMillis()

        // With interval 500, a click at 1000 followed by one at 1400 is dropped because 400 < 500.
        // Dropped clicks leave lastClickTime alone, so a click at 1500 still passes.
        if (lastClickTime != 0L && (currentTime - lastClickTime < interval)) {
            // 距上次点击不足 interval 毫秒，点击事件将遭屏蔽
            return@setOnClickListener
        }

        lastClickTime = currentTime
        action(it)
    }
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun commonEmptyView(context: Context, root: ViewGroup?, emptyDes: String = "暂无数据", emptyRes: Int = R.drawable.empty_img_world): View {
    // attachToRoot is false, so root only supplies layout params and the caller must add the
    // returned view itself.
    val emptyView = LayoutInflater.from(context).inflate(R.layout.common_empty_view, root, false)
    emptyView.findViewById<ImageView>(R.id.empty_bg).setImageResource(emptyRes)
    emptyView.findViewById<AliBoldTFTextView>(R.id.empty_des_tv).text = emptyDes
    return emptyView
}
