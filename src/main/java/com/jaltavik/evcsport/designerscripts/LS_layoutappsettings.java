/*
 * Lays out the app settings page: a full-width title image with a label laid over it, then a panel
 * below. The panel holds three rows of a right-aligned square icon with a label to its left, a
 * language label, and two language buttons. Rows are stacked from the previous row's top and
 * height, so the blocks depend on their order. The panel's height is computed last, from the
 * bottom of the buttons.
 */
package com.jaltavik.evcsport.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_layoutappsettings {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map tags, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _vw, final int _width, final int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(_vw);

//appsettings
_vw.get("imgappsettingstitle").vw.setTop((int) (0));
// The 0*0 terms all reduce to zero, so the image starts at x 0 and spans the full width.
_vw.get("imgappsettingstitle").vw.setLeft((int) (0*0));
_vw.get("imgappsettingstitle").vw.setWidth((int) (1*_width*1-1*0*0-1*0*0));
// Height keeps a 420:1820 ratio to width; a width of 1080 gives 249 after truncation.
_vw.get("imgappsettingstitle").vw.setHeight((int) (_vw.get("imgappsettingstitle").vw.getWidth()*420d/1820d));

_vw.get("lblappsettingstitle").vw.setTop(_vw.get("imgappsettingstitle").vw.getTop());
// The top-plus-height-minus-top forms reduce to the image's height and width, so the label covers
// the image exactly.
_vw.get("lblappsettingstitle").vw.setHeight((int) (_vw.get("imgappsettingstitle").vw.getTop()+_vw.get("imgappsettingstitle").vw.getHeight()-_vw.get("imgappsettingstitle").vw.getTop()));
_vw.get("lblappsettingstitle").vw.setLeft((int) (_vw.get("imgappsettingstitle").vw.getLeft()));
_vw.get("lblappsettingstitle").vw.setWidth((int) (_vw.get("imgappsettingstitle").vw.getLeft()+_vw.get("imgappsettingstitle").vw.getWidth()-_vw.get("imgappsettingstitle").vw.getLeft()));

// The panel starts right under the title image and spans the full width.
_vw.get("pnlappsettings").vw.setTop((int) (_vw.get("imgappsettingstitle").vw.getTop()+_vw.get("imgappsettingstitle").vw.getHeight()));
_vw.get("pnlappsettings").vw.setLeft((int) (0));
_vw.get("pnlappsettings").vw.setWidth((int) (1*_width*1));
_vw.get("imgvibratesetting").vw.setWidth((int) (40d*_scale));
_vw.get("imgvibratesetting").vw.setHeight(_vw.get("imgvibratesetting").vw.getWidth());
_vw.get("imgvibratesetting").vw.setTop((int) (10d*_scale));
// The icon's right edge sits 40*scale in from the right side.
_vw.get("imgvibratesetting").vw.setLeft((int) (_width*1.0-40d*_scale-_vw.get("imgvibratesetting").vw.getWidth()));
_vw.get("lblvibrateenable").vw.setLeft((int) (40d*_scale));
// The label runs from 40*scale to 10*scale short of the icon, so it narrows if the icon moves
// left.
_vw.get("lblvibrateenable").vw.setWidth((int) (_vw.get("imgvibratesetting").vw.getLeft()-10d*_scale-40d*_scale));
_vw.get("lblvibrateenable").vw.setHeight((int) (25d*_scale));
// The label is centred vertically on the icon's midpoint, and the next two rows repeat this.
_vw.get("lblvibrateenable").vw.setTop((int) (_vw.get("imgvibratesetting").vw.getTop()+_vw.get("imgvibratesetting").vw.getHeight()/2-_vw.get("lblvibrateenable").vw.getHeight()/2));
_vw.get("imgscreensaversetting").vw.setWidth(_vw.get("imgvibratesetting").vw.getWidth());
_vw.get("imgscreensaversetting").vw.setHeight(_vw.get("imgscreensaversetting").vw.getWidth());
// Rows stack with a 10*scale gap. At scale 1 the vibrate top is 10, so the screensaver row starts
// at 60 and the autoconnect row at 110.
_vw.get("imgscreensaversetting").vw.setTop((int) (_vw.get("imgvibratesetting").vw.getTop()+_vw.get("imgvibratesetting").vw.getHeight()+10d*_scale));
// Centring on the vibrate icon, which has the same width, gives the same left edge.
_vw.get("imgscreensaversetting").vw.setLeft((int) (_vw.get("imgvibratesetting").vw.getLeft()+_vw.get("imgvibratesetting").vw.getWidth()/2-_vw.get("imgscreensaversetting").vw.getWidth()/2));
_vw.get("lblscreensaverenable").vw.setLeft(_vw.get("lblvibrateenable").vw.getLeft());
// The expression reduces to the vibrate label's width, so all three labels share its geometry.
_vw.get("lblscreensaverenable").vw.setWidth((int) (_vw.get("lblvibrateenable").vw.getLeft()+_vw.get("lblvibrateenable").vw.getWidth()-_vw.get("lblvibrateenable").vw.getLeft()));
_vw.get("lblscreensaverenable").vw.setHeight(_vw.get("lblvibrateenable").vw.getHeight());
_vw.get("lblscreensaverenable").vw.setTop((int) (_vw.get("imgscreensaversetting").vw.getTop()+_vw.get("imgscreensaversetting").vw.getHeight()/2-_vw.get("lblscreensaverenable").vw.getHeight()/2));
_vw.get("imgautoconnectsetting").vw.setWidth(_vw.get("imgvibratesetting").vw.getWidth());
_vw.get("imgautoconnectsetting").vw.setHeight(_vw.get("imgautoconnectsetting").vw.getWidth());
_vw.get("imgautoconnectsetting").vw.setTop((int) (_vw.get("imgscreensaversetting").vw.getTop()+_vw.get("imgscreensaversetting").vw.getHeight()+10d*_scale));
_vw.get("imgautoconnectsetting").vw.setLeft((int) (_vw.get("imgvibratesetting").vw.getLeft()+_vw.get("imgvibratesetting").vw.getWidth()/2-_vw.get("imgautoconnectsetting").vw.getWidth()/2));
_vw.get("lblautoconnectenable").vw.setLeft(_vw.get("lblvibrateenable").vw.getLeft());
_vw.get("lblautoconnectenable").vw.setWidth((int) (_vw.get("lblvibrateenable").vw.getLeft()+_vw.get("lblvibrateenable").vw.getWidth()-_vw.get("lblvibrateenable").vw.getLeft()));
_vw.get("lblautoconnectenable").vw.setHeight(_vw.get("lblvibrateenable").vw.getHeight());
_vw.get("lblautoconnectenable").vw.setTop((int) (_vw.get("imgautoconnectsetting").vw.getTop()+_vw.get("imgautoconnectsetting").vw.getHeight()/2-_vw.get("lblautoconnectenable").vw.getHeight()/2));

// This sits 15*scale under the last row, which gives 165 at scale 1.
_vw.get("lblapplanguage").vw.setTop((int) (_vw.get("imgautoconnectsetting").vw.getTop()+_vw.get("imgautoconnectsetting").vw.getHeight()+15d*_scale));
_vw.get("lblapplanguage").vw.setLeft((int) (10d*_scale));
// This reads the panel width set above, so that width must be assigned before this line.
_vw.get("lblapplanguage").vw.setWidth((int) (_vw.get("pnlappsettings").vw.getWidth()-10d*_scale-10d*_scale));
_vw.get("lblapplanguage").vw.setHeight((int) (25d*_scale));
_vw.get("btneng").vw.setTop((int) (_vw.get("lblapplanguage").vw.getTop()+_vw.get("lblapplanguage").vw.getHeight()+10d*_scale));
_vw.get("btneng").vw.setWidth((int) (80d*_scale));
_vw.get("btneng").vw.setHeight((int) (80d*_scale));
// btneng is centred at one third of the panel width and btnita at two thirds, with the same size
// and top.
_vw.get("btneng").vw.setLeft((int) (_vw.get("pnlappsettings").vw.getWidth()*1.0/3.0-_vw.get("btneng").vw.getWidth()/2));
_vw.get("btnita").vw.setTop(_vw.get("btneng").vw.getTop());
_vw.get("btnita").vw.setWidth(_vw.get("btneng").vw.getWidth());
_vw.get("btnita").vw.setHeight(_vw.get("btneng").vw.getHeight());
_vw.get("btnita").vw.setLeft((int) (_vw.get("pnlappsettings").vw.getWidth()*2.0/3.0-_vw.get("btnita").vw.getWidth()/2));
// This must run after btneng is placed. At scale 1 the button top is 200, so the height is
// 200+80+10 = 290.
_vw.get("pnlappsettings").vw.setHeight((int) (_vw.get("btneng").vw.getTop()+_vw.get("btneng").vw.getHeight()+10d*_scale));
}
}
