/*
 * Loads an image from a URL on a new thread for each call, then sets it as the image or as the
 * background through a handler on the main looper, since views may only be changed there. Any
 * failure, including a bad or null URL, leaves the view unchanged.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** An ImageView that shows an image from a URL, fetched off the main thread. */
public class XImageView extends ImageView {

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        load(url, false);
    }

    /** adjust: the view's bounds follow the image's shape. */
    public void setImageURL(String url, boolean adjust) {
        // Set before the fetch starts, so it already applies when the bitmap is set.
        setAdjustViewBounds(adjust);
        load(url, false);
    }

    public void setBackgroundURL(String url) {
        load(url, true);
    }

    private void load(String url, boolean background) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream gives null for data that is no image, and that null is then passed
                // on, which for the image clears it.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                handler.post(() -> {
                    if (background)
                        setBackground(new BitmapDrawable(getResources(), bitmap));
                    else
                        setImageBitmap(bitmap);
                });
            } catch (Exception e) {
                // no image there: the view stays as it is
            }
        }).start();
    }
}
