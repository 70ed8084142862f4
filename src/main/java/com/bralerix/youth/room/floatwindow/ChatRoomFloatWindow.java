/*
 * Shows the room background in a small overlay window that the user can drag and tap. The
 * constructor sizes the window from the layout's root dimensions and places it near the
 * bottom-right of the screen. The caller adds the view to the WindowManager with the public
 * layoutParams. Touch events then move the window by updating those same params. A release that
 * lands within a few pixels of the press counts as a click and goes to the ClickListener, so
 * setListener must be called before the first tap.
 */
package com.bralerix.youth.room.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.window.WindowTypeUtils;
import com.bralerix.youth.R;

public class ChatRoomFloatWindow extends LinearLayout {

    @BindView(R.id.llRoot)
    RelativeLayout llRoot;
    @BindView(R.id.ivRoomBg)
    ImageView ivRoomBg;

    private WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public int viewWidth;
    public int viewHeight;

    /**
     * Static, so every instance shares one value, and each new window overwrites it.
     */
    private static int statusBarHeight;
    /**
     * Press-to-release movement of up to 6 pixels on each axis still counts as a click.
     */
    private final float touchSlop = 6F;

    /**
     * The touch offset inside the view, kept so the grabbed point stays under the finger while
     * dragging.
     */
    private float downX;
    private float downY;

    private float rawX;
    private float rawY;

    private float downRawX;
    private float downRawY;

    private ClickListener listener;

    public ChatRoomFloatWindow(Context context, String roomBackground) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        View rootView = LayoutInflater.from(context).inflate(R.layout.float_window_chat_room, this);
        ButterKnife.bind(this, rootView);
        // The window size is taken from the root's declared layout width and height, not from a
        // measured size.
        viewWidth = llRoot.getLayoutParams().width;
        viewHeight = llRoot.getLayoutParams().height;
        statusBarHeight = DensityUtil.getStatusBarHeight(context);
        layoutParams.type = WindowTypeUtils.getFloatWindowType();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The window never takes focus, and touches outside it pass through to the windows below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        // This puts the window 16dp in from the right edge. For example, with a screen width of
        // 1080, dp2px(16)=48 and a view width of 200, x=832. Vertically it sits 16dp plus five
        // view heights above the screen bottom.
        layoutParams.x = DensityUtil.getScreenWidth() - DensityUtil.dp2px(16.0F) - viewWidth;
        layoutParams.y = DensityUtil.getScreenHeight() - DensityUtil.dp2px(16.0F) - viewHeight * 5;

        loadRoomBackground(roomBackground);
    }

    public void loadRoomBackground(String path) {
        ImageLoader.loadImage(ivRoomBg, path, Integer.valueOf(R.drawable.ic_default_avatar), R.drawable.ic_default_avatar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                downRawX = event.getRawX();
                // The status-bar height is removed so raw screen Y lines up with the window's y
                // coordinate.
                downRawY = event.getRawY() - statusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - statusBarHeight;
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // Both axes are checked against the raw press position, so a drag that ends back
                // near its start still fires a click.
                if (Math.abs(downRawX - event.getRawX()) <= touchSlop &&
                        Math.abs(downRawY - (event.getRawY() - statusBarHeight)) <= touchSlop)
                    listener.onClick();
                break;
            default:
                break;
        }
        // Every event is consumed so that MOVE and UP keep arriving after DOWN.
        return true;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    private void updatePosition() {
        // Before the view is attached to a window there is nothing to update, so drags are
        // ignored.
        if (getParent() == null) {
            return;
        }
        // The new origin is the finger position minus the grab offset. For example, rawX 500 and
        // downX 40 give x=460.
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = (int) (rawY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public interface ClickListener {

        void onClick();
    }
}
