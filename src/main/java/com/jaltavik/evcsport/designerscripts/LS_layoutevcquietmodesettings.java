package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_layoutevcquietmodesettings{
	/**
	 * Lays out the title, a time row, an in-stock row and the set button. Every name must be a key
	 * in props, or the call throws NullPointerException.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map SrcRates, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
props.get("lbltitle").vw.setLeft((int) (30d*Scale));
props.get("lbltitle").vw.setWidth((int) (1d *Width-30d*Scale-30d*Scale));
props.get("lbltitle").vw.setHeight((int) (30d*Scale));
props.get("lbltitle").vw.setTop((int) (20d*Scale));
props.get("btninc").vw.setWidth((int) (40d*Scale));
props.get("btninc").vw.setHeight(props.get("btninc").vw.getWidth());
props.get("btninc").vw.setTop((int) (props.get("lbltitle").vw.getTop()+props.get("lbltitle").vw.getHeight()+10d*Scale));
props.get("btninc").vw.setLeft((int) (1d *Width-40d*Scale-props.get("btninc").vw.getWidth()));
props.get("btndec").vw.setWidth(props.get("btninc").vw.getWidth());
props.get("btndec").vw.setHeight(props.get("btndec").vw.getWidth());
props.get("btndec").vw.setTop(props.get("btninc").vw.getTop()+props.get("btninc").vw.getHeight()/2-props.get("btndec").vw.getHeight()/2);
// The decrement button is centred, leaving the left half for the description.
props.get("btndec").vw.setLeft((int) (1d *Width*0.5-props.get("btndec").vw.getWidth()/2));
props.get("lbltime").vw.setLeft((int) (props.get("btndec").vw.getLeft()+props.get("btndec").vw.getWidth()+5d*Scale));
// Spans from decrement to increment with 5*Scale padding. E.g. Width 360, Scale 1: decrement 160
// to 200, increment left 280, label left 205, width 70.
props.get("lbltime").vw.setWidth((int) (props.get("btninc").vw.getLeft()-5d*Scale-(props.get("btndec").vw.getLeft()+props.get("btndec").vw.getWidth()+5d*Scale)));
props.get("lbltime").vw.setHeight((int) (24d*Scale));
props.get("lbltime").vw.setTop(props.get("btndec").vw.getTop()+props.get("btndec").vw.getHeight()/2-props.get("lbltime").vw.getHeight()/2);
props.get("lbldescription").vw.setLeft((int) (40d*Scale));
// Fills from 40*Scale to 5*Scale before the centred button, 115 at Width 360, Scale 1.
props.get("lbldescription").vw.setWidth((int) (props.get("btndec").vw.getLeft()-5d*Scale-40d*Scale));
props.get("lbldescription").vw.setHeight((int) (25d*Scale));
props.get("lbldescription").vw.setTop(props.get("lbltime").vw.getTop()+props.get("lbltime").vw.getHeight()/2-props.get("lbldescription").vw.getHeight()/2);
props.get("imgenableinstock").vw.setWidth((int) (40d*Scale));
props.get("imgenableinstock").vw.setHeight(props.get("imgenableinstock").vw.getWidth());
props.get("imgenableinstock").vw.setLeft((int) (1d *Width-40d*Scale-props.get("imgenableinstock").vw.getWidth()));
props.get("imgenableinstock").vw.setTop((int) (props.get("btninc").vw.getTop()+props.get("btninc").vw.getHeight()+10d*Scale));
props.get("lblinstock").vw.setLeft(props.get("lbldescription").vw.getLeft());
// Reads the description's left edge and height, so it must follow the lines that set them.
props.get("lblinstock").vw.setWidth((int) (props.get("imgenableinstock").vw.getLeft()-5d*Scale-props.get("lbldescription").vw.getLeft()));
props.get("lblinstock").vw.setHeight(props.get("lbldescription").vw.getHeight());
props.get("lblinstock").vw.setTop(props.get("imgenableinstock").vw.getTop()+props.get("imgenableinstock").vw.getHeight()/2-props.get("lblinstock").vw.getHeight()/2);
props.get("btnset").vw.setHeight((int) (40d*Scale));
props.get("btnset").vw.setWidth((int) (props.get("btnset").vw.getHeight()*480d/160d));
props.get("btnset").vw.setLeft((int) (1d *Width-40d*Scale-props.get("btnset").vw.getWidth()));
props.get("btnset").vw.setTop((int) (props.get("imgenableinstock").vw.getTop()+props.get("imgenableinstock").vw.getHeight()+10d*Scale));
}
}
