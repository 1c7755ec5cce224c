/*
 * A custom view draws three hexagonal mode buttons (open, stock with an alternate picture, and
 * auto) on a canvas, and turns touches on them into mode changes that it reports to a callback.
 * SetBaseView or DesignerCreateView queue SetLayout with CallSubDelayed. SetLayout builds a
 * transparent panel, paints each button's touch area in its own colour, loads the bitmaps and
 * copies the coloured areas into _buffer. mPnl_Touch reads the colour under the finger from
 * _buffer to find the button, and on release calls SetMode, which sets the checked flags and
 * redraws. Initialize must run first, because it creates the BA and the bitmap holders.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class evcbuttonsview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance; it is filled from the class's methods only once, on the first
     * innerInitialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance, so calling Initialize again reuses it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcbuttonsview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which resets every field below to its starting value.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", evcbuttonsview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the view's original tag from the designer, because the base's tag is then replaced by this
 * object.
 */
public Object _tag = null;
/**
 * Prefix for the callback sub names, for example "Mode" gives Mode_NewMode.
 */
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public anywheresoftware.b4a.objects.B4XCanvas _canvas = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * False while SetLayout is rebuilding and before it has ever run; true once the buttons and the
 * hit buffer exist.
 */
public boolean _layoutready = false;
public boolean _eventsenabled = false;
/**
 * Off-screen copy of the coloured touch areas, read pixel by pixel in mPnl_Touch; it is never
 * drawn.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _buffer = null;
public _evccontrolbutton _stockbutton = null;
public _evccontrolbutton _stockaltbutton = null;
public _evccontrolbutton _openbutton = null;
public _evccontrolbutton _autobutton = null;
/**
 * One of the appglobals mode values OPEN, STOCK, AUTO or FIXED, or -1 for no mode selected.
 */
public int _mode = 0;
public int _button3mode = 0;
public boolean _autoenabled = false;
public boolean _quietoff = false;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public appglobals _appglobals = null;
public bleservice _bleservice = null;
public evccom _evccom = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * One button: centre x,y, drawn size w,h and two bitmaps; it is drawn with bmpActive while pressed
 * or checked.
 */
