/*
 * Fetches an image through a URL stream and decodes it into a Bitmap; any failure is logged and
 * becomes a null result.
 */
package balloon.bird.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

    /**
     * Downloads and decodes the image at url; null when there is none or it can't be read.
     */
    public static Bitmap loadBitmap(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                // decodeStream yields null when the bytes are not a decodable image, and the
                // finally block closes the stream either way.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.d("ImageLoader", "No image from " + url, e);
            return null;
        }
    }
}
