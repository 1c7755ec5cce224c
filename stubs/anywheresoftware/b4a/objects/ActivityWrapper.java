// Stand-in for B4A's Activity object: the activity's content FrameLayout, its size and LoadLayout.
package anywheresoftware.b4a.objects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    private Activity activity;

    /** Wraps the content view of the module's activity and wires its events to the subs of eventName. */
    @Override
    public void Initialize(BA ba, String eventName) {
        activity = ba.getActivity();
        setObject((ViewGroup) activity.findViewById(android.R.id.content));
        wireEvents(getObject(), ba, eventName);
    }

    /** The content's width; before the first layout pass, the display's width. */
    @Override
    public int getWidth() {
        ViewGroup v = getObject();
        return v.getWidth() > 0 ? v.getWidth() : v.getResources().getDisplayMetrics().widthPixels;
    }

    /** The content's height; before the first layout pass, the display's height less the status bar and the action bar. */
    @Override
    public int getHeight() {
        ViewGroup v = getObject();
        if (v.getHeight() > 0) return v.getHeight();
        Resources res = v.getResources();
        int h = res.getDisplayMetrics().heightPixels;
        int statusBar = res.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBar != 0) h -= res.getDimensionPixelSize(statusBar);
        if (activity != null) {
            ActionBar bar = activity.getActionBar();
            TypedValue tv = new TypedValue();
            if (bar != null && bar.isShowing() && activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                h -= TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics());
        }
        return h;
    }
}
