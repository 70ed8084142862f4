/*
 * Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served): loads an SVGA file
 * from the assets or a URL. The stand-in parses nothing: it hands the caller an empty entity on the
 * main thread, or onError when the asset does not exist.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        boolean exists;
        try (InputStream ignored = context.getAssets().open(name)) {
            exists = true;
        } catch (IOException e) {
            exists = false;
        }
        if (exists) {
            complete(callback);
        } else {
            MAIN.post(callback::onError);
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(callback);
    }

    private void complete(ParseCompletion callback) {
        SVGAVideoEntity entity = new SVGAVideoEntity();
        MAIN.post(() -> callback.onComplete(entity));
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
