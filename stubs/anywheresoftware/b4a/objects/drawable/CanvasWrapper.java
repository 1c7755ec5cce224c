// Stand-in for B4A's CanvasWrapper: only its nested BitmapWrapper (bitmaps read from files) and PathWrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Unlike B4A's CanvasWrapper, which draws lines, shapes, text and bitmaps onto a bitmap or view,
 * this stub has no Initialize and no drawing methods.
 */
public class CanvasWrapper {

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {

        public void Initialize(String dir, String fileName) throws IOException {
            setObject(decode(dir, fileName, null));
        }

        /** Reads the bitmap subsampled by a power of two, keeping it at least width x height where the file allows. */
        public void InitializeSample(String dir, String fileName, int width, int height) throws IOException {
            setObject(decodeSample(dir, fileName, width, height));
        }

        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
        public int GetPixel(int x, int y) { return getObject().getPixel(x, y); }

        public static Bitmap decodeSample(String dir, String fileName, int width, int height) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(dir, fileName, bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height
                    && bounds.outWidth / (sample * 2) > 0 && bounds.outHeight / (sample * 2) > 0) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            return decode(dir, fileName, opts);
        }

        private static Bitmap decode(String dir, String fileName, BitmapFactory.Options opts) throws IOException {
            InputStream in = File.OpenInput(dir, fileName);
            try {
                Bitmap b = BitmapFactory.decodeStream(in, null, opts);
                if (b == null && (opts == null || !opts.inJustDecodeBounds))
                    throw new IOException("Not a bitmap: " + fileName);
                return b;
            } finally {
                in.close();
            }
        }
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        public void Initialize(float x, float y) {
            Path p = new Path();
            p.moveTo(x, y);
            setObject(p);
        }

        public void LineTo(float x, float y) { getObject().lineTo(x, y); }
    }
}
