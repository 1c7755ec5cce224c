/*
 * Implements a threshold picker view: a low and a high value are shown in two labels, changed by
 * four step buttons, and reported by a Set button. The host calls Initialize with a callback
 * object and an event name, then calls either Create or DesignerCreateView. Both of those defer
 * SetLayout, which reaches _setlayout through callSub. SetLayout loads the layout, styles the
 * buttons, fits the label text, resets limits and thresholds and disables the controls; only after
 * that does IsLaidOut report true. The click handlers, SetThresholdLimits, SetThresholds and
 * SetControlsEnabled all share the limits, step and current values, and every click raises
 * <EventName>_ActionFeedback on the callback.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class evcxobdxmapview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * The sub lookup table is static, so the first instance builds it and every later instance
     * reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context only on the first call, then resets every global through
     * class_globals; in shell mode that sub is invoked by reflection instead of through the event
     * system.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcxobdxmapview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evcxobdxmapview.class).invoke(this, new Object[] {null});
		} else
		    ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _designertag = null;
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XCanvas _canvas = null;
/**
 * Current low threshold; the click handlers clamp it to lowerlimit..upperlimit, while
 * SetThresholds stores any value as given.
 */
public int _thresholdlow = 0;
public int _thresholdhigh = 0;
public int _lowerlimit = 0;
public int _upperlimit = 0;
/**
 * Amount each step button adds or subtracts; SetLayout sets it to 1 and SetThresholdLimits
 * replaces it.
 */
public int _step = 0;
/**
 * True only after SetLayout has finished; IsLaidOut returns it.
 */
public boolean _layoutdone = false;
/**
 * Decides whether the value labels show numbers or the "----" placeholder.
 */
