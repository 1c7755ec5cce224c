/*
 * Lays out a main screen with a title bar at the top, a button bar at the bottom, and four page
 * views that all occupy the same area between the two bars. The single method first auto-scales
 * all views, then fixes both bars at 75*scale high and full width and sizes and centers the logo
 * in the top bar. It then stretches the first page over the middle area and copies that frame to
 * the other three pages. Last, it sizes four page buttons to match the back button and aligns them
 * vertically, leaving their left positions as scaling set them.
 */
package com.jaltavik.evcsport.designerscripts;

public class LS_layoutmainwindow{

// Positions the main window views.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _vals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _guimap, int width, int height, float scale) throws Exception{
// Auto-scaling runs first, and every setter below overwrites the scaled value of the property it
// sets.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_guimap);
_guimap.get("pnltitle").vw.setTop((int) (0));
_guimap.get("pnltitle").vw.setHeight((int) (75*(double) scale));
_guimap.get("pnltitle").vw.setLeft((int) (0));
_guimap.get("pnltitle").vw.setWidth((int) (width*1.0-_guimap.get("pnltitle").vw.getLeft()));
_guimap.get("imgmainlogo").vw.setTop((int) (0));
// The logo takes the full title bar height because its top is 0; at scale 2 that is 150.
_guimap.get("imgmainlogo").vw.setHeight((int) (_guimap.get("pnltitle").vw.getHeight()*1-_guimap.get("imgmainlogo").vw.getTop()));
// Width keeps a 700:500 ratio to height, 210 for a height of 150, and the next line centers it: 0
// + 1080/2 - 210/2 = 435 for width 1080.
_guimap.get("imgmainlogo").vw.setWidth((int) (_guimap.get("imgmainlogo").vw.getHeight()*700/(double)500));
_guimap.get("imgmainlogo").vw.setLeft((int) (_guimap.get("pnltitle").vw.getLeft()+_guimap.get("pnltitle").vw.getWidth()/2-_guimap.get("imgmainlogo").vw.getWidth()/2));
_guimap.get("pnlpagebuttons").vw.setTop((int) (height*1.0-75*(double) scale));
// The height reduces to 75*scale, so the bar ends exactly at the layout bottom.
_guimap.get("pnlpagebuttons").vw.setHeight((int) (height*1.0-(height*1.0-75*(double) scale)));
_guimap.get("pnlpagebuttons").vw.setLeft((int) (0));
_guimap.get("pnlpagebuttons").vw.setWidth((int) (width*1.0-_guimap.get("pnlpagebuttons").vw.getLeft()));
_guimap.get("bledevicespage").vw.setTop((int) (_guimap.get("pnltitle").vw.getTop()+_guimap.get("pnltitle").vw.getHeight()));
// Fills the space between the title bar and the bottom bar. With scale 2 and height 1920, the top
// is 150 and the height 1770-150 = 1620.
_guimap.get("bledevicespage").vw.setHeight((int) (_guimap.get("pnlpagebuttons").vw.getTop()-(_guimap.get("pnltitle").vw.getTop()+_guimap.get("pnltitle").vw.getHeight())));
_guimap.get("bledevicespage").vw.setLeft((int) (0));
_guimap.get("bledevicespage").vw.setWidth((int) (width*1.0-_guimap.get("bledevicespage").vw.getLeft()));
_guimap.get("aboutpage").vw.setTop((int) (_guimap.get("bledevicespage").vw.getTop()));
// The other pages copy the first page's frame; the sum-minus-top terms reduce to its height and
// width, so all four pages overlap exactly.
_guimap.get("aboutpage").vw.setHeight((int) (_guimap.get("bledevicespage").vw.getTop()+_guimap.get("bledevicespage").vw.getHeight()-_guimap.get("bledevicespage").vw.getTop()));
_guimap.get("aboutpage").vw.setLeft((int) (_guimap.get("bledevicespage").vw.getLeft()));
_guimap.get("aboutpage").vw.setWidth((int) (_guimap.get("bledevicespage").vw.getLeft()+_guimap.get("bledevicespage").vw.getWidth()-_guimap.get("bledevicespage").vw.getLeft()));
_guimap.get("settingspage").vw.setTop((int) (_guimap.get("bledevicespage").vw.getTop()));
_guimap.get("settingspage").vw.setHeight((int) (_guimap.get("bledevicespage").vw.getTop()+_guimap.get("bledevicespage").vw.getHeight()-_guimap.get("bledevicespage").vw.getTop()));
_guimap.get("settingspage").vw.setLeft((int) (_guimap.get("bledevicespage").vw.getLeft()));
_guimap.get("settingspage").vw.setWidth((int) (_guimap.get("bledevicespage").vw.getLeft()+_guimap.get("bledevicespage").vw.getWidth()-_guimap.get("bledevicespage").vw.getLeft()));
_guimap.get("evccontrolpage").vw.setTop((int) (_guimap.get("bledevicespage").vw.getTop()));
_guimap.get("evccontrolpage").vw.setHeight((int) (_guimap.get("bledevicespage").vw.getTop()+_guimap.get("bledevicespage").vw.getHeight()-_guimap.get("bledevicespage").vw.getTop()));
_guimap.get("evccontrolpage").vw.setLeft((int) (_guimap.get("bledevicespage").vw.getLeft()));
_guimap.get("evccontrolpage").vw.setWidth((int) (_guimap.get("bledevicespage").vw.getLeft()+_guimap.get("bledevicespage").vw.getWidth()-_guimap.get("bledevicespage").vw.getLeft()));
_guimap.get("btnpageback").vw.setWidth((int) (60*(double) scale));
_guimap.get("btnpageback").vw.setHeight((int) (_guimap.get("btnpageback").vw.getWidth()));
// The top uses only the bar height and not the bar top: half the bar minus half the button, 75 -
// 60 = 15 at scale 2.
_guimap.get("btnpageback").vw.setTop((int) (_guimap.get("pnlpagebuttons").vw.getHeight()/(double)2-_guimap.get("btnpageback").vw.getHeight()/2));
_guimap.get("btnpageabout").vw.setWidth((int) (_guimap.get("btnpageback").vw.getWidth()));
_guimap.get("btnpageabout").vw.setHeight((int) (_guimap.get("btnpageback").vw.getWidth()));
// The other buttons take the back button's size and center on its vertical middle, which with
// equal heights gives the same top.
_guimap.get("btnpageabout").vw.setTop((int) (_guimap.get("btnpageback").vw.getTop()+_guimap.get("btnpageback").vw.getHeight()/2-_guimap.get("btnpageabout").vw.getHeight()/2));
_guimap.get("btnpageble").vw.setWidth((int) (_guimap.get("btnpageback").vw.getWidth()));
_guimap.get("btnpageble").vw.setHeight((int) (_guimap.get("btnpageback").vw.getWidth()));
_guimap.get("btnpageble").vw.setTop((int) (_guimap.get("btnpageback").vw.getTop()+_guimap.get("btnpageback").vw.getHeight()/2-_guimap.get("btnpageble").vw.getHeight()/2));
_guimap.get("btnpagesettings").vw.setWidth((int) (_guimap.get("btnpageback").vw.getWidth()));
_guimap.get("btnpagesettings").vw.setHeight((int) (_guimap.get("btnpageback").vw.getWidth()));
_guimap.get("btnpagesettings").vw.setTop((int) (_guimap.get("btnpageback").vw.getTop()+_guimap.get("btnpageback").vw.getHeight()/2-_guimap.get("btnpagesettings").vw.getHeight()/2));
return;
}
}
