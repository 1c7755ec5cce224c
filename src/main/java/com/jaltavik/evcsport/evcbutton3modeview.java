package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.Arrays;

/**
 * Custom view with decrement, increment and set buttons that cycle a mode and report it to a
 * callback. It keeps mode within appglobals.Button3ModeType AUTO, FIXED and QUIETMODE.
 */
public class evcbutton3modeview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and shared by every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Runs the BA setup only on the first call for this instance, then always re-runs
     * Class_Globals, which resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcbutton3modeview");
            // When the shared table already exists, the new BA is built with it and nothing is
            // reloaded.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection. Otherwise it is raised through
        // BA as the "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", evcbutton3modeview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _tag = null;
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _view = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public String[] _functions = null;
public int _mode = 0;
public boolean _layoutready = false;
public anywheresoftware.b4a.objects.ButtonWrapper _btndec = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btninc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnset = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfunction = null;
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
 * Takes the given panel as the base view. Its tag is left alone, unlike DesignerCreateView.
 */
public String  _createview(anywheresoftware.b4a.objects.B4XViewWrapper _base,int _left,int _top,int _width,int _height) throws Exception{
// the given view becomes the base panel; the layout is built later by SetLayout
_view = _base;
// Layout is deferred, so the base view must stay assigned until SetLayout runs. callSub dispatches
// this name.
__c.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * Resizing does nothing here. The view height is set only by SetLayout.
 */
public String  _base_resize(float _width,float _height) throws Exception{
 //BA.debugLineNum = 56;BA.debugLine="Public Sub Base_Resize (Width As Float, Height As";
 //BA.debugLineNum = 58;BA.debugLine="End Sub";
return "";
}
/**
 * Steps the mode backwards: AUTO to QUIETMODE, QUIETMODE to FIXED, FIXED to AUTO. Any unknown
 * value also becomes QUIETMODE. Only the label changes; the callback learns the mode only from
 * btnSet.
 */
public String  _btndec_click() throws Exception{
 //BA.debugLineNum = 81;BA.debugLine="Private Sub btnDec_Click";
 //BA.debugLineNum = 82;BA.debugLine="RaiseActionFeedback";
_raiseactionfeedback();
 //BA.debugLineNum = 83;BA.debugLine="Select Case mode";
switch (BA.switchObjectToInt(_mode,_appglobals._button3modetype.FIXED,_appglobals._button3modetype.QUIETMODE)) {
case 0: {
 //BA.debugLineNum = 85;BA.debugLine="mode = appglobals.Button3ModeType.AUTO";
_mode = _appglobals._button3modetype.AUTO;
 break; }
case 1: {
 //BA.debugLineNum = 87;BA.debugLine="mode = appglobals.Button3ModeType.FIXED";
_mode = _appglobals._button3modetype.FIXED;
 break; }
default: {
 //BA.debugLineNum = 89;BA.debugLine="mode = appglobals.Button3ModeType.QUIETMODE";
_mode = _appglobals._button3modetype.QUIETMODE;
 break; }
}
;
 //BA.debugLineNum = 92;BA.debugLine="updateFunctionLabel";
_updatefunctionlabel();
 //BA.debugLineNum = 93;BA.debugLine="End Sub";
return "";
}
/**
 * Steps the mode forwards and is the exact inverse of btnDec: AUTO to FIXED, FIXED to QUIETMODE,
 * QUIETMODE to AUTO. Unknown values become FIXED.
 */
public String  _btninc_click() throws Exception{
 //BA.debugLineNum = 60;BA.debugLine="Private Sub btnInc_Click";
 //BA.debugLineNum = 61;BA.debugLine="RaiseActionFeedback";
_raiseactionfeedback();
 //BA.debugLineNum = 63;BA.debugLine="Select Case mode";
switch (BA.switchObjectToInt(_mode,_appglobals._button3modetype.FIXED,_appglobals._button3modetype.QUIETMODE)) {
case 0: {
 //BA.debugLineNum = 65;BA.debugLine="mode = appglobals.Button3ModeType.QUIETMODE";
_mode = _appglobals._button3modetype.QUIETMODE;
 break; }
case 1: {
 //BA.debugLineNum = 67;BA.debugLine="mode = appglobals.Button3ModeType.AUTO";
_mode = _appglobals._button3modetype.AUTO;
 break; }
default: {
 //BA.debugLineNum = 69;BA.debugLine="mode = appglobals.Button3ModeType.FIXED";
_mode = _appglobals._button3modetype.FIXED;
 break; }
}
;
 //BA.debugLineNum = 72;BA.debugLine="updateFunctionLabel";
_updatefunctionlabel();
 //BA.debugLineNum = 74;BA.debugLine="End Sub";
return "";
}
/**
 * Confirms the current mode by raising NewButton3Mode. The inc and dec buttons never raise it
 * themselves.
 */
public String  _btnset_click() throws Exception{
 //BA.debugLineNum = 95;BA.debugLine="Private Sub btnSet_Click";
 //BA.debugLineNum = 96;BA.debugLine="RaiseActionFeedback";
_raiseactionfeedback();
 //BA.debugLineNum = 97;BA.debugLine="RaiseNewButton3Mode(mode)";
_raisenewbutton3mode(_mode);
 //BA.debugLineNum = 98;BA.debugLine="End Sub";
return "";
}
/**
 * Resets every field. innerInitialize calls it each time, so Initialize must assign its own values
 * after it.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 13;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 14;BA.debugLine="Public Tag As Object";
_tag = new Object();
 //BA.debugLineNum = 15;BA.debugLine="Private EventName As String 'ignore";
_eventname = "";
 //BA.debugLineNum = 16;BA.debugLine="Private Callback As Object 'ignore";
_callback = new Object();
 //BA.debugLineNum = 17;BA.debugLine="Private View As B4XView 'ignore";
_view = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLineNum = 18;BA.debugLine="Private xui As XUI";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
// Starts empty; updateLocaleTexts fills it. updateFunctionLabel reads indexes 0 to 2, so it needs
// at least three entries before it runs.
_functions = new String[(int) (0)];
Arrays.fill(_functions,"");
 //BA.debugLineNum = 20;BA.debugLine="Private mode As Int";
_mode = 0;
 //BA.debugLineNum = 21;BA.debugLine="Private layoutReady As Boolean = False";
_layoutready = __c.False;
 //BA.debugLineNum = 23;BA.debugLine="Private btnDec As ButtonWrapper";
_btndec = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 24;BA.debugLine="Private btnInc As ButtonWrapper";
_btninc = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 25;BA.debugLine="Private btnSet As ButtonWrapper";
_btnset = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 26;BA.debugLine="Private lblFunction As Label";
_lblfunction = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 27;BA.debugLine="Private lblTitle As Label";
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 28;BA.debugLine="End Sub";
return "";
}
/**
 * Keeps the designer's tag in Tag, then points the base view's tag at this instance. Code holding
 * only the base view can then reach this object.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
 //BA.debugLineNum = 30;BA.debugLine="Public Sub DesignerCreateView (Base As Object, Lbl";
 //BA.debugLineNum = 31;BA.debugLine="View = Base";
_view = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
 //BA.debugLineNum = 32;BA.debugLine="Tag = View.Tag";
_tag = _view.getTag();
 //BA.debugLineNum = 33;BA.debugLine="View.tag = Me";
_view.setTag(this);
 //BA.debugLineNum = 34;BA.debugLine="CallSubDelayed(Me, \"SetLayout\")";
__c.CallSubDelayed(ba,this,"SetLayout");
 //BA.debugLineNum = 35;BA.debugLine="End Sub";
return "";
}
/**
 * The callback sub is named EventName plus "_ActionFeedback". For example, event name "mode" calls
 * mode_ActionFeedback. It is raised before every button action.
 */
public String  _raiseactionfeedback() throws Exception{
 //BA.debugLineNum = 104;BA.debugLine="Public Sub RaiseActionFeedback";
 //BA.debugLineNum = 105;BA.debugLine="CallSubNew(Callback, EventName & \"_ActionFeedback";
__c.CallSubNew(ba,_callback,__c.SmartStringFormatter("",(Object)(_eventname))+"_ActionFeedback");
 //BA.debugLineNum = 106;BA.debugLine="End Sub";
return "";
}
/**
 * Calls EventName plus "_NewButton3Mode" on the callback with the mode as its only argument.
 */
public String  _raisenewbutton3mode(int _mode1) throws Exception{
 //BA.debugLineNum = 108;BA.debugLine="Public Sub RaiseNewButton3Mode(mode1 As Int)";
 //BA.debugLineNum = 109;BA.debugLine="CallSubNew2(Callback, EventName & \"_NewButton3Mode";
__c.CallSubNew2(ba,_callback,__c.SmartStringFormatter("",(Object)(_eventname))+"_NewButton3Mode",(Object)(_mode1));
 //BA.debugLineNum = 110;BA.debugLine="End Sub";
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  getView() throws Exception{
 //BA.debugLineNum = 112;BA.debugLine="Public Sub getView As B4XView";
 //BA.debugLineNum = 113;BA.debugLine="Return View";
if (true) return _view;
 //BA.debugLineNum = 114;BA.debugLine="End Sub";
return null;
}
/**
 * After SetLayout this is the bottom of btnSet plus 10dip.
 */
public int  getViewHeight() throws Exception{
 //BA.debugLineNum = 116;BA.debugLine="Public Sub getViewHeight() As Int";
 //BA.debugLineNum = 117;BA.debugLine="Return View.Height";
if (true) return _view.getHeight();
 //BA.debugLineNum = 118;BA.debugLine="End Sub";
return 0;
}
/**
 * False from Initialize until SetLayout has finished. It is also false again while SetLayout is
 * rebuilding.
 */
public boolean  _getlayoutready() throws Exception{
 //BA.debugLineNum = 120;BA.debugLine="Public Sub getLayoutReady() As Boolean";
 //BA.debugLineNum = 121;BA.debugLine="Return layoutReady";
if (true) return _layoutready;
 //BA.debugLineNum = 122;BA.debugLine="End Sub";
return false;
}
/**
 * Only stores the callback and event name. The layout is built once the view is created through
 * CreateView or DesignerCreateView.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1) throws Exception{
// Must come first because it resets the globals that the following lines set.
innerInitialize(_ba);
 //BA.debugLineNum = 37;BA.debugLine="Public Sub Initialize (Callback1 As Object, EventN";
 //BA.debugLineNum = 42;BA.debugLine="Callback = Callback1";
_callback = _callback1;
 //BA.debugLineNum = 43;BA.debugLine="EventName = EventName1";
_eventname = _eventname1;
 //BA.debugLineNum = 44;BA.debugLine="layoutReady = False";
_layoutready = __c.False;
 //BA.debugLineNum = 47;BA.debugLine="mode = appglobals.Button3ModeType.AUTO";
_mode = _appglobals._button3modetype.AUTO;
 //BA.debugLineNum = 49;BA.debugLine="End Sub";
return "";
}
/**
 * Needs the layout loaded, since it writes to btnSet, lblTitle and lblFunction. lblTitle's tag
 * holds the translation key for its text.
 */
public String  _updatelocaletexts() throws Exception{
 //BA.debugLineNum = 124;BA.debugLine="Public Sub updateLocaleTexts";
 //BA.debugLineNum = 126;BA.debugLine="Select Case appGlobals.getLocalizer.Language";
switch (BA.switchObjectToInt(_appglobals._getlocalizer(ba)._getlanguage(),BA.ObjectToString("en"),BA.ObjectToString("it"))) {
case 0: {
 //BA.debugLineNum = 128;BA.debugLine="setButtonImages(btnSet, appGlobals.btnSetNotPre";
_setbuttonimages(_btnset,_appglobals._btnsetnotpressed_en,_appglobals._btnsetpressed_en,_appglobals._btnsetpressed_en);
 break; }
case 1: {
 //BA.debugLineNum = 130;BA.debugLine="setButtonImages(btnSet, appGlobals.btnSetNotPre";
_setbuttonimages(_btnset,_appglobals._btnsetnotpressed_it,_appglobals._btnsetpressed_it,_appglobals._btnsetpressed_it);
 break; }
// For any language other than en or it, btnSet keeps whatever background it already had.
default: {
 //BA.debugLineNum = 132;BA.debugLine="Log(\"EVCButton3ModeView - Locale Unimplemented f";
__c.LogImpl("820250631","EVCButton3ModeView - Locale Unimplemented for language "+__c.SmartStringFormatter("",(Object)(_appglobals._getlocalizer(ba)._getlanguage())),0);
 break; }
}
;
 //BA.debugLineNum = 137;BA.debugLine="lblTitle.Text = appGlobals.getLocalizer.translate(";
_lbltitle.setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lbltitle.getTag()))));
 //BA.debugLineNum = 138;BA.debugLine="autoSizeText(lblTitle, main.boldTypeface)";
