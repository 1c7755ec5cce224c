// Stand-in for B4A's base view wrapper: absolute position and size kept in FrameLayout margins, and Click/LongClick/Touch events.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

    /** Creates the Android view with the module's context and wires its events to the subs of eventName. */
    public void Initialize(BA ba, String eventName) {
        setObject(createView(ba.context));
        wireEvents(getObject(), ba, eventName);
    }

    @SuppressWarnings("unchecked")
    protected T createView(Context context) {
        return (T) new View(context);
    }

    public int getLeft() { return left(getObject()); }
    public void setLeft(int left) { setLeft(getObject(), left); }
    public int getTop() { return top(getObject()); }
    public void setTop(int top) { setTop(getObject(), top); }
    public int getWidth() { return width(getObject()); }
    public void setWidth(int width) { setWidth(getObject(), width); }
    public int getHeight() { return height(getObject()); }
    public void setHeight(int height) { setHeight(getObject(), height); }

    public void SetLayout(int left, int top, int width, int height) {
        setLayout(getObject(), left, top, width, height);
    }

    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }

    /** The change is applied at once. */
    public void SetVisibleAnimated(int duration, boolean visible) { setVisible(visible); }

    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }

    /** Replaces the background with a plain colour. */
    public void setColor(int color) { getObject().setBackgroundColor(color); }

    public void setBackground(Drawable drawable) { getObject().setBackground(drawable); }

    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }

    public void setElevation(float elevation) { getObject().setElevation(elevation); }

    // ---- helpers shared by the view stand-ins ----

    /** The view's layout params as FrameLayout params anchored at the top left (not yet applied). */
    public static FrameLayout.LayoutParams params(View v) {
        // B4A places views with its own absolute-layout params, while this stub keeps left and top
        // as FrameLayout margins with top-left gravity.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        FrameLayout.LayoutParams f;
        if (lp instanceof FrameLayout.LayoutParams) f = (FrameLayout.LayoutParams) lp;
        else if (lp instanceof ViewGroup.MarginLayoutParams) f = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        else if (lp != null) f = new FrameLayout.LayoutParams(lp);
        else f = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        f.gravity = Gravity.TOP | Gravity.LEFT;
        return f;
    }

    public static void setLeft(View v, int left) { FrameLayout.LayoutParams lp = params(v); lp.leftMargin = left; v.setLayoutParams(lp); }
    public static void setTop(View v, int top) { FrameLayout.LayoutParams lp = params(v); lp.topMargin = top; v.setLayoutParams(lp); }
    public static void setWidth(View v, int width) { FrameLayout.LayoutParams lp = params(v); lp.width = width; v.setLayoutParams(lp); }
    public static void setHeight(View v, int height) { FrameLayout.LayoutParams lp = params(v); lp.height = height; v.setLayoutParams(lp); }

    public static void setLayout(View v, int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = params(v);
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.width = width;
        lp.height = height;
        v.setLayoutParams(lp);
    }

    public static int left(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : v.getLeft();
    }

    public static int top(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : v.getTop();
    }

    /** The width set in the layout params; a match_parent view not yet laid out takes its parent's width less its margins. */
    public static int width(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.width >= 0) return lp.width;
        if (lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT && v.getWidth() == 0 && v.getParent() instanceof View) {
            int margins = lp instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin : 0;
            return width((View) v.getParent()) - margins;
        }
        return v.getWidth();
    }

    public static int height(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.height >= 0) return lp.height;
        if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT && v.getHeight() == 0 && v.getParent() instanceof View) {
            int margins = lp instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) lp).topMargin + ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
            return height((View) v.getParent()) - margins;
        }
        return v.getHeight();
    }

    /** Adds a child at an absolute position. */
    public static void addView(ViewGroup parent, View child, int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = left;
        lp.topMargin = top;
        parent.addView(child, lp);
    }

    /**
     * Raises eventName_Click, _LongClick and _Touch(action, x, y) on ba, with the view as sender,
     * for each of those subs that the module has.
     */
    public static void wireEvents(final View v, final BA ba, String eventName) {
        if (ba == null || eventName == null || eventName.length() == 0) return;
        final String click = eventName + "_click", longClick = eventName + "_longclick", touch = eventName + "_touch";
        if (ba.subExists(click)) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) { ba.raiseEvent(view, click); }
            });
        }
        if (ba.subExists(longClick)) {
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View view) { ba.raiseEvent(view, longClick); return true; }
            });
        }
        if (ba.subExists(touch)) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View view, MotionEvent e) {
                    ba.raiseEvent(view, touch, e.getActionMasked(), e.getX(), e.getY());
                    return true;
                }
            });
        }
    }
}
