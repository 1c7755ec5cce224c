/*
 * Wraps the evc2 and evcx device modules behind one object, so the rest of the app can drive
 * either device the same way. A caller first runs _initialize with a callback object and an event
 * prefix. It then runs _selectmodule with a service ID, which sets _activetype. Most other methods
 * switch on _activetype and hand the call to the matching module; when neither module matches they
 * do nothing or return empty, false or "Unknown" defaults. Incoming bytes enter through _rxdata,
 * and each module's events come back through the mEVC2_ and mEVCX_ handlers, which re-raise them
 * to the caller under its own prefix. _stopmonitoring halts the active module and clears the
 * selection.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

// Routes every request to the EVC2 or EVCX module, depending on the active type.
public class evcclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it, and
     * later instances pass it into their BA constructor.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds this instance's BA only once, but resets all globals through _class_globals on every
     * call. In shell mode the sub is invoked directly by reflection; otherwise it is raised as the
     * class_globals event. Because _initialize calls this first, running _initialize again
     * replaces the evc2 and evcx instances with fresh ones.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evcclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
        
    }

/**
 * Device-type constant set; Initialize marks it initialized and sets every member to 0, so NONE,
 * EVC2 and EVCX compare equal until something assigns them.
 */
public static class _evcidtype{
public boolean IsInitialized;
public int NONE;
public int EVC2;
public int EVCX;

public void Initialize() {
IsInitialized = true;
NONE = 0;
EVC2 = 0;
EVCX = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Like _evcidtype, Initialize leaves every mode constant at 0.
 */
public static class _evcbutton3modetype{
public boolean IsInitialized;
public int AUTO;
public int FIXED;
public int QUIETMODE;

public void Initialize() {
IsInitialized = true;
AUTO = 0;
FIXED = 0;
QUIETMODE = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _evcmodetype{
public boolean IsInitialized;
public int OPEN;
public int STOCK;
public int AUTO;
public int FIXED;

public void Initialize() {
IsInitialized = true;
OPEN = 0;
STOCK = 0;
AUTO = 0;
FIXED = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * One channel of a monitor snapshot; input duty, output duty and frequency are all 0 after
 * Initialize.
 */
public static class _evcmonitordatachantype{
public boolean IsInitialized;
public int inDuty;
public int outDuty;
public int freq;

public void Initialize() {
IsInitialized = true;
inDuty = 0;
outDuty = 0;
freq = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Initialize allocates fresh ch1 and ch2 objects but does not call their Initialize, so their
 * IsInitialized stays false until a caller runs it, as the default branch of _getmonitordata does.
 */
public static class _evcmonitordatatype{
public boolean IsInitialized;
public boolean isLin;
public com.jaltavik.evcsport.evcclass._evcmonitordatachantype ch1;
public com.jaltavik.evcsport.evcclass._evcmonitordatachantype ch2;
public boolean rpmPresent;
public boolean tpsPresent;
public int rpm;
public int tps;
public int mode;
public boolean onOff;
public int quietModeTime;

public void Initialize() {
IsInitialized = true;
ch1 = new com.jaltavik.evcsport.evcclass._evcmonitordatachantype();
ch2 = new com.jaltavik.evcsport.evcclass._evcmonitordatachantype();
isLin = false;
rpm = 0;
tps = 0;
rpmPresent = false;
tpsPresent = false;
mode = 0;
onOff = false;
quietModeTime = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Capability flags, all false after Initialize.
 */
public static class _evcparameters{
public boolean IsInitialized;
public boolean SetupRWSupported;
public boolean EnhancedMonitorSupported;
public boolean GetConfigurationSupported;
public boolean QuietModeSupported;
public boolean EnhancedModesSupported;

public void Initialize() {
IsInitialized = true;
SetupRWSupported = false;
EnhancedMonitorSupported = false;
GetConfigurationSupported = false;
QuietModeSupported = false;
EnhancedModesSupported = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Target object for the events this class raises; together with _eventprefix it names the sub that
 * is called.
 */
public Object _callbackmodule = null;
public String _eventprefix = "";
public com.jaltavik.evcsport.evc2 _evc2 = null;
public com.jaltavik.evcsport.evcx _evcx = null;
/**
 * Decides which module the routing methods delegate to; it is compared against
 * _appglobals._idtype.EVC2 and EVCX.
 */
public int _activetype = 0;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
/**
 * Runs from innerInitialize on each _initialize, leaving two new unconfigured modules and an
 * active type of 0.
 */
public String  _class_globals() throws Exception{
_callbackmodule = new Object();
_eventprefix = "";
_evc2 = new com.jaltavik.evcsport.evc2();
_evcx = new com.jaltavik.evcsport.evcx();
_activetype = 0;
return "";
}
/**
 * Order matters here: innerInitialize resets the globals, so the callback and prefix must be
 * stored after it. Each module gets this object as its callback, with its own prefix, so its
 * events land in the mEVC2_ and mEVCX_ handlers below. No module is active until _selectmodule
 * runs.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackmodule1,String _eventprefix1) throws Exception{
innerInitialize(_ba);
_callbackmodule = _callbackmodule1;
_eventprefix = _eventprefix1;
_evc2._initialize(ba,this,"mEVC2");
_evcx._initialize(ba,this,"mEVCX");
_activetype = _appglobals._idtype.NONE;
return "";
}
public String  _raisedisconnect() throws Exception{
// The sub name is the prefix plus a fixed suffix; with prefix "Evc" the callback sub is
// Evc_DisconnectFromDevice, and CallSubNew runs it immediately.
__c.CallSubNew(ba,_callbackmodule,__c.SmartStringFormatter("",_eventprefix)+"_DisconnectFromDevice");
return "";
}
public String  _raisenewdatatosend(byte[] _data,int _length) throws Exception{
// Passes the buffer and its length through unchanged as two arguments.
__c.CallSubNew3(ba,_callbackmodule,__c.SmartStringFormatter("",_eventprefix)+"_NewDataToSend",(Object)(_data),(Object)(_length));
return "";
}
public String  _raiseupdategui() throws Exception{
// CallSubDelayed queues the call on the message loop, so the GUI update runs after the current
// handler returns rather than inside it.
__c.CallSubDelayed(ba,_callbackmodule,__c.SmartStringFormatter("",_eventprefix)+"_UpdateGUI");
return "";
}
public String  _setbutton3mode(int _value) throws Exception{
// BA.switchObjectToInt gives the index of the first listed value equal to _activetype, or -1 when
// none match. Case 0 is therefore EVC2, case 1 is EVCX, and an unselected type falls through and
// does nothing.
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._setbutton3mode(_value);
 break; }
case 1: {
__c.LogImpl("823920645","TODO",0);
 break; }
}
return "";
}
public String  _setfixeddutycycle(int _duty) throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._setfixeddutycycle(_duty);
 break; }
case 1: {
__c.LogImpl("823986181","TODO",0);
 break; }
}
return "";
}
/**
 * Falls back to AUTO when no module matches the active type.
 */
public int  _getbutton3mode() throws Exception{
int _return = 0;
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_return = _evc2._getbutton3mode();
 break; }
case 1: {
__c.LogImpl("825231365","TODO",0);
_return = _appglobals._button3modetype.AUTO;
 break; }
default: {
_return = _appglobals._button3modetype.AUTO;
 break; }
}
if (true) return _return;
return 0;
}
public boolean  _isbutton3modechanged() throws Exception{
// Starts at false, so an unmatched type reports no change.
boolean _changed = false;
_changed = false;
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_changed = _evc2._isbutton3modechanged();
 break; }
case 1: {
__c.LogImpl("824510469","TODO",0);
 break; }
}
if (true) return _changed;
return false;
}
/**
 * With no active module, returns a two-entry list of "Unknown" strings.
 */
public anywheresoftware.b4a.objects.collections.List  _getdeviceinfo() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._getdeviceinfo();
 break; }
case 1: {
if (true) return _evcx._getdeviceinfo();
 break; }
default: {
if (true) return __c.ArrayToList(new String[]{"Unknown","Unknown"});
 break; }
}
return null;
}
public boolean  _isfixeddutycyclechanged() throws Exception{
boolean _changed = false;
_changed = false;
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_changed = _evc2._isfixeddutycyclechanged();
 break; }
case 1: {
__c.LogImpl("824641541","TODO",0);
 break; }
}
if (true) return _changed;
return false;
}
public int  _getactivetype() throws Exception{
if (true) return _activetype;
return 0;
}
public boolean  _isenhancedmonitorsupported() throws Exception{
boolean _supported = false;
_supported = false;
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_supported = _evc2._isenhancedmonitorsupported();
 break; }
case 1: {
__c.LogImpl("824576005","TODO",0);
 break; }
}
if (true) return _supported;
return false;
}
public int  _getfixeddutycycle() throws Exception{
int _duty = 0;
_duty = 0;
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_duty = _evc2._getfixeddutycycle();
 break; }
case 1: {
__c.LogImpl("825296901","TODO",0);
 break; }
}
if (true) return _duty;
return 0;
}
/**
 * A fresh snapshot is allocated up front but returned only on the default path. There it holds all
 * zeros with every flag false, and both channels are initialized. An active module returns its own
 * object instead.
 */