_autosizetext(_lbltitle,_main._boldtypeface);
 //BA.debugLineNum = 140;BA.debugLine="functions=Regex.Split(\",\", appGlobals.getLocalizer";
_functions = __c.Regex.Split(",",_appglobals._getlocalizer(ba)._translate("button3Functions"));
 //BA.debugLineNum = 142;BA.debugLine="updateFunctionLabel";
_updatefunctionlabel();
 //BA.debugLineNum = 144;BA.debugLine="End Sub";
return "";
}
/**
 * Any value is accepted. Values outside the three modes are turned into AUTO, and the callback is
 * notified, by updateFunctionLabel.
 */
public String  _setmode(int _mode1) throws Exception{
 //BA.debugLineNum = 146;BA.debugLine="Public Sub setMode(mode1 As Int)";
 //BA.debugLineNum = 147;BA.debugLine="mode = mode1";
_mode = _mode1;
 //BA.debugLineNum = 149;BA.debugLine="updateFunctionLabel";
_updatefunctionlabel();
 //BA.debugLineNum = 151;BA.debugLine="End Sub";
return "";
}
/**
 * Bitmaps are loaded from assets and scaled to the button's current width and height with aspect
 * ratio kept. The button must therefore be laid out first. Pressed is added before enabled because
 * the first matching state wins; otherwise an enabled button would never show the pressed image.
 * Disabled and any unmatched state use img_disabled.
 */
