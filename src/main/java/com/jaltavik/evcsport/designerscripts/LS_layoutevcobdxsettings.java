package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_layoutevcobdxsettings{
	/**
	 * Lays out the title, the change and remove buttons with their labels, and the two settings
	 * panels below. Every name must be a key in props, or the call throws NullPointerException.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map SrcRates, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
props.get("lblobdxsettingstitle").vw.setLeft((int) (30d*Scale));
props.get("lblobdxsettingstitle").vw.setWidth((int) (1d *Width-30d*Scale-30d*Scale));
props.get("lblobdxsettingstitle").vw.setTop((int) (10d*Scale));
props.get("lblobdxsettingstitle").vw.setHeight((int) (30d*Scale));
props.get("btnchangeobdx").vw.setHeight((int) (40d*Scale));
// A 3:1 button, 120 by 40 at Scale 1.
props.get("btnchangeobdx").vw.setWidth((int) (props.get("btnchangeobdx").vw.getHeight()*480d/160d));
// Copies the change button's size, so it must follow the line above.
props.get("btnremoveobdx").vw.setWidth(props.get("btnchangeobdx").vw.getWidth());
props.get("btnremoveobdx").vw.setHeight(props.get("btnchangeobdx").vw.getHeight());
props.get("btnchangeobdx").vw.setTop((int) (props.get("lblobdxsettingstitle").vw.getTop()+props.get("lblobdxsettingstitle").vw.getHeight()+10d*Scale));
props.get("btnchangeobdx").vw.setLeft((int) (1d *Width-40d*Scale-props.get("btnchangeobdx").vw.getWidth()));
props.get("btnremoveobdx").vw.setTop((int) (props.get("btnchangeobdx").vw.getTop()+props.get("btnchangeobdx").vw.getHeight()+10d*Scale));
props.get("btnremoveobdx").vw.setLeft(props.get("btnchangeobdx").vw.getLeft());
props.get("lblobdxid").vw.setLeft((int) (40d*Scale));
// The label runs from 40*Scale to 10*Scale short of the change button. E.g. Width 360, Scale 1:
// button left 200, label width 150.
props.get("lblobdxid").vw.setWidth((int) (props.get("btnchangeobdx").vw.getLeft()-10d*Scale-40d*Scale));
props.get("lblobdxid").vw.setHeight((int) (25d*Scale));
props.get("lblobdxid").vw.setTop(props.get("btnchangeobdx").vw.getTop()+props.get("btnchangeobdx").vw.getHeight()/2-props.get("lblobdxid").vw.getHeight()/2);
props.get("imgobdxactivity").vw.setWidth((int) (30d*Scale));
props.get("imgobdxactivity").vw.setHeight((int) (30d*Scale));
// The image sits 10*Scale left of the remove button, sharing its row.
props.get("imgobdxactivity").vw.setLeft((int) (props.get("btnremoveobdx").vw.getLeft()-10d*Scale-props.get("imgobdxactivity").vw.getWidth()));
props.get("imgobdxactivity").vw.setTop(props.get("btnremoveobdx").vw.getTop()+props.get("btnremoveobdx").vw.getHeight()/2-props.get("imgobdxactivity").vw.getHeight()/2);
props.get("lblobdxactivity").vw.setLeft(props.get("lblobdxid").vw.getLeft());
// Ends 10*Scale before the image and shares the left edge of the ID label.
props.get("lblobdxactivity").vw.setWidth((int) (props.get("imgobdxactivity").vw.getLeft()-10d*Scale-props.get("lblobdxid").vw.getLeft()));
props.get("lblobdxactivity").vw.setHeight(props.get("lblobdxid").vw.getHeight());
props.get("lblobdxactivity").vw.setTop(props.get("btnremoveobdx").vw.getTop()+props.get("btnremoveobdx").vw.getHeight()/2-props.get("lblobdxactivity").vw.getHeight()/2);
// Both settings panels get the same full-width position directly under the remove button, so they
// overlap. Their heights stay as scaleAll left them.
props.get("evc2obdxsettings").vw.setLeft((int) (0));
props.get("evc2obdxsettings").vw.setWidth((int) (1d *Width-0));
props.get("evc2obdxsettings").vw.setTop((int) (props.get("btnremoveobdx").vw.getTop()+props.get("btnremoveobdx").vw.getHeight()));
props.get("evcxobdxsettings").vw.setLeft((int) (0));
props.get("evcxobdxsettings").vw.setWidth((int) (1d *Width-0));
props.get("evcxobdxsettings").vw.setTop((int) (props.get("btnremoveobdx").vw.getTop()+props.get("btnremoveobdx").vw.getHeight()));
}
}
