/*
 * Stand-in for the SVGA animation player, which no registry here serves. Not its API and not its
 * renderer: it loads the animation asset "<name>.svga" (here a plain image), shows it as a still
 * for DURATION ms, then calls back.
 */
package stub.svga;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class SvgaStillView extends ImageView {
    public static final long DURATION = 3000;

    public SvgaStillView(Context context) {
        super(context);
    }

    public void play(String name, Runnable onFinished) {
        try (InputStream in = getContext().getAssets().open(name + ".svga")) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).postDelayed(onFinished, DURATION);
    }
}
