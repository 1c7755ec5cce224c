/*
 * A B4A custom view that lets the user pick a quiet-mode duration from a fixed ladder of steps,
 * plus an in-stock on/off flag, and reports the choice to a callback module. Initialize stores the
 * callback and event name and fills the step tables. CreateView or DesignerCreateView stores the
 * base panel and queues SetLayout, which builds the child views and applies an initial selection.
 * The decrement and increment buttons move one step through NearestTimeIndex, and the checker
 * image toggles the flag. UpdateSelection keeps currentTime on a step and refreshes the view.
 * Events go to the callback as <eventName>_ActionFeedback on every tap, and as
 * <eventName>_NewQuietModeParam(seconds, inStock) when Set is pressed or a requested time is moved
 * to another step.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class evcquietmodeview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it, and
     * later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, then runs _class_globals to reset every field. In
     * shell mode it is called through reflection, otherwise as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcquietmodeview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", evcquietmodeview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _tag = null;
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mbase = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Step times in seconds, in ascending order. Each entry pairs by index with _manuallabels, so the
 * two arrays must keep the same length and order.
 */
public int[] _manualsteps = null;
public String[] _manuallabels = null;
/**
 * Holds the shown duration. After UpdateSelection it is always one of the _manualsteps values.
 */
public int _currenttime = 0;
public boolean _currentstocking = false;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _checkerenabledbmp = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _checkerdisabledbmp = null;
/**
 * False while SetLayout rebuilds the views; getLayoutLoaded returns it.
 */
public boolean _ready = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btndec = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btninc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnset = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgenableinstock = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldescription = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinstock = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltime = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
/**
 * Only keeps the base here. CallSubDelayed queues SetLayout to run after this sub returns, through
 * callSub below.
 */
public String  _createview(anywheresoftware.b4a.objects.B4XViewWrapper _base,int _left,int _top,int _width,int _height) throws Exception{
_mbase = _base;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * Resizing does not re-run the layout or the text fitting.
 */
public String  _base_resize(float _width,float _height) throws Exception{
return "";
}
/**
 * Moves one step down from the nearest step, stopping at index 0. Example: currentTime 15 is index
 * 3, so the next index is 2 and the time becomes 10. At 0 the index -1 is clamped back to 0. The
 * new time is an exact step, so UpdateSelection raises no NewQuietModeParam here; only Set reports
 * it.
 */
public String  _btndec_click() throws Exception{
int _nextindex = 0;
_raiseactionfeedback();
_nextindex = (int) (_nearesttimeindex(_currenttime)-1);
if (_nextindex<0) { 
_nextindex = (int) (0);};
_currenttime = _manualsteps[_nextindex];
_updateselection(_currenttime,_currentstocking);
return "";
}
/**
 * Moves one step up, clamped to the last index. Example: at 240 (index 10), 11 reaches the length
 * 11 and is clamped back to 10.
 */
public String  _btninc_click() throws Exception{
int _nextindex = 0;
_raiseactionfeedback();
_nextindex = (int) (_nearesttimeindex(_currenttime)+1);
if (_nextindex>=_manualsteps.length) { 
_nextindex = (int) (_manualsteps.length-1);};
_currenttime = _manualsteps[_nextindex];
_updateselection(_currenttime,_currentstocking);
return "";
}
/**
 * Sends the current step and flag to the callback without changing either.
 */
public String  _btnset_click() throws Exception{
_raiseactionfeedback();
_raisenewquietmodeparam(_currenttime,_currentstocking);
return "";
}
/**
 * Resets all state, leaving the step tables empty. Initialize fills them afterwards, and the step
 * logic needs them non-empty because UpdateSelection reads _manualsteps[0] even when no step
 * exists.
 */
public String  _class_globals() throws Exception{
_tag = new Object();
_eventname = "";
_callback = new Object();
_mbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_manualsteps = new int[(int) (0)];
_manuallabels = new String[(int) (0)];
java.util.Arrays.fill(_manuallabels,"");
_currenttime = 0;
_currentstocking = false;
_checkerenabledbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_checkerdisabledbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ready = false;
_btndec = new anywheresoftware.b4a.objects.ButtonWrapper();
_btninc = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnset = new anywheresoftware.b4a.objects.ButtonWrapper();
_imgenableinstock = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lbldescription = new anywheresoftware.b4a.objects.LabelWrapper();
_lblinstock = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltime = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Saves the base view's previous tag in _tag and sets the tag to this instance, so code holding
 * the base view can reach this object.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base));
