package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_layoutevcfixeddutysettings{
	/**
	 * Stacks the title, a decrement/value/increment row and the set button. Each name must be a
	 * key in props, or the call throws NullPointerException.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map SrcRates, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
props.get("lbltitle").vw.setLeft((int) (30d*Scale));
props.get("lbltitle").vw.setWidth((int) (1d *Width-30d*Scale-30d*Scale));
props.get("lbltitle").vw.setHeight((int) (30d*Scale));
props.get("lbltitle").vw.setTop((int) (10d*Scale));
props.get("btninc").vw.setWidth((int) (40d*Scale));
props.get("btninc").vw.setHeight(props.get("btninc").vw.getWidth());
props.get("btninc").vw.setTop((int) (props.get("lbltitle").vw.getTop()+props.get("lbltitle").vw.getHeight()+10d*Scale));
// The increment button sits 40*Scale from the right edge, mirroring the decrement button's left
// margin.
props.get("btninc").vw.setLeft((int) (1d *Width-40d*Scale-props.get("btninc").vw.getWidth()));
props.get("btndec").vw.setWidth(props.get("btninc").vw.getWidth());
props.get("btndec").vw.setHeight(props.get("btndec").vw.getWidth());
props.get("btndec").vw.setTop(props.get("btninc").vw.getTop()+props.get("btninc").vw.getHeight()/2-props.get("btndec").vw.getHeight()/2);
props.get("btndec").vw.setLeft((int) (40d*Scale));
props.get("lbldutycycle").vw.setLeft((int) (props.get("btndec").vw.getLeft()+props.get("btndec").vw.getWidth()+5d*Scale));
// The label fills the gap between the two buttons with 5*Scale on each side. E.g. Width 360, Scale
// 1: increment left 280, decrement right 80, label left 85, width 190.
props.get("lbldutycycle").vw.setWidth((int) (props.get("btninc").vw.getLeft()-5d*Scale-(props.get("btndec").vw.getLeft()+props.get("btndec").vw.getWidth()+5d*Scale)));
props.get("lbldutycycle").vw.setHeight((int) (24d*Scale));
props.get("lbldutycycle").vw.setTop(props.get("btndec").vw.getTop()+props.get("btndec").vw.getHeight()/2-props.get("lbldutycycle").vw.getHeight()/2);
props.get("btnset").vw.setHeight((int) (40d*Scale));
// Keeps a 3:1 aspect ratio, 120 by 40 at Scale 1.
props.get("btnset").vw.setWidth((int) (props.get("btnset").vw.getHeight()*480d/160d));
props.get("btnset").vw.setLeft((int) (1d *Width-40d*Scale-props.get("btnset").vw.getWidth()));
props.get("btnset").vw.setTop((int) (props.get("btndec").vw.getTop()+props.get("btndec").vw.getHeight()+10d*Scale));
}
}
