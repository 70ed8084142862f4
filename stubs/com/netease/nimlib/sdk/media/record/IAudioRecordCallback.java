/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): AudioRecorder's events. */
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** @param audioLength milliseconds */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** The recording stopped at the limit (seconds); finish it with handleEndRecord. */
    void onRecordReachedMaxTime(int maxTime);
}
