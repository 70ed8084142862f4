/*
 * Plays one URL through a MediaPlayer drawn onto a TextureView kept at the bottom of an inner
 * transparent container. Public PlayerControl calls forward to an inner control object that reads
 * and writes the outer fields, so the player, surface texture, sizes and playState live in one
 * place. start() from idle builds the player and texture view, and preparation begins at once if a
 * surface texture is held, otherwise when the texture view reports one. Player callbacks then move
 * playState and notify optional listeners, a Handler runnable polls progress, and detaching resets
 * and releases the player.
 */
package com.bx.uiframework.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.miaozhang.commonlib.utils.log.LogUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 简洁大方的视频播放器、没有额外的ui、不需要xml
 *
 */
public class NiceVideoPlayer extends FrameLayout implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener, PlayerControl {

    /**
     * Optional client callbacks; each player event is handled here first and then passed on to
     * these when set.
     */
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;

    private Context context;
    private FrameLayout container;
    private String url;
    private TextureView textureView;
    /**
     * Kept after the first callback so a second prepare or a reattached texture view reuses the
     * same frame target.
     */
    private SurfaceTexture surfaceTexture;
    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private Map<String, String> headers;

    /**
     * 播放状态：-1 出错，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 缓冲中，6 暂停时缓冲，7 播放完成
     */
    private int playState = 0;

    private long seekPosition;
    private float volume;

    /**
     * Stored so that a player created later by initMediaPlayer also loops.
     */
    private boolean looping;
    /**
     * 缓冲百分比
     */
    private int bufferPercentage;
    private int bufferLimit = 10;

    private PositionListener positionListener;
    /**
     * Bound to the looper of the thread that constructs the view; the progress runnable runs
     * there.
     */
    private final Handler handler = new Handler();
    /**
     * Every public PlayerControl method of this view delegates to this object.
     */
    private PlayerControl control = new DefaultPlayerControl();

    private int videoWidth;
    private int videoHeight;
    private int viewWidth;
    private int viewHeight;

    private VideoScaleType scaleType = VideoScaleType.FIT_XY;

    /** Negative means no preference. */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    /**
     * Wraps the first surface texture once and is reused by every later prepare.
     */
    private Surface surface;

    public NiceVideoPlayer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    private void initView(){
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(container, params);
    }

    @Override
    public void setUp(String s, Map<String, String> headers) {
        control.setUp(s, headers);
    }

    public void setRadius(float radius){
        if(textureView!=null){
            // The radius is converted from dp to pixels; nothing happens before start() has
            // created the texture view.
            textureView.setOutlineProvider(new RoundOutlineProvider(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(radius)));
            textureView.setClipToOutline(true);
        }
    }

    /**
     * Polling begins now if a player exists, otherwise when the player is created or prepared.
     */
    public void setOnChangePosition(NiceVideoPlayer.PositionListener positionListener) {
        this.positionListener = positionListener;
        startProgressUpdates();
    }

    private void startProgressUpdates(){
        // Removing first keeps at most one progress runnable pending, so repeated calls never
        // multiply the polling.
        handler.removeCallbacks(progressRunnable);
        if(null!=positionListener&&mediaPlayer!=null)
            handler.post(progressRunnable);
    }
    @Override
    public void start() {
        control.start();
    }

