/*
 * Builds a settings page that stacks two child settings views, one for the app and one for the
 * EVC, in a custom list view and passes their events on to an owner. _initialize stores the
 * owner's callback and event name, then initializes both children with this object as their
 * callback under "mAppSettings" and "mEvcSettings". Because of those prefixes, child events arrive
 * at the _mappsettings_* and _mevcsettings_* handlers, which re-raise them on the owner. Either
 * _initlayout or _designercreateview sets rootView and queues SetLayout. SetLayout loads the
 * layout, gives each child a panel, polls until both children are ready, then fills the list and
 * sets layoutReady.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class settingspageview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static map from sub name to method, shared by all instances; the first instance fills it
     * through loadHtSubs and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call for this instance, but runs class_globals on every
     * call, which replaces the fields with fresh objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.settingspageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", settingspageview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object viewTag = null;
/**
 * Prefix used to build the sub names raised on callback; with an empty prefix the names become
 * e.g. "_ActionFeedback".
 */
public String eventName = "";
public Object callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper rootView = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI xui = null;
/**
 * False until SetLayout has added both panels to the list; SetLayout clears it again when it
 * starts.
 */
public boolean layoutReady = false;
public b4a.example3.customlistview _clvsettings = null;
public com.jaltavik.evcsport.appsettingsview appSettings = null;
public com.jaltavik.evcsport.evcsettingsview evcSettings = null;
public b4a.example.dateutils dateUtils = null;
public com.jaltavik.evcsport.main mainModule = null;
public com.jaltavik.evcsport.appglobals appGlobals = null;
public com.jaltavik.evcsport.bleservice bleService = null;
public com.jaltavik.evcsport.evccom evcCom = null;
public com.jaltavik.evcsport.starter starterService = null;
public com.jaltavik.evcsport.b4xcollections collections = null;
public com.jaltavik.evcsport.xuiviewsutils viewsUtils = null;
/**
 * The bounds are ignored. SetLayout is queued with CallSubDelayed rather than called directly, so
 * it runs after the current call has returned.
 */
