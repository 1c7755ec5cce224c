/*
 * Places the views of a text-entry edit layout. It first applies a 0.3 scale rate to every view
 * through LayoutBuilder, then overwrites each view's bounds in a fixed order, because each later
 * view reads the bounds already set on the title label or the background image. Every key looked
 * up must exist in allViewsMap, or the .vw access on a null entry throws.
 */
package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layoutbleentrytextedit {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map CustomControlsDesc, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> allViewsMap, int LayoutWidth, int LayoutHeight, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(allViewsMap);
allViewsMap.get("lblbleentryedittitle").vw.setLeft((int)(0d + 15d*Scale));
allViewsMap.get("lblbleentryedittitle").vw.setWidth((int)((LayoutWidth - 0d) - 15d*Scale - (15d*Scale)));
allViewsMap.get("lblbleentryedittitle").vw.setTop((int)(0d + 15d*Scale));
allViewsMap.get("lblbleentryedittitle").vw.setHeight((int)((0) + 25d*Scale - (0)));
allViewsMap.get("imgbleentryeditback").vw.setLeft((int)(5d*Scale));
allViewsMap.get("imgbleentryeditback").vw.setWidth((int)((LayoutWidth - 0d)-5d*Scale-(5d*Scale)));
allViewsMap.get("imgbleentryeditback").vw.setTop((int)(allViewsMap.get("lblbleentryedittitle").vw.getTop()+allViewsMap.get("lblbleentryedittitle").vw.getHeight()+5d*Scale));
// Height keeps a 320:1280 (1:4) ratio to the width. With LayoutWidth 720 and Scale 2, the width is
// 720-10-10=700 and the height is 175.
allViewsMap.get("imgbleentryeditback").vw.setHeight((int)(320d/(double)1280*(allViewsMap.get("imgbleentryeditback").vw.getWidth())));
allViewsMap.get("txtbleentryeditname").vw.setHeight((int)(allViewsMap.get("imgbleentryeditback").vw.getHeight()/(double)3));
allViewsMap.get("txtbleentryeditname").vw.setTop((int)(allViewsMap.get("imgbleentryeditback").vw.getTop()+allViewsMap.get("txtbleentryeditname").vw.getHeight()));
// The left inset equals the field's own height, which is why the height is set first. The width
// step then removes that inset from both sides.
allViewsMap.get("txtbleentryeditname").vw.setLeft((int)(allViewsMap.get("imgbleentryeditback").vw.getLeft()+allViewsMap.get("txtbleentryeditname").vw.getHeight()));
allViewsMap.get("txtbleentryeditname").vw.setWidth((int)(allViewsMap.get("imgbleentryeditback").vw.getWidth()-(allViewsMap.get("txtbleentryeditname").vw.getLeft()-allViewsMap.get("imgbleentryeditback").vw.getLeft())*2));
}
}
