/*
 * Builds and runs an app settings page with switch images for vibration, auto-connect and keeping
 * the screen on, plus two buttons that choose Italian or English. A host calls _initialize with a
 * callback object and an event prefix, then supplies a parent view through _initlayout or the
 * designer hook. Both of those queue SetLayout, which callSub dispatches later. SetLayout loads
 * the layout, translates and fits the label text, reads saved values from a key-value store file
 * and draws the controls from them. Each click flips one value, saves it to the store and raises
 * prefixed events on the callback object, while the host can poll _get_islayoutready and the
 * getters.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Each instance owns its own views and its own copy of the settings, but the sub lookup table is
 * shared by every instance of the class.
 */
public class appsettingsview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The first instance to initialize fills this table and later instances reuse it, so the
     * lookup of subs by name is loaded once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the runtime context and then runs class_globals, so every field is reset to a fresh
     * wrapper before _initialize stores the caller's values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // The context is created only on the first call, so a repeated initialize keeps the
        // existing context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.appsettingsview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked through reflection; otherwise it is raised as an
        // event by name.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", appsettingsview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _tag = null;
/**
 * This prefix starts every event name raised on _callbackmodule; with the prefix "Settings",
 * feedback is raised as "Settings_ActionFeedback".
 */
public String _eventprefix = "";
public Object _callbackmodule = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * This flag is false from _initialize until SetLayout finishes, and SetLayout sets it false again
 * each time it starts.
 */
public boolean _layoutloaded = false;
/**
 * The store is opened only inside SetLayout, so the click handlers that write to it rely on
 * SetLayout having run first.
 */
public b4a.example3.keyvaluestore _settingsstore = null;
public boolean _vibrateallowed = false;
public boolean _disablescreensaver = false;
public boolean _canautoconnect = false;
/**
 * Holds a two-letter language code: "it" or "en" after a button click, or whatever value the store
 * or the device supplies at load.
 */
public String _locale = "";
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btneng = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnita = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgappsettingstitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgautoconnectsetting = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblapplanguage = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblappsettingstitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblautoconnectenable = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlappsettings = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgscreensaversetting = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgvibratesetting = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblscreensaverenable = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvibrateenable = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
/**
 * The parent view is kept and SetLayout is queued to build the layout, which also sets the root
 * height.
 */
public String  _initlayout(anywheresoftware.b4a.objects.B4XViewWrapper _parent,int _left,int _top,int _width,int _height) throws Exception{
_root = _parent;
// The build is queued rather than called directly, and it comes back later through callSub under
// the name SetLayout.
__c.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _base_resize(float _width,float _height) throws Exception{
return "";
}
/**
 * Disabling the chosen button marks it as the active language and stops it from being picked
 * again, while the other button is re-enabled. Feedback is raised first, then "en" is saved under
 * Locale and passed to the NewLocale event.
 */
public String  _btneng_click() throws Exception{
_callactionfeedback();
_btneng.setEnabled(__c.False);
_btnita.setEnabled(__c.True);
_locale = "en";
_settingsstore._put("Locale",(Object)("en"));
_callnewlocale(_locale);
return "";
}
/**
 * Mirrors the English handler, using the code "it".
 */
public String  _btnita_click() throws Exception{
_callactionfeedback();
_btnita.setEnabled(__c.False);
_btneng.setEnabled(__c.True);
_locale = "it";
_settingsstore._put("Locale",(Object)("it"));
_callnewlocale(_locale);
return "";
}
/**
 * Resets every field to an empty wrapper or default value; the view fields have no real views
 * until SetLayout loads the layout.
 */
public String  _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_tag = new Object();
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_eventprefix = "";
_callbackmodule = new Object();
_layoutloaded = false;
_settingsstore = new b4a.example3.keyvaluestore();
_vibrateallowed = false;
_disablescreensaver = false;
_canautoconnect = false;
_locale = "";
_btneng = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnita = new anywheresoftware.b4a.objects.ButtonWrapper();
_imgappsettingstitle = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgautoconnectsetting = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblapplanguage = new anywheresoftware.b4a.objects.LabelWrapper();
_lblappsettingstitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lblautoconnectenable = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlappsettings = new anywheresoftware.b4a.objects.PanelWrapper();
_imgscreensaversetting = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgvibratesetting = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblscreensaverenable = new anywheresoftware.b4a.objects.LabelWrapper();
_lblvibrateenable = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
// The designer's base view becomes the root, so SetLayout loads its views into that base view.
_root = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base));
// keep the designer's tag and let the base view point back to this class
_tag = _root.getTag();
_root.setTag(this);
// As in _initlayout, the build is deferred to SetLayout.
__c.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _callactionfeedback() throws Exception{
// Builds the event name from the prefix. With the prefix "Settings", this calls
// Settings_ActionFeedback on the callback object with no arguments.
__c.CallSubNew(ba,_callbackmodule,__c.SmartStringFormatter("",(Object)(_eventprefix))+"_ActionFeedback");
return "";
}
public String  _callnewlocale(String _newlocale) throws Exception{
// Uses the same naming scheme and passes the new language code as the only argument.
__c.CallSubNew2(ba,_callbackmodule,__c.SmartStringFormatter("",(Object)(_eventprefix))+"_NewLocale",(Object)(_newlocale));
return "";
}
public String  _callvibrateallowedchanged(boolean _allowed) throws Exception{
// Passes the new value as the only argument, for example Settings_VibrateAllowedChanged(False).
__c.CallSubNew2(ba,_callbackmodule,__c.SmartStringFormatter("",(Object)(_eventprefix))+"_VibrateAllowedChanged",(Object)(_allowed));
return "";
}
public boolean  _getcanautoconnect() throws Exception{
return _canautoconnect;
}
public String  _getdefaultlanguage() throws Exception{
// Reads the JVM default Locale statically and returns its language code, such as "en" or "it".
// SetLayout uses this only when no locale has been saved.
anywheresoftware.b4j.object.JavaObject _loc = null;
_loc = new anywheresoftware.b4j.object.JavaObject();
_loc.InitializeStatic("java.util.Locale");
return BA.ObjectToString(((anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _loc.RunMethod("getDefault",(Object[])(__c.Null))))).RunMethod("getLanguage",(Object[])(__c.Null)));
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getroot() throws Exception{
return _root;
}
public int  _getrootheight() throws Exception{
// Gives a useful value only after SetLayout, which sets the root height to the bottom of the
// settings panel.
return _root.getHeight();
}
public String  _getlocale() throws Exception{
return _locale;
}
public boolean  _get_islayoutready() throws Exception{
return _layoutloaded;
}
/**
 * The page title is the localized text of the title label, so it is set once SetLayout has run.
 */
