/*
 * Implements a settings view where the user picks an OBDX control type (none, RPM or TPS), steps
 * that type's threshold between 0 and 100, and reports the result to a callback object. Initialize
 * must run first because it sets up the runtime and stores the callback and event prefix. Creating
 * the view, from the designer or from code, only queues SetLayout; that method loads the layout,
 * fits text, places the value label and the +/- buttons, and sets the ready flag. Clicks change
 * the shared fields _controltype, _rpmthreshold and _tpsthreshold, redraw through UpdateLabels and
 * raise events on the callback. LoadConfiguration reads the same three keys that
 * RaiseNewObdxConfiguration sends out.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class evc2obdxsettingsview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share one sub table; the first instance fills it and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the runtime object once per instance, then runs class_globals to reset every field;
     * in shell mode that call goes through reflection, otherwise it is raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.jaltavik.evcsport.evc2obdxsettingsview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evc2obdxsettingsview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the base view's original tag, because DesignerCreateView replaces that tag with this
 * instance.
 */
public Object _tag = null;
/**
 * Prefix for callback sub names: with "Cfg" the events are "Cfg_ActionFeedback" and
 * "Cfg_NewObdxConfiguration".
 */
public String _event = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Holds one of appglobals._controltype NONE, RPM or TPS, and decides which threshold the +/-
 * buttons edit.
 */
public int _controltype = 0;
/**
 * Threshold in hundreds of rpm, shown as value*100; the click handlers keep it within 0..100.
 */
public int _rpmthreshold = 0;
public int _tpsthreshold = 0;
/**
 * False until SetLayout has finished every step; this is what getLayoutReady returns.
 */
public boolean _islayoutloaded = false;
/**
 * Set only by SetControlsEnabled; while it is false, UpdateLabels shows "----" and no threshold.
 */
public boolean _controlsenabled = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btnchangeobdxcontrol = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndec = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btninc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsetobdxcontrolval = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblobdxcontrol = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblobdxcontrolval = null;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
/**
 * Resets every field to its default; innerInitialize calls it, so every Initialize starts from a
 * clean state.
 */
public String  _class_globals() throws Exception{
_tag = new Object();
_event = "";
_callback = new Object();
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_controltype = (int) (0);
_rpmthreshold = (int) (0);
_tpsthreshold = (int) (0);
_islayoutloaded = anywheresoftware.b4a.keywords.Common.False;
_controlsenabled = anywheresoftware.b4a.keywords.Common.False;
_btnchangeobdxcontrol = new anywheresoftware.b4a.objects.ButtonWrapper();
_btndec = new anywheresoftware.b4a.objects.ButtonWrapper();
_btninc = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnsetobdxcontrolval = new anywheresoftware.b4a.objects.ButtonWrapper();
_lblobdxcontrol = new anywheresoftware.b4a.objects.LabelWrapper();
_lblobdxcontrolval = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Order matters: innerInitialize resets all fields through class_globals, so the event name and
 * callback must be stored after it or they would be wiped.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _cb,String _eventname) throws Exception{
innerInitialize(_ba);
_event = _eventname;
_callback = _cb;
_islayoutloaded = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
// Wraps the designer's base panel as the root that the layout is loaded into.
_root = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base));
_tag = _root.getTag();
// From here the base view's tag points to this instance, so code holding the base view can reach
// this object.
_root.setTag((Object)(this));
// SetLayout runs only after this event returns, so the layout is not loaded yet when this method
// ends; callers should check getLayoutReady before relying on the child views.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * Clears the ready flag first so getLayoutReady reports false during a rebuild, and removes old
 * children so repeated calls don't stack layouts.
 */