public String  _setbuttonimages(anywheresoftware.b4a.objects.ButtonWrapper _myb,String _img_up,String _img_press,String _img_disabled) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _b4xstates = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _buttonup = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _buttondown = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _btndisabled = null;
 //BA.debugLineNum = 153;BA.debugLine="Sub setButtonImages(myb As Button, img_up As Strin";
 //BA.debugLineNum = 154;BA.debugLine="Dim b4xstates As StateListDrawable";
_b4xstates = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
 //BA.debugLineNum = 155;BA.debugLine="Dim ButtonUp,ButtonDown,BtnDisabled As BitmapDrawabl";
_buttonup = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_buttondown = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_btndisabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //BA.debugLineNum = 156;BA.debugLine="ButtonUp.Initialize(xui.LoadBitmapResize(File.Dir";
_buttonup.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(__c.File.getDirAssets(),_img_up,_myb.getWidth(),_myb.getHeight(),__c.True).getObject()));
 //BA.debugLineNum = 157;BA.debugLine="ButtonDown.Initialize(xui.LoadBitmapResize(File.DirAs";
_buttondown.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(__c.File.getDirAssets(),_img_press,_myb.getWidth(),_myb.getHeight(),__c.True).getObject()));
 //BA.debugLineNum = 158;BA.debugLine="BtnDisabled.Initialize(xui.LoadBitmapResize(File.";
