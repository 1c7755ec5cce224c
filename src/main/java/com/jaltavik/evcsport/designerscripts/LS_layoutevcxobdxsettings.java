package com.jaltavik.evcsport.designerscripts;

public class LS_layoutevcxobdxsettings{

// Positions the OBDX map settings views.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _vals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _guimap, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_guimap);
_guimap.get("obdxmaprpm").vw.setLeft((int) (40*(double) scale));
// Leaves 40*scale on each side. With width 1080 and scale 2, the left is 80 and the width 920.
_guimap.get("obdxmaprpm").vw.setWidth((int) (width*1.0-40*(double) scale-40*(double) scale));
_guimap.get("obdxmaptps").vw.setLeft((int) (_guimap.get("obdxmaprpm").vw.getLeft()));
// Gives obdxmaptps the same horizontal span as obdxmaprpm.
_guimap.get("obdxmaptps").vw.setWidth((int) (_guimap.get("obdxmaprpm").vw.getLeft()+_guimap.get("obdxmaprpm").vw.getWidth()-_guimap.get("obdxmaprpm").vw.getLeft()));
return;
}
}