public String  _setlayout() throws Exception{
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
anywheresoftware.b4a.objects.ConcreteViewWrapper _lc = null;
_islayoutloaded = anywheresoftware.b4a.keywords.Common.False;
_root.RemoveAllViews();
_root.LoadLayout("layoutEvc2ObdxSettings",ba);
_lc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
group3 = _root.GetAllViewsRecursive();
index3 = 0;
groupLen3 = group3.getSize();
for (;index3 < groupLen3;index3++){
_lc.setObject((android.view.View)(group3.Get(index3)));
// buttons are skipped, plain text views get their text fitted
if ((_lc.getObjectOrNull() instanceof android.widget.Button)) { 
 }else if((_lc.getObjectOrNull() instanceof android.widget.TextView)) { 
// FontAwesome labels get an uninitialized typeface wrapper, so FitTextSize keeps their icon font;
// all other labels are switched to main._boldtypeface.
if (((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_lc.getObject())))).getTypeface().equals(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME())) { 
_fittextsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_lc.getObject()))),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Null))));
 }else {
_fittextsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_lc.getObject()))),com.jaltavik.evcsport.main._boldtypeface);
 };
 };
 }
;
// Sizes the value label to the text it has from the layout, before the "----" placeholder is set
// below.
_fitlabelwidth(_lblobdxcontrolval);
// Centres the value label on the control label: for a control label at 20 px with width 300 and a
// value label 100 px wide, left = 20 + (300-100)/2 = 120.
_lblobdxcontrolval.setLeft((int) (_lblobdxcontrol.getLeft()+(_lblobdxcontrol.getWidth()-_lblobdxcontrolval.getWidth())/(double)2));
// Puts the dec button 5 dip left of the value label and the inc button 5 dip right of it; with the
// value label at 120 px, width 100, 5 dip = 10 px and dec width 40, dec goes to 70 and inc to 230.
_btndec.setLeft((int) (_lblobdxcontrolval.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))-_btndec.getWidth()));
_btninc.setLeft((int) (_lblobdxcontrolval.getLeft()+_lblobdxcontrolval.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
// Runs after positioning because SetButtonBackground scales its bitmaps to the button's current
// size.
_setbuttonbackground(_btndec,com.jaltavik.evcsport.appglobals._btndecnotpressed,com.jaltavik.evcsport.appglobals._btndecpressed,com.jaltavik.evcsport.appglobals._btndecpressed);
_setbuttonbackground(_btninc,com.jaltavik.evcsport.appglobals._btnincnotpressed,com.jaltavik.evcsport.appglobals._btnincpressed,com.jaltavik.evcsport.appglobals._btnincpressed);
_lblobdxcontrolval.setText(BA.ObjectToCharSequence("----"));
_lblobdxcontrol.setText(BA.ObjectToCharSequence(com.jaltavik.evcsport.appglobals._getlocalizer(ba)._getformattedstring("obdxControlType",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"----"}))));
// Trims the root so it ends 10 dip below the set button; GetRootHeight returns this height.
_root.setHeight((int) (_btnsetobdxcontrolval.getTop()+_btnsetobdxcontrolval.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// Buttons start disabled until the owner enables them; the ready flag is set last so it is true
// only after every step above.
_setcontrolsenabled(anywheresoftware.b4a.keywords.Common.False);
_islayoutloaded = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * The fixed text set next is what the fitting loop measures; UpdateLabels at the end replaces it
 * with the localized string.
 */
public String  _localizeviews() throws Exception{
anywheresoftware.b4a.BA.IterableList group6;
int index6;
int groupLen6;
anywheresoftware.b4a.objects.ConcreteViewWrapper _lc = null;
_lblobdxcontrol.setText(BA.ObjectToCharSequence("CONTROLLO: RPM"));
_lc = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
group6 = _root.GetAllViewsRecursive();
index6 = 0;
groupLen6 = group6.getSize();
for (;index6 < groupLen6;index6++){
_lc.setObject((android.view.View)(group6.Get(index6)));
if ((_lc.getObjectOrNull() instanceof android.widget.Button)) { 
 }else if((_lc.getObjectOrNull() instanceof android.widget.TextView)) { 
if (((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_lc.getObject())))).getTypeface().equals(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME())) { 
_fittextsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_lc.getObject()))),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Null))));
 }else {
_fittextsize((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_lc.getObject()))),com.jaltavik.evcsport.main._boldtypeface);
 };
 };
 }