public com.jaltavik.evcsport.evcclass._evcmonitordatatype  _getmonitordata() throws Exception{
com.jaltavik.evcsport.evcclass._evcmonitordatatype _return = null;
_return = new com.jaltavik.evcsport.evcclass._evcmonitordatatype();
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._getmonitordata();
 break; }
case 1: {
if (true) return _evcx.getMonitorData();
 break; }
default: {
_return.Initialize();
_return.ch1.Initialize();
_return.ch2.Initialize();
 break; }
}
if (true) return _return;
return null;
}
/**
 * A non-matching type answers false; the is* methods that follow use the same pattern.
 */
public boolean  _ismonitorstarted() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._ismonitorstarted();
 break; }
case 1: {
if (true) return _evcx._ismonitorstarted();
 break; }
default: {
if (true) return __c.False;
 break; }
}
return false;
}
public boolean  _isquietmodechanged() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._isquietmodechanged();
 break; }
case 1: {
if (true) return _evcx._isquietmodechanged();
 break; }
default: {
if (true) return __c.False;
 break; }
}
return false;
}
/**
 * EVCX takes the mode through _queuechangemode rather than a direct set.
 */
public String  _setchangemode(int _mode) throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._setchangemode(_mode);
 break; }
case 1: {
_evcx._queuechangemode(_mode);
 break; }
}
return "";
}
public boolean  _ismodechanged() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._ismodechanged();
 break; }
