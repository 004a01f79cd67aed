// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, whose decoder is native code): a still drawable of the GIF's first frame that keeps its loop count.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawable extends Drawable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private int loopCount;

    /** Decodes the resource's first frame; IOException when it is not an image. */
    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        // Any image BitmapFactory can decode is accepted and only its first frame is kept in this
        // stub, whereas the library decodes GIF data itself and animates every frame.
        frame = BitmapFactory.decodeResource(res, id);
        if (frame == null) {
            throw new IOException("Cannot decode GIF resource 0x" + Integer.toHexString(id));
        }
    }

    /** A still frame does not loop; the count is kept. */
    public void setLoopCount(int loopCount) {
        if (loopCount < 0 || loopCount > 0xFFFF) {
            throw new IllegalArgumentException("Loop count of range <0, 65535>");
        }
        // The range check matches the library, but the count is only stored, since this stub never
        // advances past its one frame.
        this.loopCount = loopCount;
    }

    @Override
    public void draw(Canvas canvas) {
        // The same still frame is drawn every time, whereas the library's drawable draws the
        // current frame and schedules the next one.
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }
}
