// Stands in for android-gif-drawable's GifDrawable, whose decoder is native code that can't load
// here: it shows the first frame of the GIF, decoded by BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(byte[] bytes) throws IOException {
        super(null, firstFrame(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    public GifDrawable(String filePath) throws IOException {
        super(null, firstFrame(BitmapFactory.decodeFile(filePath)));
    }

    private static Bitmap firstFrame(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("Not a GIF that can be decoded");
        }
        return bitmap;
    }
}
