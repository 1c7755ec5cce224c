package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_layoutevccontrol{
	/**
	 * Places the gauge above a square button panel and spreads the vertical leftover in equal
	 * thirds. Every name read here must be a key in views; a missing one throws
	 * NullPointerException.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("evcgauge").vw.setWidth((int) (1d *Width-20d*Scale));
// Gauge height is half its width, e.g. Width 400, Scale 1 gives 380 by 190.
views.get("evcgauge").vw.setHeight((int) (views.get("evcgauge").vw.getWidth()/(double)2));
views.get("evcbuttons").vw.setWidth(views.get("evcgauge").vw.getWidth());
views.get("evcbuttons").vw.setHeight(views.get("evcbuttons").vw.getWidth());
 // Shrink the gauge and the buttons when both don't fit in the available height.
if ((views.get("evcgauge").vw.getHeight()+views.get("evcbuttons").vw.getHeight()+20d*Scale*3d)>1d *Height) { 
// The gauge takes a third of the height left after three 20*Scale gaps. Width is twice that, and
// the square buttons match the width, so together they use exactly three thirds. E.g. Height 600,
// Scale 1: 180, 360, 360.
views.get("evcgauge").vw.setHeight((int) ((1d *Height-20d*Scale*3d)/(double)3));
views.get("evcgauge").vw.setWidth((int) (views.get("evcgauge").vw.getHeight()*2d));
views.get("evcbuttons").vw.setWidth(views.get("evcgauge").vw.getWidth());
views.get("evcbuttons").vw.setHeight(views.get("evcbuttons").vw.getWidth());
 };
views.get("evcgauge").vw.setLeft((int) (1d *Width*0.5-views.get("evcgauge").vw.getWidth()/2));
// The top gap is a third of the height the two views leave free.
views.get("evcgauge").vw.setTop((int) ((1d *Height-views.get("evcgauge").vw.getHeight()-views.get("evcbuttons").vw.getHeight())/(double)3));
views.get("evcbuttons").vw.setLeft(views.get("evcgauge").vw.getLeft()+views.get("evcgauge").vw.getWidth()/2-views.get("evcbuttons").vw.getWidth()/2);
// Mirroring the gauge top from the bottom makes the gap between the views the remaining third.
views.get("evcbuttons").vw.setTop((int) (1d *Height-views.get("evcgauge").vw.getTop()-views.get("evcbuttons").vw.getHeight()));
}
}