_tag = _mbase.getTag();
_mbase.setTag(this);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _raiseactionfeedback() throws Exception{
// The target sub name is the event name followed by "_ActionFeedback", called on the callback
// module with no arguments.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eventname))+"_ActionFeedback");
return "";
}
public String  _raisenewquietmodeparam(int _seconds,boolean _instock) throws Exception{
// Passes the step seconds and the in-stock flag as the two arguments of
// <eventName>_NewQuietModeParam.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eventname))+"_NewQuietModeParam",(Object)(_seconds),(Object)(_instock));
return "";
}
// Index of the step whose time is closest to targetTime (first one on ties).
public int  _nearesttimeindex(int _targettime) throws Exception{
// Fills the error array with |target - step| for each step, then finds its smallest entry with a
// strict comparison. Example: a target of 45 gives errors 45,40,35,30,25,15,15,... Index 5 (30)
// and index 6 (60) tie at 15, and index 5 is kept. With no steps, the method returns 0.
int[] _errorarray = null;
int _nearestindex = 0;
int _i = 0;
_errorarray = new int[_manualsteps.length];
{
final int step4 = 1;
final int limit4 = (int) (_manualsteps.length-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
_errorarray[_i] = anywheresoftware.b4a.keywords.Common.Abs(_targettime-_manualsteps[_i]);
 }
};
_nearestindex = (int) (0);
{
final int step9 = 1;
final int limit9 = (int) (_manualsteps.length-1);
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))) {
if (_errorarray[_i]<_errorarray[_nearestindex]) { 
_nearestindex = _i;
 };
 }
};
return _nearestindex;
}
public anywheresoftware.b4a.objects.B4XViewWrapper  getRootView() throws Exception{
return _mbase;
}
/**
 * Reflects the height set in SetLayout only after that sub has run.
 */
public int  getRootViewHeight() throws Exception{
return _mbase.getHeight();
}
public boolean  getLayoutLoaded() throws Exception{
return _ready;
}
/**
 * Flips the flag and redraws the checker. The current time is already a step, so no
 * NewQuietModeParam follows.
 */
public String  _imgenableinstock_click() throws Exception{
_raiseactionfeedback();
_currentstocking = anywheresoftware.b4a.keywords.Common.Not(_currentstocking);
_updateselection(_currenttime,_currentstocking);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackmodule,String _eventname) throws Exception{
// innerInitialize runs _class_globals, which resets every field, so the assignments below must
// come after it or they would be wiped.
innerInitialize(_ba);
this._eventname = _eventname;
_callback = _callbackmodule;
_ready = false;
// 11 steps from 0 (shown as OFF) up to 240 seconds, each matching the label at the same index.
_manualsteps = new int[]{(int) (0),(int) (5),(int) (10),(int) (15),(int) (20),(int) (30),(int) (60),(int) (90),(int) (120),(int) (180),(int) (240)};
_manuallabels = new String[]{"OFF","5s","10s","15s","20s","30s","1m","1m30s","2m","3m","4m"};
return "";
}
/**
 * Skins the Set button with the English or Italian images. Any other language is only logged, and
 * the button keeps the background from the layout.
 */
