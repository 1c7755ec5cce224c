/*
 * Keeps the state of one connected controller, whose name is set to EVC2: a 24-slot table of
 * setting values reached through fixed addresses, a monitor snapshot and a four-entry OBDX list.
 * All three are filled from integer frames. _initialize must run first: it sets up the runtime,
 * lets class_globals allocate the fields, then calls _initdefaults to assign the table addresses
 * and the feature flags for the hardware revision and firmware. The parse and set methods write
 * this shared state and raise change flags, and each _get...changed getter returns its flag and
 * clears it, so every change is seen once. Writes to the device are queued as address/data entries
 * by the _add...setup methods.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.HashMap;

public class evc2device extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Holds one address/data pair of the settings table. It is used both for entries queued for
	 * writing and for responses passed to _handlesetupresponse or _applyreadsetup.
	 */
	public static class _evc2setupdata{
		public boolean IsInitialized;
		public int address;
		public int data;
		public void Initialize() {
			IsInitialized = true;
			address = 0;
			data = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Holds the index of each setting within _settingvalues. Initialize sets every field to zero,
	 * and the real indices are assigned only in _initdefaults.
	 */
	public static class _evc2settingsaddresstype{
		public boolean IsInitialized;
		public int obdxIdH;
		public int obdxIdL;
		public int obdxControlType;
		public int obdxRpmThr;
		public int obdxTpsThr;
		public int obdxDefaultDuty;
		public int quietModeTime;
		public int quietModeInStock;
		public int button3Mode;
		public int fixedDutyCycle;
		public void Initialize() {
			IsInitialized = true;
			obdxIdH = 0;
			obdxIdL = 0;
			obdxControlType = 0;
			obdxRpmThr = 0;
			obdxTpsThr = 0;
			obdxDefaultDuty = 0;
			quietModeTime = 0;
			quietModeInStock = 0;
			button3Mode = 0;
			fixedDutyCycle = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Common __c = null;
public int _devicetype = 0;
public int _firmwareversion = 0;
public int _hardwarerevision = 0;
public String _devicename = "";
public String _versiontext = "";
public evcclass._evcparameters _parameters = null;
public evc2device._evc2settingsaddresstype _settingsaddress = null;
public evcclass._evcmonitordatatype _monitordata = null;
public boolean _modechanged = false;
public boolean _obdxchanged = false;
public boolean _monitorchanged = false;
public boolean _tablechanged = false;
public boolean _quietmodepending = false;
public boolean _quietmodechanged = false;
public boolean _fixeddutycyclepending = false;
public boolean _fixeddutycyclechanged = false;
public boolean _button3modepending = false;
public boolean _button3modechanged = false;
/**
 * Settings table of 24 values, indexed by the fields of _settingsaddress, where the highest index
 * used is 22. It is filled by _setconfiguration, _setpairedobdxid and setup responses.
 */
public int[] _settingvalues = null;
/**
 * Four OBDX entries, filled from three bytes each by _parseobdxtable.
 */
public com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[] _obdxlist = null;
public anywheresoftware.b4a.objects.collections.List _modelist = null;
public int _monitorstatus = 0;
public int _currentmode = 0;
/**
 * Counts the frames left before a newly seen mode is reported; see _parsemonitorframe.
 */
public int _modeholdcounter = 0;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public appglobals _appglobals = null;
public bleservice _bleservice = null;
public evccom _evccom = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Appends an entry only when both the address and the data are zero or more. A negative value
 * therefore means "leave this setting out", and the list keeps its size.
 */
public String  _addsetupentry(anywheresoftware.b4a.objects.collections.List _list,int _address,int _data) throws Exception{
evc2device._evc2setupdata _item = null;
if (_address>=0 && _data>=0) {
_item = new evc2device._evc2setupdata();
_item.Initialize();
_item.address = _address;
_item.data = _data;
_list.Add((Object)(_item));
}
return "";
}
/**
 * Sets mode and on/off directly on the snapshot and raises the mode flag at once, without the hold
 * counter that _parsemonitorframe uses.
 */
public String  _setdevicestatus(int _modeindex,boolean _on) throws Exception{
_monitordata.mode = _modeindex;
_monitordata.onOff = _on;
_modechanged = true;
return "";
}
/**
 * Runs from innerInitialize and only allocates. The nested records, the mode list and the OBDX
 * entries get their Initialize calls later, in _initdefaults.
 */
public String  _class_globals() throws Exception{
_devicetype = 0;
_firmwareversion = 0;
_hardwarerevision = 0;
_devicename = "";
_versiontext = "";
_parameters = new evcclass._evcparameters();
_settingsaddress = new evc2device._evc2settingsaddresstype();
_monitordata = new evcclass._evcmonitordatatype();
_modechanged = false;
_obdxchanged = false;
_monitorchanged = false;
_tablechanged = false;
_quietmodepending = false;
_quietmodechanged = false;
_fixeddutycyclepending = false;
_fixeddutycyclechanged = false;
_button3modepending = false;
_button3modechanged = false;
// 24 slots cover every address assigned in _initdefaults, which range from 8 to 22.
_settingvalues = new int[(int) (24)];
{
int d0 = _settingvalues.length;
for (int i0 = 0;i0 < d0;i0++) {
_settingvalues[i0] = 0;
}
}
;
_obdxlist = new com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[(int) (4)];
{
int d0 = _obdxlist.length;
for (int i0 = 0;i0 < d0;i0++) {
_obdxlist[i0] = new com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype();
}
}
;
_modelist = new anywheresoftware.b4a.objects.collections.List();
_monitorstatus = 0;
_currentmode = 0;
_modeholdcounter = 0;
return "";
}
/**
 * Reads slot 21, the address _initdefaults gives to button 3 mode.
 */
public int  _getbutton3mode() throws Exception{
return _settingvalues[_settingsaddress.button3Mode];
}
/**
 * Read-once: the value is returned and the flag cleared. A second call returns false until
 * _savestate latches a new pending change.
 */
public boolean  _getbutton3modechanged() throws Exception{
boolean _value = false;
_value = _button3modechanged;
_button3modechanged = false;
return _value;
}
/**
 * switchObjectToInt yields 0 only when _devicetype equals appglobals._idtype.EVC2. Any other type
 * gets "UNKNOWN" with the same version text.
 */
public anywheresoftware.b4a.objects.collections.List  _getdeviceinfo() throws Exception{
switch (BA.switchObjectToInt(_devicetype,appglobals._idtype.EVC2)) {
case 0: {
return Common.ArrayToList(new String[]{_devicename,_versiontext});
}
default: {
return Common.ArrayToList(new String[]{"UNKNOWN",_versiontext});
}
}
}
/**
 * Returns the enhanced-modes flag chosen in _initdefaults.
 */
public boolean  _getmodeviamonitor() throws Exception{
return _parameters.EnhancedModesSupported;
}
public boolean  _getenhancedmonitorsupported() throws Exception{
return _parameters.EnhancedMonitorSupported;
}
public boolean  _getfixeddutycyclechanged() throws Exception{
boolean _value = false;
_value = _fixeddutycyclechanged;
_fixeddutycyclechanged = false;
return _value;
}
public int  _getfixeddutycycle() throws Exception{
return _settingvalues[_settingsaddress.fixedDutyCycle];
}
public boolean  _isconfigrequired() throws Exception{
return _parameters.GetConfigurationSupported;
}
public int  _getdevicetype() throws Exception{
return _devicetype;
}
public evcclass._evcmonitordatatype  _getmonitordata() throws Exception{
return _monitordata;
}
/**
 * Like the other _get...changed methods, this clears the flag as it reads it, so only one caller
 * sees each change.
 */
public boolean  _getmodechanged() throws Exception{
boolean _value = false;
_value = _modechanged;
_modechanged = false;
return _value;
}
public boolean  _getobdxchanged() throws Exception{
boolean _value = false;
_value = _obdxchanged;
_obdxchanged = false;
return _value;
}
public boolean  _getmonitorchanged() throws Exception{
boolean _value = false;
_value = _monitorchanged;
_monitorchanged = false;
return _value;
}
public boolean  _gettablechanged() throws Exception{
boolean _value = false;
_value = _tablechanged;
_tablechanged = false;
return _value;
}
public anywheresoftware.b4a.objects.collections.Map  _getobdxconfiguration() throws Exception{
anywheresoftware.b4a.objects.collections.Map _obdx = null;
int _id = 0;
double _value = 0;
_obdx = new anywheresoftware.b4a.objects.collections.Map();
_obdx.Initialize();
// High byte times 256 plus low byte: 0x12 and 0x34 give 0x1234 = 4660. The 0xFF/0xFF default from
// _initdefaults gives 65535.
_id = _settingvalues[_settingsaddress.obdxIdH]*256+_settingvalues[_settingsaddress.obdxIdL];
_obdx.Put((Object)("id"),(Object)(_id));
// 65535 marks no paired unit, so present is false after _initdefaults or _addobdxidsetup, until a
// device reply stores another ID.
_obdx.Put((Object)("present"),(Object)(_id>=0 && _id<65535));
_obdx.Put((Object)("rpmThr"),(Object)(_settingvalues[_settingsaddress.obdxRpmThr]));
// The stored threshold spans 0..255 and is shown as a percent: 128 gives 50.2, which rounds to 50.
// _addobdxconfigsetup does the reverse.
_value = (double)(_settingvalues[_settingsaddress.obdxTpsThr])*100.0/255.0;
_obdx.Put((Object)("tpsThr"),(Object)((int)(Common.Round(_value))));
_obdx.Put((Object)("controlType"),(Object)(_settingvalues[_settingsaddress.obdxControlType]));
return _obdx;
}
/**
 * Returns the array itself, so callers see later updates made by _parseobdxtable.
 */
public com.jaltavik.evcsport.evcobdxsettingsview._obdxlisttype[]  _getobdxentries() throws Exception{
return _obdxlist;
}
public anywheresoftware.b4a.objects.collections.Map  _getquietsettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _quietdata = null;
_quietdata = new anywheresoftware.b4a.objects.collections.Map();
_quietdata.Initialize();
_quietdata.Put((Object)("time"),(Object)(_settingvalues[_settingsaddress.quietModeTime]));
// "enabledInStock" is true for any nonzero stored value.
_quietdata.Put((Object)("enabledInStock"),(Object)(_settingvalues[_settingsaddress.quietModeInStock]!=0));
return _quietdata;
}
public boolean  _getquietmodesupported() throws Exception{
return _parameters.QuietModeSupported;
}
public boolean  _getquietmodechanged() throws Exception{
boolean _value = false;
_value = _quietmodechanged;
_quietmodechanged = false;
return _value;
}
/**
 * Case-insensitive scan of _modelist. The list holds "SetupReadSendMode" only for hardware
 * revision 4 with firmware below 10, and is empty otherwise.
 */
public boolean  _containsmode(String _modename) throws Exception{
anywheresoftware.b4a.BA.IterableList group3 = _modelist;
int index3 = 0;
int groupLen3 = group3.getSize();
while (index3 < groupLen3) {
String _mode = BA.ObjectToString(group3.Get(index3));
if (_mode.equalsIgnoreCase(_modename)) {
return true;
}
index3++;
}
return false;
}
/**
 * Order matters here. innerInitialize runs class_globals, which allocates the fields, before
 * anything below writes them. _initdefaults reads _hardwarerevision and _firmwareversion, so those
 * are set before it runs.
 */
public String  _initialize(BA _ba,int _devicetypex,int _revision,int _firmwareversionx) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_devicetype = _devicetypex;
// Only the low four bits count as the hardware revision, so 0x14 gives 4.
_hardwarerevision = anywheresoftware.b4a.keywords.Common.Bit.And(_revision,15);
_firmwareversion = _firmwareversionx;
_devicename = "EVC2";
// The version text uses the full revision byte, not the masked one, as two upper-case hex digits.
// Revision 0x14 and firmware 0x16 give "EVC2.14.16".
_versiontext = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_devicename))+"."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc.HexFromBytes(new byte[]{(byte) (_revision)}).toUpperCase()))+"."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bc.HexFromBytes(new byte[]{(byte) (_firmwareversionx)}).toUpperCase()));
_initdefaults();
// -1 matches no mode from a monitor frame, which is 0..3, so the first frame always starts a hold.
// The counter value 1 is then replaced by 5.
_currentmode = (int) (-1);
_modeholdcounter = (int) (1);
_modechanged = anywheresoftware.b4a.keywords.Common.False;
_obdxchanged = anywheresoftware.b4a.keywords.Common.False;
_monitorchanged = anywheresoftware.b4a.keywords.Common.False;
_tablechanged = anywheresoftware.b4a.keywords.Common.False;
_quietmodepending = anywheresoftware.b4a.keywords.Common.False;
_quietmodechanged = anywheresoftware.b4a.keywords.Common.False;
_fixeddutycyclepending = anywheresoftware.b4a.keywords.Common.False;
_fixeddutycyclechanged = anywheresoftware.b4a.keywords.Common.False;
_button3modepending = anywheresoftware.b4a.keywords.Common.False;
_button3modechanged = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Copies a read value into the table without setting any change flag. Addresses of 24 or more are
 * dropped.
 */
