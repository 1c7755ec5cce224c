/*
 * Lays out a device-list screen and a connected-device panel over the same area. After
 * LayoutBuilder scales all views at rate 0.3, the anchors are placed first: the title image, then
 * the connect button at the bottom, then the list filling the gap between them. The
 * connected-device panel covers the whole layout. Its title image, label and disconnect button
 * copy the bounds of their list-screen counterparts, so those counterparts must be set before they
 * are read.
 */
package com.jaltavik.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layoutblelist {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map CustomControlsDesc, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> allViewsMap, int LayoutWidth, int LayoutHeight, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(allViewsMap);
allViewsMap.get("imgbleselecttitle").vw.setLeft((int)(0d + 20d*Scale));
allViewsMap.get("imgbleselecttitle").vw.setWidth((int)((LayoutWidth - 0d) - 20d*Scale - (20d*Scale)));
allViewsMap.get("imgbleselecttitle").vw.setTop((int)(0d + 10d*Scale));
// Height is width*240/720, a 3:1 image. With LayoutWidth 720 and Scale 2, the width is 640 and the
// height truncates to 213.
allViewsMap.get("imgbleselecttitle").vw.setHeight((int)((0) + allViewsMap.get("imgbleselecttitle").vw.getWidth()*240d/(double)720 - (0)));
allViewsMap.get("lblbleselecttitle").vw.setLeft((int)(allViewsMap.get("imgbleselecttitle").vw.getLeft()));
// left + width - left reduces to the title image's width, so the label matches it exactly. The
// height step two lines below reduces the same way.
allViewsMap.get("lblbleselecttitle").vw.setWidth((int)(allViewsMap.get("imgbleselecttitle").vw.getLeft()+allViewsMap.get("imgbleselecttitle").vw.getWidth()-allViewsMap.get("imgbleselecttitle").vw.getLeft()));
allViewsMap.get("lblbleselecttitle").vw.setTop((int)(allViewsMap.get("imgbleselecttitle").vw.getTop()));
allViewsMap.get("lblbleselecttitle").vw.setHeight((int)(allViewsMap.get("imgbleselecttitle").vw.getTop()+allViewsMap.get("imgbleselecttitle").vw.getHeight()-allViewsMap.get("imgbleselecttitle").vw.getTop()));
allViewsMap.get("btnconnect").vw.setLeft((int)(30d*Scale));
allViewsMap.get("btnconnect").vw.setWidth((int)((LayoutWidth - 0d)-30d*Scale-(30d*Scale)));
allViewsMap.get("btnconnect").vw.setHeight((int)(allViewsMap.get("btnconnect").vw.getWidth()*280d/(double)1050));
// (0 / 100) is integer division and yields 0, so the button's bottom edge lands 10*Scale above
// LayoutHeight. Its height must already be set, because the top subtracts it.
allViewsMap.get("btnconnect").vw.setTop((int)(0d+LayoutHeight-(LayoutHeight - 0d)*(0 / 100)-(10d*Scale)-(allViewsMap.get("btnconnect").vw.getHeight())));
allViewsMap.get("clvbledevices").vw.setLeft((int)(20d*Scale));
allViewsMap.get("clvbledevices").vw.setWidth((int)((LayoutWidth - 0d) - 20d*Scale - (20d*Scale)));
allViewsMap.get("clvbledevices").vw.setTop((int)(allViewsMap.get("imgbleselecttitle").vw.getTop()+allViewsMap.get("imgbleselecttitle").vw.getHeight()+(10d*Scale)));
// The list spans from 10*Scale below the title image to 10*Scale above the connect button. On a
// layout short enough that these cross, the result is zero or negative.
allViewsMap.get("clvbledevices").vw.setHeight((int)((allViewsMap.get("btnconnect").vw.getTop())-(10d*Scale)-(allViewsMap.get("imgbleselecttitle").vw.getTop()+allViewsMap.get("imgbleselecttitle").vw.getHeight()+(10d*Scale))));
// Every (0 / 100) term here is 0, so the panel gets left 0, top 0 and the full LayoutWidth by
// LayoutHeight.
allViewsMap.get("pnlconnecteddevice").vw.setLeft((int)(0+(LayoutWidth - 0)*(0 / 100)));
allViewsMap.get("pnlconnecteddevice").vw.setWidth((int)((LayoutWidth - 0)-(LayoutWidth - 0)*(0 / 100)));
allViewsMap.get("pnlconnecteddevice").vw.setTop((int)(0+(LayoutHeight - 0)*(0 / 100)));
allViewsMap.get("pnlconnecteddevice").vw.setHeight((int)((LayoutHeight - 0)-(LayoutHeight - 0)*(0 / 100)));
allViewsMap.get("imgbleconnectedtitle").vw.setLeft((int)(allViewsMap.get("imgbleselecttitle").vw.getLeft()));
allViewsMap.get("imgbleconnectedtitle").vw.setWidth((int)(allViewsMap.get("imgbleselecttitle").vw.getLeft()+allViewsMap.get("imgbleselecttitle").vw.getWidth()-allViewsMap.get("imgbleselecttitle").vw.getLeft()));
allViewsMap.get("imgbleconnectedtitle").vw.setTop((int)(allViewsMap.get("imgbleselecttitle").vw.getTop()));
allViewsMap.get("imgbleconnectedtitle").vw.setHeight((int)(allViewsMap.get("imgbleselecttitle").vw.getTop()+allViewsMap.get("imgbleselecttitle").vw.getHeight()-allViewsMap.get("imgbleselecttitle").vw.getTop()));
allViewsMap.get("lblbleconnectedtitle").vw.setLeft((int)(allViewsMap.get("imgbleselecttitle").vw.getLeft()));
allViewsMap.get("lblbleconnectedtitle").vw.setWidth((int)(allViewsMap.get("imgbleselecttitle").vw.getLeft()+allViewsMap.get("imgbleselecttitle").vw.getWidth()-allViewsMap.get("imgbleselecttitle").vw.getLeft()));
allViewsMap.get("lblbleconnectedtitle").vw.setTop((int)(allViewsMap.get("imgbleselecttitle").vw.getTop()));
allViewsMap.get("lblbleconnectedtitle").vw.setHeight((int)(allViewsMap.get("imgbleselecttitle").vw.getTop()+allViewsMap.get("imgbleselecttitle").vw.getHeight()-allViewsMap.get("imgbleselecttitle").vw.getTop()));
allViewsMap.get("btndisconnect").vw.setLeft((int)(allViewsMap.get("btnconnect").vw.getLeft()));
allViewsMap.get("btndisconnect").vw.setWidth((int)(allViewsMap.get("btnconnect").vw.getLeft()+allViewsMap.get("btnconnect").vw.getWidth()-allViewsMap.get("btnconnect").vw.getLeft()));
allViewsMap.get("btndisconnect").vw.setTop((int)(allViewsMap.get("btnconnect").vw.getTop()));
allViewsMap.get("btndisconnect").vw.setHeight((int)(allViewsMap.get("btnconnect").vw.getTop()+allViewsMap.get("btnconnect").vw.getHeight()-allViewsMap.get("btnconnect").vw.getTop()));
allViewsMap.get("pnlconnecteddevicename").vw.setLeft((int)(allViewsMap.get("clvbledevices").vw.getLeft()));
allViewsMap.get("pnlconnecteddevicename").vw.setWidth((int)(allViewsMap.get("clvbledevices").vw.getLeft()+allViewsMap.get("clvbledevices").vw.getWidth()-allViewsMap.get("clvbledevices").vw.getLeft()));
allViewsMap.get("pnlconnecteddevicename").vw.setTop((int)(allViewsMap.get("clvbledevices").vw.getTop()));
// The name panel starts at the list's top and keeps a 4:1 ratio (160/640) to the list's width.
allViewsMap.get("pnlconnecteddevicename").vw.setHeight((int)(allViewsMap.get("pnlconnecteddevicename").vw.getWidth()*160d/(double)640));
allViewsMap.get("btnchangedevicename").vw.setTop((int)(allViewsMap.get("pnlconnecteddevicename").vw.getTop()+allViewsMap.get("pnlconnecteddevicename").vw.getHeight()+(10d*Scale)));
allViewsMap.get("btnchangedevicename").vw.setHeight((int)(40d*Scale));
// Width is three times the height. With Scale 2 the button is 80 high and 240 wide.
allViewsMap.get("btnchangedevicename").vw.setWidth((int)(allViewsMap.get("btnchangedevicename").vw.getHeight()*480d/(double)160));
// Centers the button horizontally in the connected-device panel. Integer halving can leave it one
// pixel off true center.
allViewsMap.get("btnchangedevicename").vw.setLeft(allViewsMap.get("pnlconnecteddevice").vw.getLeft()+allViewsMap.get("pnlconnecteddevice").vw.getWidth()/2-allViewsMap.get("btnchangedevicename").vw.getWidth()/2);
}
}