public String  _localebuttons() throws Exception{
switch (BA.switchObjectToInt(com.jaltavik.evcsport.appglobals._getlocalizer(ba)._getlanguage(),"en","it")) {
case 0: {
_setbuttonstateimages(_btnset,com.jaltavik.evcsport.appglobals._btnsetnotpressed_en,com.jaltavik.evcsport.appglobals._btnsetpressed_en,com.jaltavik.evcsport.appglobals._btnsetpressed_en);
 break; }
case 1: {
_setbuttonstateimages(_btnset,com.jaltavik.evcsport.appglobals._btnsetnotpressed_it,com.jaltavik.evcsport.appglobals._btnsetpressed_it,com.jaltavik.evcsport.appglobals._btnsetpressed_it);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("832178183","EVCQuietModeView - Locale Unimplemented for language "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",com.jaltavik.evcsport.appglobals._getlocalizer(ba)._getlanguage()),0);
 break; }
}
return "";
}
/**
 * Each image is loaded from the assets, scaled to the button's current size with its aspect ratio
 * kept, so the button must already be laid out.
 */
public String  _setbuttonstateimages(anywheresoftware.b4a.objects.ButtonWrapper _btn,String _normal,String _pressed,String _disabled) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _sl = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd_normal = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd_pressed = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd_disabled = null;
_sl = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_bd_normal = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd_pressed = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd_disabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd_normal.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_normal,_btn.getWidth(),_btn.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_bd_pressed.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_pressed,_btn.getWidth(),_btn.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_bd_disabled.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_disabled,_btn.getWidth(),_btn.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_sl.Initialize();
// StateListDrawable uses the first state that matches, so the pressed image is added first to win
// over the enabled one. The negated Enabled state and the catch-all both show the disabled image.
_sl.AddState(_sl.State_Pressed,_bd_pressed.getObject());
_sl.AddState(-_sl.State_Enabled,_bd_disabled.getObject());
_sl.AddState(_sl.State_Enabled,_bd_normal.getObject());
_sl.AddCatchAllState(_bd_disabled.getObject());
_btn.setBackground((android.graphics.drawable.Drawable)(_sl.getObject()));
return "";
}
/**
 * Applies the same enabled state to the four interactive views; the labels are left unchanged.
 */
public String  _setcontrolsenabled(boolean _enabled) throws Exception{
_btndec.setEnabled(_enabled);
_btninc.setEnabled(_enabled);
_btnset.setEnabled(_enabled);
_imgenableinstock.setEnabled(_enabled);
return "";
}
public String  _setlayout() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
// _ready stays false while the views are rebuilt, so getLayoutLoaded reports true only after the layout,
// images and initial selection are in place.
_ready = false;
// Clears earlier children so running SetLayout again does not stack a second copy of the layout.
_mbase.RemoveAllViews();
_mbase.LoadLayout("layoutEvcQuietModeSettings",ba);
// The button skinning and text fitting below read the sizes of views created by LoadLayout, so
// they must follow it.
_localebuttons();
_setbuttonstateimages(_btndec,com.jaltavik.evcsport.appglobals._btndecnotpressed,com.jaltavik.evcsport.appglobals._btndecpressed,com.jaltavik.evcsport.appglobals._btndecpressed);
_setbuttonstateimages(_btninc,com.jaltavik.evcsport.appglobals._btnincnotpressed,com.jaltavik.evcsport.appglobals._btnincpressed,com.jaltavik.evcsport.appglobals._btnincpressed);
_fittexttolabel(_lbltitle,com.jaltavik.evcsport.main._fnt_med_custom);
_fittexttolabel(_lbltime,com.jaltavik.evcsport.main._fnt_med);
_fittexttolabel(_lbldescription,com.jaltavik.evcsport.main._fnt_med);
_fittexttolabel(_lblinstock,com.jaltavik.evcsport.main._fnt_med);
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The two checker bitmaps are sized to the image view and must be loaded before UpdateSelection
// shows one of them.
_checkerdisabledbmp = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_bw, (android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),com.jaltavik.evcsport.appglobals._checkerdisabledimage,_imgenableinstock.getWidth(),_imgenableinstock.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject())));
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_checkerenabledbmp = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_bw, (android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),com.jaltavik.evcsport.appglobals._checkerenabledimage,_imgenableinstock.getWidth(),_imgenableinstock.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject())));
// base ends 10dip below the Set button
_mbase.setHeight((int) (_btnset.getTop()+_btnset.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// The start is OFF with the flag cleared. 0 is an exact step, so no NewQuietModeParam is raised
// during setup.
_updateselection((int) (0),anywheresoftware.b4a.keywords.Common.False);
_ready = anywheresoftware.b4a.keywords.Common.True;
return "";
}
// Grows the text size in 0.5 steps until the widest line or the text height no longer fits the label.
public String  _fittexttolabel(anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int[] _padding = null;
anywheresoftware.b4a.objects.B4XCanvas _xc = null;
String[] _paras = null;
String _maxpara = "";
float _widest = 0f;
int _i = 0;
float _w = 0f;
float _f = 0f;
int _textheight = 0;
int _h = 0;
double _size = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_padding = _lbl.getPadding();
// For labels that are actually Buttons, the padding used in the measurements is replaced by a
// fraction of the view size per side (left, top, right, bottom): 30% for FontAwesome text, 20%
// otherwise.
if (_lbl.getObjectOrNull() instanceof android.widget.Button) { 
if ((_lbl.getTypeface()).equals(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME())) { 
_padding[0] = (int) (0.3*_lbl.getWidth());
_padding[1] = (int) (0.3*_lbl.getHeight());
_padding[2] = (int) (0.3*_lbl.getWidth());
_padding[3] = (int) (0.3*_lbl.getHeight());
 }else {
_padding[0] = (int) (0.2*_lbl.getWidth());
_padding[1] = (int) (0.2*_lbl.getHeight());
_padding[2] = (int) (0.2*_lbl.getWidth());
_padding[3] = (int) (0.2*_lbl.getHeight());
 };
 };
if (_tf.IsInitialized()) { 
_lbl.setTypeface((android.graphics.Typeface)(_tf.getObject()));};
_xc = new anywheresoftware.b4a.objects.B4XCanvas();
_xc.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lbl.getObject()))));
// Splits the text into lines and keeps the widest one, measured at the label's current size plus
// horizontal padding. Width fitting then tracks only that line.
_paras = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_lbl.getText());
_maxpara = _paras[0];
if (_paras.length>1) { 
_widest = 0f;
{
final int step12 = 1;
final int limit12 = (int) (_paras.length-1);
for (_i = (int) (0); (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12))) {
_w = _xc.MeasureText(_paras[_i],_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)];
if (_widest<_w) { 
_widest = _w;
_maxpara = _paras[_i];
 };
 }
};
 };
