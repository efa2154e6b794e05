/*
 * Stand-in for Lottie's OnCompositionLoadedListener (see LottieAnimationView).
 */
package com.airbnb.lottie;

public interface OnCompositionLoadedListener {
    void onCompositionLoaded(LottieComposition composition);
}