;
// switchObjectToInt gives 0 for "en", 1 for "it" and -1 otherwise; the default case only logs and
// leaves the button images as they were.
switch (BA.switchObjectToInt(com.jaltavik.evcsport.appglobals._getlocalizer(ba)._getlanguage(),"en","it")) {
case 0: {
_setbuttonbackground(_btnchangeobdxcontrol,com.jaltavik.evcsport.appglobals._btnchangenotpressed_en,com.jaltavik.evcsport.appglobals._btnchangepressed_en,com.jaltavik.evcsport.appglobals._btnchangepressed_en);
_setbuttonbackground(_btnsetobdxcontrolval,com.jaltavik.evcsport.appglobals._btnsetnotpressed_en,com.jaltavik.evcsport.appglobals._btnsetpressed_en,com.jaltavik.evcsport.appglobals._btnsetpressed_en);
 break; }
case 1: {
_setbuttonbackground(_btnchangeobdxcontrol,com.jaltavik.evcsport.appglobals._btnchangenotpressed_it,com.jaltavik.evcsport.appglobals._btnchangepressed_it,com.jaltavik.evcsport.appglobals._btnchangepressed_it);
_setbuttonbackground(_btnsetobdxcontrolval,com.jaltavik.evcsport.appglobals._btnsetnotpressed_it,com.jaltavik.evcsport.appglobals._btnsetpressed_it,com.jaltavik.evcsport.appglobals._btnsetpressed_it);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("818874398","EVCObrxSettingsView - Locale Unimplemented for language "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",com.jaltavik.evcsport.appglobals._getlocalizer(ba)._getlanguage()),0);
 break; }
}
;
_updatelabels();
return "";
}
/**
 * Builds a state-list background from three asset images; each one is scaled to the button's
 * current width and height with its aspect ratio kept (the True argument), so the button must
 * already have its final size.
 */
public String  _setbuttonbackground(anywheresoftware.b4a.objects.ButtonWrapper _button,String _enabledimage,String _pressedimage,String _disabledimage) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _d = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bdpressed = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bddisabled = null;
_d = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bdpressed = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bddisabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_enabledimage,_button.getWidth(),_button.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_bdpressed.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_pressedimage,_button.getWidth(),_button.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_bddisabled.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_disabledimage,_button.getWidth(),_button.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
_d.Initialize();
// pressed, disabled and enabled images; the disabled one also catches every other state
_d.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_bdpressed.getObject()));
// A negative attribute id matches when the state is absent, so this entry serves disabled buttons;
// entries are matched in the order added, so the pressed image wins over this one and over the
// enabled entry below.
_d.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bddisabled.getObject()));
_d.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bd.getObject()));
_d.AddCatchAllState((android.graphics.drawable.Drawable)(_bddisabled.getObject()));
_button.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
return "";
}
/**
 * Path for views built in code: the given panel becomes the root without any tag swap, and the
 * layout again waits for the delayed SetLayout.
 */
