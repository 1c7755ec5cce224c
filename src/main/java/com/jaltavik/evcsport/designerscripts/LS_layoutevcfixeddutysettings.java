/*
 * Positions the fixed duty settings views from the screen width and Scale, top to bottom: the
 * title, then a row whose value label fills the gap between two square buttons, then a button
 * under that row. Each box is computed from views placed earlier, so the order of the statements
 * matters.
 */
package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_layoutevcfixeddutysettings{
	/**
	 * Stacks the title, a decrement/value/increment row and the set button. Each name must be a
	 * key in views, or the call throws NullPointerException.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
// Both scaling calls run before any explicit setter, so the sizes and positions set below override
// whatever scaleAll gave those properties.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lbltitle").vw.setLeft((int) (30d*Scale));
views.get("lbltitle").vw.setWidth((int) (1d *Width-30d*Scale-30d*Scale));
views.get("lbltitle").vw.setHeight((int) (30d*Scale));
views.get("lbltitle").vw.setTop((int) (10d*Scale));
views.get("btninc").vw.setWidth((int) (40d*Scale));
views.get("btninc").vw.setHeight(views.get("btninc").vw.getWidth());
views.get("btninc").vw.setTop((int) (views.get("lbltitle").vw.getTop()+views.get("lbltitle").vw.getHeight()+10d*Scale));
// Right-aligned with a 40*Scale margin, so with Width 360 and Scale 1 the left edge is 360-40-40 =
// 280.
views.get("btninc").vw.setLeft((int) (1d *Width-40d*Scale-views.get("btninc").vw.getWidth()));
views.get("btndec").vw.setWidth(views.get("btninc").vw.getWidth());
views.get("btndec").vw.setHeight(views.get("btndec").vw.getWidth());
// Centers btndec vertically on btninc; the int divisions drop half pixels, so odd heights can
// shift it up by one.
views.get("btndec").vw.setTop(views.get("btninc").vw.getTop()+views.get("btninc").vw.getHeight()/2-views.get("btndec").vw.getHeight()/2);
views.get("btndec").vw.setLeft((int) (40d*Scale));
views.get("lbldutycycle").vw.setLeft((int) (views.get("btndec").vw.getLeft()+views.get("btndec").vw.getWidth()+5d*Scale));
// Fills the space between the two buttons less 5*Scale on each side: with Width 360 and Scale 1
// this is 280-5-85 = 190.
views.get("lbldutycycle").vw.setWidth((int) (views.get("btninc").vw.getLeft()-5d*Scale-(views.get("btndec").vw.getLeft()+views.get("btndec").vw.getWidth()+5d*Scale)));
views.get("lbldutycycle").vw.setHeight((int) (24d*Scale));
views.get("lbldutycycle").vw.setTop(views.get("btndec").vw.getTop()+views.get("btndec").vw.getHeight()/2-views.get("lbldutycycle").vw.getHeight()/2);
views.get("btnset").vw.setHeight((int) (40d*Scale));
// Keeps a fixed 3:1 width to height, so a 40 px high button is 120 px wide, then right-aligns it
// like btninc.
views.get("btnset").vw.setWidth((int) (views.get("btnset").vw.getHeight()*480d/160d));
views.get("btnset").vw.setLeft((int) (1d *Width-40d*Scale-views.get("btnset").vw.getWidth()));
views.get("btnset").vw.setTop((int) (views.get("btndec").vw.getTop()+views.get("btndec").vw.getHeight()+10d*Scale));
}
}