public String  _applyreadsetup(evc2device._evc2setupdata _item) throws Exception{
if (_item.address<_settingvalues.length) {
_settingvalues[_item.address] = _item.data;
}
return "";
}
public String  _addbutton3modesetup(anywheresoftware.b4a.objects.collections.List _list,int _buttonmode) throws Exception{
_addsetupentry(_list,_settingsaddress.button3Mode,_buttonmode);
return "";
}
/**
 * Writing 255 to both ID bytes gives ID 65535, which _getobdxconfiguration reports as not present.
 */
public String  _addobdxidsetup(anywheresoftware.b4a.objects.collections.List _list) throws Exception{
_addsetupentry(_list,_settingsaddress.obdxIdH,255);
_addsetupentry(_list,_settingsaddress.obdxIdL,255);
return "";
}
/**
 * Adds seven addresses to read back: the two OBDX ID bytes, control type, rpm and tps thresholds,
 * and both quiet-mode settings. Default duty, button 3 mode and fixed duty cycle are not included.
 */
public String  _addsettingsaddresses(anywheresoftware.b4a.objects.collections.List _list) throws Exception{
_list.Add((Object)(_settingsaddress.obdxIdH));
_list.Add((Object)(_settingsaddress.obdxIdL));
_list.Add((Object)(_settingsaddress.obdxControlType));
_list.Add((Object)(_settingsaddress.obdxRpmThr));
_list.Add((Object)(_settingsaddress.obdxTpsThr));
_list.Add((Object)(_settingsaddress.quietModeTime));
_list.Add((Object)(_settingsaddress.quietModeInStock));
return "";
}
public String  _addfixeddutycyclesetup(anywheresoftware.b4a.objects.collections.List _list,int _dutycycle) throws Exception{
_addsetupentry(_list,_settingsaddress.fixedDutyCycle,_dutycycle);
return "";
}
public String  _addobdxconfigsetup(anywheresoftware.b4a.objects.collections.List _list,anywheresoftware.b4a.objects.collections.Map _obdx) throws Exception{
int _tps = 0;
// A missing key defaults to -1, which _addsetupentry drops, so only settings present in the map
// are written.
_addsetupentry(_list,_settingsaddress.obdxControlType,(int)(BA.ObjectToNumber(_obdx.GetDefault("controlType",(int) (-1)))));
_addsetupentry(_list,_settingsaddress.obdxRpmThr,(int)(BA.ObjectToNumber(_obdx.GetDefault("rpmThr",(int) (-1)))));
_tps = (int)(BA.ObjectToNumber(_obdx.GetDefault("tpsThr",(int) (-1))));
// Converts the percent back to 0..255: 50 gives 127.5, which rounds to 128. A missing key gives
// -1, then -2.55, which rounds to -3, still negative, so it is dropped.
_tps = (int)(Common.Round((double)(_tps)*255/100));
_addsetupentry(_list,_settingsaddress.obdxTpsThr,_tps);
return "";
}
public String  _addquietmodesetup(anywheresoftware.b4a.objects.collections.List _list,int _seconds,boolean _instock) throws Exception{
_addsetupentry(_list,_settingsaddress.quietModeTime,_seconds);
_addsetupentry(_list,_settingsaddress.quietModeInStock,_instock?1:0);
return "";
}
/**
 * Reads a configuration frame of at least 17 values. Index 1 becomes the current mode and is
 * reported at once. Because _currentmode is updated too, a following monitor frame with the same
 * mode starts no hold.
 */