public String  _get_title() throws Exception{
return _lblappsettingstitle.getText();
}
public boolean  _getvibrateallowed() throws Exception{
return _vibrateallowed;
}
/**
 * Flips the flag, shows the matching switch image, saves the value under CanAutoConnect and raises
 * feedback. No other event carries this value, so the host reads it through _getcanautoconnect.
 */
public String  _imgautoconnectsetting_click() throws Exception{
if (_canautoconnect) { 
_canautoconnect = __c.False;
_imgautoconnectsetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchoffimage).getObject());
 }else {
_canautoconnect = __c.True;
_imgautoconnectsetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchonimage).getObject());
 };
_settingsstore._put("CanAutoConnect",(Object)(_canautoconnect));
_callactionfeedback();
return "";
}
/**
 * Uses the same toggle pattern, but the window flag is also applied at once, so the change takes
 * effect without reloading the page.
 */
public String  _imgscreensaversetting_click() throws Exception{
if (_disablescreensaver) { 
_disablescreensaver = __c.False;
_imgscreensaversetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchoffimage).getObject());
 }else {
_disablescreensaver = __c.True;
_imgscreensaversetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchonimage).getObject());
 };
_settingsstore._put("DisableScreensaver",(Object)(_disablescreensaver));
_setkeepscreenon(_disablescreensaver);
_callactionfeedback();
return "";
}
/**
 * The VibrateAllowedChanged event is raised before ActionFeedback, so the listener already has the
 * new value when the feedback event arrives.
 */
public String  _imgvibratesetting_click() throws Exception{
if (_vibrateallowed) { 
_vibrateallowed = __c.False;
_imgvibratesetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchoffimage).getObject());
 }else {
_vibrateallowed = __c.True;
_imgvibratesetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchonimage).getObject());
 };
_settingsstore._put("VibrateAllowed",(Object)(_vibrateallowed));
_callvibrateallowedchanged(_vibrateallowed);
_callactionfeedback();
return "";
}
/**
 * Call this before _initlayout or the designer hook, because both of those use ba and the callback
 * fields set here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_eventprefix = _eventname;
_callbackmodule = _callback;
_layoutloaded = __c.False;
return "";
}
/**
 * Builds the button background from three asset images scaled to the button's current size with
 * their aspect ratio kept, so it works only after the button has been laid out.
 */
