/*
 * Holds static view helpers: creating an image view or a label, setting alpha, bitmap and text,
 * triggering haptic feedback, and padding a custom list view. _process_globals must run before any
 * helper that uses _xui, because it creates _xui and resets the initialized flag. _initialize only
 * sets that flag.
 */
package com.jaltavik.evcsport;

import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

public class xuiviewsutils {
	private static xuiviewsutils mostCurrent = new xuiviewsutils();
	
	/**
	 * This stays null until _process_globals creates it; _createimageview and _fillremainingspace
	 * both call it.
	 */
	public static B4XViewWrapper.XUI _xui = null;
	public static boolean _initialized = false;
	
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public appglobals _appglobals = null;
	public bleservice _bleservice = null;
	public evccom _evccom = null;
	public starter _starter = null;
	public b4xcollections _b4xcollections = null;
/**
 * Builds a b4ximageview by feeding it a fresh 100x100 dip panel as its base. It also passes a
 * property map: no rounding, FIT resize, grey background, zero corner radius.
 */
public static b4ximageview  _createimageview(BA _ba) throws Exception{
b4ximageview _iv = null;
B4XViewWrapper _pnl = null;
_iv = new b4ximageview();
_iv._initialize(_ba,Common.Null,"");
_pnl = new B4XViewWrapper();
// processBA is used when it is set; otherwise the given BA is used.
_pnl = _xui.CreatePanel(_ba.processBA!=null?_ba.processBA:_ba,"");
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (100)));
_iv._designercreateview(_pnl.getObject(),(LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Null))),Common.createMap(new Object[]{(Object)("Round"),(Object)(false),(Object)("ResizeMode"),(Object)("FIT"),(Object)("BackgroundColor"),(Object)(0xffaaaaaa),(Object)("CornersRadius"),(Object)(0)}));
return _iv;
}
/**
 * Appends a coloured stub panel when the last item ends above the list's visible bottom, so the
 * space is filled. It always returns an empty string and does nothing on an empty list.
 */
public static String  _fillremainingspace(BA _ba,customlistview _clv,int _clr) throws Exception{
B4XViewWrapper _stub = null;
customlistview._clvitem _clvi = null;
int _h = 0;
if (_clv._getsize()==0) { 
return "";};
_clvi = _clv._getrawlistitem((int) (_clv._getsize()-1));
// The last item's bottom is its offset plus its panel height.
if (_clvi.Offset+_clvi.Panel.getHeight()<_clv._asview().getHeight()) { 
_stub = new B4XViewWrapper();
_stub = _xui.CreatePanel(_ba.processBA!=null?_ba.processBA:_ba,"stub");
_stub.setColor(_clr);
// The stub fills the gap minus 3 dip. A 500 tall list whose last item ends at 400 gives 97 at
// density 1.
_h = (int) (_clv._asview().getHeight()-_clvi.Offset-_clvi.Panel.getHeight()-Common.DipToCurrent((int) (3)));
if (_xui.getIsB4J()) {
_h = (int) (_h+5);
};
_stub.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),_h);
_clv._add(_stub,"");
// take the divider added after the stub back out of the scroll content height
_clv._sv.setScrollViewContentHeight((int) (_clv._sv.getScrollViewContentHeight()-_clv._getdividersize()));
 };
return "";
}
/**
 * Wraps a new label's underlying view as a B4XViewWrapper.
 */
public static B4XViewWrapper  _createlabel(BA _ba) throws Exception{
LabelWrapper _lbl = null;
_lbl = new LabelWrapper();
_lbl.Initialize(_ba,"");
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl.getObject());
}
/**
 * A code module has no instance object, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * This only raises the flag; repeat calls return at once.
 */
public static String  _initialize(BA _ba) throws Exception{
if (_initialized) { 
return "";};
_initialized = true;
return "";
}
public static String  _process_globals() throws Exception{
_initialized = false;
_xui = new B4XViewWrapper.XUI();
return "";
}
/**
 * Calls setAlpha on the underlying view through reflection.
 */
public static String  _setviewalpha(BA _ba,B4XViewWrapper _v,float _a) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getObject());
_jo.RunMethod("setAlpha",new Object[]{(Object)(_a)});
return "";
}
public static String  _setviewbitmap(BA _ba,B4XViewWrapper _viewwrapper,B4XViewWrapper.B4XBitmapWrapper _bitmap) throws Exception{
ImageViewWrapper _imageviewwrapper = null;
_viewwrapper.SetBitmap(_bitmap.getObject());
_imageviewwrapper = new ImageViewWrapper();
// The view is cast to ImageView, so any other view type throws ClassCastException here.
_imageviewwrapper = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_viewwrapper.getObject()));
_imageviewwrapper.setGravity(Gravity.FILL);
return "";
}
public static String  _setviewtext(BA _ba,B4XViewWrapper _v,Object _txt) throws Exception{
_v.setText(BA.ObjectToCharSequence(_txt));
return "";
}
/**
 * Calls _initialize first, then invokes performHapticFeedback on the underlying view with the
 * constant 1.
 */
public static String  _vibrate(BA _ba,B4XViewWrapper _v) throws Exception{
JavaObject _jo = null;
_initialize(_ba);
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getObject());
_jo.RunMethod("performHapticFeedback",new Object[]{(Object)(1)});
return "";
}
}
