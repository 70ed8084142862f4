/*
 * Records microphone audio to an AAC file, one segment at a time, through one MediaRecorder held
 * in a field. startRecord always releases any earlier recorder before starting, and stopRecord,
 * cancel and release all go through finishRecorder, which stops progress updates and frees the
 * recorder. filePath outlives the recorder: stopRecord keeps it on success and clears it on
 * failure, and cancel always deletes the file. Callbacks and progress polls run on the main
 * thread's Handler.
 */
package com.bralerix.youth.audio.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.miaozhang.commonlib.utils.AppContextUtils;

import java.io.File;

/**
 * 语音录制（Android 的 MediaRecorder，AAC），录到缓存目录的 audio 下，一次一段。
 * 有回调时：开始录音回调 onRecordStart，录音中每 100ms 回调一次音量（振幅），停止时回调 onRecordEnd。
 */
public class AudioRecorder2 {

    public interface RecordCallback {

        void onRecordStart();

        void onRecordEnd();

        /**
         * @param volume 最近一段的最大振幅，0 到 32767
         */
        void onRecordProgress(int volume);
    }

    /**
     * Milliseconds between two amplitude readings.
     */
    private static final long PROGRESS_INTERVAL = 100;

    private final Context context;
    private final RecordCallback callback;
    /**
     * Progress is posted to the main looper, so onRecordProgress arrives on the main thread
     * whichever thread started recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String filePath;

    /**
     * Reschedules itself only while a recorder exists and a callback is set. finishRecorder
     * removes it, which ends the loop.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && callback != null) {
                callback.onRecordProgress(recorder.getMaxAmplitude());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * Uses the context from AppContextUtils and no callback, so no start, end or progress
     * callbacks are sent.
     */
    public AudioRecorder2() {
        this(AppContextUtils.getContext(), null);
    }

    public AudioRecorder2(Context context, RecordCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * 开始新的一段录音；已在录音时先停掉上一段。
     *
     * @return 是否开始成功（如没有录音权限、麦克风被占用时失败）
     */
    public boolean startRecord() {
        // Calling release rather than cancel keeps the previous segment's file on disk, although
        // filePath is overwritten below.
        release();
        File dir = new File(context.getCacheDir(), "audio");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The millisecond timestamp gives each segment its own file name.
        filePath = new File(dir, "record_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            new File(filePath).delete();
            filePath = null;
            return false;
        }
        // Stored only after start() succeeded, so a non-null recorder always means recording is in
        // progress.
        recorder = mediaRecorder;
        if (callback != null) {
            callback.onRecordStart();
            handler.postDelayed(progressTask, PROGRESS_INTERVAL);
        }
        return true;
    }

    /**
     * 停止录音，文件留在 getFilePath()。
     *
     * @return 是否得到了一段完整的录音（录得太短时 MediaRecorder 停止会失败，文件被删掉）
     */
    public boolean stopRecord() {
        if (recorder == null) {
            return false;
        }
        // A failed stop still releases the recorder, and the incomplete file is deleted below.
        boolean ok = finishRecorder();
        if (!ok && filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
        if (callback != null) {
            callback.onRecordEnd();
        }
        return ok;
    }

    /**
     * 放弃这段录音：停止并删掉文件，不回调 onRecordEnd。
     */
    public void cancel() {
        // Works after stopRecord as well: finishRecorder then does nothing, but the saved file is
        // still deleted.
        finishRecorder();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    /**
     * 停止并释放录音器，已录好的文件保留。
     */
    public void release() {
        finishRecorder();
    }

    /**
     * 最近一段录音的文件路径，没有时为 null。
     */
    public String getFilePath() {
        return filePath;
    }

    private boolean finishRecorder() {
        // Cancelled before the null check, so a pending progress task is removed even when there
        // is no recorder.
        handler.removeCallbacks(progressTask);
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when stop follows start almost at once.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