public String  _setbuttonimages(anywheresoftware.b4a.objects.ButtonWrapper _button,String _normalimage,String _pressedimage,String _disabledimage) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _states = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _normal = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _pressed = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _disabled = null;
_states = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_normal = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_pressed = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_disabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_normal.Initialize(_xui.LoadBitmapResize(__c.File.getDirAssets(),_normalimage,_button.getWidth(),_button.getHeight(),__c.True).getObject());
_pressed.Initialize(_xui.LoadBitmapResize(__c.File.getDirAssets(),_pressedimage,_button.getWidth(),_button.getHeight(),__c.True).getObject());
_disabled.Initialize(_xui.LoadBitmapResize(__c.File.getDirAssets(),_disabledimage,_button.getWidth(),_button.getHeight(),__c.True).getObject());
_states.Initialize();
// States are matched in the order they are added: pressed first, then not enabled (the negative
// state), then enabled. The catch-all shows the disabled image in any other state.
_states.AddState(_states.State_Pressed,(android.graphics.drawable.Drawable)(_pressed.getObject()));
_states.AddState(-_states.State_Enabled,(android.graphics.drawable.Drawable)(_disabled.getObject()));
_states.AddState(_states.State_Enabled,(android.graphics.drawable.Drawable)(_normal.getObject()));
_states.AddCatchAllState((android.graphics.drawable.Drawable)(_disabled.getObject()));
_button.setBackground((android.graphics.drawable.Drawable)(_states.getObject()));
return "";
}
/**
 * Gets the window of the activity that the runtime context reports, using reflection, and then
 * adds or clears the keep-screen-on flag on it.
 */
public String  _setkeepscreenon(boolean _on) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref.Target = (Object)(_ref.GetActivity(ba));
_ref.Target = _ref.RunMethod("getWindow");
// 128 = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
if (_on) { 
_ref.RunMethod2("addFlags",BA.NumberToString(128),"java.lang.int");
 }else {
_ref.RunMethod2("clearFlags",BA.NumberToString(128),"java.lang.int");
 };
return "";
}
public String  _setlabeltexts() throws Exception{
// Each label's tag holds a key, and the label text becomes the localizer's translation of that
// key. Only the title is fitted here; SetLayout fits the other labels.
_lblappsettingstitle.setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lblappsettingstitle.getTag()))));
_lblapplanguage.setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lblapplanguage.getTag()))));
_lblautoconnectenable.setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lblautoconnectenable.getTag()))));
_lblscreensaverenable.setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lblscreensaverenable.getTag()))));
_lblvibrateenable.setText(BA.ObjectToCharSequence(_appglobals._getlocalizer(ba)._translate(BA.ObjectToString(_lblvibrateenable.getTag()))));
_fittext(_lblappsettingstitle,_main._boldtypeface);
return "";
}
public String  _setlayout() throws Exception{
_layoutloaded = __c.False;
// Clearing the root first lets SetLayout run again on the same root without stacking a second copy
// of the layout.
_root.RemoveAllViews();
_root.LoadLayout("layoutAppSettings",ba);
_setlabeltexts();
// LoadBitmapResize takes the image view's size from the loaded layout, so this must come after
// LoadLayout.
_imgappsettingstitle.setBitmap(_xui.LoadBitmapResize(__c.File.getDirAssets(),_appglobals._appsettingstitleimage,_imgappsettingstitle.getWidth(),_imgappsettingstitle.getHeight(),__c.True).getObject());
// The pressed image is also used as the disabled image, so the button for the selected language,
// which is disabled, looks held down.
_setbuttonimages(_btneng,_appglobals._btnengimage,_appglobals._btnengpressedimage,_appglobals._btnengpressedimage);
_setbuttonimages(_btnita,_appglobals._btnitaimage,_appglobals._btnitapressedimage,_appglobals._btnitapressedimage);
_fittext(_lblapplanguage,_main._primarytypeface);
_fittext(_lblautoconnectenable,_main._primarytypeface);
_fittext(_lblscreensaverenable,_main._primarytypeface);
_fittext(_lblvibrateenable,_main._primarytypeface);
_settingsstore._initialize(ba,__c.File.getDirInternal(),"appSettings.dat");
// When a key is missing, all three switches default to True and the locale defaults to the device
// language.
_vibrateallowed = BA.ObjectToBoolean(_settingsstore._getdefault("VibrateAllowed",(Object)(__c.True)));
_canautoconnect = BA.ObjectToBoolean(_settingsstore._getdefault("CanAutoConnect",(Object)(__c.True)));
_disablescreensaver = BA.ObjectToBoolean(_settingsstore._getdefault("DisableScreensaver",(Object)(__c.True)));
_locale = BA.ObjectToString(_settingsstore._getdefault("Locale",(Object)(_getdefaultlanguage())));
if (_vibrateallowed) { 
_imgvibratesetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchonimage).getObject());
 }else {
_imgvibratesetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchoffimage).getObject());
 };
if (_canautoconnect) { 
_imgautoconnectsetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchonimage).getObject());
 }else {
_imgautoconnectsetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchoffimage).getObject());
 };
if (_disablescreensaver) { 
_imgscreensaversetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchonimage).getObject());
 }else {
_imgscreensaversetting.setBitmap(__c.LoadBitmap(__c.File.getDirAssets(),_appglobals._switchoffimage).getObject());
 };