_btndisabled.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(__c.File.getDirAssets(),_img_disabled,_myb.getWidth(),_myb.getHeight(),__c.True).getObject()));
 //BA.debugLineNum = 166;BA.debugLine="b4xstates.Initialize";
_b4xstates.Initialize();
 //BA.debugLineNum = 167;BA.debugLine="b4xstates.AddState(b4xstates.State_Pressed, ButtonDo";
_b4xstates.AddState(android.R.attr.state_pressed,_buttondown.getObject());
 //BA.debugLineNum = 168;BA.debugLine="b4xstates.AddState(-b4xstates.State_Enabled,  Btn";
_b4xstates.AddState(-android.R.attr.state_enabled,_btndisabled.getObject());
 //BA.debugLineNum = 169;BA.debugLine="b4xstates.AddState(b4xstates.State_Enabled, Butto";
_b4xstates.AddState(android.R.attr.state_enabled,_buttonup.getObject());
 //BA.debugLineNum = 170;BA.debugLine="b4xstates.AddCatchAllState(BtnDisabled)";
_b4xstates.AddCatchAllState((android.graphics.drawable.Drawable)(_btndisabled.getObject()));
 //BA.debugLineNum = 171;BA.debugLine="myb.Background = b4xstates";
_myb.setBackground((android.graphics.drawable.Drawable)(_b4xstates.getObject()));
 //BA.debugLineNum = 172;BA.debugLine="End Sub";
