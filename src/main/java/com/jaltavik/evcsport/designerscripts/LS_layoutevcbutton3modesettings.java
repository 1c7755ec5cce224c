/*
 * Lays out a three-row settings screen: a title at the top, a function label between decrement and
 * increment buttons, and a set button below on the right. After LayoutBuilder applies a 0.3 scale
 * rate to all views, each row's top is the bottom of the row above plus 10*Scale, so the rows must
 * be placed in this order.
 */
package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layoutevcbutton3modesettings {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map CustomControlsDesc, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> allViewsMap, int LayoutWidth, int LayoutHeight, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(allViewsMap);
allViewsMap.get("lbltitle").vw.setLeft((int)(30d*Scale));
allViewsMap.get("lbltitle").vw.setWidth((int)((LayoutWidth - 0d)-(30d*Scale)-(30d*Scale)));
allViewsMap.get("lbltitle").vw.setHeight((int)(30d*Scale));
allViewsMap.get("lbltitle").vw.setTop((int)(10d*Scale));
allViewsMap.get("btninc").vw.setWidth((int)(40d*Scale));
allViewsMap.get("btninc").vw.setHeight((int)(allViewsMap.get("btninc").vw.getWidth()));
allViewsMap.get("btninc").vw.setTop((int)(allViewsMap.get("lbltitle").vw.getTop()+allViewsMap.get("lbltitle").vw.getHeight()+10d*Scale));
// The increment button's right edge sits 40*Scale from the layout edge. With width 720 and Scale
// 2, left = 720-80-80 = 560.
allViewsMap.get("btninc").vw.setLeft((int)((LayoutWidth - 0d)-40d*Scale-(allViewsMap.get("btninc").vw.getWidth())));
allViewsMap.get("btndec").vw.setWidth((int)(allViewsMap.get("btninc").vw.getWidth()));
allViewsMap.get("btndec").vw.setHeight((int)(allViewsMap.get("btndec").vw.getWidth()));
allViewsMap.get("btndec").vw.setTop(allViewsMap.get("btninc").vw.getTop()+allViewsMap.get("btninc").vw.getHeight()/2-allViewsMap.get("btndec").vw.getHeight()/2);
allViewsMap.get("btndec").vw.setLeft((int)(40d*Scale));
allViewsMap.get("lblfunction").vw.setLeft((int)(allViewsMap.get("btndec").vw.getLeft()+allViewsMap.get("btndec").vw.getWidth()+5d*Scale));
// The function label fills the space between the buttons, less 5*Scale on each side. With dec at
// 80 and 80 wide, its left is 170 and its width is 560-10-170 = 380.
allViewsMap.get("lblfunction").vw.setWidth((int)((allViewsMap.get("btninc").vw.getLeft())-5d*Scale-(allViewsMap.get("btndec").vw.getLeft()+allViewsMap.get("btndec").vw.getWidth()+5d*Scale)));
allViewsMap.get("lblfunction").vw.setHeight((int)(24d*Scale));
allViewsMap.get("lblfunction").vw.setTop(allViewsMap.get("btndec").vw.getTop()+allViewsMap.get("btndec").vw.getHeight()/2-allViewsMap.get("lblfunction").vw.getHeight()/2);
allViewsMap.get("btnset").vw.setHeight((int)(40d*Scale));
// Width is three times the height. With Scale 2 the button is 80 high and 240 wide, which puts its
// left at 720-80-240 = 400.
allViewsMap.get("btnset").vw.setWidth((int)(allViewsMap.get("btnset").vw.getHeight()*480/(double)160));
allViewsMap.get("btnset").vw.setLeft((int)((LayoutWidth - 0d)-40d*Scale-(allViewsMap.get("btnset").vw.getWidth())));
allViewsMap.get("btnset").vw.setTop((int)(allViewsMap.get("btndec").vw.getTop()+allViewsMap.get("btndec").vw.getHeight()+10d*Scale));
}
}
