/*
 * Stand-in for GifDrawable of android-gif-drawable. The served library decodes with its own native
 * Android libraries, which cannot load on the JVM that hosts this app here (Robolectric). This
 * stand-in shows the GIF's first frame, decoded by BitmapFactory, and does not animate.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    private GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    public static GifDrawable createFromResource(Resources res, int id) {
        return new GifDrawable(res, id);
    }

    /** Nothing plays, so there is no speed to change. */
    public void setSpeed(float factor) {
    }
}
