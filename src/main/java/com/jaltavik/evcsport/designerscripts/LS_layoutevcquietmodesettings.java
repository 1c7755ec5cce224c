/*
 * Positions the quiet mode settings views from the screen width and Scale, top to bottom: a title;
 * a time row whose label sits between a centered decrement button and a right-aligned increment
 * button, with a description to its left; a row with a square image and its label; and a
 * right-aligned button last. Each box is computed from those already placed, so the statement
 * order matters.
 */
package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_layoutevcquietmodesettings{
	/**
	 * Lays out the title, a time row, an in-stock row and the set button. Every name must be a key
	 * in views, or the call throws NullPointerException.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lbltitle").vw.setLeft((int) (30d*Scale));
views.get("lbltitle").vw.setWidth((int) (1d *Width-30d*Scale-30d*Scale));
views.get("lbltitle").vw.setHeight((int) (30d*Scale));
views.get("lbltitle").vw.setTop((int) (20d*Scale));
views.get("btninc").vw.setWidth((int) (40d*Scale));
views.get("btninc").vw.setHeight(views.get("btninc").vw.getWidth());
views.get("btninc").vw.setTop((int) (views.get("lbltitle").vw.getTop()+views.get("lbltitle").vw.getHeight()+10d*Scale));
views.get("btninc").vw.setLeft((int) (1d *Width-40d*Scale-views.get("btninc").vw.getWidth()));
views.get("btndec").vw.setWidth(views.get("btninc").vw.getWidth());
views.get("btndec").vw.setHeight(views.get("btndec").vw.getWidth());
views.get("btndec").vw.setTop(views.get("btninc").vw.getTop()+views.get("btninc").vw.getHeight()/2-views.get("btndec").vw.getHeight()/2);
// Here btndec is centered horizontally rather than at the left margin, so with Width 360 and Scale
// 1 its left is 180-20 = 160.
views.get("btndec").vw.setLeft((int) (1d *Width*0.5-views.get("btndec").vw.getWidth()/2));
views.get("lbltime").vw.setLeft((int) (views.get("btndec").vw.getLeft()+views.get("btndec").vw.getWidth()+5d*Scale));
// Fills the gap between the two buttons less 5*Scale on each side: with btninc at 280 this is
// 280-5-205 = 70.
views.get("lbltime").vw.setWidth((int) (views.get("btninc").vw.getLeft()-5d*Scale-(views.get("btndec").vw.getLeft()+views.get("btndec").vw.getWidth()+5d*Scale)));
views.get("lbltime").vw.setHeight((int) (24d*Scale));
views.get("lbltime").vw.setTop(views.get("btndec").vw.getTop()+views.get("btndec").vw.getHeight()/2-views.get("lbltime").vw.getHeight()/2);
views.get("lbldescription").vw.setLeft((int) (40d*Scale));
views.get("lbldescription").vw.setWidth((int) (views.get("btndec").vw.getLeft()-5d*Scale-40d*Scale));
views.get("lbldescription").vw.setHeight((int) (25d*Scale));
// Aligned to the center of lbltime rather than a button; both have similar heights on the same
// row, so with Scale 1 the top is 68+12-12 = 68.
views.get("lbldescription").vw.setTop(views.get("lbltime").vw.getTop()+views.get("lbltime").vw.getHeight()/2-views.get("lbldescription").vw.getHeight()/2);
views.get("imgenableinstock").vw.setWidth((int) (40d*Scale));
views.get("imgenableinstock").vw.setHeight(views.get("imgenableinstock").vw.getWidth());
views.get("imgenableinstock").vw.setLeft((int) (1d *Width-40d*Scale-views.get("imgenableinstock").vw.getWidth()));
// Placed 10*Scale below the time row: with btninc top 60 and height 40 this gives 110.
views.get("imgenableinstock").vw.setTop((int) (views.get("btninc").vw.getTop()+views.get("btninc").vw.getHeight()+10d*Scale));
views.get("lblinstock").vw.setLeft(views.get("lbldescription").vw.getLeft());
// Stretches from the description's left edge to 5*Scale short of the image, for example 280-5-40 =
// 235.
views.get("lblinstock").vw.setWidth((int) (views.get("imgenableinstock").vw.getLeft()-5d*Scale-views.get("lbldescription").vw.getLeft()));
views.get("lblinstock").vw.setHeight(views.get("lbldescription").vw.getHeight());
views.get("lblinstock").vw.setTop(views.get("imgenableinstock").vw.getTop()+views.get("imgenableinstock").vw.getHeight()/2-views.get("lblinstock").vw.getHeight()/2);
views.get("btnset").vw.setHeight((int) (40d*Scale));
views.get("btnset").vw.setWidth((int) (views.get("btnset").vw.getHeight()*480d/160d));
views.get("btnset").vw.setLeft((int) (1d *Width-40d*Scale-views.get("btnset").vw.getWidth()));
// The set button follows the image row, at 110+40+10 = 160 with Scale 1.
views.get("btnset").vw.setTop((int) (views.get("imgenableinstock").vw.getTop()+views.get("imgenableinstock").vw.getHeight()+10d*Scale));
}
}