public String  _createview(anywheresoftware.b4a.objects.B4XViewWrapper _base,int _left,int _top,int _width,int _height) throws Exception{
_root = _base;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * Builds the control name and value text and turns the value buttons on or off to match the type;
 * when controls are disabled, the name stays "----" and the value is "----".
 */
public String  _updatelabels() throws Exception{
String _controlname = "";
String _controlvalue = "";
_controlname = "----";
_controlvalue = "";
if (_controlsenabled==anywheresoftware.b4a.keywords.Common.True) { 
// NONE, RPM and TPS map to cases 0, 1 and 2; a type matching none of them leaves the name and
// value empty.
switch (BA.switchObjectToInt(_controltype,com.jaltavik.evcsport.appglobals._controltype.NONE,com.jaltavik.evcsport.appglobals._controltype.RPM,com.jaltavik.evcsport.appglobals._controltype.TPS)) {
case 0: {
// With no control type there is nothing to step or send, so only the change button keeps its
// state.
_btndec.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_btninc.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_btnsetobdxcontrolval.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_controlvalue = "----";
 break; }
case 1: {
_controlvalue = "----";
// Values above 100 are capped before display; a negative value fails the next test and shows
// "----". For example, 35 is shown as "3500".
if (_rpmthreshold>100) { 
_rpmthreshold = (int) (100);};
if (_rpmthreshold>=0) { 
_controlvalue = BA.NumberToString(_rpmthreshold*100);
 };
_btndec.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_btninc.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_btnsetobdxcontrolval.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_controlname = "RPM";
 break; }
case 2: {
_controlvalue = "----";
if (_tpsthreshold>100) { 
_tpsthreshold = (int) (100);};
if (_tpsthreshold>=0) { 
// For example, 35 is shown as "35%".
_controlvalue = BA.NumberToString(_tpsthreshold)+"%";
 };
_btndec.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_btninc.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_btnsetobdxcontrolval.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_controlname = "TPS";
 break; }
default: {
_controlname = "";
_controlvalue = "";
 break; }
}
;
 }else {
_controlvalue = "----";
 };
// The control label comes from the localizer template "obdxControlType", with the name as its only
// argument.
_lblobdxcontrol.setText(BA.ObjectToCharSequence(com.jaltavik.evcsport.appglobals._getlocalizer(ba)._getformattedstring("obdxControlType",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_controlname}))));
_lblobdxcontrolval.setText(BA.ObjectToCharSequence(_controlvalue));
return "";
}
/**
 * Turns all four buttons on or off together; if the type is NONE, only a later UpdateLabels call
 * turns dec, inc and set off again.
 */
public String  _setcontrolsenabled(boolean _enabled) throws Exception{
_controlsenabled = _enabled;
_btnchangeobdxcontrol.setEnabled(_enabled);
_btninc.setEnabled(_controlsenabled);
_btndec.setEnabled(_controlsenabled);
_btnsetobdxcontrolval.setEnabled(_controlsenabled);
return "";
}
/**
 * Raises the text size from 1 in 0.5 steps while the widest line plus left and right padding stays
 * narrower than the label and the text height plus top and bottom padding stays lower than the
 * label. Buttons are measured with padding of 30% (FontAwesome) or 20% of their size on each side.
 */
public String  _fittextsize(anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
String[] _slines = null;
String _longesttext = "";
int[] _padding = null;
int _lastline = 0;
int _bottompadding = 0;
float _maxwidth = 0f;
int _longestline = 0;
int _i = 0;
float _textwidth = 0f;
int _textheight = 0;
double _textsize = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_slines = anywheresoftware.b4a.keywords.Common.Regex.Split("\n",_lbl.getText());
_padding = _lbl.getPadding();
if (_lbl.getObjectOrNull() instanceof android.widget.Button) { 
if (_lbl.getTypeface().equals(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME())) { 
_padding[(int) (0)] = (int) (_lbl.getWidth()*0.3);
_padding[(int) (1)] = (int) (_lbl.getHeight()*0.3);
_padding[(int) (2)] = (int) (_lbl.getWidth()*0.3);
_padding[(int) (3)] = (int) (_lbl.getHeight()*0.3);
 }else {
_padding[(int) (0)] = (int) (_lbl.getWidth()*0.2);
_padding[(int) (1)] = (int) (_lbl.getHeight()*0.2);
_padding[(int) (2)] = (int) (_lbl.getWidth()*0.2);
_padding[(int) (3)] = (int) (_lbl.getHeight()*0.2);
 };
 };
// An uninitialized wrapper, as passed for FontAwesome labels, keeps the current typeface.
if (_tf.IsInitialized()) { 
_lbl.setTypeface((android.graphics.Typeface)(_tf.getObject()));};
_cvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lbl.getObject()))));
// with several lines, the widest one decides the fit
if (_slines.length>1) { 
_lastline = _slines.length-1;
_maxwidth = 0f;
_longestline = 0;
{
final int step18 = 1;
final int limit18 = _lastline;
for (_i = (int) (0) ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ; _i = ((int)(0 + _i + step18)) ) {
// Measured at the current text size; the result is used only to find which line is widest.
_textwidth = (float) (_cvs.MeasureText(_slines[_i],_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)]);
if (_maxwidth<_textwidth) { 
_longestline = _i;
_maxwidth = _textwidth;
 };
 }
};
_longesttext = _slines[_longestline];
 }else {
_longesttext = _slines[(int) (0)];
 };
