// Stand-in for B4A's Panel: a wrapper of android.view.ViewGroup (a FrameLayout whose children sit at absolute positions).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) { return new FrameLayout(context); }

    public void AddView(View view, int left, int top, int width, int height) {
        addView(getObject(), view, left, top, width, height);
    }

    public ConcreteViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    /** Loads res/layout/<name in lower case>.xml into this panel; see LayoutBuilder. */
    public void LoadLayout(String layoutName, BA ba) throws Exception {
        // Reads an Android layout resource, unlike B4A, which loads a designer .bal file from the
        // assets.
        LayoutBuilder.loadLayout(layoutName, getObject(), getWidth(), getHeight(), ba);
    }
}