public String  _setconfiguration(int[] _frame) throws Exception{
_currentmode = _frame[(int) (1)];
_monitordata.mode = _currentmode;
_modechanged = true;
_settingvalues[_settingsaddress.button3Mode] = _frame[(int) (2)];
_settingvalues[_settingsaddress.fixedDutyCycle] = _frame[(int) (3)];
_settingvalues[_settingsaddress.quietModeTime] = _frame[(int) (4)];
_settingvalues[_settingsaddress.quietModeInStock] = _frame[(int) (5)];
// In this frame the low ID byte comes before the high one (index 10, then 11), the same order as
// in _setpairedobdxid.
_settingvalues[_settingsaddress.obdxIdL] = _frame[(int) (10)];
_settingvalues[_settingsaddress.obdxIdH] = _frame[(int) (11)];
_settingvalues[_settingsaddress.obdxDefaultDuty] = _frame[(int) (12)];
_settingvalues[_settingsaddress.obdxControlType] = _frame[(int) (13)];
_settingvalues[_settingsaddress.obdxRpmThr] = _frame[(int) (14)];
_settingvalues[_settingsaddress.obdxTpsThr] = _frame[(int) (16)];
return "";
}
/**
 * Indexes 2 and 3 hold the ID low and high bytes. Only the OBDX flag is raised.
 */
