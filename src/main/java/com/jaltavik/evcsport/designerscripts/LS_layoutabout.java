/*
 * Lays out the about screen inside the given width and height. The logo is centred at the top and
 * the address label sits under it, while the version label is pinned to the bottom edge. Three
 * 50*scale icons sit in a row centred 100*scale above the bottom, with the follow label just above
 * them. The contacts panel is centred in the gap between the address label and the follow label.
 * Each view is placed from views set on earlier lines, so the order of the blocks matters.
 */
package com.jaltavik.evcsport.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_layoutabout {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map tags, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _vw, final int _width, final int _height, float _scale) throws Exception{
// Every view is scaled first, and the explicit setters below then overwrite the bounds of the
// views they name.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(_vw);

_vw.get("imglogo").vw.setTop((int) (20d*_scale));
_vw.get("imglogo").vw.setHeight((int) (90d*_scale));
// Width keeps a 1920:800 ratio to height, so at scale 1 a height of 90 gives a width of 216.
_vw.get("imglogo").vw.setWidth((int) (_vw.get("imglogo").vw.getHeight()*1920d/800d));
_vw.get("imglogo").vw.setLeft((int) (0.5d*_width-_vw.get("imglogo").vw.getWidth()/2));

_vw.get("lbladdress").vw.setTop((int) (_vw.get("imglogo").vw.getTop()+_vw.get("imglogo").vw.getHeight()+20d*_scale));
_vw.get("lbladdress").vw.setLeft((int) (30d*_scale));
_vw.get("lbladdress").vw.setWidth((int) (_width*1.0-30d*_scale-30d*_scale));
_vw.get("lbladdress").vw.setHeight((int) (100d*_scale));

_vw.get("lblappversion").vw.setLeft((int) (_scale*60d));
_vw.get("lblappversion").vw.setWidth((int) (_width*1.0-_scale*60d-_scale*60d));
_vw.get("lblappversion").vw.setHeight((int) (20d*_scale));
// The top is taken from the label's own height so that its bottom sits 5*scale above the bottom
// edge.
_vw.get("lblappversion").vw.setTop((int) (_height*1.0-5d*_scale-_vw.get("lblappversion").vw.getHeight()));

_vw.get("imgfb").vw.setWidth((int) (50d*_scale));
_vw.get("imgfb").vw.setHeight((int) (50d*_scale));
// The icon's centre sits 1.5 widths left of the screen centre, and imgyt mirrors it to the right.
// With width 50 the centres are 75 apart, leaving a 25 gap between icons.
_vw.get("imgfb").vw.setLeft((int) (0.5d*_width-_vw.get("imgfb").vw.getWidth()*1.5d-_vw.get("imgfb").vw.getWidth()/2));
_vw.get("imgfb").vw.setTop((int) (_height*1.0-100d*_scale-_vw.get("imgfb").vw.getHeight()/2));

_vw.get("imgig").vw.setWidth(_vw.get("imgfb").vw.getWidth());
_vw.get("imgig").vw.setHeight(_vw.get("imgig").vw.getWidth());
_vw.get("imgig").vw.setLeft((int) (0.5d*_width-_vw.get("imgig").vw.getWidth()/2));
// imgig and imgyt take imgfb's vertical centre, so imgfb's top and height must be set before them.
_vw.get("imgig").vw.setTop((int) (_vw.get("imgfb").vw.getTop()+_vw.get("imgfb").vw.getHeight()/2-_vw.get("imgig").vw.getHeight()/2));
_vw.get("imgyt").vw.setWidth(_vw.get("imgfb").vw.getWidth());
_vw.get("imgyt").vw.setHeight(_vw.get("imgyt").vw.getWidth());
_vw.get("imgyt").vw.setLeft((int) (0.5d*_width+_vw.get("imgyt").vw.getWidth()*1.5d-_vw.get("imgyt").vw.getWidth()/2));
_vw.get("imgyt").vw.setTop((int) (_vw.get("imgfb").vw.getTop()+_vw.get("imgfb").vw.getHeight()/2-_vw.get("imgyt").vw.getHeight()/2));

_vw.get("lblfollow").vw.setLeft((int) (30d*_scale));
_vw.get("lblfollow").vw.setWidth((int) (_width*1.0-30d*_scale-30d*_scale));
_vw.get("lblfollow").vw.setHeight((int) (25d*_scale));
// Bottom-anchored 10*scale above the icon row, which is why the icons are placed first.
_vw.get("lblfollow").vw.setTop((int) (_vw.get("imgfb").vw.getTop()-10d*_scale-_vw.get("lblfollow").vw.getHeight()));

// The gap is bounded by the address bottom and the follow top. The panel keeps whatever height
// scaling gave it and is centred on the midpoint of that gap.
_vw.get("pnlcontacts").vw.setTop((int) ((_vw.get("lbladdress").vw.getTop()+_vw.get("lbladdress").vw.getHeight()+_vw.get("lblfollow").vw.getTop())/2.0-_vw.get("pnlcontacts").vw.getHeight()/2));
}
}