// grow the text in half steps while it still fits, then take back the last step
_textsize = 1;
_lbl.setTextSize((float) (_textsize));
_textwidth = (float) (_cvs.MeasureText(_longesttext,_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)]);
// Height covers the whole text, all lines, plus top padding; bottom padding is added in the loop
// test.
_textheight = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))+_padding[(int) (1)]);
_bottompadding = _padding[(int) (3)];
while (_textwidth<_lbl.getWidth() && (_textheight+_bottompadding)<_lbl.getHeight()) {
_textsize = _textsize+0.5;
_lbl.setTextSize((float) (_textsize));
_textwidth = (float) (_cvs.MeasureText(_longesttext,_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)]);
_textheight = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))+_padding[(int) (1)]);
_bottompadding = _padding[(int) (3)];
 }
;
// The last step no longer fit, so it is undone: if the loop stops at 14.5, the size becomes 14; if
// size 1 already failed, the result is 0.5.
_lbl.setTextSize((float) (_textsize-0.5));
return "";
}
/**
 * RPM maps to case 0 and TPS to case 1, so with type NONE no value changes. The step clamps: -5
 * becomes 0, 99 becomes 100, and 100 stays 100. No configuration event is raised; only the set and
 * change buttons send one.
 */
public String  _btninc_click() throws Exception{
_raiseactionfeedback();
switch (BA.switchObjectToInt(_controltype,com.jaltavik.evcsport.appglobals._controltype.RPM,com.jaltavik.evcsport.appglobals._controltype.TPS)) {
case 0: {
if (_rpmthreshold<0) { 
_rpmthreshold = (int) (0);}
else if(_rpmthreshold<100) { 
_rpmthreshold = (int) (_rpmthreshold+1);}
else {
_rpmthreshold = (int) (100);};
 break; }
case 1: {
if (_tpsthreshold<0) { 
_tpsthreshold = (int) (0);}
else if(_tpsthreshold<100) { 
_tpsthreshold = (int) (_tpsthreshold+1);}
else {
_tpsthreshold = (int) (100);};
 break; }
}
;
_updatelabels();
return "";
}
/**
 * Decrements with a floor of 0: 1 becomes 0, and 0 or any negative value becomes 0.
 */
public String  _btndec_click() throws Exception{
_raiseactionfeedback();
switch (BA.switchObjectToInt(_controltype,com.jaltavik.evcsport.appglobals._controltype.RPM,com.jaltavik.evcsport.appglobals._controltype.TPS)) {
case 0: {
if (_rpmthreshold<=0) { 
_rpmthreshold = (int) (0);}
else {
_rpmthreshold = (int) (_rpmthreshold-1);};
 break; }
case 1: {
if (_tpsthreshold<=0) { 
_tpsthreshold = (int) (0);}
else {
_tpsthreshold = (int) (_tpsthreshold-1);};
 break; }
}
;
_updatelabels();
return "";
}
/**
 * Toggles between RPM and TPS; any other type, such as NONE, becomes RPM and both thresholds are
 * clamped to 0..100. Unlike the +/- buttons, this sends the new configuration at once.
 */
public String  _btnchangeobdxcontrol_click() throws Exception{
_raiseactionfeedback();
switch (BA.switchObjectToInt(_controltype,com.jaltavik.evcsport.appglobals._controltype.RPM,com.jaltavik.evcsport.appglobals._controltype.TPS)) {
case 0: {
_controltype = com.jaltavik.evcsport.appglobals._controltype.TPS;
 break; }
case 1: {
_controltype = com.jaltavik.evcsport.appglobals._controltype.RPM;
 break; }
default: {
_controltype = com.jaltavik.evcsport.appglobals._controltype.RPM;
if (_rpmthreshold<0) { 
_rpmthreshold = (int) (0);};
if (_rpmthreshold>100) { 
_rpmthreshold = (int) (100);};
if (_tpsthreshold<0) { 
_tpsthreshold = (int) (0);};
if (_tpsthreshold>100) { 
_tpsthreshold = (int) (100);};
 break; }
}
;
_updatelabels();
_raisenewobdxconfiguration();
return "";
}
/**
 * Sends the current type and both thresholds without changing them.
 */
