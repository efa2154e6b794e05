/*
 * Starts a Glide load of an image URL or file path, bound to the application lifecycle rather than
 * an Activity.
 */
package com.raltedex.live.utils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.raltedex.live.App;

public class GlideUtil {

    public static DrawableTypeRequest<String> loadHeadImage(String url) {
        return Glide.with(App.getApplication()).load(url);
    }
}
