/*
 * Caches one process-wide Typeface, creating it from an asset on the first call and falling back
 * to the platform bold typeface if loading throws.
 */
package com.bralerix.youth.widget.aliboldtf;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The bold typeface of the AliBoldTF views (assets/fonts/ali_bold.ttf), loaded once.
 */
final class AliBoldTF {

    private static Typeface typeface;

    private AliBoldTF() {
    }

    /**
     * Synchronized so that concurrent first calls create the typeface only once; the fallback is
     * cached too, so a failed load is never retried.
     */
    static synchronized Typeface get(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ali_bold.ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT_BOLD;
            }
        }
        return typeface;
    }
}