// Starts at size 1 and checks the padded width of the widest line and the padded multiline height
// against the label's size.
_size = 1.0;
_lbl.setTextSize((float) (_size));
_f = _xc.MeasureText(_maxpara,_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth();
_w = _f+_padding[(int) (0)]+_padding[(int) (2)];
_textheight = _su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()));
_h = (int) (_textheight+_padding[(int) (1)]+_padding[(int) (3)]);
// Stops as soon as either the width or the height reaches the label's size, so _size then holds
// the first size that no longer fits.
while ((_w<_lbl.getWidth() && _h<_lbl.getHeight())) {
_size = _size+0.5;
_lbl.setTextSize((float) (_size));
_f = _xc.MeasureText(_maxpara,_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth();
_w = _f+_padding[(int) (0)]+_padding[(int) (2)];
_textheight = _su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()));
_h = (int) (_textheight+_padding[(int) (1)]+_padding[(int) (3)]);
 }
// Steps back one increment to the last fitting size. Example: if 20.5 is the first size that
// overflows, the label ends at 20.
_lbl.setTextSize((float) (_size-0.5));
return "";
}
/**
 * Moves any requested time to the nearest step and shows its label. Example: a request of 45 gives
 * index 5, time 30 and label "30s". Because 30 differs from 45, NewQuietModeParam(30, flag) is
 * raised.
 */
public String  _updateselection(int _newmanualsetting,boolean _newmanualstocking) throws Exception{
int _newcurrentindex = 0;
_newcurrentindex = _nearesttimeindex(_newmanualsetting);
_currenttime = _manualsteps[_newcurrentindex];
_currentstocking = _newmanualstocking;
_lbltime.setText(BA.ObjectToCharSequence(_manuallabels[_newcurrentindex]));
if (_currentstocking) { 
_imgenableinstock.setBitmap((android.graphics.Bitmap)(_checkerenabledbmp.getObject()));
 }else {
_imgenableinstock.setBitmap((android.graphics.Bitmap)(_checkerdisabledbmp.getObject()));
 };
// the callback is told only when the requested time was snapped to another step
if (_currenttime!=_newmanualsetting) { 
_raisenewquietmodeparam(_currenttime,_currentstocking);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SETLAYOUT"))
	return _setlayout();
return BA.SubDelegator.SubNotFound;
}
}
