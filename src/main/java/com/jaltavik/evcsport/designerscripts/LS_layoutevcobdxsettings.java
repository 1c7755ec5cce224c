/*
 * Positions the OBDx settings views from the screen width and Scale, top to bottom: a title, two
 * equally sized buttons stacked at the right margin, a label left of each button, an image beside
 * the lower button, and two full-width panels that both start right under the lower button. Each
 * step reads boxes placed earlier, so the statements cannot be reordered freely.
 */
package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_layoutevcobdxsettings{
	/**
	 * Lays out the title, the change and remove buttons with their labels, and the two settings
	 * panels below. Every name must be a key in views, or the call throws NullPointerException.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblobdxsettingstitle").vw.setLeft((int) (30d*Scale));
views.get("lblobdxsettingstitle").vw.setWidth((int) (1d *Width-30d*Scale-30d*Scale));
views.get("lblobdxsettingstitle").vw.setTop((int) (10d*Scale));
views.get("lblobdxsettingstitle").vw.setHeight((int) (30d*Scale));
views.get("btnchangeobdx").vw.setHeight((int) (40d*Scale));
views.get("btnchangeobdx").vw.setWidth((int) (views.get("btnchangeobdx").vw.getHeight()*480d/160d));
views.get("btnremoveobdx").vw.setWidth(views.get("btnchangeobdx").vw.getWidth());
views.get("btnremoveobdx").vw.setHeight(views.get("btnchangeobdx").vw.getHeight());
// Starts 10*Scale below the title; with Scale 1 that is 10+30+10 = 50.
views.get("btnchangeobdx").vw.setTop((int) (views.get("lblobdxsettingstitle").vw.getTop()+views.get("lblobdxsettingstitle").vw.getHeight()+10d*Scale));
views.get("btnchangeobdx").vw.setLeft((int) (1d *Width-40d*Scale-views.get("btnchangeobdx").vw.getWidth()));
views.get("btnremoveobdx").vw.setTop((int) (views.get("btnchangeobdx").vw.getTop()+views.get("btnchangeobdx").vw.getHeight()+10d*Scale));
views.get("btnremoveobdx").vw.setLeft(views.get("btnchangeobdx").vw.getLeft());
views.get("lblobdxid").vw.setLeft((int) (40d*Scale));
// Spans from the 40*Scale left margin to 10*Scale short of the change button: Width 360 and Scale
// 1 give 200-10-40 = 150.
views.get("lblobdxid").vw.setWidth((int) (views.get("btnchangeobdx").vw.getLeft()-10d*Scale-40d*Scale));
views.get("lblobdxid").vw.setHeight((int) (25d*Scale));
// Centered on the change button with integer halves: 50+40/2-25/2 = 50+20-12 = 58.
views.get("lblobdxid").vw.setTop(views.get("btnchangeobdx").vw.getTop()+views.get("btnchangeobdx").vw.getHeight()/2-views.get("lblobdxid").vw.getHeight()/2);
views.get("imgobdxactivity").vw.setWidth((int) (30d*Scale));
views.get("imgobdxactivity").vw.setHeight((int) (30d*Scale));
// The image sits 10*Scale left of the remove button and must be placed before lblobdxactivity,
// whose width is measured up to the image's left edge.
views.get("imgobdxactivity").vw.setLeft((int) (views.get("btnremoveobdx").vw.getLeft()-10d*Scale-views.get("imgobdxactivity").vw.getWidth()));
views.get("imgobdxactivity").vw.setTop(views.get("btnremoveobdx").vw.getTop()+views.get("btnremoveobdx").vw.getHeight()/2-views.get("imgobdxactivity").vw.getHeight()/2);
views.get("lblobdxactivity").vw.setLeft(views.get("lblobdxid").vw.getLeft());
views.get("lblobdxactivity").vw.setWidth((int) (views.get("imgobdxactivity").vw.getLeft()-10d*Scale-views.get("lblobdxid").vw.getLeft()));
views.get("lblobdxactivity").vw.setHeight(views.get("lblobdxid").vw.getHeight());
views.get("lblobdxactivity").vw.setTop(views.get("btnremoveobdx").vw.getTop()+views.get("btnremoveobdx").vw.getHeight()/2-views.get("lblobdxactivity").vw.getHeight()/2);
// Both panels get the same left, width and top, so they overlap; this method sets no height for
// either of them.
views.get("evc2obdxsettings").vw.setLeft((int) (0));
views.get("evc2obdxsettings").vw.setWidth((int) (1d *Width-0));
views.get("evc2obdxsettings").vw.setTop((int) (views.get("btnremoveobdx").vw.getTop()+views.get("btnremoveobdx").vw.getHeight()));
views.get("evcxobdxsettings").vw.setLeft((int) (0));
views.get("evcxobdxsettings").vw.setWidth((int) (1d *Width-0));
views.get("evcxobdxsettings").vw.setTop((int) (views.get("btnremoveobdx").vw.getTop()+views.get("btnremoveobdx").vw.getHeight()));
}
}