return "";
}
public String  _setbuttonsenabled(boolean _val) throws Exception{
 //BA.debugLineNum = 174;BA.debugLine="Private Sub setButtonsEnabled(val As Boolean)";
 //BA.debugLineNum = 175;BA.debugLine="btnDec.Enabled = val";
_btndec.setEnabled(_val);
 //BA.debugLineNum = 176;BA.debugLine="btnInc.Enabled = val";
_btninc.setEnabled(_val);
 //BA.debugLineNum = 177;BA.debugLine="btnSet.Enabled = val";
_btnset.setEnabled(_val);
 //BA.debugLineNum = 178;BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the whole view. layoutReady stays false until the last step. RemoveAllViews stops
 * repeated calls from stacking copies of the layout.
 */
public String  _setlayout() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
 //BA.debugLineNum = 180;BA.debugLine="Private Sub SetLayout";
 //BA.debugLineNum = 181;BA.debugLine="layoutReady = False";
_layoutready = __c.False;
 //BA.debugLineNum = 184;BA.debugLine="View.RemoveAllViews";
_view.RemoveAllViews();
 //BA.debugLineNum = 185;BA.debugLine="View.LoadLayout(\"layoutEvcButton3ModeSettings\", ba";
_view.LoadLayout("layoutEvcButton3ModeSettings",ba);
 //BA.debugLineNum = 187;BA.debugLine="updateLocaleTexts";
_updatelocaletexts();
 //BA.debugLineNum = 190;BA.debugLine="setButtonImages(btnDec, appGlobals.btnDecNotPressed, a";
_setbuttonimages(_btndec,_appglobals._btndecnotpressed,_appglobals._btndecpressed,_appglobals._btndecpressed);
 //BA.debugLineNum = 191;BA.debugLine="setButtonImages(btnInc, appGlobals.btnIncNotPressed, a";
_setbuttonimages(_btninc,_appglobals._btnincnotpressed,_appglobals._btnincpressed,_appglobals._btnincpressed);
 //BA.debugLineNum = 195;BA.debugLine="For Each v As B4XView In View.GetAllViewsRecursiv";
{
// Walks every loaded view, nested ones included. This runs after updateLocaleTexts, so the
// translated texts are the ones that get sized.
final anywheresoftware.b4a.BA.IterableList group11 = _view.GetAllViewsRecursive();
final int groupLen11 = group11.getSize()
;int index11 = 0;
;
for (; index11 < groupLen11;index11++){
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Buttons are tested first and skipped, because a Button is also a TextView and would otherwise
// fall into the label branch; the title keeps the bold fit updateLocaleTexts gave it. FontAwesome
// labels are passed an uninitialised typeface, which keeps their icon font. Other labels switch to
// primaryTypeface. Panels become transparent.
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group11.Get(index11))));
 //BA.debugLineNum = 196;BA.debugLine="If v.Object Is Button Then";
if (_v.getObjectOrNull() instanceof android.widget.Button || _v.getObject() == _lbltitle.getObject()) { 
 }else 
 //BA.debugLineNum = 198;BA.debugLine="Else If v.Object Is Label Then";