public String  _setpairedobdxid(int[] _frame) throws Exception{
_settingvalues[_settingsaddress.obdxIdL] = _frame[(int) (2)];
_settingvalues[_settingsaddress.obdxIdH] = _frame[(int) (3)];
_obdxchanged = true;
return "";
}
/**
 * Resets the records and the mode list, then assigns the fixed table addresses and picks the
 * feature flags. It must run after class_globals has allocated these objects.
 */
public String  _initdefaults() throws Exception{
int _i = 0;
_parameters.Initialize();
_settingsaddress.Initialize();
_monitordata.Initialize();
_monitordata.ch1.Initialize();
_monitordata.ch2.Initialize();
_modelist.Initialize();
{
final int step5 = 1;
// Every OBDX entry starts as ID 65535, not present.
final int limit5 = (int) (_obdxlist.length-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_obdxlist[_i].Initialize();
_obdxlist[_i].id = (int) (65535);
_obdxlist[_i].present = anywheresoftware.b4a.keywords.Common.False;
}
};
// These addresses index _settingvalues and must stay below its length of 24.
_settingsaddress.obdxRpmThr = (int) (8);
_settingsaddress.obdxTpsThr = (int) (10);
_settingsaddress.obdxIdL = (int) (11);
_settingsaddress.obdxIdH = (int) (12);
_settingsaddress.obdxDefaultDuty = (int) (13);
_settingsaddress.obdxControlType = (int) (14);
_settingsaddress.quietModeTime = (int) (19);
_settingsaddress.quietModeInStock = (int) (20);
_settingsaddress.button3Mode = (int) (21);
_settingsaddress.fixedDutyCycle = (int) (22);
// supported features depend on hardware revision and firmware version
switch (BA.switchObjectToInt(_hardwarerevision,(int) (4))) {
case 0: {
// Revision 4 has setup read/write from the oldest firmware, and below 10 it also lists
// SetupReadSendMode. Firmware 20 adds quiet mode, and firmware 22 adds enhanced monitor,
// configuration and enhanced modes.
if (_firmwareversion<10) {
_modelist.Add((Object)("SetupReadSendMode"));
_parameters.SetupRWSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedMonitorSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.GetConfigurationSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedModesSupported = anywheresoftware.b4a.keywords.Common.False;
 }else if(_firmwareversion<20) {
_parameters.SetupRWSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedMonitorSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.GetConfigurationSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedModesSupported = anywheresoftware.b4a.keywords.Common.False;
 }else if(_firmwareversion<22) {
_parameters.SetupRWSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.EnhancedMonitorSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.GetConfigurationSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedModesSupported = anywheresoftware.b4a.keywords.Common.False;
 }else {
_parameters.SetupRWSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.EnhancedMonitorSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.GetConfigurationSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.EnhancedModesSupported = anywheresoftware.b4a.keywords.Common.True;
 }
break; }
// Other revisions support nothing below firmware 19. From 19 onward their flags match revision 4.
default: {
if (_firmwareversion<19) {
_parameters.SetupRWSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedMonitorSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.GetConfigurationSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedModesSupported = anywheresoftware.b4a.keywords.Common.False;
 }else if(_firmwareversion<20) {
_parameters.SetupRWSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedMonitorSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.GetConfigurationSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedModesSupported = anywheresoftware.b4a.keywords.Common.False;
 }else if(_firmwareversion<22) {
_parameters.SetupRWSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.EnhancedMonitorSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.GetConfigurationSupported = anywheresoftware.b4a.keywords.Common.False;
_parameters.EnhancedModesSupported = anywheresoftware.b4a.keywords.Common.False;
 }else {
_parameters.SetupRWSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.QuietModeSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.EnhancedMonitorSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.GetConfigurationSupported = anywheresoftware.b4a.keywords.Common.True;
_parameters.EnhancedModesSupported = anywheresoftware.b4a.keywords.Common.True;
 }
break; }
}
;
// The table holds 0xFF/0xFF, so the configuration reports ID 65535, not present, until device data
// arrives.
_settingvalues[_settingsaddress.obdxIdL] = (int) (0xff);
_settingvalues[_settingsaddress.obdxIdH] = (int) (0xff);
return "";
}
/**
 * Call this after a batch of setup responses has been handled: flags set by _handlesetupresponse
 * become visible to the getters in one step.
 */
