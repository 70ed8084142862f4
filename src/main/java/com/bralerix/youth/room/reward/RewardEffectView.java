/*
 * Plays a sweeping reveal of a bitmap across this view's width over about 600 ms. Callers must
 * call setSize and setView before setBitmap, which allocates the offscreen buffer and sets the
 * frame count. start then runs a timing loop on a ThreadPool worker that writes the shared frame
 * field and calls postInvalidate. Each onDraw renders that frame into the buffer with drawFrame,
 * which records it in offset, and then copies only a bitmap-wide window of the buffer onto the
 * screen.
 */
package com.bralerix.youth.room.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bx.infrastructure.thread.ThreadPool;

public class RewardEffectView extends View {

    private int lastFrame = 700;

    /**
     * Equals the view width plus the bitmap width, so the sweep runs from the bitmap just entering
     * at the left edge to it fully leaving at the right.
     */
    private int totalFrames;
    private Canvas canvas;
    private View view;
    private Paint maskPaint;
    private Paint blendPaint;
    private Rect size;
    private Bitmap sourceBitmap;
    private Bitmap buffer;
    private long endTime;
    private boolean running;
    private int frame = 0;
    private int offset = 0;
    //默认动画播放时间600ms
    private double duration = 600;
    private int revealOffset;

    public RewardEffectView(Context context) {
        super(context);
    }

    public RewardEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Frame 0 is the idle value and frames at or past totalFrames lie beyond the sweep, so
        // neither draws anything; from here on, buffer must already exist from setBitmap.
        if (frame == 0 || frame >= totalFrames) return;
        if (!buffer.isRecycled()) {
            drawFrame(frame);
        }
        // Example with width 300 and bitmap 100 (emptySpace 200): offset 50 gives window 0..50,
        // offset 150 gives left 300-250=50 and window 50..150, and offset 350 gives left
        // 300-(100-50)=250 with right clamped to 300.
        int emptySpace = size.width() - sourceBitmap.getWidth();
        int left = 0;
        if (offset >= sourceBitmap.getWidth()) {
            left = sourceBitmap.getWidth() - (offset - sourceBitmap.getWidth() - emptySpace);
            left = size.width() - left;
        }
        int right = left + sourceBitmap.getWidth() > size.width() ? size.width() : left + sourceBitmap.getWidth();
        if (offset <= right) right = offset;
        clipRect.set(left, 0, right, buffer.getHeight());
        canvas.drawBitmap(buffer, clipRect, clipRect, null);
    }

    private Rect clipRect = new Rect();

    public void setSize(Rect size) {
        this.size = size;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        if (buffer != null && !buffer.isRecycled()) buffer.recycle();
        // With an empty size the buffer is not rebuilt, so the earlier one stays recycled and
        // onDraw skips drawFrame.
        if (size.width() > 0 && size.height() > 0) {
            buffer = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_4444);
            totalFrames = view.getWidth() + sourceBitmap.getWidth();
            canvas = new Canvas(buffer);
            maskPaint = new Paint();
            maskPaint.setColor(0xffffffff);
            blendPaint = new Paint();
            // Number of pixels the fully shown bitmap can slide before it starts leaving the right
            // edge.
            revealOffset = size.width() - sourceBitmap.getWidth();
            // MULTIPLY takes the product of the source and destination alpha, so the bitmap shows
            // only where the rounded mask is opaque, which gives it rounded corners.
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
            blendPaint.setXfermode(porterDuffXfermode);
        }
    }


    private void drawFrame(int frame) {
        canvas.drawColor(0x00ffffff);
        // size is replaced by the host view's bounds on each frame, so the mask and the later
        // window math in onDraw use the view's dimensions.
        size = new Rect(0, 0, view.getWidth(), view.getHeight());
        canvas.drawRoundRect(new RectF(size), 100, 100, maskPaint);
        Rect sourceRect;
        Rect damageRect;
        // Three phases, shown with bitmap width 100 and revealOffset 200: frame 50 draws source
        // columns 50..100 at 0..50 (entering), frame 150 draws the whole bitmap at 50..150, and
        // frame 350 draws source columns 0..50 at 250..300 (leaving).
        if (frame < sourceBitmap.getWidth()) {
            sourceRect = new Rect(sourceBitmap.getWidth() - frame, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        } else if (frame <= sourceBitmap.getWidth() + revealOffset) {
            sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        } else {
            sourceRect = new Rect(0, 0, sourceBitmap.getWidth() - (frame - sourceBitmap.getWidth() - revealOffset), sourceBitmap.getHeight());
        }
        if (frame < sourceBitmap.getWidth()) {
            damageRect = new Rect(0, 0, frame, size.height());
        } else if (frame <= sourceBitmap.getWidth() + revealOffset) {
            damageRect = new Rect(frame - sourceBitmap.getWidth(), 0, frame, size.height());
        } else {
            int dif = sourceBitmap.getWidth() - (frame - sourceBitmap.getWidth() - revealOffset);
            damageRect = new Rect(size.width() - dif, 0, size.width(), size.height());
        }
        canvas.drawBitmap(sourceBitmap, sourceRect, damageRect, blendPaint);
        // onDraw reads offset to size the visible window, so it must be set before that window is
        // computed.
        offset = frame;
    }

    public void start() {
        // Calling start again mid-run only pushes endTime forward; the running flag keeps a second
        // loop from starting.
        endTime = (long) (System.currentTimeMillis() + duration);
        lastFrame = 0;
        if (running) return;
        running = true;
        ThreadPool.execute(this::runAnimation);
    }

    private void runAnimation() {
        while (System.currentTimeMillis() < endTime) {
            if (lastFrame == 0) frame = 0;
            // duration + now - endTime is the time elapsed since start, so frame grows linearly
            // toward totalFrames; for example, 300 ms into 600 ms with 400 frames gives 200.
            frame = (int) (((duration + System.currentTimeMillis() - endTime) / duration) * totalFrames);
            lastFrame = frame;
            // The loop runs off the UI thread, so it must use postInvalidate rather than
            // invalidate.
            postInvalidate();
            try {
                // Gives roughly one tick per 16 ms display frame.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Cleared only after the deadline passes, which lets the next start launch a new loop.
        running = false;
    }
}
