/*
 * Holds the in-memory state of one connected device and converts between integer byte payloads and
 * typed configuration records. _initialize stores the device type and firmware byte, builds the
 * version text and calls _initdata to reset every record. _parseconfig, _parsemonitor and
 * _parseobdxlist then decode incoming payloads and raise change flags. Callers poll the read-once
 * getters, which return a flag and clear it. _getvalvebytes encodes a valve record back into an
 * 8-byte payload, and _setquietmode with _applyquietmode turns a pending quiet-mode edit into a
 * flag. _taskid and all records stay null until _class_globals runs.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator only through callSub at the end, which records the sender and reports
 * SubNotFound for every name.
 */
public class evcxdevice  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method table loaded by the first instance is reused by every later instance
     * instead of being loaded again.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Builds the BA only while ba is null, so repeated calls keep the first BA; the class_globals
	 * step after it runs on every call.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcxdevice");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called reflectively; otherwise the class_globals event
        // is raised through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evcxdevice.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Task ids that route payloads in the switch statements. Initialize sets every id to 0; called on
 * _taskid, it would make the valve, profile, OBDX and remote ids all equal, so each switch would
 * take its first case for all of them.
 */
public static class _evcxtaskid{
public boolean IsInitialized;
public int System;
public int Valve1EVC;
public int Valve2EVC;
public int valve1Profile;
public int Valve2Profile;
public int obdx;
public int remote;
public void Initialize() {
IsInitialized = true;
System = 0;
Valve1EVC = 0;
Valve2EVC = 0;
valve1Profile = 0;
Valve2Profile = 0;
obdx = 0;
remote = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Null until _class_globals assigns the ids 0 and 6 to 11.
 */
public com.jaltavik.evcsport.evcxdevice._evcxtaskid _taskid = null;
/**
 * Threshold pair; _parseconfig stores RPM thresholds as byte times 100 and TPS thresholds as a 0
 * to 100 percentage.
 */
public static class _evcxobdxmap{
public boolean IsInitialized;
public int thrLo;
public int thrHi;
public void Initialize() {
IsInitialized = true;
thrLo = 0;
thrHi = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Initialize replaces both nested maps with new empty ones, so it must run before thresholds are
 * parsed into them.
 */
public static class _evcxobdxconfiguration{
public boolean IsInitialized;
public int id;
public com.jaltavik.evcsport.evcxdevice._evcxobdxmap rpmMap;
public com.jaltavik.evcsport.evcxdevice._evcxobdxmap tpsMap;
public void Initialize() {
IsInitialized = true;
id = 0;
rpmMap = new com.jaltavik.evcsport.evcxdevice._evcxobdxmap();
tpsMap = new com.jaltavik.evcsport.evcxdevice._evcxobdxmap();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Both modes hold appglobals._modetype values; _parseconfig stores only OPEN, AUTO or STOCK.
 */
public static class _evcxremoteconfiguration{
public boolean IsInitialized;
public int currentMode;
public int savedMode;
public boolean invertButtons;
public boolean startFromSavedMode;
public void Initialize() {
IsInitialized = true;
currentMode = 0;
savedMode = 0;
invertButtons = false;
startFromSavedMode = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * quietModeTimeout is signed: parsed values keep 16-bit sign, and -1 marks firmware without quiet
 * mode.
 */
public static class _evcxvalveevcconfiguration{
public boolean IsInitialized;
public boolean invertInDuty;
public boolean invertOutDuty;
public int autoModeDuty;
public boolean quietModeEnabled;
public boolean quietModeInStock;
public int quietModeTimeout;
public void Initialize() {
IsInitialized = true;
invertInDuty = false;
invertOutDuty = false;
autoModeDuty = 0;
quietModeEnabled = false;
quietModeInStock = false;
quietModeTimeout = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Profile record whose data array is sized by Initialize and filled by _parseconfig from payload
 * index 2 onward.
 */
public static class _evcxvalveprofileconfiguration{
public boolean IsInitialized;
public int id;
public int[] data;
public void Initialize() {
IsInitialized = true;
id = 0;
// 29 * 2 gives 58 entries.
data = new int[(int) (29 * 2)];
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public com.jaltavik.evcsport.evcxdevice._evcxobdxconfiguration _obdxconfig = null;
public com.jaltavik.evcsport.evcxdevice._evcxremoteconfiguration _remoteconfig = null;
public com.jaltavik.evcsport.evcxdevice._evcxvalveevcconfiguration _valve1config = null;
public com.jaltavik.evcsport.evcxdevice._evcxvalveevcconfiguration _valve2config = null;
public com.jaltavik.evcsport.evcxdevice._evcxvalveprofileconfiguration _valve1profile = null;
public com.jaltavik.evcsport.evcxdevice._evcxvalveprofileconfiguration _valve2profile = null;
/**
 * Set only by _initialize; _getdeviceinfo compares it with the EVCX id type.
 */
public int _devicetype = 0;
/**
 * Holds only the low firmware byte, so the quiet-mode check in _initdata ignores the high byte.
 */
public int _firmwareversion = 0;
public String _devicename = "";
public String _versiontext = "";
public com.jaltavik.evcsport.evcclass._evcparameters _parameters = null;
public com.jaltavik.evcsport.evcclass._evcmonitordatatype _monitordata = null;
public boolean _modechanged = false;
public boolean _obdxchanged = false;
public boolean _monitorchanged = false;
public boolean _obdxlistchanged = false;
public com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[] _obdxlist = null;
/**
 * Debounce state for _parsemonitor: the last reported mode and how many more reports must pass
 * before it is adopted.
 */
public int _pendingmode = 0;
public int _modeholdcount = 0;
public boolean _quietmodechanged = false;
/**
 * Set by _setquietmode and consumed by _applyquietmode; one flag is shared by both valves.
 */
public boolean _quietmodepending = false;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
/**
 * Copies the pending flag into _quietmodechanged and clears it for either valve id; any other
 * value changes nothing. Because both valves share the flag, applying one valve also consumes a
 * pending edit made for the other.
 */
public String  _applyquietmode(int _valve) throws Exception{
switch (BA.switchObjectToInt(_valve,_taskid.Valve1EVC,_taskid.Valve2EVC)) {
case 0: {
_quietmodechanged = _quietmodepending;
_quietmodepending = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 1: {
_quietmodechanged = _quietmodepending;
_quietmodepending = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
return "";
}
/**
 * Appends the six configuration task ids in the fixed order remote, OBDX, valve 1, valve 2,
 * profile 1, profile 2 after any entries the list already holds.
 */
public String  prepareConfigRead(anywheresoftware.b4a.objects.collections.List _list) throws Exception{
_list.Add((Object)(_taskid.remote));
_list.Add((Object)(_taskid.obdx));
_list.Add((Object)(_taskid.Valve1EVC));
_list.Add((Object)(_taskid.Valve2EVC));
_list.Add((Object)(_taskid.valve1Profile));
_list.Add((Object)(_taskid.Valve2Profile));
return "";
}
/**
 * Creates every record and fixes the task ids; it must run before any other method, because they
 * all dereference _taskid or the records.
 */
public String  _class_globals() throws Exception{
_taskid = new com.jaltavik.evcsport.evcxdevice._evcxtaskid();
// task ids used by the device protocol
_taskid.System = (int) (0);
_taskid.obdx = (int) (6);
_taskid.remote = (int) (7);
_taskid.Valve1EVC = (int) (8);
_taskid.Valve2EVC = (int) (9);
_taskid.valve1Profile = (int) (10);
_taskid.Valve2Profile = (int) (11);
_obdxconfig = new com.jaltavik.evcsport.evcxdevice._evcxobdxconfiguration();
_remoteconfig = new com.jaltavik.evcsport.evcxdevice._evcxremoteconfiguration();
_valve1config = new com.jaltavik.evcsport.evcxdevice._evcxvalveevcconfiguration();
_valve2config = new com.jaltavik.evcsport.evcxdevice._evcxvalveevcconfiguration();
_valve1profile = new com.jaltavik.evcsport.evcxdevice._evcxvalveprofileconfiguration();
_valve2profile = new com.jaltavik.evcsport.evcxdevice._evcxvalveprofileconfiguration();
_devicetype = 0;
_firmwareversion = 0;
_devicename = "";
_versiontext = "";
_parameters = new com.jaltavik.evcsport.evcclass._evcparameters();
_monitordata = new com.jaltavik.evcsport.evcclass._evcmonitordatatype();
_modechanged = false;
_obdxchanged = false;
_monitorchanged = false;
_obdxlistchanged = false;
// All four slots are allocated here, so _initdata and _parseobdxlist can use them without null
// checks. _parseobdxlist reads 4 payload bytes per slot, so the payload length must track the slot
// count.
_obdxlist = new com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[(int) (4)];
{
int count = _obdxlist.length;
for (int i = 0;i < count;i++) {
_obdxlist[i] = new com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype();
}
}
;
_pendingmode = 0;
_modeholdcount = 0;
_quietmodechanged = false;
_quietmodepending = false;
return "";
}
/**
 * Returns a two-element list of name and version text, e.g. ["EVCX", "EVCX.01.12"] for an EVCX
 * device.
 */
public anywheresoftware.b4a.objects.collections.List  _getdeviceinfo() throws Exception{
anywheresoftware.b4a.objects.collections.List _info = null;
// Only the EVCX device type reports its name; every other type reports "UNKNOWN" with the same
// version text.
switch (BA.switchObjectToInt(_devicetype,com.jaltavik.evcsport.appglobals._idtype.EVCX)) {
case 0: {
_info = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_devicename,_versiontext});
 break; }
default: {
_info = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"UNKNOWN",_versiontext});
 break; }
}
;
return _info;
}
public int  _getdevicetype() throws Exception{
return _devicetype;
}
public com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[]  getObdxListItems() throws Exception{
return _obdxlist;
}
public com.jaltavik.evcsport.evcclass._evcmonitordatatype  getMonitorData() throws Exception{
return _monitordata;
}
/**
 * "present" is always True here, even while id still holds the 65535 set by _initdata.
 */
public anywheresoftware.b4a.objects.collections.Map  getObdxConfiguration() throws Exception{
anywheresoftware.b4a.objects.collections.Map _data = null;
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put((Object)("id"),(Object)(_obdxconfig.id));
_data.Put((Object)("present"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_data.Put((Object)("rpmMap"),(Object)(_obdxconfig.rpmMap));
_data.Put((Object)("tpsMap"),(Object)(_obdxconfig.tpsMap));
return _data;
}
/**
 * Reads only valve 1's timeout and stock flag; valve 2 settings never appear in this map.
 */
public anywheresoftware.b4a.objects.collections.Map  _getquietsettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map = null;
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
_map.Put((Object)("time"),(Object)(_valve1config.quietModeTimeout));
_map.Put((Object)("enabledInStock"),(Object)(_valve1config.quietModeInStock));
return _map;
}
/**
 * Read-once: returns the flag and clears it, so a second call without a new event returns false.
 * The four is*changed methods below follow the same pattern for their own flags.
 */
public boolean  _getquietmodechanged() throws Exception{
boolean _changed = false;
_changed = _quietmodechanged;
_quietmodechanged = anywheresoftware.b4a.keywords.Common.False;
return _changed;
}
public boolean  _ismodechanged() throws Exception{
boolean _changed = false;
_changed = _modechanged;
_modechanged = anywheresoftware.b4a.keywords.Common.False;
return _changed;
}
public boolean  isObdxChanged() throws Exception{
boolean _changed = false;
_changed = _obdxchanged;
_obdxchanged = anywheresoftware.b4a.keywords.Common.False;
return _changed;
}
public boolean  _ismonitorchanged() throws Exception{
boolean _changed = false;
_changed = _monitorchanged;
_monitorchanged = anywheresoftware.b4a.keywords.Common.False;
return _changed;
}
public boolean  _isobdxlistchanged() throws Exception{
boolean _changed = false;
_changed = _obdxlistchanged;
_obdxlistchanged = anywheresoftware.b4a.keywords.Common.False;
return _changed;
}
public boolean  _isquietmodesupported() throws Exception{
return _parameters.QuietModeSupported;
}
/**
 * Decodes one configuration payload chosen by task id; any other id, such as System (0), is
 * ignored. Two-byte ids are little-endian: bytes 0x34, 0x12 give 0x1234 = 4660. An RPM byte of 35
 * gives 3500; a TPS byte of 128 gives round(12800 / 255) = 50.
 */
public String  _parseconfig(int _task,int[] _data) throws Exception{
int _d = 0;
_d = 0;
switch (BA.switchObjectToInt(_task,_taskid.obdx,_taskid.remote,_taskid.Valve1EVC,_taskid.Valve2EVC,_taskid.valve1Profile,_taskid.Valve2Profile)) {
case 0: {
_obdxconfig.id = (int) (_data[(int) (0)]+_data[(int) (1)]*256);
_obdxconfig.rpmMap.thrLo = (int) (_data[(int) (2)]*100);
_obdxconfig.rpmMap.thrHi = (int) (_data[(int) (3)]*100);
_obdxconfig.tpsMap.thrLo = (int) (anywheresoftware.b4a.keywords.Common.Round(_data[(int) (4)]*100/(double)255));
_obdxconfig.tpsMap.thrHi = (int) (anywheresoftware.b4a.keywords.Common.Round(_data[(int) (5)]*100/(double)255));
 break; }
case 1: {
// Any mode byte other than OPEN or AUTO is stored as STOCK, so unknown values never reach the
// record.
switch (BA.switchObjectToInt(_data[(int) (0)],com.jaltavik.evcsport.appglobals._modetype.OPEN,com.jaltavik.evcsport.appglobals._modetype.AUTO)) {
case 0: {
_remoteconfig.currentMode = com.jaltavik.evcsport.appglobals._modetype.OPEN;
 break; }
case 1: {
_remoteconfig.currentMode = com.jaltavik.evcsport.appglobals._modetype.AUTO;
 break; }
default: {
_remoteconfig.currentMode = com.jaltavik.evcsport.appglobals._modetype.STOCK;
 break; }
}
;
switch (BA.switchObjectToInt(_data[(int) (1)],com.jaltavik.evcsport.appglobals._modetype.OPEN,com.jaltavik.evcsport.appglobals._modetype.AUTO)) {
case 0: {
_remoteconfig.savedMode = com.jaltavik.evcsport.appglobals._modetype.OPEN;
 break; }
case 1: {
_remoteconfig.savedMode = com.jaltavik.evcsport.appglobals._modetype.AUTO;
 break; }
default: {
_remoteconfig.savedMode = com.jaltavik.evcsport.appglobals._modetype.STOCK;
 break; }
}
;
_remoteconfig.invertButtons = (_data[(int) (2)]!=0);
_remoteconfig.startFromSavedMode = (_data[(int) (3)]!=0);
// The mode reaches the monitor data at once, bypassing the debounce; _pendingmode is not updated,
// so a later debounced monitor report with a different mode overwrites it.
_monitordata.mode = _remoteconfig.currentMode;
_modechanged = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 2: {
_valve1config.invertInDuty = (_data[(int) (0)]!=0);
_valve1config.invertOutDuty = (_data[(int) (1)]!=0);
_valve1config.autoModeDuty = _data[(int) (2)];
// Payload byte 3 is never read. Without quiet-mode support, bytes 4 to 7 are ignored and the
// record gets disabled values.
if (_parameters.QuietModeSupported) { 
_valve1config.quietModeEnabled = (_data[(int) (4)]!=0);
_valve1config.quietModeInStock = (_data[(int) (5)]!=0);
// Bytes 0x10, 0x0E give 3600; bytes 0xFF, 0xFF give 65535, whose bit 15 is set, so OR with -65536
// yields -1.
_valve1config.quietModeTimeout = (int) (_data[(int) (6)]+_data[(int) (7)]*256);
// sign-extend the 16-bit timeout
if (anywheresoftware.b4a.keywords.Common.Bit.And(_valve1config.quietModeTimeout,(int) (32768))!=0) { 
_valve1config.quietModeTimeout = anywheresoftware.b4a.keywords.Common.Bit.Or(_valve1config.quietModeTimeout,(int) (-65536));
 };
 }else {
_valve1config.quietModeEnabled = anywheresoftware.b4a.keywords.Common.False;
_valve1config.quietModeInStock = anywheresoftware.b4a.keywords.Common.False;
// -1 matches a sign-extended 0xFFFF, so _getvalvebytes would encode it as 255, 255.
_valve1config.quietModeTimeout = (int) (-1);
 };
 break; }
case 3: {
_valve2config.invertInDuty = (_data[(int) (0)]!=0);
_valve2config.invertOutDuty = (_data[(int) (1)]!=0);
_valve2config.autoModeDuty = _data[(int) (2)];
if (_parameters.QuietModeSupported) { 
_valve2config.quietModeEnabled = (_data[(int) (4)]!=0);
_valve2config.quietModeInStock = (_data[(int) (5)]!=0);
_valve2config.quietModeTimeout = (int) (_data[(int) (6)]+_data[(int) (7)]*256);
// sign-extend the 16-bit timeout
if (anywheresoftware.b4a.keywords.Common.Bit.And(_valve2config.quietModeTimeout,(int) (32768))!=0) { 
_valve2config.quietModeTimeout = anywheresoftware.b4a.keywords.Common.Bit.Or(_valve2config.quietModeTimeout,(int) (-65536));
 };
 }else {
_valve2config.quietModeEnabled = anywheresoftware.b4a.keywords.Common.False;
_valve2config.quietModeInStock = anywheresoftware.b4a.keywords.Common.False;
_valve2config.quietModeTimeout = (int) (-1);
 };
 break; }
case 4: {
// Copies from payload index 2 up to the last byte, so data.length - 2 values land in
// data. That count must not exceed the 58 entries allocated in Initialize.
_valve1profile.id = (int) (_data[(int) (0)]+_data[(int) (1)]*256);
{
final int step = 1;
// A payload of length 60 runs the loop for d = 0 to 57. With length 2 the limit is -1 and only the
// id is set; a payload shorter than 2 throws on the id read.
final int limit = (int) (_data.length-3);
_d = (int) (0) ;
for (;_d <= limit ;_d = _d + step ) {
_valve1profile.data[_d] = _data[(int) (_d+2)];
 }
};
 break; }
case 5: {
_valve2profile.id = (int) (_data[(int) (0)]+_data[(int) (1)]*256);
{
final int step = 1;
final int limit = (int) (_data.length-3);
_d = (int) (0) ;
for (;_d <= limit ;_d = _d + step ) {
_valve2profile.data[_d] = _data[(int) (_d+2)];
 }
};
 break; }
}
;
return "";
}
/**
 * Byte layout read here: 1 mode, 2 to 5 channel in and out duties, 10 presence bits, 11 RPM, 12
 * TPS, 13 validity bit. The payload needs at least 14 entries. Frequencies are always set to 0.
 */
public String  _parsemonitor(int[] _data) throws Exception{
_monitordata.ch1.inDuty = _data[(int) (2)];
_monitordata.ch1.outDuty = _data[(int) (3)];
_monitordata.ch1.freq = (int) (0);
_monitordata.ch2.inDuty = _data[(int) (4)];
_monitordata.ch2.outDuty = _data[(int) (5)];
_monitordata.ch2.freq = (int) (0);
// a new mode is only taken over after it has been reported for several updates
if (_pendingmode!=_data[(int) (1)]) { 
_pendingmode = _data[(int) (1)];
_modeholdcount = (int) (5);
 };
if (_modeholdcount>0) { 
_modeholdcount = (int) (_modeholdcount-1);
 }else {
if (_monitordata.mode!=_pendingmode) { 
_monitordata.mode = _pendingmode;
_modechanged = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// Without bit 7 of byte 13, RPM, TPS and presence keep their previous values and _monitorchanged
// is not raised.
if ((anywheresoftware.b4a.keywords.Common.Bit.And(_data[(int) (13)],(int) (0x80))!=0)) { 
_monitordata.rpm = _data[(int) (11)];
_monitordata.tps = _data[(int) (12)];
_monitordata.rpmPresent = (anywheresoftware.b4a.keywords.Common.Bit.And(_data[(int) (10)],(int) (0x20))!=0);
_monitordata.tpsPresent = (anywheresoftware.b4a.keywords.Common.Bit.And(_data[(int) (10)],(int) (0x8))!=0);
_monitorchanged = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Needs at least 4 × 4 = 16 entries. Each entry holds a little-endian id and a signed value, and
 * is present only when the value is above zero. Example: 0x01, 0x00, 0x05, 0x00 gives id 1,
 * present; 0xFF, 0xFF as value gives -1, not present. The changed flag is raised on every call.
 */
public String  _parseobdxlist(int[] _data) throws Exception{
int _p = 0;
int _id = 0;
int _pos = 0;
int _value = 0;
boolean _present = false;
{
final int step = 1;
final int limit = (int) (_obdxlist.length-1);
_p = (int) (0) ;
for (;_p <= limit ;_p = _p + step ) {
_pos = (int) (_p*4);
_id = (int) (_data[(int) (_pos+1)]*256+_data[(int) (_pos)]);
_value = (int) (_data[(int) (_pos+3)]*256+_data[(int) (_pos+2)]);
// sign-extend the 16-bit value
if (anywheresoftware.b4a.keywords.Common.Bit.And(_value,(int) (32768))!=0) { 
_value = anywheresoftware.b4a.keywords.Common.Bit.Or(_value,(int) (-65536));
 };
_present = (_value>0);
_obdxlist[_p].id = _id;
_obdxlist[_p].present = _present;
 }
};
_obdxlistchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Inverse of the valve layout in _parseconfig: byte 3 is always 0, and the timeout is split low
 * byte then high byte, so 3600 gives 16, 14 and -1 gives 255, 255. autoModeDuty is written
 * unmasked. Any other valve id returns an empty array.
 */
public int[]  _getvalvebytes(int _valve) throws Exception{
switch (BA.switchObjectToInt(_valve,_taskid.Valve1EVC,_taskid.Valve2EVC)) {
case 0: {
final int[] _data = new int[(int) (8)];
;
if (_valve1config.invertInDuty) { 
_data[(int) (0)] = (int) (1);
 }else {
_data[(int) (0)] = (int) (0);
 };
if (_valve1config.invertOutDuty) { 
_data[(int) (1)] = (int) (1);
 }else {
_data[(int) (1)] = (int) (0);
 };
_data[(int) (2)] = _valve1config.autoModeDuty;
_data[(int) (3)] = (int) (0);
if (_valve1config.quietModeEnabled) { 
_data[(int) (4)] = (int) (1);
 }else {
_data[(int) (4)] = (int) (0);
 };
if (_valve1config.quietModeInStock) { 
_data[(int) (5)] = (int) (1);
 }else {
_data[(int) (5)] = (int) (0);
 };
_data[(int) (6)] = anywheresoftware.b4a.keywords.Common.Bit.And(_valve1config.quietModeTimeout,(int) (0xff));
_data[(int) (7)] = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_valve1config.quietModeTimeout,(int) (8)),(int) (0xff));
return _data;
 }
case 1: {
final int[] _data = new int[(int) (8)];
;
if (_valve2config.invertInDuty) { 
_data[(int) (0)] = (int) (1);
 }else {
_data[(int) (0)] = (int) (0);
 };
if (_valve2config.invertOutDuty) { 
_data[(int) (1)] = (int) (1);
 }else {
_data[(int) (1)] = (int) (0);
 };
_data[(int) (2)] = _valve2config.autoModeDuty;
_data[(int) (3)] = (int) (0);
if (_valve2config.quietModeEnabled) { 
_data[(int) (4)] = (int) (1);
 }else {
_data[(int) (4)] = (int) (0);
 };
if (_valve2config.quietModeInStock) { 
_data[(int) (5)] = (int) (1);
 }else {
_data[(int) (5)] = (int) (0);
 };
_data[(int) (6)] = anywheresoftware.b4a.keywords.Common.Bit.And(_valve2config.quietModeTimeout,(int) (0xff));
_data[(int) (7)] = anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_valve2config.quietModeTimeout,(int) (8)),(int) (0xff));
return _data;
 }
default: {
return new int[]{};
 }
}
}
/**
 * Resets every record to defaults with OBDX ids 65535, then picks quiet-mode support from
 * _firmwareversion, so that field must be set before this runs. onOff ends up true in both
 * branches.
 */
public String  _initdata() throws Exception{
int _n = 0;
_n = 0;
_parameters.Initialize();
_monitordata.Initialize();
_monitordata.ch1.Initialize();
_monitordata.ch2.Initialize();
{
final int step = 1;
final int limit = (int) (_obdxlist.length-1);
_n = (int) (0) ;
for (;_n <= limit ;_n = _n + step ) {
_obdxlist[_n].Initialize();
// Slots start with id 65535 and marked not present until _parseobdxlist fills them.
_obdxlist[_n].id = (int) (65535);
_obdxlist[_n].present = anywheresoftware.b4a.keywords.Common.False;
 }
};
_obdxconfig.Initialize();
_obdxconfig.id = (int) (65535);
_obdxconfig.rpmMap.Initialize();
_obdxconfig.tpsMap.Initialize();
_remoteconfig.Initialize();
_valve1config.Initialize();
_valve2config.Initialize();
_valve1profile.Initialize();
_valve2profile.Initialize();
// quiet mode needs a firmware newer than 17
if (_firmwareversion<=17) { 
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.False;
_monitordata.onOff = anywheresoftware.b4a.keywords.Common.True;
 }else {
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.True;
_monitordata.onOff = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Order matters: innerInitialize creates the BA and records, the firmware byte is stored before
 * _initdata reads it, and the debounce and flags are reset last. _firmhi appears only in the
 * version text.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _dtype,int _firmhi,int _firmlo) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_devicetype = _dtype;
_firmwareversion = _firmlo;
_devicename = "EVCX";
// Each byte becomes two uppercase hex digits: firmhi 1 and firmlo 18 give "EVCX.01.12"; 200 gives
// "C8" despite the signed byte cast.
_versiontext = ("")+("")+(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_devicename)))+"."+("")+(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc.HexFromBytes(new byte[]{(byte) _firmhi}).toUpperCase())))+"."+("")+(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc.HexFromBytes(new byte[]{(byte) _firmlo}).toUpperCase())));
_initdata();
// -1 differs from any non-negative reported mode, so the first monitor report always starts a
// fresh hold of 5.
_pendingmode = (int) (-1);
_modeholdcount = (int) (1);
_modechanged = anywheresoftware.b4a.keywords.Common.False;
_obdxchanged = anywheresoftware.b4a.keywords.Common.False;
_monitorchanged = anywheresoftware.b4a.keywords.Common.False;
_obdxlistchanged = anywheresoftware.b4a.keywords.Common.False;
_quietmodechanged = anywheresoftware.b4a.keywords.Common.False;
_quietmodepending = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * A timeout of zero or below disables quiet mode and zeroes its settings; otherwise the given
 * timeout and stock flag are stored. Either valve id marks the edit pending; any other id does
 * nothing. Changes live only in the records until _getvalvebytes encodes them.
 */
public String  _setquietmode(int _valve,int _timeout,boolean _enabledinstock) throws Exception{
switch (BA.switchObjectToInt(_valve,_taskid.Valve1EVC,_taskid.Valve2EVC)) {
case 0: {
if (_timeout>0) { 
_valve1config.quietModeEnabled = anywheresoftware.b4a.keywords.Common.True;
_valve1config.quietModeTimeout = _timeout;
_valve1config.quietModeInStock = _enabledinstock;
 }else {
_valve1config.quietModeEnabled = anywheresoftware.b4a.keywords.Common.False;
_valve1config.quietModeTimeout = (int) (0);
_valve1config.quietModeInStock = anywheresoftware.b4a.keywords.Common.False;
 };
_quietmodepending = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 1: {
if (_timeout>0) { 
_valve2config.quietModeEnabled = anywheresoftware.b4a.keywords.Common.True;
_valve2config.quietModeTimeout = _timeout;
_valve2config.quietModeInStock = _enabledinstock;
 }else {
_valve2config.quietModeEnabled = anywheresoftware.b4a.keywords.Common.False;
_valve2config.quietModeTimeout = (int) (0);
_valve2config.quietModeInStock = anywheresoftware.b4a.keywords.Common.False;
 };
_quietmodepending = anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
return "";
}
/**
 * Takes a little-endian id from the first two entries, e.g. 7, 0 gives 7, and raises the flag read
 * by isObdxChanged.
 */
public String  _setobdxid(int[] _data) throws Exception{
_obdxconfig.id = (int) (_data[(int) (0)]+_data[(int) (1)]*256);
_obdxchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Stores the sender for the BA and never dispatches, so every name reports SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
