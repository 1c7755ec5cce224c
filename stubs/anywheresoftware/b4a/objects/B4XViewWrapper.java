// Stand-in for B4A's B4XView (a wrapper of any View) with XUI, B4XBitmapWrapper and B4XFont.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    private View view() { return (View) getObject(); }
    private ViewGroup group() { return (ViewGroup) getObject(); }
    private TextView text() { return (TextView) getObject(); }

    public int getTop() { return ViewWrapper.top(view()); }
    public void setTop(int top) { ViewWrapper.setTop(view(), top); }
    public int getWidth() { return ViewWrapper.width(view()); }
    public void setWidth(int width) { ViewWrapper.setWidth(view(), width); }
    public int getHeight() { return ViewWrapper.height(view()); }
    public void setHeight(int height) { ViewWrapper.setHeight(view(), height); }

    /** The layout is applied at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration is ignored here, while B4A's B4XView animates the change over that many
        // milliseconds.
        ViewWrapper.setLayout(view(), left, top, width, height);
    }

    public boolean getVisible() { return view().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean visible) { view().setVisibility(visible ? View.VISIBLE : View.GONE); }

    /** The change is applied at once. */
    public void SetVisibleAnimated(int duration, boolean visible) { setVisible(visible); }

    public void setColor(int color) { view().setBackgroundColor(color); }

    public Object getTag() { return view().getTag(); }
    public void setTag(Object tag) { view().setTag(tag); }

    public void setText(CharSequence text) { text().setText(text); }

    /** Text size in sp, as LabelWrapper gives it. */
    public float getTextSize() { return text().getTextSize() / text().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float size) { text().setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, size); }

    /** An ImageView shows the bitmap as its image, any other view as its background. */
    public void SetBitmap(Object bitmap) {
        if (getObject() instanceof ImageView) ((ImageView) getObject()).setImageBitmap((Bitmap) bitmap);
        else view().setBackground(new android.graphics.drawable.BitmapDrawable(view().getResources(), (Bitmap) bitmap));
    }

    public B4XViewWrapper getParent() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), view().getParent());
    }

    public void AddView(View child, int left, int top, int width, int height) {
        ViewWrapper.addView(group(), child, left, top, width, height);
    }

    public B4XViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group().getChildAt(index));
    }

    public void RemoveAllViews() { group().removeAllViews(); }

    /** Every descendant view, each parent before its children. */
    public BA.IterableList GetAllViewsRecursive() {
        List list = new List();
        list.Initialize();
        addRecursive(group(), list);
        return list;
    }

    private static void addRecursive(ViewGroup g, List list) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            list.Add(v);
            if (v instanceof ViewGroup) addRecursive((ViewGroup) v, list);
        }
    }

    /** The height of the scroll view's content panel. */
    public int getScrollViewContentHeight() { return ViewWrapper.height(group().getChildAt(0)); }
    public void setScrollViewContentHeight(int height) {
        View content = group().getChildAt(0);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        lp.height = height;
        content.setLayoutParams(lp);
    }

    /** Loads res/layout/<name in lower case>.xml into this panel; see LayoutBuilder. */
    public void LoadLayout(String layoutName, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutName, group(), getWidth(), getHeight(), ba);
    }

    public static class XUI {
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Negative = -2;
        public static final int DialogResponse_Cancel = -3;

        public static boolean getIsB4J() { return false; }

        public static int Color_ARGB(int alpha, int red, int green, int blue) { return Color.argb(alpha, red, green, blue); }

        public static B4XFont CreateFont(Typeface typeface, float size) { return new B4XFont(typeface, size); }

        /** A new panel (FrameLayout) whose events go to the subs of eventName. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
        }

        /** Reads the bitmap and scales it to width x height, or to fit inside it when keepAspectRatio. */
        public static B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
            Bitmap b = CanvasWrapper.BitmapWrapper.decodeSample(dir, fileName, width, height);
            return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), B4XBitmapWrapper.resize(b, width, height, keepAspectRatio));
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {

        public B4XBitmapWrapper Resize(int width, int height, boolean keepAspectRatio) {
            return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), resize(getObject(), width, height, keepAspectRatio));
        }

        /** A new bitmap turned by degrees clockwise around its centre. */
        public B4XBitmapWrapper Rotate(float degrees) {
            Bitmap b = getObject();
            Matrix m = new Matrix();
            m.setRotate(degrees);
            return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(),
                    Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
        }

        static Bitmap resize(Bitmap b, int width, int height, boolean keepAspectRatio) {
            int w = width, h = height;
            if (keepAspectRatio) {
                double scale = Math.min((double) width / b.getWidth(), (double) height / b.getHeight());
                w = (int) Math.round(b.getWidth() * scale);
                h = (int) Math.round(b.getHeight() * scale);
            }
            w = Math.max(1, w);
            h = Math.max(1, h);
            if (w == b.getWidth() && h == b.getHeight()) return b;
            return Bitmap.createScaledBitmap(b, w, h, true);
        }
    }

    /** A typeface and a size in sp. */
    public static class B4XFont {
        private final Typeface typeface;
        private final float size;

        public B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }

        public float getSize() { return size; }
        public Typeface getTypeface() { return typeface; }
    }
}
