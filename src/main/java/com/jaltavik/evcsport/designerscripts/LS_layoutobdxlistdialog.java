package com.jaltavik.evcsport.designerscripts;

public class LS_layoutobdxlistdialog{

// Positions the OBDX list dialog views.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _vals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _guimap, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_guimap);
_guimap.get("lblobdxlisttitle").vw.setLeft((int) (10*(double) scale));
_guimap.get("lblobdxlisttitle").vw.setWidth((int) (width*1.0-10*(double) scale-10*(double) scale));
// The top reuses the left value, so it equals 10*scale.
_guimap.get("lblobdxlisttitle").vw.setTop((int) (_guimap.get("lblobdxlisttitle").vw.getLeft()));
_guimap.get("lblobdxlisttitle").vw.setHeight((int) (25*(double) scale));
_guimap.get("clvobdxlist").vw.setLeft((int) (20*(double) scale));
// Inset 20*scale per side, wider than the title's 10*scale.
_guimap.get("clvobdxlist").vw.setWidth((int) (width*1.0-20*(double) scale-20*(double) scale));
_guimap.get("clvobdxlist").vw.setTop((int) (_guimap.get("lblobdxlisttitle").vw.getTop()+_guimap.get("lblobdxlisttitle").vw.getHeight()+10*(double) scale));
// The list runs to the bottom edge. With scale 2 and height 800, the title top is 20 and its height
// 50, so the list top is 90 and its height 710.
_guimap.get("clvobdxlist").vw.setHeight((int) (height*1.0-(_guimap.get("lblobdxlisttitle").vw.getTop()+_guimap.get("lblobdxlisttitle").vw.getHeight()+10*(double) scale)));
return;
}
}