public boolean _controlsenabled = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btndecthrhi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndecthrlo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnincthrhi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnincthrlo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnset = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblthrhi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblthrhititle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblthrlo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblthrlotitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
public String  _create(anywheresoftware.b4a.objects.B4XViewWrapper Base,int Left,int Top,int Width,int Height) throws Exception{
_base = Base;
// SetLayout is delayed until the current sub has returned. Until then IsLaidOut stays false
// and the buttons and labels are not loaded.
__c.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _base_resize(float Width,float Height) throws Exception{
return "";
}
/**
 * Example with step 5 and lower limit 0: low 40 and high 41 give high 36, which is below low, so
 * low also becomes 36 and both labels are refreshed.
 */
public String  _btndecthrhi_click() throws Exception{
_raiseactionfeedback();
_thresholdhigh = (int) (_thresholdhigh-_step);
if (_thresholdhigh<_lowerlimit) { 
_thresholdhigh = _lowerlimit;};
// the low threshold never stays above the high one
if (_thresholdhigh<_thresholdlow) { 
_thresholdlow = _thresholdhigh;};
_lblthrlo.setText(BA.ObjectToCharSequence(_thresholdlow));
_lblthrhi.setText(BA.ObjectToCharSequence(_thresholdhigh));
return "";
}
/**
 * Lowering the low value cannot push it above the high one, so only the lower limit is checked and
 * only the low label changes.
 */
public String  _btndecthrlo_click() throws Exception{
_raiseactionfeedback();
_thresholdlow = (int) (_thresholdlow-_step);
if (_thresholdlow<_lowerlimit) { 
_thresholdlow = _lowerlimit;};
_lblthrlo.setText(BA.ObjectToCharSequence(_thresholdlow));
return "";
}
/**
 * Raising the high value cannot drop it below the low one, so only the upper limit is checked.
 */
public String  _btnincthrhi_click() throws Exception{
_raiseactionfeedback();
_thresholdhigh = (int) (_thresholdhigh+_step);
if (_thresholdhigh>_upperlimit) { 
_thresholdhigh = _upperlimit;};
_lblthrhi.setText(BA.ObjectToCharSequence(_thresholdhigh));
return "";
}
/**
 * Example with step 5 and upper limit 100: low 98 and high 99 give low 103, clamped to 100, which
 * is above high, so high becomes 100 too.
 */
public String  _btnincthrlo_click() throws Exception{
_raiseactionfeedback();
_thresholdlow = (int) (_thresholdlow+_step);
if (_thresholdlow>_upperlimit) { 
_thresholdlow = _upperlimit;};
// the high threshold never stays below the low one
if (_thresholdlow>_thresholdhigh) { 
_thresholdhigh = _thresholdlow;};
_lblthrlo.setText(BA.ObjectToCharSequence(_thresholdlow));
_lblthrhi.setText(BA.ObjectToCharSequence(_thresholdhigh));
return "";
}
/**
 * Reports the values as they stand; the step handlers have already clamped them.
 */
public String  _btnset_click() throws Exception{
_raiseactionfeedback();
_raisenewmap(_thresholdlow,_thresholdhigh);
return "";
}
/**
 * Resets every global to its default and gives each view field a fresh, uninitialized wrapper; the
 * real views are bound when SetLayout loads the layout.
 */
public String  _class_globals() throws Exception{
_designertag = new Object();
_eventname = "";
_callback = new Object();
_base = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_canvas = new anywheresoftware.b4a.objects.B4XCanvas();
_thresholdlow = (int) (0);
_thresholdhigh = (int) (0);
_lowerlimit = (int) (0);
_upperlimit = (int) (0);
_step = (int) (0);
_layoutdone = __c.False;
_controlsenabled = __c.False;
_btndecthrhi = new anywheresoftware.b4a.objects.ButtonWrapper();
_btndecthrlo = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnincthrhi = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnincthrlo = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnset = new anywheresoftware.b4a.objects.ButtonWrapper();
_lblthrhi = new anywheresoftware.b4a.objects.LabelWrapper();
_lblthrhititle = new anywheresoftware.b4a.objects.LabelWrapper();
_lblthrlo = new anywheresoftware.b4a.objects.LabelWrapper();
_lblthrlotitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * The designer's own tag is kept in designertag and the base's tag is replaced by this instance,
 * so code holding only the view can reach the class; layout is deferred just as in Create.
 */
public String  _designercreateview(Object Base,anywheresoftware.b4a.objects.LabelWrapper Lbl,anywheresoftware.b4a.objects.collections.Map Props) throws Exception{
_base = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), Base);
_designertag = _base.getTag();
_base.setTag(this);
__c.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * Calls <EventName>_ActionFeedback on the callback with no arguments.
 */
public String  _raiseactionfeedback() throws Exception{
__c.CallSubNew(ba,_callback,BA.ObjectToString(__c.SmartStringFormatter("",(Object)(_eventname)))+"_ActionFeedback");
return "";
}
// raises <EventName>_NewMap with the chosen low and high thresholds
public String  _raisenewmap(int thrlo,int thrhi) throws Exception{
__c.CallSubNew3(ba,_callback,__c.SmartStringFormatter("",(Object)(_eventname))+"_NewMap",(Object)(thrlo),(Object)(thrhi));
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getbase() throws Exception{
return _base;
}
public boolean  _islaidout() throws Exception{
return _layoutdone;
}
/**
 * Must run before Create or DesignerCreateView; innerInitialize resets all globals, so eventname
 * and callback are assigned after it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
this._callback = _callback;
_layoutdone = __c.False;
return "";
}
/**
 * Picks the Set button images by the localizer's language: "en" is case 0 and "it" is case 1,
 * while any other language is only logged and the button keeps its layout background. The pressed
 * image doubles as the disabled image.
 */
public String  _setbuttonimagesbylocale() throws Exception{
switch (BA.switchObjectToInt(appglobals._getlocalizer(ba)._getlanguage(),"en","it")) {
case 0: {
_setbuttonbackground(_btnset,_appglobals._btnsetnotpressed_en,_appglobals._btnsetpressed_en,_appglobals._btnsetpressed_en);
 break; }
case 1: {
_setbuttonbackground(_btnset,_appglobals._btnsetnotpressed_it,_appglobals._btnsetpressed_it,_appglobals._btnsetpressed_it);
 break; }
default: {
__c.LogImpl("844105735","EVCXObdxMapView - Locale Unimplemented for language "+BA.ObjectToString(__c.SmartStringFormatter("",(Object)(appglobals._getlocalizer(ba)._getlanguage()))),0);
 break; }
}
;
return "";
}
/**
 * Each bitmap is loaded from assets at the button's current width and height with aspect ratio
 * kept, so the button must already have its size from the layout.
 */
public String  _setbuttonbackground(anywheresoftware.b4a.objects.ButtonWrapper b,String enabledImage,String pressedImage,String disabledImage) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable sd;
anywheresoftware.b4a.objects.drawable.BitmapDrawable enabled;
anywheresoftware.b4a.objects.drawable.BitmapDrawable pressed;
anywheresoftware.b4a.objects.drawable.BitmapDrawable disabled;
sd = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
enabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
pressed = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
disabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
enabled.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(__c.File.getDirAssets(),enabledImage,b.getWidth(),b.getHeight(),__c.True).getObject()));
pressed.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(__c.File.getDirAssets(),pressedImage,b.getWidth(),b.getHeight(),__c.True).getObject()));
disabled.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(__c.File.getDirAssets(),disabledImage,b.getWidth(),b.getHeight(),__c.True).getObject()));
sd.Initialize();
// States are matched in the order they are added, so pressed must come first; otherwise a pressed
// enabled button would match the enabled state and show no press image.
sd.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(pressed.getObject()));
// A negated attribute matches when the state is absent, that is, on a disabled button.
sd.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(disabled.getObject()));
sd.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(enabled.getObject()));
// Fallback used when none of the states above match.
sd.AddCatchAllState((android.graphics.drawable.Drawable)(disabled.getObject()));
b.setBackground((android.graphics.drawable.Drawable)(sd.getObject()));
return "";
}
/**
 * The threshold fields are kept while disabled, so enabling again shows the last values instead of
 * the placeholder.
 */