public String  _initlayout(anywheresoftware.b4a.objects.B4XViewWrapper _base,int _left,int _top,int _width,int _height) throws Exception{
rootView = _base;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
/**
 * Does nothing, so the list and its panels are not laid out again when the size changes.
 */
public String  _base_resize(float _width,float _height) throws Exception{
 return "";
}
public String  _class_globals() throws Exception{
viewTag = new Object();
eventName = "";
callback = new Object();
rootView = new anywheresoftware.b4a.objects.B4XViewWrapper();
xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
layoutReady = false;
_clvsettings = new b4a.example3.customlistview();
appSettings = new com.jaltavik.evcsport.appsettingsview();
evcSettings = new com.jaltavik.evcsport.evcsettingsview();
return "";
}
/**
 * Keeps the view's previous tag in viewTag and stores this object as the tag, so the view leads
 * back to this instance.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
rootView = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_base)));
viewTag = rootView.getTag();
rootView.setTag(this);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
return "";
}
public String  _raiseactionfeedback() throws Exception{
// Each raise method appends a fixed suffix to eventName and calls that sub on callback; e.g. with
// eventName "Settings" this calls "Settings_ActionFeedback" with no arguments.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_ActionFeedback"));
return "";
}
public String  _raisenewbutton3mode(int _mode) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_NewButton3Mode"),(Object)(_mode));
return "";
}
public String  _raisenewfixeddutycycle(int _dutycycle) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_NewFixedDutyCycle"),(Object)(_dutycycle));
return "";
}
public String  _raisenewlocale(String _locale) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_NewLocale"),(Object)(_locale));
return "";
}
public String  _raisenewobdxconfiguration(anywheresoftware.b4a.objects.collections.Map _config) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_NewObdxConfiguration"),(Object)(_config));
return "";
}
public String  _raisenewobdxid(int _obdxid) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_NewObdxId"),(Object)(_obdxid));
return "";
}
public String  _raisenewquietmodeparam(int _seconds,boolean _instock) throws Exception{
// The quiet-mode event is the only one with two arguments: seconds and the in-stock flag, in that
// order.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_NewQuietModeParam"),(Object)(_seconds),(Object)(_instock));
return "";
}
public String  _raiseremoveobdx() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_RemoveObdx"));
return "";
}
public String  _raiserequestobdxlist() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_RequestObdxList"));
return "";
}
public String  _raisevibrateallowedchanged(boolean _vallow) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,callback,(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_VibrateAllowedChanged"),(Object)(_vallow));
return "";
}
/**
 * Only the EVC settings child uses a dialog parent and the connected state; the app settings child
 * is not told.
 */
public String  _setdialogparent(Object _parent) throws Exception{
evcSettings._setdialogparent(_parent);
return "";
}
public String  _setconnectedstate(boolean _isconnected) throws Exception{
evcSettings._setconnectedstate(_isconnected);
return "";
}
public com.jaltavik.evcsport.appsettingsview  _get_appsettings() throws Exception{
return appSettings;
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _get_base() throws Exception{
return rootView;
}
public com.jaltavik.evcsport.evcsettingsview  _get_evcsettings() throws Exception{
return evcSettings;
}
/**
 * The title comes from the app settings child only.
 */
public String  _get_title() throws Exception{
return appSettings._get_title();
}
public boolean  _get_islayoutready() throws Exception{
return layoutReady;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
// Must run first: it creates the ba that the child initializers below receive, and it resets the
// fields, so anything set before it would be lost.
innerInitialize(_ba);
eventName = _eventname;
callback = _callback;
// The children must be initialized here, before the queued SetLayout calls their _initlayout.
appSettings._initialize(ba,this,"mAppSettings");
evcSettings._initialize(ba,this,"mEvcSettings");
layoutReady = false;
return "";
}
public String  _mappsettings_actionfeedback() throws Exception{
_raiseactionfeedback();
return "";
}
public String  _mappsettings_newlocale(String _locale) throws Exception{
_raisenewlocale(_locale);
return "";
}
public String  _mappsettings_vibrateallowedchanged(boolean _vallow) throws Exception{
_raisevibrateallowedchanged(_vallow);
return "";
}
public String  _mevcsettings_actionfeedback() throws Exception{
_raiseactionfeedback();
return "";
}
public String  _mevcsettings_changedheight() throws Exception{
// Item index 1 is the EVC panel, because SetLayout adds it second. The item takes the child's
// current root height, replacing the 1 dip start height.
_clvsettings._resizeitem((int) (1),evcSettings._getrootheight());
return "";
}
public String  _mevcsettings_newbutton3mode(int _mode) throws Exception{
_raisenewbutton3mode(_mode);
return "";
}
public String  _mevcsettings_newfixeddutycycle(int _dutycycle) throws Exception{
_raisenewfixeddutycycle(_dutycycle);
return "";
}
public String  _mevcsettings_newobdxconfiguration(anywheresoftware.b4a.objects.collections.Map _config) throws Exception{
_raisenewobdxconfiguration(_config);
return "";
}
public String  _mevcsettings_newobdxid(int _obdxid) throws Exception{
_raisenewobdxid(_obdxid);
return "";
}
public String  _mevcsettings_newquietmodeparam(int _seconds,boolean _instock) throws Exception{
_raisenewquietmodeparam(_seconds,_instock);
return "";
}
public String  _mevcsettings_removeobdx() throws Exception{
_raiseremoveobdx();
return "";
}
public String  _mevcsettings_requestobdxlist() throws Exception{
_raiserequestobdxlist();
return "";
}
/**
 * Re-applies the texts of both children, e.g. after a locale change.
 */
public String  _refreshpages() throws Exception{
evcSettings._applylocalizedtexts();
appSettings._setlabeltexts();
return "";
}
public void  _setlayout() throws Exception{
ResumableSub_SetLayout rsub = new ResumableSub_SetLayout(this);
// Runs state 0 of the state machine at once; the rest continues after each Sleep.
rsub.resume(ba, null);
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
// Only "SETCONNECTEDSTATE" is dispatched here, with its first argument unboxed as Boolean; every
// other name returns SubNotFound.
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "SETCONNECTEDSTATE"))
	return _setconnectedstate((Boolean) _args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * State machine for SetLayout. State 0 sets up the panels, 1 checks readiness, 3 sleeps, 5 resumes
 * after the sleep back into 1, 4 fills the list, and -1 ends.
 */
public static class ResumableSub_SetLayout extends BA.ResumableSub {
public ResumableSub_SetLayout(com.jaltavik.evcsport.settingspageview parent) {
this.parent = parent;
}
com.jaltavik.evcsport.settingspageview parent;
/**
 * Kept as fields so the panels survive between resumes.
 */
anywheresoftware.b4a.objects.PanelWrapper _pnl1 = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.layoutReady = anywheresoftware.b4a.keywords.Common.False;
// Clearing first keeps a repeated SetLayout from stacking a second copy of the layout;
// _clvsettings is read right after loading, so it must be usable by then.
parent.rootView.RemoveAllViews();
parent.rootView.LoadLayout("layoutSettings",ba);
_pnl1 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl2 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl1.Initialize(ba,"");
_pnl2.Initialize(ba,"");
// Both panels start as wide as the list and 1 dip tall; the children then size their own content
// inside them.
_pnl1.SetLayout((int) (0),(int) (0),parent._clvsettings._getbase().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_pnl2.SetLayout((int) (0),(int) (0),parent._clvsettings._getbase().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
// Each child gets its panel as its base, with bounds taken from that panel.
parent.appSettings._initlayout((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_pnl1.getObject()))),(int) (0),(int) (0),_pnl1.getWidth(),_pnl1.getHeight());
parent.evcSettings._initlayout((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_pnl2.getObject()))),(int) (0),(int) (0),_pnl2.getWidth(),_pnl2.getHeight());
break;

case 5:
this.state = 1;
break;

case 1:
// wait until both child views report their layout as ready
this.state = 4;
// If either child is not ready yet, the code goes to state 3 to sleep; once both are ready it goes
// to state 4.
while (!(parent.appSettings._get_islayoutready() && parent.evcSettings._get_islayoutready())) {
this.state = 3;
if (true) break;
}
if (true) break;

case 3:
this.state = 1;
// Sleeps 10 ms and returns; on resume, state 5 sends control back to the check in state 1. The
// polling has no limit, so if a child never becomes ready, layoutReady stays false.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (10));
this.state = 5;
return;

case 4:
this.state = -1;
// Clearing keeps a rerun from adding duplicate items. The fixed order, app panel at index 0 and
// EVC panel at index 1, is relied on by _mevcsettings_changedheight.
parent._clvsettings._clear();
parent._clvsettings._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_pnl1.getObject()))),(Object)("App Settings"));
parent._clvsettings._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_pnl2.getObject()))),(Object)("EVC Settings"));
parent._clvsettings._getbase().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// Set last, so readers see true only once both panels are in the list.
parent.layoutReady = anywheresoftware.b4a.keywords.Common.True;
break;

            }
        }
    }
}
}