if (_v.getObjectOrNull() instanceof android.widget.TextView) { 
 //BA.debugLineNum = 199;BA.debugLine="If Label(v.Object).Typeface.Equals( Typeface.FO";
if (((anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()))).getTypeface().equals(__c.Typeface.getFONTAWESOME())) { 
 //BA.debugLineNum = 200;BA.debugLine="autoSizeText(v, Typeface.Null)";
_autosizetext((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()))),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(__c.Null))));
 }else {
 //BA.debugLineNum = 202;BA.debugLine="autoSizeText(v, main.primaryTypeface)";
_autosizetext((anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_v.getObject()))),_main._primarytypeface);
 };
 }else 
 //BA.debugLineNum = 204;BA.debugLine="Else If v.Object Is ViewGroup Then";
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
 //BA.debugLineNum = 205;BA.debugLine="v.Color = Colors.Transparent";
_v.setColor(__c.Colors.Transparent);
 };
 }
};
 //BA.debugLineNum = 210;BA.debugLine="View.Height = btnSet.Top + btnSet.Height + 10dip";
_view.setHeight((int) (_btnset.getTop()+_btnset.getHeight()+__c.DipToCurrent((int) (10))));
 //BA.debugLineNum = 212;BA.debugLine="setMode(appGlobals.Button3ModeType.AUTO)";
_setmode(_appglobals._button3modetype.AUTO);
 //BA.debugLineNum = 214;BA.debugLine="layoutReady = True";
_layoutready = __c.True;
 //BA.debugLineNum = 216;BA.debugLine="End Sub";
return "";
}
/**
 * Finds the largest text size, in 0.5 steps from 1, at which the widest line plus left and right
 * padding fits the width and the multiline height plus top and bottom padding fits the height.
 * Buttons ignore their own padding and use 20% of width and height per side, or 30% for
 * FontAwesome. For example, a 200 by 60 button gets padding 40, 12, 40, 12, leaving 120 by 36 for
 * text.
 */
public String  _autosizetext(anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface1) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.B4XCanvas _cnv = null;
double _textsize = 0;
float _desiredwidth = 0f;
float _measuredheight = 0f;
String[] _lines = null;
int[] _pad = null;
float _maxwidth = 0f;
int _maxindex = 0;
int _ub = 0;
int _i = 0;
float _w = 0f;
String _thelongestline = "";
 //BA.debugLineNum = 223;BA.debugLine="Private Sub autoSizeText (lbl As Label, typeface As";
 //BA.debugLineNum = 229;BA.debugLine="Dim su As StringUtils";
_su = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLineNum = 230;BA.debugLine="Dim cnv As B4XCanvas";
_cnv = new anywheresoftware.b4a.objects.B4XCanvas();
 //BA.debugLineNum = 231;BA.debugLine="Dim textSize As Double = 1";
_textsize = (double) (1);
 //BA.debugLineNum = 232;BA.debugLine="Dim desiredWidth, measuredHeight As Float";
_desiredwidth = 0f;
_measuredheight = 0f;
 //BA.debugLineNum = 233;BA.debugLine="Dim lines() As String = Regex.Split(\"\n\",lbl.Text)";
_lines = __c.Regex.Split("\n",_lbl.getText());
 //BA.debugLineNum = 234;BA.debugLine="Dim pad(4) As Int = lbl.Padding 'left, top, righ";
_pad = _lbl.getPadding();
 //BA.debugLineNum = 235;BA.debugLine="If lbl.Object Is Button Then";
