/*
 * Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable, whose native decoder cannot
 * load on the JVM that hosts the app here): an ImageView that shows a GIF resource through the
 * stand-in GifDrawable and any other resource as ImageView does.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        TypedValue value = new TypedValue();
        getResources().getValue(resId, value, true);
        // Goes by the .gif file name; the real view tries decoding instead.
        if (value.string != null && value.string.toString().endsWith(".gif")) {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } else {
            super.setImageResource(resId);
        }
    }
}