// Reapplies the saved screen setting to the window on every load.
_setkeepscreenon(_disablescreensaver);
// "it" maps to case 0 and "en" to case 1. Any other code, such as "de", takes the default branch,
// which shows English as active while _locale keeps "de".
switch (BA.switchObjectToInt(_locale,"it","en")) {
case 0: {
_btnita.setEnabled(__c.False);
_btneng.setEnabled(__c.True);
 break; }
case 1: {
_btnita.setEnabled(__c.True);
_btneng.setEnabled(__c.False);
 break; }
default: {
_btnita.setEnabled(__c.True);
_btneng.setEnabled(__c.False);
 break; }
}
;
// For example, a panel with top 20 and height 600 gives a root height of 620.
_root.setHeight(_pnlappsettings.getTop()+_pnlappsettings.getHeight());
// Set last, so _get_islayoutready turns true only after every view and value is in place.
_layoutloaded = __c.True;
return "";
}
/**
 * Finds the largest text size, in steps of 0.5, at which the widest line plus horizontal padding
 * stays narrower than the label and the wrapped text height plus vertical padding stays lower than
 * the label.
 */
public String  _fittext(anywheresoftware.b4a.objects.LabelWrapper _label,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _typeface) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.B4XCanvas _xcv = null;
String[] _lines = null;
String _widestline = "";
float _maxlinewidth = 0f;
float _linetextwidth = 0f;
int _i = 0;
int _textheight = 0;
double _textsize = 0;
int[] _padding = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_xcv = new anywheresoftware.b4a.objects.B4XCanvas();
// Splits the current text on line breaks, so the text must already be set before fitting;
// SetLayout does this after SetLabelTexts.
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split(__c.CRLF,_label.getText());
_padding = _label.getPadding();
// For buttons, the measurement uses padding taken as a share of the view size. A non-FontAwesome
// button 200 wide gets 40 on the left and 40 on the right, so its text must measure under 120.
if (_label.getObjectOrNull() instanceof android.widget.Button) { 
if (_label.getTypeface().equals(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME())) { 
_padding[(int) (0)] = (int) (_label.getWidth()*0.3);
_padding[(int) (1)] = (int) (_label.getHeight()*0.3);
_padding[(int) (2)] = (int) (_label.getWidth()*0.3);
_padding[(int) (3)] = (int) (_label.getHeight()*0.3);
 }else {
_padding[(int) (0)] = (int) (_label.getWidth()*0.2);
_padding[(int) (1)] = (int) (_label.getHeight()*0.2);
_padding[(int) (2)] = (int) (_label.getWidth()*0.2);
_padding[(int) (3)] = (int) (_label.getHeight()*0.2);
 };
 };
// If the typeface is not initialized, the label keeps its current one.
if (_typeface.IsInitialized()) { 
_label.setTypeface(_typeface.getObject());};
_xcv.Initialize((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(_label.getObject()))));
// with several lines, size the text by the widest one
if (_lines.length>1) { 
for (_i = 0; _i <= _lines.length-1; _i++) {
_linetextwidth = (float) (_xcv.MeasureText(_lines[_i],_xui.CreateFont((android.graphics.Typeface)(_label.getTypeface()),_label.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)]);
if (_maxlinewidth<_linetextwidth) { 
_maxlinewidth = _linetextwidth;
_widestline = _lines[_i];
 };
 }
 }else {
_widestline = _lines[(int) (0)];
 };
_textsize = 1;
_label.setTextSize((float) (1));
_linetextwidth = (float) (_xcv.MeasureText(_widestline,_xui.CreateFont((android.graphics.Typeface)(_label.getTypeface()),_label.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)]);
_textheight = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText()))+_padding[(int) (1)]+_padding[(int) (3)]);
// grow the text in half steps while it still fits, then step back once
while (_linetextwidth<_label.getWidth() && _textheight<_label.getHeight()) {
_textsize = _textsize + 0.5;
_label.setTextSize((float) (_textsize));
_linetextwidth = (float) (_xcv.MeasureText(_widestline,_xui.CreateFont((android.graphics.Typeface)(_label.getTypeface()),_label.getTextSize())).getWidth()+_padding[(int) (0)]+_padding[(int) (2)]);
_textheight = (int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText()))+_padding[(int) (1)]+_padding[(int) (3)]);
 }
// Steps back to the last size that fitted: if 14.5 is the first size that fails, the label ends at
// 14. If size 1 already fails, the loop never runs and the label ends at 0.5.
_label.setTextSize((float) (_textsize-0.5));
return "";
}
/**
 * Receives the delayed SetLayout call. Only that name is dispatched here; any other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "SETLAYOUT"))
	return _setlayout();
return BA.SubDelegator.SubNotFound;
}
}
