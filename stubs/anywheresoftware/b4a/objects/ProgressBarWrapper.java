// Stand-in for B4A's ProgressBar: a wrapper of android.widget.ProgressBar.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    /**
     * Android's default style, a spinning circle, unlike B4A's ProgressBar, which is a horizontal
     * bar.
     */
    @Override
    protected ProgressBar createView(Context context) { return new ProgressBar(context); }

    public void setIndeterminate(boolean indeterminate) { getObject().setIndeterminate(indeterminate); }
}
