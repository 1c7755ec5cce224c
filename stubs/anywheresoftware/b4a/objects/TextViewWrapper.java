// Stand-in for B4A's text view wrapper base: text, its size in sp, colour, typeface and padding.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {

    public String getText() { return getObject().getText().toString(); }
    public void setText(CharSequence text) { getObject().setText(text); }

    /** Text size in sp, as B4A gives it. */
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float size) { getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size); }

    public int getTextColor() { return getObject().getCurrentTextColor(); }
    public void setTextColor(int color) { getObject().setTextColor(color); }

    public Typeface getTypeface() {
        Typeface tf = getObject().getTypeface();
        return tf == null ? Typeface.DEFAULT : tf;
    }
    public void setTypeface(Typeface typeface) { getObject().setTypeface(typeface); }

    /** Left, top, right and bottom padding, as a new array. */
    public int[] getPadding() {
        T v = getObject();
        return new int[]{v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()};
    }
    public void setPadding(int[] padding) { getObject().setPadding(padding[0], padding[1], padding[2], padding[3]); }
}
