/*
 * Lays out a settings screen with two rows. The first row is a label beside a change button; the
 * second is a value label between decrement and increment buttons, beside a set button. After
 * LayoutBuilder scales all views at rate 0.3, the button sizes are fixed first and the change
 * button is pinned to the right margin. The other views take their positions from it, so
 * reordering lines can make a view read bounds that are not yet set.
 */
package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layoutevc2obdxsettings {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map CustomControlsDesc, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> allViewsMap, int LayoutWidth, int LayoutHeight, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(allViewsMap);
allViewsMap.get("btnchangeobdxcontrol").vw.setHeight((int)(40d*Scale));
// Width is three times the height. With Scale 2 this gives 80 high by 240 wide, and the set button
// copies both.
allViewsMap.get("btnchangeobdxcontrol").vw.setWidth((int)(allViewsMap.get("btnchangeobdxcontrol").vw.getHeight()*480d/(double)160));
allViewsMap.get("btnsetobdxcontrolval").vw.setWidth((int)(allViewsMap.get("btnchangeobdxcontrol").vw.getWidth()));
allViewsMap.get("btnsetobdxcontrolval").vw.setHeight((int)(allViewsMap.get("btnchangeobdxcontrol").vw.getHeight()));
allViewsMap.get("btnchangeobdxcontrol").vw.setTop((int)(20d*Scale));
// The (0 / 100) term is 0, so the right edge sits 40*Scale inside LayoutWidth. With width 720 and
// Scale 2, left = 720-80-240 = 400.
allViewsMap.get("btnchangeobdxcontrol").vw.setLeft((int)(LayoutWidth-(LayoutWidth - 0d)*(0 / 100)-(40d*Scale)-(allViewsMap.get("btnchangeobdxcontrol").vw.getWidth())));
allViewsMap.get("btnsetobdxcontrolval").vw.setTop((int)(allViewsMap.get("btnchangeobdxcontrol").vw.getTop()+allViewsMap.get("btnchangeobdxcontrol").vw.getHeight()+10d*Scale));
allViewsMap.get("btnsetobdxcontrolval").vw.setLeft((int)(allViewsMap.get("btnchangeobdxcontrol").vw.getLeft()));
allViewsMap.get("lblobdxcontrol").vw.setLeft((int)(40d*Scale));
allViewsMap.get("lblobdxcontrol").vw.setWidth((int)((allViewsMap.get("btnchangeobdxcontrol").vw.getLeft())-10d*Scale-(40d*Scale)));
allViewsMap.get("lblobdxcontrol").vw.setHeight((int)(25d*Scale));
// Vertically centers the label on the change button using integer halves of both heights.
allViewsMap.get("lblobdxcontrol").vw.setTop(allViewsMap.get("btnchangeobdxcontrol").vw.getTop()+allViewsMap.get("btnchangeobdxcontrol").vw.getHeight()/2-allViewsMap.get("lblobdxcontrol").vw.getHeight()/2);
// Square buttons at 80% of the change button's height, so 80 becomes 64.
allViewsMap.get("btninc").vw.setHeight((int)(allViewsMap.get("btnchangeobdxcontrol").vw.getHeight()*8d/(double)10));
allViewsMap.get("btninc").vw.setWidth((int)(allViewsMap.get("btninc").vw.getHeight()));
allViewsMap.get("btndec").vw.setWidth((int)(allViewsMap.get("btninc").vw.getWidth()));
allViewsMap.get("btndec").vw.setHeight((int)(allViewsMap.get("btninc").vw.getHeight()));
allViewsMap.get("btndec").vw.setLeft((int)(40d*Scale));
allViewsMap.get("btndec").vw.setTop(allViewsMap.get("btnsetobdxcontrolval").vw.getTop()+allViewsMap.get("btnsetobdxcontrolval").vw.getHeight()/2-allViewsMap.get("btndec").vw.getHeight()/2);
// The increment button sits 10*Scale left of the set button, whose left must already be copied
// from the change button.
allViewsMap.get("btninc").vw.setLeft((int)(allViewsMap.get("btnsetobdxcontrolval").vw.getLeft()-10d*Scale-(allViewsMap.get("btninc").vw.getWidth())));
allViewsMap.get("btninc").vw.setTop(allViewsMap.get("btnsetobdxcontrolval").vw.getTop()+allViewsMap.get("btnsetobdxcontrolval").vw.getHeight()/2-allViewsMap.get("btninc").vw.getHeight()/2);
allViewsMap.get("lblobdxcontrolval").vw.setLeft((int)(allViewsMap.get("btndec").vw.getLeft()+allViewsMap.get("btndec").vw.getWidth()+5d*Scale));
// The value label fills the gap between the two buttons with 5*Scale on each side. With Scale 2,
// dec at 80 and width 64, and inc at 316, the label's left is 154 and its width is 316-10-154 =
// 152.
allViewsMap.get("lblobdxcontrolval").vw.setWidth((int)((allViewsMap.get("btninc").vw.getLeft())-5d*Scale-(allViewsMap.get("btndec").vw.getLeft()+allViewsMap.get("btndec").vw.getWidth()+5d*Scale)));
allViewsMap.get("lblobdxcontrolval").vw.setHeight((int)(25d*Scale));
allViewsMap.get("lblobdxcontrolval").vw.setTop(allViewsMap.get("btnsetobdxcontrolval").vw.getTop()+allViewsMap.get("btnsetobdxcontrolval").vw.getHeight()/2-allViewsMap.get("lblobdxcontrolval").vw.getHeight()/2);
}
}
