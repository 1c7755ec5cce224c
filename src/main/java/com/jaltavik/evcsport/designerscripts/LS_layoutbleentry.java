/*
 * Sizes one label to a third of the height, centres it vertically, and uses its top offset as the
 * side margin; for height 60 that gives top 20, left 20 and width minus 40.
 */
package com.jaltavik.evcsport.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_layoutbleentry {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map tags, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _vw, final int _width, final int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(_vw);

_vw.get("lblbleentryname").vw.setHeight((int) (_height*1.0*1.0/3.0));
_vw.get("lblbleentryname").vw.setTop((int) (0.5d*_height-_vw.get("lblbleentryname").vw.getHeight()/2));
_vw.get("lblbleentryname").vw.setLeft(_vw.get("lblbleentryname").vw.getTop());
// The top value is used as both the left and right inset.
_vw.get("lblbleentryname").vw.setWidth((int) (1*_width*1-_vw.get("lblbleentryname").vw.getTop()-_vw.get("lblbleentryname").vw.getTop()));
}
}