    private void requestAudioFocus(){
        if(audioManager==null)
            audioManager =(AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested for the music stream with no change listener, and the result is
        // ignored.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a player in state 3 is reset here; any exception from reset is printed and
        // swallowed.
        if(isPlaying()){
            try{
                mediaPlayer.reset();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void initMediaPlayer() {
        // Does nothing if a player already exists; a new one gets the stored looping flag and
        // starts polling if a listener is waiting.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (looping) {
                mediaPlayer.setLooping(true);
            }
            startProgressUpdates();
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // reset() puts playState back to 0, which is what lets a later start() pass its idle
        // check.
        reset();
        // The next start() makes a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private final Runnable progressRunnable = new Runnable() {

        private boolean lastPlaying;
        private long lastPosition;

        @Override
        public void run() {
            handler.removeCallbacks(this);
            if (positionListener != null&&mediaPlayer!=null) {
                int duration = mediaPlayer.getDuration();
                int position = mediaPlayer.getCurrentPosition();
                boolean playing = mediaPlayer.isPlaying();

                // Progress is sent only while playing and with non-negative values, so a paused or
                // unprepared player reports nothing.
                if (playing&&duration>=0&&position>=0) {
                    positionListener.onProgress(duration,position);
                }

                // 播放状态或播放位置有变化，且循环播放或尚未播放完时，继续轮询
                if ((lastPlaying != playing || (lastPosition >= 0 && lastPosition != position)) &&
                        (mediaPlayer.isLooping() || position < duration)) {
                    handler.postDelayed(this, 400);
                }
                // Both start as false and 0, which is why the first run after playback begins
                // always reschedules.
                lastPlaying = playing;
                lastPosition = position;
            }
        }
    };

    /**
     * Creates the player lazily so a caller can configure it before start().
     */
    public MediaPlayer getMediaPlayer() {
        if(mediaPlayer == null){
            initMediaPlayer();
        }
        return mediaPlayer;
    }

    private void initTextureView() {
        if (textureView == null) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
        }
        attachTextureView();
    }

    private void attachTextureView() {
        // Removing first avoids adding a view that already has a parent, which addView rejects,
        // and lets a later start place the same view at index 0 again.
        container.removeView(textureView);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
//       TextureView 放在容器的最底层
        container.addView(textureView, 0, params);
    }

    /**
     * Relies on url and headers from setUp and on surfaceTexture from the texture view callback.
     */
    private void prepareMediaPlayer() {
        try {
            container.setKeepScreenOn(true);
            mediaPlayer.setDataSource(context.getApplicationContext(), Uri.parse(url), headers);
            if (surface == null)
                surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            // State 1 is set only when setDataSource did not throw and prepareAsync was reached.
            playState = 1;
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the player is reset and the client listener gets an unknown error
            // with an I/O extra, while playState stays unchanged.
            mediaPlayer.reset();
            if (errorListener != null) errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
        // Listeners are attached after the try block, so they are in place even when the data
        // source failed.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);

    }

    @Override
    public long getCurrentPosition() {
        return control.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return control.getBufferPercentage();
    }

    @Override
    public void setVolume(int volume) {
        control.setVolume(volume);
    }

    @Override
    public int getMaxVolume() {
        return control.getMaxVolume();
    }

    @Override
    public int getVolume() {
        return control.getVolume();
    }

    @Override
    public long getDuration() {
        return control.getDuration();
    }

    @Override
    public boolean isPrepared() {
        return control.isPrepared();
    }

    @Override
    public boolean isPlaying() {
        return control.isPlaying();
    }

    @Override
    public void setScaleType(VideoScaleType scaleType) {
        control.setScaleType(scaleType);
    }

    @Override
    public void reset() {
        control.reset();
    }

    @Override
    public void setDisplaySize(int width, int height) {
        control.setDisplaySize(width,height);
        // The transform is recomputed at once so the new size applies to the current frame.
        updateTextureTransform();
    }

    @Override
    public void enableLooping() {
        control.enableLooping();
    }

    /**
     * TextureView stretches the video to its full size by default; this matrix scales that stretch
     * back, using the override size when non-negative and the measured size otherwise.
     */
    public void updateTextureTransform() {
        if (mediaPlayer != null && textureView != null) {
            int width = (overrideWidth >= 0) ? overrideWidth : viewWidth;
            int height = (overrideHeight >= 0) ? overrideHeight : viewHeight;
            Matrix matrix = new Matrix();
            switch (scaleType) {
                case FIT_CENTER:
                    float scale = Math.min(width / (float) videoWidth, height / (float) videoHeight);
                    // Example: view 1080x1920 and video 1920x1080 give ratios 0.5625 and about
                    // 1.778, so scale is 0.5625, the x factor 1 and the y factor about 0.316: full
                    // width, about 608 px tall, centred.
                    matrix.setScale(scale / (width / (float) videoWidth), scale / (height / (float) videoHeight), width / 2f, height / 2f);
                    break;
                case FIT_XY:
                default:
                    // An identity scale keeps the default stretch that fills the view.
                    matrix.setScale(1, 1, width / 2f, height / 2f);
                    break;
            }
            textureView.setTransform(matrix);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture starts preparation; on later callbacks the stored texture is put back
        // so the player keeps drawing to its surface.
        if(this.surfaceTexture == null){
            this.surfaceTexture = surface;
            prepareMediaPlayer();
        }else {
            textureView.setSurfaceTexture(this.surfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture, which keeps surfaceTexture
        // usable for the reuse above.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playState = 2;
        // Sizes are sampled once here and used by updateTextureTransform until the next prepare.
        viewHeight = this.getMeasuredHeight();
        viewWidth = this.getMeasuredWidth();
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        startProgressUpdates();
        updateTextureTransform();
        // Playback starts right after prepare, but state 3 is reached only when onInfo reports the
        // first rendered frame.
        mp.start();
        if (seekPosition != 0) {
            mp.seekTo((int) seekPosition);
        }
        if (preparedListener != null) preparedListener.onPrepared(mp);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Latest value from the player, returned by getBufferPercentage.
        this.bufferPercentage = percent;
        LogUtils.log("percent",percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playState = 7;
        // The screen stays on from prepareMediaPlayer until playback completes.
        container.setKeepScreenOn(false);
        if (completionListener != null) completionListener.onCompletion(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Errors whose what or extra is -38 or Integer.MIN_VALUE leave playState as it is, others
        // set -1; every error reaches the client listener, and returning true keeps the player
        // from also calling onCompletion.
        if (what != -38
                && what != Integer.MIN_VALUE
                && extra != -38
                && extra != Integer.MIN_VALUE) {
            playState = -1;
        }
        if (errorListener != null) errorListener.onError(mp, what, extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Rendering start sets 3; buffering start gives 6 from 4 or 6 and 5 otherwise; buffering
        // end turns 5 back into 3 and 6 back into 4; other codes change nothing.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//3
            playState = 3;
        } else if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {//701
            if (playState == 4 || playState == 6) {
                playState = 6;
            } else {
                playState = 5;
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {//702
            if (playState == 5) {
                playState = 3;
            }
            if (playState == 6) {
                playState = 4;
            }
        }
        return true;
    }


    private class DefaultPlayerControl implements PlayerControl{

        @Override
        public void setUp(String s, Map<String, String> headers) {

            url = s;
            NiceVideoPlayer.this.headers = headers;
        }

        @Override
        public void start() {
            // Calls while preparing, playing or after an error do nothing; preparation starts here
            // only if a texture is already held, otherwise from onSurfaceTextureAvailable.
            if (playState == 0) {
                requestAudioFocus();
                initMediaPlayer();
                initTextureView();
                if (surfaceTexture != null) prepareMediaPlayer();
            }

        }

        @Override
        public long getCurrentPosition() {
            // Returns zero before a player exists.
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public int getBufferPercentage() {
            return bufferPercentage;
        }

        @Override
        public void setVolume(int volume) {
            // Changes the device music stream volume without showing any UI, and only after
            // start() has fetched the audio manager.
            NiceVideoPlayer.this.volume = volume;
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }

        @Override
        public int getMaxVolume() {
            // Returns 0 before start(), since the audio manager is fetched only in
            // requestAudioFocus.
            if (audioManager != null) {
                return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
            return 0;
        }

        @Override
        public int getVolume() {
            if (audioManager != null) {
                return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            return 0;
        }

        @Override
        public long getDuration() {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
            return 0;
        }

        @Override
        public boolean isPrepared() {
            // Only state 2 counts, so once the first frame renders and the state becomes 3 this
            // returns false.
            return playState == 2;
        }

        @Override
        public boolean isPlaying() {
            // Only state 3 counts, so buffering during playback (state 5) reports false.
            return playState == 3;
        }

        @Override
        public void setScaleType(VideoScaleType type) {
            scaleType = type;
            updateTextureTransform();
        }

        @Override
        public void reset() {
            // Keeps the player object, so a later start() reuses it together with the stored
            // surface.
            if(mediaPlayer!=null){
                mediaPlayer.reset();
            }
            playState = 0;
        }

        @Override
        public void setDisplaySize(int width, int height) {
            // Values are only stored; the outer setDisplaySize applies the transform.
            overrideWidth = width;
            overrideHeight = height;
        }

        @Override
        public void enableLooping() {
            // The flag covers players made later, and an existing player is switched at once.
            looping = true;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(looping);
            }
        }
    }


    /**
     * Receives duration then position as MediaPlayer reports them, on the handler's thread, about
     * every 400 ms while polling runs.
     */
    public interface PositionListener{
    //播放进度回调
        void onProgress(long maxPosition, long position);
    }

}
