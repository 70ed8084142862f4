/*
 * Headless fragment that starts activities for a result and sends each result back by request
 * code. A result can go to a one-shot PublishSubject, to a Callback, or to both. Entries are
 * removed when their result arrives, so each request is answered at most once.
 */
package com.bx.infrastructure.utils.activityresult;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ActivityResultFragment extends Fragment {

    /**
     * Each subject is keyed by request code and gets one ActivityResult followed by onComplete.
     */
    private Map<Integer, io.reactivex.subjects.PublishSubject<ActivityResult>> resultSubjects = new HashMap<>();

    private Map<Integer, ActivityResultHelper.Callback> resultCallbacks = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The retained instance keeps both maps through configuration changes, so pending requests
        // are not lost while the host activity is recreated.
        super.onCreate(savedInstanceState);
        // 当不想销毁fragment，则设置保留实例
        setRetainInstance(true);
    }

    /**
     * The callback is stored before the activity starts, so it is in place when the result
     * arrives; reusing a pending request code replaces the earlier callback.
     */
    public void startForResult(Intent intent, int requestCode, ActivityResultHelper.Callback callback) {
        resultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove() rather than get() ensures a repeated result for the same code finds nothing
        // left to notify.
        io.reactivex.subjects.PublishSubject<ActivityResult> resultSubject = resultSubjects.remove(requestCode);
        if (resultSubject != null) {
            resultSubject.onNext(new ActivityResult(requestCode, resultCode, data));
            resultSubject.onComplete();
        }

        ActivityResultHelper.Callback callback = resultCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
