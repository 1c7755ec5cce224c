// Stand-in for B4A's B4XCanvas: draws into a bitmap of the view's size that Invalidate shows as the view's background.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XCanvas {
    private View view;
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean shown;

    /** A new transparent bitmap of the view's size (at least 1 x 1); the view shows it from the first Invalidate. */
    public void Initialize(B4XViewWrapper target) {
        view = (View) target.getObject();
        bitmap = Bitmap.createBitmap(Math.max(1, ViewWrapper.width(view)), Math.max(1, ViewWrapper.height(view)), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        shown = false;
    }

    public B4XRect getTargetRect() {
        B4XRect r = new B4XRect();
        r.Initialize(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    public void Invalidate() {
        if (!shown) {
            view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
            shown = true;
        }
        view.invalidate();
    }

    /** Drops the canvas; a bitmap already shown stays on the view. */
    public void Release() {
        canvas = null;
        bitmap = null;
        view = null;
    }

    /** A copy of what is drawn so far. */
    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    public void ClearRect(B4XRect rect) {
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rect.rect, p);
    }

    public void ClipPath(B4XPath path) {
        canvas.save();
        canvas.clipPath(path.getObject());
    }

    public void RemoveClip() { canvas.restore(); }

    public void DrawBitmap(Bitmap b, B4XRect dest) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(b, null, dest.rect, p);
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
    }

    public void DrawPath(B4XPath path, int color, boolean filled, float strokeWidth) {
        canvas.drawPath(path.getObject(), paint(color, filled, strokeWidth));
    }

    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        TextPaint p = textPaint(font);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }

    /** Width is the text's advance; top and bottom are its ink bounds relative to the baseline. */
    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        TextPaint p = textPaint(font);
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        B4XRect r = new B4XRect();
        r.Initialize(0, bounds.top, p.measureText(text), bounds.bottom);
        return r;
    }

    /** A fully transparent colour clears what it covers. */
    private static Paint paint(int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        if (Color.alpha(color) == 0) p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return p;
    }

    /** The font's size is in sp, as a label's text size is. */
    private static TextPaint textPaint(B4XViewWrapper.B4XFont font) {
        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(font.getTypeface());
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, font.getSize(), BA.applicationContext.getResources().getDisplayMetrics()));
        return p;
    }

    public static class B4XRect {
        final RectF rect = new RectF();

        public void Initialize(float left, float top, float right, float bottom) { rect.set(left, top, right, bottom); }

        public float getWidth() { return rect.width(); }
        public float getHeight() { return rect.height(); }
        public float getCenterX() { return rect.centerX(); }
        public float getCenterY() { return rect.centerY(); }
    }

    public static class B4XPath extends AbsObjectWrapper<Path> {
        /** A pie slice: from the centre along the arc from startAngle (degrees, clockwise from 3 o'clock) by sweepAngle, and back. */
        public B4XPath InitializeArc(float x, float y, float radius, float startAngle, float sweepAngle) {
            Path p = new Path();
            p.moveTo(x, y);
            p.arcTo(new RectF(x - radius, y - radius, x + radius, y + radius), startAngle, sweepAngle);
            p.close();
            setObject(p);
            return this;
        }

        public B4XPath InitializeRoundedRect(B4XRect rect, float cornersRadius) {
            Path p = new Path();
            p.addRoundRect(new RectF(rect.rect), cornersRadius, cornersRadius, Path.Direction.CW);
            setObject(p);
            return this;
        }
    }
}
