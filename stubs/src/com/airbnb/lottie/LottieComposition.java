/*
 * Stand-in for Lottie's LottieComposition (see LottieAnimationView): reads the duration
 * ((op - ip) / fr) and the first image asset from the JSON file; no layers are rendered.
 */
package com.airbnb.lottie;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class LottieComposition {
    final long duration;
    final String imageFileName;

    private LottieComposition(JSONObject json) {
        duration = (long) ((json.optDouble("op") - json.optDouble("ip")) / json.optDouble("fr") * 1000);
        JSONArray assets = json.optJSONArray("assets");
        imageFileName = assets != null && assets.length() > 0 ? assets.optJSONObject(0).optString("p", null) : null;
    }

    public static class Factory {

        public static void fromAssetFileName(Context context, String fileName, OnCompositionLoadedListener listener) {
            try (InputStream in = context.getAssets().open(fileName)) {
                listener.onCompositionLoaded(new LottieComposition(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))));
            } catch (Exception e) {
                throw new IllegalStateException("Unable to load composition " + fileName, e);
            }
        }
    }
}