if (_lbl.getObjectOrNull() instanceof android.widget.Button) { 
 //BA.debugLineNum = 236;BA.debugLine="If lbl.Typeface.Equals(Typeface.FONTAWESOME) The";
if (_lbl.getTypeface().equals(__c.Typeface.getFONTAWESOME())) { 
 //BA.debugLineNum = 237;BA.debugLine="pad(0) =lbl.Width*0.3";
_pad[(int) (0)] = (int) (_lbl.getWidth()*0.3);
 //BA.debugLineNum = 238;BA.debugLine="pad(1) =lbl.height*0.3";
_pad[(int) (1)] = (int) (_lbl.getHeight()*0.3);
 //BA.debugLineNum = 239;BA.debugLine="pad(2) =lbl.Width*0.3";
_pad[(int) (2)] = (int) (_lbl.getWidth()*0.3);
 //BA.debugLineNum = 240;BA.debugLine="pad(3) =lbl.height*0.3";
_pad[(int) (3)] = (int) (_lbl.getHeight()*0.3);
 }else {
 //BA.debugLineNum = 242;BA.debugLine="pad(0) =lbl.Width*0.2";
_pad[(int) (0)] = (int) (_lbl.getWidth()*0.2);
 //BA.debugLineNum = 243;BA.debugLine="pad(1) =lbl.height*0.2";
_pad[(int) (1)] = (int) (_lbl.getHeight()*0.2);
 //BA.debugLineNum = 244;BA.debugLine="pad(2) =lbl.Width*0.2";
_pad[(int) (2)] = (int) (_lbl.getWidth()*0.2);
 //BA.debugLineNum = 245;BA.debugLine="pad(3) =lbl.height*0.2";
_pad[(int) (3)] = (int) (_lbl.getHeight()*0.2);
 };
 };
 //BA.debugLineNum = 248;BA.debugLine="If typeface.IsInitialized Then lbl.Typeface = typ";
if (_typeface1.IsInitialized()) { 
// The typeface is changed only when an initialised one is passed, so a null typeface keeps the
// label's current font.
_lbl.setTypeface((android.graphics.Typeface)(_typeface1.getObject()));};
 //BA.debugLineNum = 249;BA.debugLine="cnv.Initialize(lbl)";
_cnv.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_lbl.getObject()))));
 //BA.debugLineNum = 250;BA.debugLine="Dim theLongestLine As String";
_thelongestline = "";
 //BA.debugLineNum = 251;BA.debugLine="If lines.Length > 1 Then";
if (_lines.length>1) { 
 //BA.debugLineNum = 252;BA.debugLine="Dim   maxWidth As Float = 0";
_maxwidth = (float) (0);
 //BA.debugLineNum = 253;BA.debugLine="Dim maxindex=0,ub=lines.Length-1, i, w As Float";
_maxindex = (int) (0);
// With several lines, the widest one is chosen by measuring at the current size. Because the test
// is a strict less-than, the first of equally wide lines is kept.
_ub = (int) (_lines.length-1);
_i = 0;
_w = 0f;
 //BA.debugLineNum = 254;BA.debugLine="For i = 0 To ub";
{
final int step53 = 1;
final int limit53 = _ub;
// Padding is added to every candidate alike, so it never changes which line is chosen.
for (_i = (int) (0) ; (step53 > 0 && _i <= limit53) || (step53 < 0 && _i >= limit53); _i = ((int)(0 + _i + step53)) ) {
 //BA.debugLineNum = 255;BA.debugLine="w = cnv.MeasureText(lines(i), xui.CreateFont(lb";
_w = (float) (_cnv.MeasureText(_lines[_i],_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_pad[(int) (0)]+_pad[(int) (2)]);
 //BA.debugLineNum = 256;BA.debugLine="If maxWidth < w Then";
if (_maxwidth<_w) { 
 //BA.debugLineNum = 257;BA.debugLine="maxWidth = w";
_maxwidth = _w;
 //BA.debugLineNum = 258;BA.debugLine="maxindex = i";
_maxindex = _i;
 };
 }
};
 //BA.debugLineNum = 261;BA.debugLine="theLongestLine = lines(maxindex)";
_thelongestline = _lines[_maxindex];
 }else {
 //BA.debugLineNum = 263;BA.debugLine="theLongestLine = lines(0)";
_thelongestline = _lines[(int) (0)];
 };
 //BA.debugLineNum = 265;BA.debugLine="lbl.TextSize = 1";
_lbl.setTextSize((float) (1));
 //BA.debugLineNum = 266;BA.debugLine="desiredWidth = cnv.MeasureText(theLongestLine, xui";
_desiredwidth = (float) (_cnv.MeasureText(_thelongestline,_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_pad[(int) (0)]+_pad[(int) (2)]);
 //BA.debugLineNum = 268;BA.debugLine="measuredHeight = su.MeasureMultilineTextHeight(lb";
_measuredheight = (float) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))+_pad[(int) (1)]+_pad[(int) (3)]);
 //BA.debugLineNum = 271;BA.debugLine="Do While desiredWidth < lbl.width And measuredHeig";
