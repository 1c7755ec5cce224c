/*
 * Lays out a two-row value editor: a wide button in the top right corner with a title to its left,
 * then a low row and a high row. Each row holds a caption on the left, a square decrement button,
 * a value label and a square increment button placed around the horizontal center. The single
 * method auto-scales all views, then sets each view from scale-based constants, the layout width
 * or views already placed, so reordering lines changes the result. The high row reuses the low
 * row's horizontal positions and sits 15*scale below it.
 */
package com.jaltavik.evcsport.designerscripts;

public class LS_layoutevcxobdxmap{

// Positions the OBDX map views.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _vals, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _guimap, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_guimap);
_guimap.get("btnset").vw.setHeight((int) (40*(double) scale));
// Width is three times the height (480:160), so at scale 2 the button is 80 high and 240 wide.
_guimap.get("btnset").vw.setWidth((int) (_guimap.get("btnset").vw.getHeight()*480/(double)160));
_guimap.get("btnset").vw.setTop((int) (20*(double) scale));
// Right-aligns the button to the layout width. It needs the button width set just above.
_guimap.get("btnset").vw.setLeft((int) (width*1.0-_guimap.get("btnset").vw.getWidth()));
_guimap.get("lbltitle").vw.setLeft((int) (0));
_guimap.get("lbltitle").vw.setWidth((int) (_guimap.get("btnset").vw.getLeft()-10*(double) scale-_guimap.get("lbltitle").vw.getLeft()));
_guimap.get("lbltitle").vw.setHeight((int) (30*(double) scale));
// Centers the title on the button's vertical middle; at scale 2 the top is 40 + 80/2 - 60/2 = 50.
_guimap.get("lbltitle").vw.setTop((int) (_guimap.get("btnset").vw.getTop()+_guimap.get("btnset").vw.getHeight()/2-_guimap.get("lbltitle").vw.getHeight()/2));
// Step buttons are square at 0.8 of the top button height, 64 at scale 2; the decrement button
// copies this one, so these lines must come first.
_guimap.get("btnincthrlo").vw.setHeight((int) (_guimap.get("btnset").vw.getHeight()*8/(double)10));
_guimap.get("btnincthrlo").vw.setWidth((int) (_guimap.get("btnincthrlo").vw.getHeight()));
_guimap.get("btndecthrlo").vw.setWidth((int) (_guimap.get("btnincthrlo").vw.getWidth()));
_guimap.get("btndecthrlo").vw.setHeight((int) (_guimap.get("btnincthrlo").vw.getHeight()));
// Both step buttons are offset from the layout's center: with width 1080 and scale 2 the decrement
// button starts at 540 - 180 = 360 and the increment button at 540 + 100 = 640.
_guimap.get("btndecthrlo").vw.setLeft((int) (width*0.5-90*(double) scale));
_guimap.get("btnincthrlo").vw.setLeft((int) (width*0.5+50*(double) scale));
_guimap.get("btndecthrlo").vw.setTop((int) (_guimap.get("btnset").vw.getTop()+_guimap.get("btnset").vw.getHeight()+10*(double) scale));
_guimap.get("btnincthrlo").vw.setTop((int) (_guimap.get("btndecthrlo").vw.getTop()));
_guimap.get("lblthrlo").vw.setLeft((int) (_guimap.get("btndecthrlo").vw.getLeft()+_guimap.get("btndecthrlo").vw.getWidth()+5*(double) scale));
// The value label fills the gap between the step buttons with 5*scale on each side; with the
// numbers above it starts at 434 and is 640 - 10 - 434 = 196 wide.
_guimap.get("lblthrlo").vw.setWidth((int) (_guimap.get("btnincthrlo").vw.getLeft()-5*(double) scale-(_guimap.get("btndecthrlo").vw.getLeft()+_guimap.get("btndecthrlo").vw.getWidth()+5*(double) scale)));
_guimap.get("lblthrlo").vw.setHeight((int) (25*(double) scale));
_guimap.get("lblthrlo").vw.setTop((int) (_guimap.get("btndecthrlo").vw.getTop()+_guimap.get("btndecthrlo").vw.getHeight()/2-_guimap.get("lblthrlo").vw.getHeight()/2));
_guimap.get("lblthrlotitle").vw.setLeft((int) (0));
// The caption spans from the left edge to 10*scale before the decrement button, 340 wide in that
// example.
_guimap.get("lblthrlotitle").vw.setWidth((int) (_guimap.get("btndecthrlo").vw.getLeft()-10*(double) scale-_guimap.get("lblthrlotitle").vw.getLeft()));
_guimap.get("lblthrlotitle").vw.setHeight((int) (_guimap.get("lblthrlo").vw.getHeight()));
_guimap.get("lblthrlotitle").vw.setTop((int) (_guimap.get("lblthrlo").vw.getTop()+_guimap.get("lblthrlo").vw.getHeight()/2-_guimap.get("lblthrlotitle").vw.getHeight()/2));
_guimap.get("btndecthrhi").vw.setLeft((int) (_guimap.get("btndecthrlo").vw.getLeft()));
_guimap.get("btndecthrhi").vw.setWidth((int) (_guimap.get("btndecthrlo").vw.getLeft()+_guimap.get("btndecthrlo").vw.getWidth()-_guimap.get("btndecthrlo").vw.getLeft()));
// The high row starts 15*scale below the low row's buttons; its caption, label and increment
// button align to this button.
_guimap.get("btndecthrhi").vw.setTop((int) (_guimap.get("btndecthrlo").vw.getTop()+_guimap.get("btndecthrlo").vw.getHeight()+15*(double) scale));
_guimap.get("btndecthrhi").vw.setHeight((int) (_guimap.get("btndecthrhi").vw.getWidth()));
_guimap.get("lblthrhititle").vw.setLeft((int) (_guimap.get("lblthrlotitle").vw.getLeft()));
_guimap.get("lblthrhititle").vw.setWidth((int) (_guimap.get("lblthrlotitle").vw.getLeft()+_guimap.get("lblthrlotitle").vw.getWidth()-_guimap.get("lblthrlotitle").vw.getLeft()));
_guimap.get("lblthrhititle").vw.setHeight((int) (_guimap.get("lblthrlotitle").vw.getHeight()));
_guimap.get("lblthrhititle").vw.setTop((int) (_guimap.get("btndecthrhi").vw.getTop()+_guimap.get("btndecthrhi").vw.getHeight()/2-_guimap.get("lblthrhititle").vw.getHeight()/2));
_guimap.get("lblthrhi").vw.setLeft((int) (_guimap.get("lblthrlo").vw.getLeft()));
_guimap.get("lblthrhi").vw.setWidth((int) (_guimap.get("lblthrlo").vw.getLeft()+_guimap.get("lblthrlo").vw.getWidth()-_guimap.get("lblthrlo").vw.getLeft()));
_guimap.get("lblthrhi").vw.setTop((int) (_guimap.get("lblthrhititle").vw.getTop()));
_guimap.get("lblthrhi").vw.setHeight((int) (_guimap.get("lblthrhititle").vw.getTop()+_guimap.get("lblthrhititle").vw.getHeight()-_guimap.get("lblthrhititle").vw.getTop()));
_guimap.get("btnincthrhi").vw.setLeft((int) (_guimap.get("btnincthrlo").vw.getLeft()));
_guimap.get("btnincthrhi").vw.setWidth((int) (_guimap.get("btnincthrlo").vw.getLeft()+_guimap.get("btnincthrlo").vw.getWidth()-_guimap.get("btnincthrlo").vw.getLeft()));
_guimap.get("btnincthrhi").vw.setTop((int) (_guimap.get("btndecthrhi").vw.getTop()));
_guimap.get("btnincthrhi").vw.setHeight((int) (_guimap.get("btndecthrhi").vw.getTop()+_guimap.get("btndecthrhi").vw.getHeight()-_guimap.get("btndecthrhi").vw.getTop()));
return;
}
}
