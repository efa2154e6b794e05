/*
 * Stand-in for Lottie's LottieAnimationView: the served AAR can't be loaded without the Android
 * Gradle build (its R and appcompat). A plain renderer: playing shows the composition's image from
 * the assets folder for the composition's duration and tells the listeners start and end.
 */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the composition's first image as a still, then after its duration tells listeners end, or
 * repeat each period when looping, passing an animator that never runs; real Lottie draws the
 * composition's layers frame by frame.
 */
public class LottieAnimationView extends ImageView {
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
    private final Animator animator = new ValueAnimator();
    private String imageAssetsFolder;
    private LottieComposition composition;
    private boolean loop;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public void playAnimation() {
        if (composition.imageFileName != null) {
            try (InputStream in = getContext().getAssets().open(imageAssetsFolder + "/" + composition.imageFileName)) {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationStart(animator);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Animator.AnimatorListener listener : listeners) {
                    if (loop) {
                        listener.onAnimationRepeat(animator);
                    } else {
                        listener.onAnimationEnd(animator);
                    }
                }
                if (loop) {
                    handler.postDelayed(this, composition.duration);
                }
            }
        }, composition.duration);
    }
}
