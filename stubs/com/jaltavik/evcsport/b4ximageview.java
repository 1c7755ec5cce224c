// Stand-in for the XUI Views B4XImageView: an ImageView filling its base panel.
package com.jaltavik.evcsport;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4ximageview extends B4AClass.ImplB4AClass {
    private ImageView imageView;

    public String _initialize(BA _ba, Object callback, String eventName) {
        ba = new BA(_ba, this, null, getClass().getName());
        return "";
    }

    /** The image is scaled to fit the base, which takes the BackgroundColor property. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        ViewGroup group = (ViewGroup) base;
        imageView = new ImageView(group.getContext());
        // Always fit-centre here, where B4XImageView takes its ResizeMode designer property.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        group.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        group.setBackgroundColor((int) BA.ObjectToNumber(props.GetDefault("BackgroundColor", 0)));
        return "";
    }
}
