/*
 * Caches Typefaces by asset name in a static map, so each font file is read from assets only once
 * per process.
 */
package com.jalvono.blooddonate.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of the fonts in assets, each loaded once.
 */
public class FontCache {

    /**
     * Guarded by the synchronized getTypeface; entries are never removed.
     */
    private static final Map<String, Typeface> fonts = new HashMap<>();

    public static synchronized Typeface getTypeface(Context context, String assetName) {
        Typeface typeface = fonts.get(assetName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            fonts.put(assetName, typeface);
        }
        return typeface;
    }
}