public String  _btnsetobdxcontrolval_click() throws Exception{
_raiseactionfeedback();
_raisenewobdxconfiguration();
return "";
}
public String  _base_resize(float _width,float _height) throws Exception{
return "";
}
public String  _raiseactionfeedback() throws Exception{
// Calls the sub named event+"_ActionFeedback" on the callback; each button handler calls this
// before doing its own work.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,_event+"_ActionFeedback");
return "";
}
public String  _raisenewobdxconfiguration() throws Exception{
anywheresoftware.b4a.objects.collections.Map _obdxconfig = null;
_obdxconfig = new anywheresoftware.b4a.objects.collections.Map();
// Uses the keys that LoadConfiguration reads, so a map sent here can later be loaded back
// unchanged.
_obdxconfig = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("controlType"),(Object)(_controltype),(Object)("rpmThr"),(Object)(_rpmthreshold),(Object)("tpsThr"),(Object)(_tpsthreshold)});
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_event+"_NewObdxConfiguration",(Object)(_obdxconfig));
return "";
}
/**
 * Sets the label width to the measured text width plus left and right padding; the height is not
 * changed.
 */
public String  _fitlabelwidth(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
anywheresoftware.b4a.objects.B4XCanvas _cvs = null;
int[] _padding = null;
float _textlen = 0f;
_cvs = new anywheresoftware.b4a.objects.B4XCanvas();
_padding = _lbl.getPadding();
_cvs.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lbl.getObject()))));
_textlen = _cvs.MeasureText(_lbl.getText(),_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)];
_lbl.setWidth((int) (_textlen));
_cvs.Release();
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  getRootView() throws Exception{
return _root;
}
/**
 * Valid only after SetLayout has set the height from the set button's position.
 */
public int  _getrootheight() throws Exception{
return _root.getHeight();
}
public boolean  getLayoutReady() throws Exception{
return _islayoutloaded;
}
/**
 * A missing or unrecognized controlType becomes NONE. The thresholds are taken as given,
 * defaulting to 0; UpdateLabels caps values above 100, but negative values only show "----".
 */
public String  _loadconfiguration(anywheresoftware.b4a.objects.collections.Map _obdxconfig) throws Exception{
Object _storedtype = null;
_storedtype = _obdxconfig.GetDefault((Object)("controlType"),(Object)(com.jaltavik.evcsport.appglobals._controltype.NONE));
switch (BA.switchObjectToInt(_storedtype,com.jaltavik.evcsport.appglobals._controltype.RPM,com.jaltavik.evcsport.appglobals._controltype.TPS)) {
case 0: {
_controltype = com.jaltavik.evcsport.appglobals._controltype.RPM;
 break; }
case 1: {
_controltype = com.jaltavik.evcsport.appglobals._controltype.TPS;
 break; }
default: {
_controltype = com.jaltavik.evcsport.appglobals._controltype.NONE;
 break; }
}
;
// The int cast truncates fractions, so 12.7 becomes 12.
_rpmthreshold = (int)(BA.ObjectToNumber(_obdxconfig.GetDefault((Object)("rpmThr"),(Object)(0))));
_tpsthreshold = (int)(BA.ObjectToNumber(_obdxconfig.GetDefault((Object)("tpsThr"),(Object)(0))));
_updatelabels();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so the Sender keyword works inside the called sub. The delayed SetLayout call
// arrives here and is matched against the upper-case name; any other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SETLAYOUT"))
	return _setlayout();
return BA.SubDelegator.SubNotFound;
}
}
