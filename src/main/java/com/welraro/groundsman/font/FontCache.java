package com.welraro.groundsman.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font file from assets once and hands out the same Typeface afterwards, so list rows
 * do not read the file again for every view they inflate. A missing file is logged and the view
 * keeps the default face instead of failing its inflation.
 */
class FontCache {

    private static final String TAG = FontCache.class.getSimpleName();
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    static synchronized Typeface get(Context context, String assetPath) {
        if (CACHE.containsKey(assetPath)) {
            return CACHE.get(assetPath);
        }
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
        } catch (RuntimeException e) {
            Log.e(TAG, "font asset missing: " + assetPath, e);
        }
        CACHE.put(assetPath, typeface);
        return typeface;
    }

    static void apply(TextView view, String assetPath) {
        // The layout editor has no assets to read.
        if (view.isInEditMode()) {
            return;
        }
        Typeface typeface = get(view.getContext(), assetPath);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
