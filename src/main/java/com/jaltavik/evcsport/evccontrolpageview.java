/*
 * Hosts a control page that loads the "layoutEvcControl" layout into a base panel, waits for the
 * gauge and the buttons view it holds to report ready, then takes them out of quiet mode and flags
 * itself ready. Events from the buttons and the slider are passed on to the owner's callback under
 * the owner's event name. Call initialize first to set the callback and event name. Layout is then
 * built later by a delayed SetLayout call, started from either designer creation or layoutView.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class evccontrolpageview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub lookup table shared by all instances; the first instance to initialize fills it, and
	 * later instances reuse it.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates this instance's BA only once, then resets every field to its default through
	 * class_globals.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evccontrolpageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", evccontrolpageview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _tag = null;
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * False from initialize until SetLayout has seen both child views ready; callers can poll it
 * through getLayoutReady.
 */
public boolean _layoutready = false;
public com.jaltavik.evcsport.evcbuttonsview _evcbuttons = null;
public com.jaltavik.evcsport.evcgaugeview _evcgauge = null;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;

/**
 * Adopts the given panel as base and only schedules SetLayout, so the page is not built yet when
 * this returns.
 */
public String  layoutView (final anywheresoftware.b4a.objects.B4XViewWrapper _pnlmain,int _leftborder,int _topborder,int _width,int _height) throws Exception{
	_base = _pnlmain;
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
	_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
	_layoutready = false;
	_evcbuttons = new com.jaltavik.evcsport.evcbuttonsview();
	_evcgauge = new com.jaltavik.evcsport.evcgaugeview();
	return "";
}
public String  _designercreateview(Object _base1,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
	// Wraps the designer's panel, keeps the panel's earlier tag in _tag, and tags the panel with
	// this instance so the control can be found from its view.
	_base = (anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base1);
	_tag = _base.getTag();
	_base.setTag(this);
	anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"SetLayout");
	return "";
}
public String  _fireactionfeedback() throws Exception{
	// Event names are built as eventname plus suffix, so an event name of "Ctrl" raises
	// "Ctrl_ActionFeedback" on the callback.
	anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eventname))+"_ActionFeedback");
	return "";
}
public String  _firenewmode(int _mode) throws Exception{
	anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eventname))+"_NewMode",_mode);
	return "";
}
public String  _firenewtrimmer(int _value) throws Exception{
	anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eventname))+"_NewTrimmer",_value);
	return "";
}
public String  _firerequestquietmode() throws Exception{
	anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_eventname))+"_RequestQuietMode");
	return "";
}
public String  _evcbuttons_actionfeedback() throws Exception{
	_fireactionfeedback();
	return "";
}
public String  _evcbuttons_newmode(int _mode) throws Exception{
	_firenewmode(_mode);
	return "";
}
public String  _evcbuttons_requestquietmode() throws Exception{
	_firerequestquietmode();
	return "";
}
public String  _evcslider_actionfeedback() throws Exception{
	_fireactionfeedback();
	return "";
}
/**
 * A slider value is re-raised as the NewTrimmer event, not as NewValue.
 */
public String  _evcslider_newvalue(int _value) throws Exception{
	_firenewtrimmer(_value);
	return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getbase() throws Exception{
	return _base;
}
public com.jaltavik.evcsport.evcbuttonsview  _getevcbuttons() throws Exception{
	return _evcbuttons;
}
public com.jaltavik.evcsport.evcgaugeview  _getevcgauge() throws Exception{
	return _evcgauge;
}
public boolean  _getlayoutready() throws Exception{
	return _layoutready;
}
/**
 * innerInitialize must run before the assignments below, because class_globals resets eventname
 * and callback to defaults and would wipe them out.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_callback = _callback1;
_layoutready = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Quiet mode true stops the gauge running; the same flag is passed on to the buttons.
 */
public String  _setquietmode(boolean _quiet) throws Exception{
_evcgauge._setrunning(anywheresoftware.b4a.keywords.Common.Not(_quiet));
_evcbuttons._setquietmode(_quiet);
return "";
}
/**
 * The resumable sub runs at once up to its first Sleep, then continues from the message queue.
 */
public void  _setlayout() throws Exception{
ResumableSub_SetLayout rsub = new ResumableSub_SetLayout(this);
rsub.resume(ba, null);
}
public static class ResumableSub_SetLayout extends BA.ResumableSub {
public ResumableSub_SetLayout(com.jaltavik.evcsport.evccontrolpageview parent) {
this.parent = parent;
}
com.jaltavik.evcsport.evccontrolpageview parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Readiness is cleared and old views removed first, so a repeated SetLayout neither stacks a
// second layout nor reports ready early.
parent._layoutready = anywheresoftware.b4a.keywords.Common.False;
parent._base.RemoveAllViews();
parent._base.LoadLayout("layoutEvcControl",ba);
 if (true) break;

case 1:
// poll until both the gauge and the buttons have finished their layout
this.state = 4;
// Both children must be ready; if either is not, the sub goes to the sleep state, otherwise it
// goes to state 4.
if (!(parent._evcgauge._getready() && parent._evcbuttons._getreadylayout())) { 
 this.state = 3;
}if (true) break;

case 3:
this.state = 1;
// Waits 10 ms, then resumes at state 5, which goes back to the readiness check in state 1.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (10));
this.state = 5;
return;

case 5:
this.state = 1;
if (true) break;

case 4:
this.state = -1;
// Leaves quiet mode, so the gauge runs, before layoutready turns true, so pollers never see a
// ready page that is still quiet.
parent._setquietmode(anywheresoftware.b4a.keywords.Common.False);
parent._layoutready = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

            }
        }
    }
}
/**
 * Mode and quiet flag are handed to the buttons view unchanged.
 */
public String  _setmode(int _mode,int _quietflag) throws Exception{
_evcbuttons._setmode(_mode,_quietflag);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports SubNotFound, so subs are not dispatched here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