public String  _setcontrolsenabled(boolean enable) throws Exception{
_controlsenabled = enable;
_btndecthrlo.setEnabled(enable);
_btnincthrlo.setEnabled(enable);
_btndecthrhi.setEnabled(enable);
_btnincthrhi.setEnabled(enable);
_btnset.setEnabled(enable);
if (enable) { 
_lblthrlo.setText(BA.ObjectToCharSequence(_thresholdlow));
_lblthrhi.setText(BA.ObjectToCharSequence(_thresholdhigh));
 }else {
_lblthrlo.setText(BA.ObjectToCharSequence("----"));
_lblthrhi.setText(BA.ObjectToCharSequence("----"));
 };
return "";
}
/**
 * RemoveAllViews lets a second call rebuild the view instead of stacking a second copy of the
 * layout.
 */
public String  _setlayout() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper v;
// Cleared first so IsLaidOut reads false while the rebuild is in progress.
_layoutdone = __c.False;
_base.RemoveAllViews();
_base.LoadLayout("layoutEvcxObdxMap",ba);
// Runs after LoadLayout because the button fields and their sizes come from the layout.
_setbuttonimagesbylocale();
_setbuttonbackground(_btndecthrlo,_appglobals._btndecnotpressed,_appglobals._btndecpressed,_appglobals._btndecpressed);
_setbuttonbackground(_btnincthrlo,_appglobals._btnincnotpressed,_appglobals._btnincpressed,_appglobals._btnincpressed);
_setbuttonbackground(_btndecthrhi,_appglobals._btndecnotpressed,_appglobals._btndecpressed,_appglobals._btndecpressed);
_setbuttonbackground(_btnincthrhi,_appglobals._btnincnotpressed,_appglobals._btnincpressed,_appglobals._btnincpressed);
// fit the text of every label that is not a button; FontAwesome labels keep their typeface
{
final anywheresoftware.b4a.BA.IterableList allViews = _base.GetAllViewsRecursive();
final int viewCount = allViews.getSize()
;int index = 0;
;
for (; index < viewCount;index++){
v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(allViews.Get(index)));
// Button extends TextView, so buttons are tested first to keep them out of the text fitting.
if (v.getObjectOrNull() instanceof android.widget.Button) { 
 }else 
{ if (v.getObjectOrNull() instanceof android.widget.TextView) { 
// A FontAwesome label gets an uninitialized typeface wrapper, which makes fittexttolabel keep its
// current typeface; other labels switch to the bold typeface from main.
if (((anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(v.getObject()))).getTypeface().equals((android.graphics.Typeface)(__c.Typeface.getFONTAWESOME()))) { 
_fittexttolabel((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(v.getObject()))),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(__c.Null))));
 }else {
_fittexttolabel((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(v.getObject()))),_main._boldtypeface);
 };
 };
 }
}
};
// Defaults are range 0..100, step 1 and both thresholds 0; the host changes them through
// SetThresholdLimits and SetThresholds.
_thresholdlow = (int) (0);
_thresholdhigh = (int) (0);
_lowerlimit = (int) (0);
_upperlimit = (int) (100);
_step = (int) (1);
// Ends the base 10 dip below the bottom of btnDecThrHi; for example, top 200 plus height 60 plus
// 10 dip at scale 2 gives 280.
_base.setHeight((int) (_btndecthrhi.getTop()+_btndecthrhi.getHeight()+__c.DipToCurrent((int) (10))));
// Starts disabled, so both values show "----" until the host enables the controls.
_setcontrolsenabled(__c.False);
_layoutdone = __c.True;
return "";
}
// grows the text size in half steps until the widest line or the text height no longer fits the label
public String  _fittexttolabel(anywheresoftware.b4a.objects.LabelWrapper l,anywheresoftware.b4a.keywords.constants.TypefaceWrapper t) throws Exception{
anywheresoftware.b4a.objects.StringUtils su;
float maxlen;
int i;
int longest;
float len;
int height;
double size;
String[] Lines;
String txt;
int[] Padding;
su = new anywheresoftware.b4a.objects.StringUtils();
// A fresh canvas on the label is used only to measure text widths.
_canvas = new anywheresoftware.b4a.objects.B4XCanvas();
// CRLF is a single newline, so each line of multi-line text is measured on its own.
Lines = __c.Regex.Split(__c.CRLF,l.getText());
Padding = l.getPadding();
// Buttons get their own padding, 30% of width and height on each side for FontAwesome and 20%
// otherwise; SetLayout never passes a button, so labels keep their own padding.
if (l.getObjectOrNull() instanceof android.widget.Button) { 
if (l.getTypeface().equals((android.graphics.Typeface)(__c.Typeface.getFONTAWESOME()))) { 
Padding = new int[]{(int)(l.getWidth()*0.3),(int)(l.getHeight()*0.3),(int)(l.getWidth()*0.3),(int)(l.getHeight()*0.3)};
 }else {
Padding = new int[]{(int)(l.getWidth()*0.2),(int)(l.getHeight()*0.2),(int)(l.getWidth()*0.2),(int)(l.getHeight()*0.2)};
 };
 };
if (t.IsInitialized()) { 
l.setTypeface((android.graphics.Typeface)(t.getObject()));};
_canvas.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), l.getObject()));
// The widest line at the current size decides the width check below; the height check always
// measures the whole text.
if (Lines.length>1) { 
maxlen = (float) (0);
longest = (int) (0);
{
final int limit = (int) (Lines.length-1);
i = (int) (0) ;
for (;i <= limit ;i = i + 1 ) {
len = (float) (_canvas.MeasureText(Lines[i],_xui.CreateFont((android.graphics.Typeface)(l.getTypeface()),l.getTextSize())).getWidth()+Padding[(int) (0)]+Padding[(int) (2)]);
if (maxlen<len) { 
maxlen = len;
longest = i;
 };
 }
};
txt = Lines[longest];
 }else {
txt = Lines[(int) (0)];
 };
