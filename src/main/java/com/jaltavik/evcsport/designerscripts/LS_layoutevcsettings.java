/*
 * Lays out a settings screen as a vertical stack: a full-width title image with a label covering
 * it, an info panel holding one text line, then four settings views one under another. The single
 * method first auto-scales every view in the map, then overwrites positions and sizes step by
 * step. Each step reads values written by earlier steps, so reordering the lines changes the
 * result. The four settings views get only a top here and keep the height scaling gave them.
 */
package com.jaltavik.evcsport.designerscripts;

public class LS_layoutevcsettings{

// Positions the EVC settings views.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _vals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _guimap, int width, int height, float scale) throws Exception{
// Scaling must run before the explicit setters so that their values replace the scaled ones.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_guimap);
_guimap.get("imgevcsettingstitle").vw.setTop((int) (0));
_guimap.get("imgevcsettingstitle").vw.setLeft((int) (0));
_guimap.get("imgevcsettingstitle").vw.setWidth((int) (width*1.0-0.0));
// Keeps the image's 1820:420 aspect; with width 1080 the height is 1080*420/1820 = 249 after
// truncation.
_guimap.get("imgevcsettingstitle").vw.setHeight((int) (_guimap.get("imgevcsettingstitle").vw.getWidth()*420/(double)1820));
_guimap.get("lblevcsettingstitle").vw.setTop((int) (_guimap.get("imgevcsettingstitle").vw.getTop()));
// The top terms cancel, so the label takes exactly the image height; the width line below does the
// same with the image width.
_guimap.get("lblevcsettingstitle").vw.setHeight((int) (_guimap.get("imgevcsettingstitle").vw.getTop()+_guimap.get("imgevcsettingstitle").vw.getHeight()-_guimap.get("imgevcsettingstitle").vw.getTop()));
_guimap.get("lblevcsettingstitle").vw.setLeft((int) (_guimap.get("imgevcsettingstitle").vw.getLeft()));
_guimap.get("lblevcsettingstitle").vw.setWidth((int) (_guimap.get("imgevcsettingstitle").vw.getLeft()+_guimap.get("imgevcsettingstitle").vw.getWidth()-_guimap.get("imgevcsettingstitle").vw.getLeft()));
_guimap.get("pnlevcinfo").vw.setTop((int) (_guimap.get("lblevcsettingstitle").vw.getTop()+_guimap.get("lblevcsettingstitle").vw.getHeight()));
_guimap.get("pnlevcinfo").vw.setLeft((int) (0));
_guimap.get("pnlevcinfo").vw.setWidth((int) (_guimap.get("imgevcsettingstitle").vw.getWidth()));
_guimap.get("lblevcfwver").vw.setTop((int) (10*(double) scale));
_guimap.get("lblevcfwver").vw.setLeft((int) (40*(double) scale));
_guimap.get("lblevcfwver").vw.setWidth((int) (_guimap.get("pnlevcinfo").vw.getWidth()-40*(double) scale-40*(double) scale));
_guimap.get("lblevcfwver").vw.setHeight((int) (20*(double) scale));
// The panel wraps the version label plus a 10*scale bottom gap; at scale 2 that is 20 + 40 + 20 =
// 80.
_guimap.get("pnlevcinfo").vw.setHeight((int) (_guimap.get("lblevcfwver").vw.getTop()+_guimap.get("lblevcfwver").vw.getHeight()+10*(double) scale));
// Each settings view starts at the previous view's bottom, so this line must follow the panel
// height set above.
_guimap.get("evcobdxsettings").vw.setTop((int) (_guimap.get("pnlevcinfo").vw.getTop()+_guimap.get("pnlevcinfo").vw.getHeight()));
_guimap.get("evcquietmodesettings").vw.setTop((int) (_guimap.get("evcobdxsettings").vw.getTop()+_guimap.get("evcobdxsettings").vw.getHeight()));
_guimap.get("evcbutton3modesettings").vw.setTop((int) (_guimap.get("evcquietmodesettings").vw.getTop()+_guimap.get("evcquietmodesettings").vw.getHeight()));
_guimap.get("evcfixeddutysettings").vw.setTop((int) (_guimap.get("evcbutton3modesettings").vw.getTop()+_guimap.get("evcbutton3modesettings").vw.getHeight()));
return;
}
}