public static class _evccontrolbutton{
public boolean IsInitialized;
public int id;
public boolean pressed;
public boolean checked;
public float x;
public float y;
public float w;
public float h;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper bmpActive;
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper bmpNotActive;
public void Initialize() {
IsInitialized = true;
id = 0;
pressed = false;
checked = false;
x = 0f;
y = 0f;
w = 0f;
h = 0f;
bmpActive = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
bmpNotActive = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Only the view is kept; the position and size arguments are unused and SetLayout later reads the
 * base's own size.
 */
public String  _setbaseview(anywheresoftware.b4a.objects.B4XViewWrapper _view,int _left,int _top,int _width,int _height) throws Exception{
_base = _view;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _base_resize(float _width,float _height) throws Exception{
 return "";
}
public String  _class_globals() throws Exception{
_tag = new Object();
_eventname = "";
_callback = new Object();
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_canvas = new anywheresoftware.b4a.objects.B4XCanvas();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_layoutready = anywheresoftware.b4a.keywords.Common.False;
_eventsenabled = anywheresoftware.b4a.keywords.Common.False;
_buffer = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_stockbutton = new _evccontrolbutton();
_stockaltbutton = new _evccontrolbutton();
_openbutton = new _evccontrolbutton();
_autobutton = new _evccontrolbutton();
_mode = 0;
_button3mode = 0;
_autoenabled = anywheresoftware.b4a.keywords.Common.False;
_quietoff = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Tagging the base with this object lets code that holds only the view reach this instance.
 */
public String  _designercreateview(Object _base1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_base = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base1);
_tag = _base.getTag();
_base.setTag(this);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _drawbutton(_evccontrolbutton _button) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _rect = null;
_rect = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
// The rectangle is centred on x,y: for x=100, w=60 it runs from 70 to 130.
_rect.Initialize((float) (_button.x-_button.w/(double)2),(float) (_button.y-_button.h/(double)2),(float) (_button.x+_button.w/(double)2),(float) (_button.y+_button.h/(double)2));
if (_button.pressed || _button.checked) { 
_canvas.DrawBitmap((android.graphics.Bitmap)(_button.bmpActive.getObject()),_rect);
 }else {
_canvas.DrawBitmap((android.graphics.Bitmap)(_button.bmpNotActive.getObject()),_rect);
 };
return "";
}
public String  _redraw() throws Exception{
// The whole canvas is cleared, so every visible button must be drawn again on each call.
_canvas.ClearRect(_canvas.getTargetRect());
_drawbutton(_openbutton);
// _quietoff is set true in Initialize, so the normal stock bitmap is drawn unless it is changed
// later.
if (_quietoff) { 
_drawbutton(_stockbutton);
 }else {
_drawbutton(_stockaltbutton);
 };
// The blue touch area stays in _buffer whether or not the auto button is drawn.
if (_autoenabled) { 
_drawbutton(_autobutton);
 };
// Canvas changes appear on screen only after Invalidate.
_canvas.Invalidate();
return "";
}
public String  _fireactionfeedback() throws Exception{
// The sub name is the event name plus "_ActionFeedback", called on _callback with no arguments.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_eventname)+"_ActionFeedback");
return "";
}
public String  _firenewmode(int _newmode) throws Exception{
// Passes the mode value as the single argument of <eventname>_NewMode.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_eventname)+"_NewMode",(Object)(_newmode));
return "";
}
public String  _firerequestquietmode() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_eventname)+"_RequestQuietMode");
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getbase() throws Exception{
return _base;
}
public int  _getmode() throws Exception{
return _mode;
}
public boolean  _getreadylayout() throws Exception{
return _layoutready;
}
/**
 * Traces six vertices, closing back at the first. The bounding box is areaWidth wide and areaHeight
 * high; the side vertices sit at a quarter of areaHeight above and below the centre.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper  _gethexagon(float _centerx,float _centery,float _areawidth,float _areaheight) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _p = null;
_p = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
// Example: with centre (100,100), width 80 and height 120 the path runs (100,40), (140,70),
// (140,130), (100,160), (60,130), (60,70) and back to (100,40).
_p.Initialize(_centerx,(float) (_centery-_areaheight/(double)2));
_p.LineTo((float) (_centerx+_areawidth/(double)2),(float) (_centery-_areaheight/(double)4));
_p.LineTo((float) (_centerx+_areawidth/(double)2),(float) (_centery+_areaheight/(double)4));
_p.LineTo(_centerx,(float) (_centery+_areaheight/(double)2));
_p.LineTo((float) (_centerx-_areawidth/(double)2),(float) (_centery+_areaheight/(double)4));
_p.LineTo((float) (_centerx-_areawidth/(double)2),(float) (_centery-_areaheight/(double)4));
_p.LineTo(_centerx,(float) (_centery-_areaheight/(double)2));
return _p;
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper  _gethexagoncut(float _centerx,float _centery,float _areawidth,float _areaheight,float _cutsize) throws Exception{
// Shrinks both sizes by twice the cut around the same centre, for example 100×120 with a cut of 20
// gives 60×80.
return _gethexagon(_centerx,_centery,(float) (_areawidth-_cutsize*2),(float) (_areaheight-_cutsize*2));
}
/**
 * The button keeps the given id; stock and alternate stock both receive STOCK.
 */
public String  _initbtn(_evccontrolbutton _button,int _bttnid,String _actstring,String _idlestring,float _x,float _y,float _w,float _h) throws Exception{
_button.id = _bttnid;
_button.pressed = anywheresoftware.b4a.keywords.Common.False;
_button.checked = anywheresoftware.b4a.keywords.Common.False;
_button.x = _x;
_button.y = _y;
_button.w = _w;
_button.h = _h;
// Both pictures come from the assets folder, resized to the button size truncated to whole pixels,
// with the aspect ratio kept.
_button.bmpActive = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_actstring,(int) (_w),(int) (_h),anywheresoftware.b4a.keywords.Common.True);
_button.bmpNotActive = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_idlestring,(int) (_w),(int) (_h),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1) throws Exception{
// Must come before the assignments below, because class_globals resets _eventname, _callback and
// the flags.
innerInitialize(_ba);
_eventname = _eventname1;
_callback = _callback1;
_layoutready = anywheresoftware.b4a.keywords.Common.False;
_autoenabled = anywheresoftware.b4a.keywords.Common.False;
_quietoff = anywheresoftware.b4a.keywords.Common.True;
// class_globals only creates the records; Initialize gives each record its empty bitmap holders
// and zeroed geometry.
_stockbutton.Initialize();
_stockaltbutton.Initialize();
_openbutton.Initialize();
_autobutton.Initialize();
return "";
}
public String  _mpnl_touch(int _action,float _x,float _y) throws Exception{
int _b = 0;
_b = 0;
// Before SetLayout has built the buffer there is nothing to hit-test, so touches are dropped
// without a redraw.
if (_buffer.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
// Keeps GetPixel inside the bitmap; the coordinates are truncated to whole pixels.
if (_x<0 || _x>=_buffer.getWidth() || _y<0 || _y>=_buffer.getHeight()) { 
return "";
 };
// the buffer holds each button's touch area in its own colour
_b = _buffer.GetPixel((int) (_x),(int) (_y));
// Action 0 is finger down; a pixel of any colour but the three, such as the transparent
// background, presses nothing.
if (_action==0) { 
if (_b==anywheresoftware.b4a.keywords.Common.Colors.Red) { 
_openbutton.pressed = anywheresoftware.b4a.keywords.Common.True;
 }else if(_b==anywheresoftware.b4a.keywords.Common.Colors.Green) { 
// The green area is shared, so both stock records are pressed together.
_stockbutton.pressed = anywheresoftware.b4a.keywords.Common.True;
_stockaltbutton.pressed = anywheresoftware.b4a.keywords.Common.True;
 }else if(_b==anywheresoftware.b4a.keywords.Common.Colors.Blue) { 
_autobutton.pressed = anywheresoftware.b4a.keywords.Common.True;
 };
 }else if(_action==2) { 
if (_b==anywheresoftware.b4a.keywords.Common.Colors.Red || _b==anywheresoftware.b4a.keywords.Common.Colors.Green || _b==anywheresoftware.b4a.keywords.Common.Colors.Blue) { 
 }else {
_openbutton.pressed = anywheresoftware.b4a.keywords.Common.False;
_stockbutton.pressed = anywheresoftware.b4a.keywords.Common.False;
_stockaltbutton.pressed = anywheresoftware.b4a.keywords.Common.False;
_autobutton.pressed = anywheresoftware.b4a.keywords.Common.False;
 };
 }else if(_action==1) { 
boolean _sendaction = false;
_sendaction = anywheresoftware.b4a.keywords.Common.True;
if (_eventsenabled==anywheresoftware.b4a.keywords.Common.False) { 
// With events off any release clears the mode to -1, and no callback fires because the final check
// also needs _eventsenabled.
_setmode((int) (-1),(int) (0));
 }else if(_openbutton.pressed==anywheresoftware.b4a.keywords.Common.True) { 
_setmode(appglobals._modetype.OPEN,(int) (0));
 }else if(_stockaltbutton.pressed==anywheresoftware.b4a.keywords.Common.True) { 
_setmode(appglobals._modetype.STOCK,(int) (0));
 }else if(_stockbutton.pressed==anywheresoftware.b4a.keywords.Common.True) { 
_setmode(appglobals._modetype.STOCK,(int) (0));
 }else if(_autobutton.pressed==anywheresoftware.b4a.keywords.Common.True) { 
// The auto area chooses among three outcomes by button 3 mode: FIXED sets FIXED, QUIETMODE defers to
// the callback, and any other value sets AUTO.
switch (BA.switchObjectToInt(_button3mode,appglobals._button3modetype.FIXED,appglobals._button3modetype.QUIETMODE)) {
case 0:
_setmode(appglobals._modetype.FIXED,(int) (0));
 break;
case 1:
// keep the current mode and let the callback handle the quiet mode request
_setmode(_mode,(int) (1));
_sendaction = anywheresoftware.b4a.keywords.Common.False;
_firerequestquietmode();
 break;
default:
_setmode(appglobals._modetype.AUTO,(int) (0));
 break;
}
;
 };
// Press state never outlives a release, whichever branch ran.
_openbutton.pressed = anywheresoftware.b4a.keywords.Common.False;
_stockbutton.pressed = anywheresoftware.b4a.keywords.Common.False;
_stockaltbutton.pressed = anywheresoftware.b4a.keywords.Common.False;
_autobutton.pressed = anywheresoftware.b4a.keywords.Common.False;
// This also fires when nothing was pressed, for example after sliding off, and then reports the
// unchanged mode.
if (_eventsenabled && _sendaction) { 
_fireactionfeedback();
_firenewmode(_mode);
 };
 };
// Every touch inside the buffer redraws, so pressed pictures show while the finger is down.
_redraw();
return "";
}
public String  _setautoenabled(boolean _flag) throws Exception{
_autoenabled = _flag;
// Turning auto off while in AUTO falls back to STOCK and reports it, even when events are
// disabled; otherwise the auto button is hidden only at the next redraw.
if (_flag==anywheresoftware.b4a.keywords.Common.False && _mode==appglobals._modetype.AUTO) { 
_setmode(appglobals._modetype.STOCK,(int) (0));
_firenewmode(appglobals._modetype.STOCK);
 };
return "";
}
public String  _setbutton3mode(int _newbutton3mode) throws Exception{
// Read only when the auto area is released, so a change applies from the next tap.
_button3mode = _newbutton3mode;
return "";
}
/**
 * In quiet mode the stock button shows its alternate picture; _quietoff is true only outside it.
 */
public String  _setquietmode(boolean _quiet) throws Exception{
_quietoff = anywheresoftware.b4a.keywords.Common.Not(_quiet);
_redraw();
return "";
}
public String  _seteventsenabled(boolean _flag) throws Exception{
_eventsenabled = _flag;
_redraw();
return "";
}
public String  _setlayout() throws Exception{
float _buttonssize = 0f;
float _hexradius = 0f;
float _pathx = 0f;
float _pathy = 0f;
// Cleared first so that GetReadyLayout reports false while the view is being rebuilt.
_layoutready = anywheresoftware.b4a.keywords.Common.False;
// Removes any panel from an earlier call so that repeated layouts do not stack panels.
_base.RemoveAllViews();
// The "mPnl" event prefix routes the panel's touches to _mpnl_touch.
_panel.Initialize(ba,"mPnl");
_base.AddView((android.view.View)(_panel.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
_base.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The canvas draws on the base itself, below the transparent panel that takes the touches.
_canvas.Initialize(_base);
_canvas.ClearRect(_canvas.getTargetRect());
// Example: for a base 350 high, buttonssize is 200, hexradius is about 173.2, the lower row
// centres lie about 79.4 left and right of the middle at y≈241.7, and the auto button sits at
// y≈108.3.
_buttonssize = (float) (_base.getHeight()*4/(double)7);
_hexradius = (float) (anywheresoftware.b4a.keywords.Common.Sqrt(3)*_buttonssize/(double)2);
_pathx = (float) (_base.getWidth()/(double)2-_hexradius/(double)2*11/(double)12);
_pathy = (float) (_base.getHeight()-_buttonssize/(double)2*13/(double)12);
// each touch area gets its own colour so that mPnl_Touch can tell the buttons apart
_canvas.DrawPath((anywheresoftware.b4a.objects.B4XCanvas.B4XPath)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XCanvas.B4XPath(), (android.graphics.Path)(_gethexagoncut(_pathx,_pathy,_hexradius,_buttonssize,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))).getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
// The picture is drawn in a hexradius-sized square, while its touch area is the hexagon shrunk by
// the 20 dip cut.
_initbtn(_openbutton,appglobals._modetype.OPEN,appglobals._openbuttonactive,appglobals._openbuttonidle,_pathx,_pathy,_hexradius,_hexradius);
_pathx = (float) (_base.getWidth()/(double)2+_hexradius/(double)2*11/(double)12);
_pathy = (float) (_base.getHeight()-_buttonssize/(double)2*13/(double)12);
_canvas.DrawPath((anywheresoftware.b4a.objects.B4XCanvas.B4XPath)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XCanvas.B4XPath(), (android.graphics.Path)(_gethexagoncut(_pathx,_pathy,_hexradius,_buttonssize,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))).getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_initbtn(_stockbutton,appglobals._modetype.STOCK,appglobals._stockbuttonactive,appglobals._stockbuttonidle,_pathx,_pathy,_hexradius,_hexradius);
// Stock and the alternate stock share one position, one touch area and the STOCK id. Redraw shows
// one of the two, chosen by _quietoff.
_initbtn(_stockaltbutton,appglobals._modetype.STOCK,appglobals._stockaltbuttonactive,appglobals._stockaltbuttonidle,_pathx,_pathy,_hexradius,_hexradius);
// The auto button is centred horizontally in the upper row.
_pathx = (float) (_base.getWidth()/(double)2);
_pathy = (float) (_buttonssize/(double)2*13/(double)12);
_canvas.DrawPath((anywheresoftware.b4a.objects.B4XCanvas.B4XPath)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XCanvas.B4XPath(), (android.graphics.Path)(_gethexagoncut(_pathx,_pathy,_hexradius,_buttonssize,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))).getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_initbtn(_autobutton,appglobals._modetype.AUTO,appglobals._autobuttonactive,appglobals._autobuttonidle,_pathx,_pathy,_hexradius,_hexradius);
// The snapshot must be taken here, while the canvas holds only the coloured areas, because SetMode
// below redraws and clears them.
_buffer = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_canvas.CreateBitmap().Resize((int) (_canvas.getTargetRect().getWidth()),(int) (_canvas.getTargetRect().getHeight()),anywheresoftware.b4a.keywords.Common.True).getObject())));
// Starts with no mode and events off, so a caller must enable events before releases change the
// mode.
_setmode((int) (-1),(int) (0));
_seteventsenabled(anywheresoftware.b4a.keywords.Common.False);
// Set last, only once the buffer and all buttons exist.
_layoutready = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public String  _setmode(int _newmode,int _quietflag) throws Exception{
// a positive flag only marks the auto button and leaves the mode unchanged
if (_quietflag>0) { 
_openbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockaltbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_autobutton.checked = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Any value other than the four modes, -1 included, falls to default and leaves nothing checked.
switch (BA.switchObjectToInt(_newmode,appglobals._modetype.OPEN,appglobals._modetype.STOCK,appglobals._modetype.AUTO,appglobals._modetype.FIXED)) {
case 0:
_mode = appglobals._modetype.OPEN;
_openbutton.checked = anywheresoftware.b4a.keywords.Common.True;
_stockbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockaltbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_autobutton.checked = anywheresoftware.b4a.keywords.Common.False;
 break;
case 1:
_mode = appglobals._modetype.STOCK;
_openbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockbutton.checked = anywheresoftware.b4a.keywords.Common.True;
_stockaltbutton.checked = anywheresoftware.b4a.keywords.Common.True;
_autobutton.checked = anywheresoftware.b4a.keywords.Common.False;
 break;
case 2:
_mode = appglobals._modetype.AUTO;
_openbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockaltbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_autobutton.checked = anywheresoftware.b4a.keywords.Common.True;
 break;
case 3:
// FIXED checks the auto button, so on screen it looks the same as AUTO.
_mode = appglobals._modetype.FIXED;
_openbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockaltbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_autobutton.checked = anywheresoftware.b4a.keywords.Common.True;
 break;
default:
_mode = (int) (-1);
_openbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_stockaltbutton.checked = anywheresoftware.b4a.keywords.Common.False;
_autobutton.checked = anywheresoftware.b4a.keywords.Common.False;
 break;
}
;
 };
// Every path redraws, so the checked flags always show right away.
_redraw();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so that Sender inside the called sub returns it.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SETLAYOUT")) {
return _setlayout();
}
return BA.SubDelegator.SubNotFound;
}
}