while (_desiredwidth<_lbl.getWidth() && _measuredheight<_lbl.getHeight()) {
 //BA.debugLineNum = 272;BA.debugLine="textSize = textSize + 0.5";
_textsize = _textsize+0.5;
 //BA.debugLineNum = 273;BA.debugLine="lbl.TextSize = textSize";
_lbl.setTextSize((float) (_textsize));
 //BA.debugLineNum = 274;BA.debugLine="desiredWidth = cnv.MeasureText(theLongestLine, xu";
_desiredwidth = (float) (_cnv.MeasureText(_thelongestline,_xui.CreateFont(_lbl.getTypeface(),_lbl.getTextSize())).getWidth()+_pad[(int) (0)]+_pad[(int) (2)]);
 //BA.debugLineNum = 275;BA.debugLine="measuredHeight = su.MeasureMultilineTextHeight(lb";
_measuredheight = (float) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))+_pad[(int) (1)]+_pad[(int) (3)]);
 }
// The loop stops at the first size that does not fit, so stepping back 0.5 gives the last size
// that did. If size 1 already fails to fit, the result is 0.5.
;
 //BA.debugLineNum = 278;BA.debugLine="lbl.TextSize = textSize - 0.5";
_lbl.setTextSize((float) (_textsize-0.5));
 //BA.debugLineNum = 280;BA.debugLine="End Sub";
return "";
}
/**
 * AUTO, FIXED and QUIETMODE show functions 0, 1 and 2, so the translated "button3Functions" list
 * must be in that order.
 */
public String  _updatefunctionlabel() throws Exception{
 //BA.debugLineNum = 284;BA.debugLine="Private Sub updateFunctionLabel";
 //BA.debugLineNum = 286;BA.debugLine="Select mode";
switch (BA.switchObjectToInt(_mode,_appglobals._button3modetype.AUTO,_appglobals._button3modetype.FIXED,_appglobals._button3modetype.QUIETMODE)) {
case 0: {
 //BA.debugLineNum = 288;BA.debugLine="lblFunction.Text = functions(0)";
_lblfunction.setText(BA.ObjectToCharSequence(_functions[(int) (0)]));
 break; }
case 1: {
 //BA.debugLineNum = 291;BA.debugLine="lblFunction.Text = functions(1)";
_lblfunction.setText(BA.ObjectToCharSequence(_functions[(int) (1)]));
 break; }
case 2: {
 //BA.debugLineNum = 293;BA.debugLine="lblFunction.Text = functions(2)";
_lblfunction.setText(BA.ObjectToCharSequence(_functions[(int) (2)]));
 break; }
// An unknown mode is corrected to AUTO, and the callback is told through NewButton3Mode.
default: {
 //BA.debugLineNum = 295;BA.debugLine="lblFunction.Text = functions(0)";
_lblfunction.setText(BA.ObjectToCharSequence(_functions[(int) (0)]));
 //BA.debugLineNum = 296;BA.debugLine="mode = appGlobals.Button3ModeType.AUTO";
_mode = _appglobals._button3modetype.AUTO;
 //BA.debugLineNum = 298;BA.debugLine="RaiseNewButton3Mode(mode)";
_raisenewbutton3mode(_mode);
 break; }
}
;
 //BA.debugLineNum = 302;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only SetLayout is dispatched here, for CallSubDelayed. Any other name returns SubNotFound.
if (BA.fastSubCompare(method, "SETLAYOUT"))
	return _setlayout();
return BA.SubDelegator.SubNotFound;
}
}
