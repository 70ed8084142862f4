/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): records a voice clip
 * through android.media.MediaRecorder into the app's cache folder. Called on the main thread; the
 * callback is answered there.
 */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {

    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;

    private MediaRecorder recorder;
    private File file;
    private long startTime;

    /** @param maxDuration seconds */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType != null ? recordType : RecordType.AAC;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + recordType.fileSuffix);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordType.outputFormat);
            recorder.setAudioEncoder(recordType.audioEncoder);
            recorder.setMaxDuration(maxDuration * 1000);
            recorder.setOutputFile(file.getPath());
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && stop()) {
                    callback.onRecordReachedMaxTime(maxDuration);
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
    }

    /** Ends the recording: kept (onRecordSuccess with its length) or, with cancel, deleted. */
    public void completeRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        File recorded = file;
        file = null;
        if (!stop()) {
            recorded.delete();
            callback.onRecordFail();
        } else if (cancel) {
            recorded.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(recorded, length, recordType);
        }
    }

    /** Finishes a recording that reached its limit; duration in seconds. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (file == null || recorder != null) {
            return;
        }
        File recorded = file;
        file = null;
        if (isSuccess && recorded.exists()) {
            callback.onRecordSuccess(recorded, duration * 1000L, recordType);
        } else {
            recorded.delete();
            callback.onRecordFail();
        }
    }

    /** Stops a running recording without a callback and drops its file (or an unfinished one). */
    public void destroyAudioRecorder() {
        if (recorder != null) {
            stop();
        }
        if (file != null) {
            file.delete();
            file = null;
        }
    }

    /** Stops and releases the recorder; false if the recording failed (too short, no data). */
    private boolean stop() {
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        release();
        return ok;
    }

    private void release() {
        recorder.release();
        recorder = null;
    }
}