public String  _savestate() throws Exception{
// latch the pending flags so the getters report them, then clear them
_quietmodechanged = _quietmodepending;
_button3modechanged = _button3modepending;
_fixeddutycyclechanged = _fixeddutycyclepending;
_quietmodepending = anywheresoftware.b4a.keywords.Common.False;
_button3modepending = anywheresoftware.b4a.keywords.Common.False;
_fixeddutycyclepending = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The frame needs at least 9 values, or 16 when bit 6 of byte 7 is set. The mode flag can be
 * raised by a mode, on/off or quiet-time change; the monitor flag only by rpm/tps data.
 */
public String  _parsemonitorframe(int[] _frame,boolean _monitormodechanged) throws Exception{
int _mode = 0;
boolean _onoff = false;
_monitorstatus = _frame[(int) (0)];
_monitordata.ch1.inDuty = _frame[(int) (0x01)];
_monitordata.ch1.freq = _frame[(int) (0x02)];
_monitordata.ch1.outDuty = _frame[(int) (0x03)];
_monitordata.ch2.inDuty = _frame[(int) (0x04)];
_monitordata.ch2.freq = _frame[(int) (0x05)];
_monitordata.ch2.outDuty = _frame[(int) (0x06)];
// The low two bits give the mode, 0..3.
_mode = anywheresoftware.b4a.keywords.Common.Bit.And(_frame[(int) (0x07)],(int) (0b0011));
// Any change, including a flicker back to the earlier mode, restarts the hold at 5.
if (_currentmode!=_mode) { 
_currentmode = _mode;
// hold the new mode for a few frames before reporting it
_modeholdcounter = (int) (5);
 };
// Trace: a new mode at frame N sets the counter to 5, which drops to 4 in the same frame. Frames
// N+1 to N+4 count down to 0, and at N+5 the mode is reported if it stayed the same. That takes
// six matching frames in a row.
if (_modeholdcounter>0) { 
_modeholdcounter = (int) (_modeholdcounter-1);
 }else {
if (_monitordata.mode!=_currentmode) { 
_monitordata.mode = _currentmode;
_modechanged = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// After a mode change sent with the monitor request, the hold is bypassed and the current mode is
// reported, even when unchanged.
if (_monitormodechanged && _parameters.EnhancedMonitorSupported) { 
_monitordata.mode = _currentmode;
_modechanged = anywheresoftware.b4a.keywords.Common.True;
 };
// Bit 7 gives on/off, and a change is reported at once, with no hold.
_onoff = anywheresoftware.b4a.keywords.Common.Bit.And(_frame[(int) (0x07)],(int) (0b10000000))!=0;
if (_monitordata.onOff!=_onoff) { 
_monitordata.onOff = _onoff;
_modechanged = anywheresoftware.b4a.keywords.Common.True;
 };
// rpm/tps data present in this frame
if (anywheresoftware.b4a.keywords.Common.Bit.And(_frame[(int) (0x07)],(int) (0b01000000))!=0) { 
_monitordata.rpm = _frame[(int) (0x09)];
_monitordata.tps = _frame[(int) (0x0D)];
// In byte 0x0F, bit 0 flags rpm and bit 2 flags tps.
_monitordata.rpmPresent = anywheresoftware.b4a.keywords.Common.Bit.And(_frame[(int) (0x0F)],(int) (0b0001))!=0;
_monitordata.tpsPresent = anywheresoftware.b4a.keywords.Common.Bit.And(_frame[(int) (0x0F)],(int) (0b0100))!=0;
_monitorchanged = anywheresoftware.b4a.keywords.Common.True;
 };
// Quiet time from byte 8 raises the mode flag, not the monitor flag.
if (_monitordata.quietModeTime!=_frame[(int) (0x08)]) { 
_monitordata.quietModeTime = _frame[(int) (0x08)];
_modechanged = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * The frame needs at least 12 values: four entries of three bytes. All entries are overwritten and
 * the table flag is set even when nothing differs.
 */
public String  _parseobdxtable(int[] _frame) throws Exception{
int _i = 0;
int _base = 0;
int _id = 0;
int _flags = 0;
boolean _present = false;
{
final int step2 = 1;
final int limit2 = (int) (_obdxlist.length-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_base = (int) (0);
_id = (int) (0);
_flags = (int) (0);
_present = false;
// three bytes per entry: id low, id high, flags
_base = (int) (_i*3);
// Little-endian: bytes 0x34 then 0x12 give 0x1234.
_id = (int) (_frame[(int) (_base+1)]*256+_frame[(int) (_base)]);
_flags = _frame[(int) (_base+2)];
if (anywheresoftware.b4a.keywords.Common.Bit.And(_flags,0x80)!=0) { 
// sign-extend the flags byte
_flags = anywheresoftware.b4a.keywords.Common.Bit.Or(_flags,(int) (-256));
 };
// After sign extension, 0x01..0x7F mean present. 0 and 0x80..0xFF mean absent; for example 0xFF
// becomes -1.
_present = _flags>0;
_obdxlist[_i].id = _id;
_obdxlist[_i].present = _present;
 }
};
_tablechanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Stores the value as _applyreadsetup does, and also marks pending flags for quiet mode, button 3
 * and fixed duty cycle. Other addresses set no flag.
 */
public String  _handlesetupresponse(evc2device._evc2setupdata _setupdata) throws Exception{
if (_setupdata.address<_settingvalues.length) { 
_settingvalues[_setupdata.address] = _setupdata.data;
// These flags stay hidden from the getters until _savestate copies them into the reported flags
// and clears them.
switch (BA.switchObjectToInt(_setupdata.address,_settingsaddress.quietModeInStock,_settingsaddress.quietModeTime,_settingsaddress.button3Mode,_settingsaddress.fixedDutyCycle)) {
// Either of the two quiet-mode addresses marks the same pending flag.
case 0: 
case 1: {
_quietmodepending = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 2: {
_button3modepending = anywheresoftware.b4a.keywords.Common.True;
 break; }
case 3: {
_fixeddutycyclepending = anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
 };
return "";
}
/**
 * Creates the BA runtime once per instance. The table of subs is loaded on first use and shared by
 * all instances through the static field. It then runs class_globals, by reflection in shell mode
 * and through raiseEvent2 otherwise.
 */
private void innerInitialize(BA _ba) throws Exception {
  if (this.ba == null) {
    this.ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evc2device");
    if (htSubs == null) {
        this.ba.loadHtSubs(this.getClass());
        htSubs = this.ba.htSubs;
    }
  }
  if (BA.isShellModeRuntimeCheck(this.ba))
	this.getClass().getMethod("_class_globals", evc2device.class).invoke(this, new Object[] {null});
  else
    this.ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * No sub is dispatched by name: this records the sender and returns SubNotFound for every name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
	}
/**
 * Static cache of sub methods, filled by the first innerInitialize.
 */
private static HashMap<String, java.lang.reflect.Method> htSubs;
}