// The search starts at size 1 and grows by 0.5 while the widest line plus left and right padding
// is narrower than the label and the text height plus top and bottom padding is lower than it.
size = 1.0;
l.setTextSize((float) (size));
len = (float) (_canvas.MeasureText(txt,_xui.CreateFont((android.graphics.Typeface)(l.getTypeface()),l.getTextSize())).getWidth()+Padding[(int) (0)]+Padding[(int) (2)]);
height = (int) (su.MeasureMultilineTextHeight(l.getObject(),BA.ObjectToCharSequence(l.getText()))+Padding[(int) (1)]);
while (len<l.getWidth() && height+Padding[(int) (3)]<l.getHeight()) {
size = size + 0.5;
l.setTextSize((float) (size));
len = (float) (_canvas.MeasureText(txt,_xui.CreateFont((android.graphics.Typeface)(l.getTypeface()),l.getTextSize())).getWidth()+Padding[(int) (0)]+Padding[(int) (2)]);
height = (int) (su.MeasureMultilineTextHeight(l.getObject(),BA.ObjectToCharSequence(l.getText()))+Padding[(int) (1)]);
 }
;
l.setTextSize((float) (size-0.5));
return "";
}
/**
 * Needs SetLayout to have run, since it writes to the value labels.
 */
public String  _setthresholdlimits(int lolim,int hilim,int stepval) throws Exception{
_lowerlimit = lolim;
_upperlimit = hilim;
_step = stepval;
// size both value labels for the upper limit
_lblthrlo.setText(BA.ObjectToCharSequence(hilim));
// Sizes the low label for the text of hilim; the high label copies that size so both values render
// alike.
_fittexttolabel(_lblthrlo,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _lblthrlo.getTypeface())));
_lblthrhi.setTextSize(_lblthrlo.getTextSize());
// Redisplaying the stored thresholds replaces the hilim text used for sizing; the stored values
// keep their old numbers under the new limits.
_setthresholds(_thresholdlow,_thresholdhigh);
return "";
}
/**
 * Values are stored even while disabled, so they appear once SetControlsEnabled(True) is called.
 */
public String  _setthresholds(int thrlo,int thrhi) throws Exception{
_thresholdlow = thrlo;
_thresholdhigh = thrhi;
if (_controlsenabled) { 
_lblthrlo.setText(BA.ObjectToCharSequence(thrlo));
_lblthrhi.setText(BA.ObjectToCharSequence(_thresholdhigh));
 }else {
_lblthrlo.setText(BA.ObjectToCharSequence("----"));
_lblthrhi.setText(BA.ObjectToCharSequence("----"));
 };
return "";
}
public String  _settitle(String txt) throws Exception{
_lbltitle.setText(BA.ObjectToCharSequence(txt));
// Passing the label's own typeface leaves the typeface unchanged and only fits the size.
_fittexttolabel(_lbltitle,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), _lbltitle.getTypeface())));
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
