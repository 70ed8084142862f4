/*
 * Shows one image full screen in a zoomable PhotoView. initView gives the view a new identity
 * matrix, attaches a tap listener, a matrix-change listener and a fling listener, and hides the
 * back view. initData reads the "image_url" extra and has Glide load it into a CustomTarget, which
 * puts the loaded drawable into the same PhotoView. A missing or blank URL skips loading and shows
 * a toast instead. The tap and matrix listeners have empty bodies; the fling listener consumes
 * every fling.
 */
package com.bralerix.youth.ui.activity

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseActivity
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.toast
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnMatrixChangedListener
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnPhotoTapListener
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnSingleFlingListener
import com.tencent.qcloud.tuikit.tuichat.component.photoview.view.PhotoView

/**
 * class: [WatchPictureActivity]
 * description：查看图片
 *
 */
class WatchPictureActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.activity_photo_view


    override fun title(): String = "查看图片"

    override fun initView(savedInstanceState: Bundle?) {
        with(findViewById<PhotoView>(R.id.photo_view)) {
            /**
             * 初始化矩阵
             */
            displayMatrix = Matrix()

            setOnMatrixChangeListener(MatrixChangeListener())
            setOnPhotoTapListener(PhotoTapListener())
            setOnSingleFlingListener(SingleFlingListener())
        }

        // 隐藏返回视图
        findViewById<View>(R.id.photo_view_back).gone()

    }

    override fun initData() {
        // takeIf turns a null, empty or whitespace-only extra into null, so the elvis branch shows
        // the error toast; any other value is loaded.
        intent.getStringExtra("image_url").takeIf { !it.isNullOrBlank() }?.let {
            Glide.with(this).load(intent.getStringExtra("image_url"))
                .into(object : CustomTarget<Drawable>() {
                    // The PhotoView is looked up by id each time a drawable arrives, rather than
                    // held in a field.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        findViewById<PhotoView>(R.id.photo_view).setImageDrawable(resource)
                    }

                    // CustomTarget requires this override; with an empty body the view keeps its
                    // last drawable when Glide clears the request.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } ?: kotlin.run {
            toast("数据异常,无法加载图片")
        }
    }

    override fun onViewClick() {}

    private class PhotoTapListener : OnPhotoTapListener{
        /**
         * Taps on the photo are ignored.
         */
        override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
        }
    }

    private class MatrixChangeListener : OnMatrixChangedListener{
        /**
         * Matrix changes from zooming or panning are not acted on.
         */
        override fun onMatrixChanged(rect: RectF) {
        }
    }
    private class SingleFlingListener : OnSingleFlingListener{
        override fun onFling(
            e1: MotionEvent, e2: MotionEvent,
            velocityX: Float, velocityY: Float
        ): Boolean {
            // Returning true reports every single fling as handled.
            return true
        }
    }
}