case 1: {
if (true) return _evcx._ismodechanged();
 break; }
default: {
if (true) return __c.False;
 break; }
}
return false;
}
public boolean  _isquietmodesupported() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._isquietmodesupported();
 break; }
case 1: {
if (true) return _evcx._isquietmodesupported();
 break; }
default: {
if (true) return __c.False;
 break; }
}
return false;
}
/**
 * The default is an initialized empty Map, so callers can read it without a null check.
 */
public anywheresoftware.b4a.objects.collections.Map  _getobdxconfiguration() throws Exception{
anywheresoftware.b4a.objects.collections.Map _return = null;
_return = new anywheresoftware.b4a.objects.collections.Map();
_return.Initialize();
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._getobdxconfiguration();
 break; }
case 1: {
if (true) return _evcx._getobdxconfiguration();
 break; }
default: {
if (true) return _return;
 break; }
}
return null;
}
/**
 * Four entries are always allocated and constructed; when a module is active, this array is
 * discarded and the module's array is returned.
 */
public com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[]  _getobdxentries() throws Exception{
com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[] _return = null;
int _i = 0;
_return = new com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[(int) (4)];
{
int count = _return.length;
for (int index = 0;index < count;index++) {
_return[index] = new com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype();
}
}
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._getobdxentries();
 break; }
case 1: {
if (true) return _evcx._getobdxentries();
 break; }
default: {
{
final int step = 1;
// The loop runs with indices 0 to 3 inclusive, which is exactly the 4 entries allocated above.
// Changing the array size without this limit would either leave entries uninitialized or index
// past the end.
final int limit = (int) (3);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_return[_i].Initialize();
 }
};
if (true) return _return;
 break; }
}
return null;
}
/**
 * As with the OBDX configuration, the default is an initialized empty Map.
 */
public anywheresoftware.b4a.objects.collections.Map  _getquietsettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _return = null;
_return = new anywheresoftware.b4a.objects.collections.Map();
_return.Initialize();
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._getquietsettings();
 break; }
case 1: {
if (true) return _evcx._getquietsettings();
 break; }
default: {
if (true) return _return;
 break; }
}
return null;
}
public boolean  _isobdxlistchanged() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._isobdxlistchanged();
 break; }
case 1: {
if (true) return _evcx._isobdxlistchanged();
 break; }
default: {
if (true) return __c.False;
 break; }
}
return false;
}
public boolean  _isobdxchanged() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._isobdxchanged();
 break; }
case 1: {
if (true) return _evcx._isobdxchanged();
 break; }
default: {
if (true) return __c.False;
 break; }
}
return false;
}
public boolean  _ismonitordataready() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._ismonitordataready();
 break; }
case 1: {
if (true) return _evcx._ismonitordataready();
 break; }
default: {
if (true) return __c.False;
 break; }
}
return false;
}
public boolean  _ismonitorchanged() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
if (true) return _evc2._ismonitorchanged();
 break; }
