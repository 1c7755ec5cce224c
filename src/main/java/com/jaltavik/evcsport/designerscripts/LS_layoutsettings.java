package com.jaltavik.evcsport.designerscripts;

public class LS_layoutsettings{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues la, java.util.Map cc,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Scaling runs first so the explicit bounds below override the scaled ones for clvsettings.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Margin unit follows the device scale; the list is inset by ten units on every side.
double _ml = scale;
views.get("clvsettings").vw.setLeft((int) (1d *_ml*10));
// With scale 2 and w 720, left is 20 and width 680, leaving 20 on the right.
views.get("clvsettings").vw.setWidth((int) (w*1.0-1d*_ml/1*10-1d*_ml/1*10));
views.get("clvsettings").vw.setTop((int) (1d *_ml*10));
views.get("clvsettings").vw.setHeight((int) (h*1.0-1d*_ml/1*10-1d*_ml/1*10));
}
}