case 1: {
if (true) return _evcx._ismonitorchanged();
 break; }
default: {
if (true) return __c.False;
 break; }
}
return false;
}
/**
 * Called when evc2 raises its events under the "mEVC2" prefix given in _initialize, and forwarded
 * under the caller's prefix. The mEVCX_ handlers do the same for evcx, so the caller sees the same
 * event names whichever module is active.
 */
public String  _mevc2_disconnectfromdevice() throws Exception{
_raisedisconnect();
return "";
}
public String  _mevc2_newdatatosend(byte[] _data,int _length) throws Exception{
_raisenewdatatosend(_data,_length);
return "";
}
public String  _mevc2_updategui() throws Exception{
_raiseupdategui();
return "";
}
public String  _mevcx_disconnectfromdevice() throws Exception{
_raisedisconnect();
return "";
}
public String  _mevcx_newdatatosend(byte[] _data,int _length) throws Exception{
_raisenewdatatosend(_data,_length);
return "";
}
public String  _mevcx_updategui() throws Exception{
_raiseupdategui();
return "";
}
/**
 * Incoming bytes go only to the active module; with none selected they are dropped.
 */
public String  _rxdata(byte[] _data,int _length) throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._ondatareceived(_data,_length);
 break; }
case 1: {
_evcx.onDataReceived(_data,_length);
 break; }
}
return "";
}
/**
 * Like the other void routers, this does nothing when no module matches.
 */
public String  _removeobdx() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._removeobdx();
 break; }
case 1: {
_evcx.removeObdx();
 break; }
}
return "";
}
public String  _requestobdxlist() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._requestobdxlist();
 break; }
case 1: {
_evcx.requestObdxList();
 break; }
}
return "";
}
public String  _requestquietmode() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._requestquietmode();
 break; }
case 1: {
__c.LogImpl("823527429","TODO",0);
 break; }
}
return "";
}
public anywheresoftware.b4a.objects.collections.List  _getserviceids() throws Exception{
// Both IDs are listed regardless of the active type, EVC2 first, the same order in which
// _selectmodule matches them.
if (true) return __c.ArrayToList(new String[]{_evc2._getserviceid(),_evcx._getserviceid()});
return null;
}
public String  _setmonitorenabled(boolean _enabled) throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._setmonitorenabled(_enabled);
 break; }
case 1: {
_evcx.setMonitorTimerEnabled(_enabled);
 break; }
}
return "";
}
public String  _setobdxid(int _obdxid) throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._setobdxid(_obdxid);
 break; }
case 1: {
_evcx.setObdxId(_obdxid);
 break; }
}
return "";
}
public String  _writeobdxconfiguration(anywheresoftware.b4a.objects.collections.Map _values) throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._writeobdxconfiguration(_values);
 break; }
case 1: {
// EVCX receives the map through _queuechangeobdxmaps.
_evcx._queuechangeobdxmaps(_values);
 break; }
}
return "";
}
public String  _setquietmode(int _seconds,boolean _instock) throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._setquietmode(_seconds,_instock);
 break; }
case 1: {
// For EVCX quiet mode is set on both valves with the same two arguments.
_evcx._setquietmode(_seconds,_instock);
 break; }
}
return "";
}
public String  _selectmodule(String _serviceid) throws Exception{
// The service ID is matched against the two modules' IDs, EVC2 first. An ID matching
// neither leaves the active type and both modules' state untouched.
switch (BA.switchObjectToInt(_serviceid,_evc2._getserviceid(),_evcx._getserviceid())) {
case 0: {
// The type is set before the module is started, so routing already targets EVC2 by the time
// _fsmstart runs; the EVCX branch below resets that module's state with resetState.
_activetype = _appglobals._idtype.EVC2;
_evc2._fsmstart();
break;
}
case 1: {
_activetype = _appglobals._idtype.EVCX;
_evcx.resetState();
 break; }
}
return "";
}
/**
 * The active module is stopped before _activetype is cleared; reversing the two would send the
 * stop call nowhere. Afterwards the routing methods take their default branches, unless NONE
 * equals one of the module constants, until _selectmodule runs again.
 */
public String  _stopmonitoring() throws Exception{
switch (BA.switchObjectToInt(_activetype,_appglobals._idtype.EVC2,_appglobals._idtype.EVCX)) {
case 0: {
_evc2._fsmstop();
 break; }
case 1: {
_evcx.stopMonitoring();
 break; }
}
_activetype = _appglobals._idtype.NONE;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
