/*
 * Runs a tick-based state machine that talks to a connected device by sending request frames and
 * waiting for their responses. A 10 ms timer calls _fsm, which ages the timeout of any pending
 * response and then calls the handler for _fsmstate; each handler returns the next state. Sending
 * handlers build a frame with _com and pass it to _sendbytes, which holds it until the tick raises
 * NewDataToSend. Incoming bytes arrive through _ondatareceived and _setresponse, and the matching
 * WaitFor handler parses them and updates _device. Public setters only queue work in lists or
 * flags, which _fsm_idle takes in a fixed priority; call _initialize before _fsmstart.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so that callSub can reach _disconnect by name.
 */
public class evc2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and loaded once, from the class of the first instance that
     * initializes.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context once per instance and then runs _class_globals, which resets every
     * field, so anything set before this call is overwritten.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jaltavik.evcsport.evc2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an
        // event through ba.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evc2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
/**
 * The tick length in ms, used both as the FSM timer interval and as the amount subtracted from the
 * response timeout on each tick.
 */
public int _fsminterval = 0;
/**
 * The target module for raised events, whose sub names are built as _eventname plus a suffix such
 * as _DisconnectFromDevice.
 */
public Object _eventmodule = null;
public String _eventname = "";
/**
 * Fires every 200 ms to request a monitor cycle, and is first enabled only after the first valid
 * monitor frame.
 */
public Timer _tmrmonitor = null;
public Timer _tmrfsm = null;
public boolean _monitordataready = false;
public boolean _monitorstarted = false;
public evc2device _device = null;
public int _colornormal = 0;
public int _colorinfo = 0;
public int _colorerror = 0;
public evc2com _com = null;
/**
 * A null data field means no usable response. A cntTimeout above 0 means a response is still
 * awaited, and -1 means the timeout is no longer counting.
 */
public evccom._rxdata _rxdata = null;
/**
 * Together with _newtxdata, this holds the frame that the next tick raises to the event module.
 */
public byte[] _txdata = null;
public boolean _newtxdata = false;
/**
 * Holds the numeric value of each state, all of them assigned in _class_globals.
 */
public _evc2fsmstates _state = null;
public int _fsmstate = 0;
/**
 * The state that _fsm_readsetup returns once its queue is empty.
 */
public int _readsetupexitstate = 0;
/**
 * One-shot request flags that public methods set and _fsm_idle clears when it acts on them.
 */
public boolean _startquietmode = false;
public boolean _startmonitorreq = false;
public boolean _startobdxlist = false;
public boolean _startmonitor = false;
/**
 * Set by a valid monitor frame and cleared by the tick, which then raises UpdateGUI.
 */
public boolean _monitorupdated = false;
/**
 * Queues whose head item is removed only after a valid response, so an item that fails stays at
 * the head until the machine disconnects.
 */
public List _readsetuplist = null;
public List _writesetuplist = null;
public List _changemodelist = null;
/**
 * -1 means no new monitor mode is pending.
 */
public int _monitormodenew = 0;
public boolean _monitormodechanged = false;
/**
 * -1 means no pairing is pending.
 */
public int _newobdxid = 0;
public dateutils _dateutils = null;
public main _main = null;
public appglobals _appglobals = null;
public bleservice _bleservice = null;
public evccom _evccom = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * The constructor leaves every state at 0 and IsInitialized false; _class_globals gives the states
 * distinct values without calling Initialize.
 */
public static class _evc2fsmstates{
public boolean IsInitialized;
public int Idle;
public int Disconnect;
public int RequestDeviceInfo;
public int WaitForDeviceInfo;
public int Configuration;
public int WaitForConfiguration;
public int GetDeviceStatus;
public int WaitForDeviceStatus;
public int ReadSetup;
public int WaitForReadSetup;
public int WriteSetup;
public int WaitForWriteSetup;
public int UpdateSetup;
public int WaitForUpdateSetup;
public int ChangeMode;
public int WaitForChangeMode;
public int getObdxList;
public int WaitForObdxList;
public int PairObdx;
public int WaitForPairObdx;
public int QuietMode;
public int WaitForQuietMode;
public int Monitor;
public int WaitForMonitor;
/**
 * Calling this would set every state back to 0, so every value would match case 0 in _fsm.
 */
public void Initialize() {
IsInitialized = true;
Idle = 0;
Disconnect = 0;
RequestDeviceInfo = 0;
WaitForDeviceInfo = 0;
Configuration = 0;
WaitForConfiguration = 0;
GetDeviceStatus = 0;
WaitForDeviceStatus = 0;
ReadSetup = 0;
WaitForReadSetup = 0;
WriteSetup = 0;
WaitForWriteSetup = 0;
UpdateSetup = 0;
WaitForUpdateSetup = 0;
ChangeMode = 0;
WaitForChangeMode = 0;
getObdxList = 0;
WaitForObdxList = 0;
PairObdx = 0;
WaitForPairObdx = 0;
QuietMode = 0;
WaitForQuietMode = 0;
Monitor = 0;
WaitForMonitor = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Resets all fields to their starting values; it runs from innerInitialize before _initialize sets
 * the event target and the timers.
 */
public String  _class_globals() throws Exception{
 // fsm timer interval in ms
_fsminterval = 10;
_eventmodule = new Object();
_eventname = "";
_tmrmonitor = new Timer();
_tmrfsm = new Timer();
_monitordataready = false;
_monitorstarted = false;
_device = new evc2device();
_colornormal = 0;
_colorinfo = 0;
_colorerror = 0;
_com = new evc2com();
_rxdata = new evccom._rxdata();
_txdata = new byte[0];
_newtxdata = false;
_state = new _evc2fsmstates();
// The states are numbered 0 to 23 in the same order as the argument list of the switch in _fsm, so
// case n there handles the state whose value is n.
_state.Idle = 0;
_state.Disconnect = 1;
_state.RequestDeviceInfo = 2;
_state.WaitForDeviceInfo = 3;
_state.Configuration = 4;
_state.WaitForConfiguration = 5;
_state.GetDeviceStatus = 6;
_state.WaitForDeviceStatus = 7;
_state.ReadSetup = 8;
_state.WaitForReadSetup = 9;
_state.WriteSetup = 10;
_state.WaitForWriteSetup = 11;
_state.UpdateSetup = 12;
_state.WaitForUpdateSetup = 13;
_state.ChangeMode = 14;
_state.WaitForChangeMode = 15;
_state.getObdxList = 16;
_state.WaitForObdxList = 17;
_state.PairObdx = 18;
_state.WaitForPairObdx = 19;
_state.QuietMode = 20;
_state.WaitForQuietMode = 21;
_state.Monitor = 22;
_state.WaitForMonitor = 23;
_fsmstate = 0;
_readsetupexitstate = 0;
_startquietmode = false;
_startmonitorreq = false;
_startobdxlist = false;
_startmonitor = false;
_monitorupdated = false;
_readsetuplist = new List();
_writesetuplist = new List();
_changemodelist = new List();
// -1 is the sentinel checked by _fsm_monitor and _fsm_idle.
_monitormodenew = -1;
_monitormodechanged = false;
_newobdxid = -1;
return "";
}
/**
 * True once any handler has returned Disconnect, which stays the state because _fsm_disconnect
 * returns it again on every tick.
 */
public boolean  _disconnect() throws Exception{
return _fsmstate == _state.Disconnect;
}
public byte[]  _getcharsdata() throws Exception{
return _txdata;
}
/**
 * Each tick first advances the machine one step, then either reports a disconnect or raises the
 * frame queued during that step, and finally raises a pending GUI update.
 */
public String  _mfsmtimer_tick() throws Exception{
_fsm();
// On disconnect the FSM timer stops, so only a new _fsmstart runs the machine again.
if (_disconnect()) { 
_raisedisconnect();
_fsmstop();
 }else if(_getcharsnewdata()) { 
_raisenewdatatosend(_getcharsdata());
 }
if (_monitorupdated) { 
_monitorupdated = false;
_raiseupdategui();
 }
return "";
}
public String  _raisedisconnect() throws Exception{
// CallSubNew calls the handler directly; for example, an event name of Evc calls
// Evc_DisconnectFromDevice.
Common.CallSubNew(ba,_eventmodule,Common.SmartStringFormatter("",_eventname)+"_DisconnectFromDevice");
return "";
}
public String  _raisenewdatatosend(byte[] _data) throws Exception{
// Passes the frame together with its length.
Common.CallSubNew3(ba,_eventmodule,Common.SmartStringFormatter("",_eventname)+"_NewDataToSend",_data,_data.length);
return "";
}
public String  _raiseupdategui() throws Exception{
// CallSubDelayed queues the call, so the GUI handler runs after the current tick has returned.
Common.CallSubDelayed(ba,_eventmodule,Common.SmartStringFormatter("",_eventname)+"_UpdateGUI");
return "";
}
/**
 * Sends the mode at the head of the queue and keeps it there until it is confirmed; with an empty
 * queue it goes back to Idle.
 */
public int  _fsm_changemode() throws Exception{
if (_changemodelist.getSize()>0) { 
Common.LogImpl("810944514",Common.SmartStringFormatter("time",DateTime.getNow())+" - Change Mode",_colornormal);
int _mode = (int) BA.ObjectToNumber(_changemodelist.Get(0));
// The first three arguments are fixed at 0 and the queued mode is passed as the last argument.
_sendbytes(_com._buildsetnewstatusrequest(0,0,0,_mode));
return _state.WaitForChangeMode;
 }
return _state.Idle;
}
/**
 * Takes one of two paths. If the device needs its configuration, it requests it and goes to
 * Monitor when it arrives. Otherwise it reads the setup addresses and then the device status.
 */
public int  _fsm_configuration() throws Exception{
Common.LogImpl("810289153",Common.SmartStringFormatter("time",DateTime.getNow())+" - Get Device Configuration",_colornormal);
if (_device._isconfigrequired()) { 
_sendbytes(_com._buildgetconfigrequest());
return _state.WaitForConfiguration;
 }
// The device appends the setup addresses to read to _readsetuplist.
_device._addsettingsaddresses(_readsetuplist);
 // state that fsm_readsetup returns to once all reads are done
_readsetupexitstate = _state.GetDeviceStatus;
return _state.ReadSetup;
}
public int  _fsm_disconnect() throws Exception{
return _state.Disconnect;
}
public int  _fsm_getdevicestatus() throws Exception{
Common.LogImpl("810420225",Common.SmartStringFormatter("time",DateTime.getNow())+" - Get Device Status",_colornormal);
_sendbytes(_com._buildgetcurrentstatusrequest());
return _state.WaitForDeviceStatus;
}
public int  _fsm_getobdxlist() throws Exception{
Common.LogImpl("811075585",Common.SmartStringFormatter("time",DateTime.getNow())+" - Get OBDX List",_colornormal);
_sendbytes(_com._buildgetobdxlistrequest());
return _state.WaitForObdxList;
}
/**
 * Picks work in a fixed priority order: reads, writes, mode changes, pairing, quiet mode, the OBDX
 * list, then a monitor cycle.
 */
public int  _fsm_idle() throws Exception{
// The queue checks do not clear anything here, because their own states drain the queues one
// confirmed item at a time.
if (_readsetuplist.getSize()>0) { 
return _state.ReadSetup;
 }
if (_writesetuplist.getSize()>0) { 
return _state.WriteSetup;
 }
if (_changemodelist.getSize()>0) { 
return _state.ChangeMode;
 }
if (_newobdxid>=0) { 
return _state.PairObdx;
 }
if (_startquietmode) { 
_startquietmode = false;
return _state.QuietMode;
 }
if (_startobdxlist) { 
_startobdxlist = false;
return _state.getObdxList;
 }
// A monitor cycle has the lowest priority, so queued setup traffic delays it; the monitor timer
// sets this flag again every 200 ms.
if (_startmonitorreq) { 
_startmonitorreq = false;
return _state.Monitor;
 }
return _state.Idle;
}
/**
 * Requests a monitor frame in the current mode of the device, or in a pending new mode if one is
 * set.
 */
public int  _fsm_monitor() throws Exception{
int _mode = _device._getmonitordata().mode;
int _newmode = _monitormodenew;
boolean _modechanged;
// For example, with _monitormodenew at 2 the request is built as (true, 1, 2), and
// _monitormodechanged stays true until _fsm_waitformonitor parses the next frame.
if (_newmode>=0) { 
_monitormodenew = -1;
_monitormodechanged = true;
_mode = _newmode;
_modechanged = true;
 }else {
_modechanged = false;
 }
_sendbytes(_com._buildmonitor6request(_modechanged,1,_mode));
return _state.WaitForMonitor;
}
public int  _fsm_pairobdx() throws Exception{
Common.LogImpl("811206657",Common.SmartStringFormatter("time",DateTime.getNow())+" - Pair with OBDX",_colornormal);
_sendbytes(_com._buildpairobdxrequest(_newobdxid));
// Cleared when the request is sent, so _fsm_idle does not send it again; a failed response leads
// to Disconnect in any case.
_newobdxid = -1;
return _state.WaitForPairObdx;
}
public int  _fsm_quietmode() throws Exception{
Common.LogImpl("811337729",Common.SmartStringFormatter("time",DateTime.getNow())+" - Request Quiet Mode",_colornormal);
_sendbytes(_com._buildrequestquietmoderequest());
return _state.WaitForQuietMode;
}
/**
 * Sends a read request for the address at the head of the queue. Once the queue is empty, it
 * returns the stored exit state.
 */
public int  _fsm_readsetup() throws Exception{
if (_readsetuplist.getSize()>0) { 
Common.LogImpl("810551298",Common.SmartStringFormatter("time",DateTime.getNow())+" - Read Setup",_colornormal);
// Whether the device has the SetupReadSendMode mode decides between a block request, which also
// carries the current monitor mode, and a plain read request.
if (_device._containsmode("SetupReadSendMode")) { 
_sendbytes(_com._buildreadsetupblockrequest((int) BA.ObjectToNumber(_readsetuplist.Get(0)),_device._getmonitordata().mode));
 }else {
_sendbytes(_com._buildreadsetuprequest((int) BA.ObjectToNumber(_readsetuplist.Get(0))));
 }
return _state.WaitForReadSetup;
 }
// Resets the exit state to Idle after using it. For example, the reads started by
// _fsm_configuration exit to GetDeviceStatus, and any later batch queued while idle returns to
// Idle.
int _retstate = _readsetupexitstate;
_readsetupexitstate = _state.Idle;
return _retstate;
}
public int  _fsm_requestdeviceinfo() throws Exception{
Common.LogImpl("810158081",Common.SmartStringFormatter("time",DateTime.getNow())+" - Get Device Info",_colornormal);
_sendbytes(_com._buildgetdeviceinforequest());
return _state.WaitForDeviceInfo;
}
/**
 * Runs after every write batch has been drained by _fsm_writesetup.
 */
public int  _fsm_updatesetup() throws Exception{
_sendbytes(_com._buildupdatesetuprequest());
return _state.WaitForUpdateSetup;
}
/**
 * Every WaitFor handler follows the same pattern. A counting timeout keeps waiting, a stored
 * response is parsed, and anything else is treated as a timeout. With 500 ms armed by _sendbytes
 * and 10 ms subtracted per tick, a silent device is given 50 ticks.
 */
public int  _fsm_waitforchangemode() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForChangeMode;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsesetnewstatusresponse(_rxdata.data);
if (_r.IsValid) { 
// Removes the head only when it is confirmed; ChangeMode then sends the next mode or returns Idle.
_changemodelist.RemoveAt(0);
return _state.ChangeMode;
 }
Common.LogImpl("811010060",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
/**
 * A valid configuration goes straight to Monitor, skipping both the setup reads and the status
 * request.
 */
public int  _fsm_waitforconfiguration() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForConfiguration;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsegetconfigresponse(_rxdata.data);
if (_r.IsValid) { 
_device._setconfiguration(_r.Data);
Common.LogImpl("810354696",Common.SmartStringFormatter("time",DateTime.getNow())+" - Configuration Received",_colornormal);
return _state.Monitor;
 }
Common.LogImpl("810354699",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
public int  _fsm_waitfordeviceinfo() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForDeviceInfo;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsegetdeviceinforesponse(_rxdata.data);
if (_r.IsValid) { 
// The first three response values initialize the device, and a device type of NONE ends the
// session.
_device._initialize(ba,_r.Data[0],_r.Data[1],_r.Data[2]);
if (_device._getdevicetype()==appglobals._idtype.NONE) { 
Common.LogImpl("810223627",Common.SmartStringFormatter("time",DateTime.getNow())+" - Unsupported Unit",_colorerror);
return _state.Disconnect;
 }
Common.LogImpl("810223630",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_device._getdeviceinfo().Get(0))+", Firmware "+Common.SmartStringFormatter("",_device._getdeviceinfo().Get(1)),_colorinfo);
return _state.Configuration;
 }
Common.LogImpl("810223634",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
public int  _fsm_waitfordevicestatus() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForDeviceStatus;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsegetcurrentstatusresponse(_rxdata.data);
if (_r.IsValid) { 
// Passes Data[3] together with whether Data[2] is non-zero.
_device._setdevicestatus(_r.Data[3],_r.Data[2]!=0);
Common.LogImpl("810485768",Common.SmartStringFormatter("time",DateTime.getNow())+" - Status Received",_colornormal);
return _state.Monitor;
 }
Common.LogImpl("810485771",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
public int  _fsm_waitformonitor() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForMonitor;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsemonitor6response(_rxdata.data);
if (_r.IsValid) { 
// The flag tells the parser whether this frame follows a mode change, and it is cleared once the
// frame has been parsed.
_device._parsemonitorframe(_r.Data,_monitormodechanged);
_monitormodechanged = false;
_monitorupdated = true;
// Only the first valid frame after _fsmstart starts the monitor timer and marks the monitor data
// as ready.
if (_startmonitor) { 
_startmonitor = false;
_monitordataready = true;
_monitorstarted = true;
_tmrmonitor.setEnabled(true);
 }
return _state.Idle;
 }
Common.LogImpl("811534358",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
public int  _fsm_waitforobdxlist() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForObdxList;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsegetobdxlistresponse(_rxdata.data);
if (_r.IsValid) { 
_device._parseobdxtable(_r.Data);
// Raises the GUI update directly, not through _monitorupdated.
_raiseupdategui();
return _state.Idle;
 }
Common.LogImpl("811141131",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
public int  _fsm_waitforpairobdx() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForPairObdx;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsepairobdxresponse(_rxdata.data);
if (_r.IsValid) { 
Common.LogImpl("811272199",Common.SmartStringFormatter("time",DateTime.getNow())+" - OBDX Id Changed",_colornormal);
_device._setpairedobdxid(_r.Data);
_raiseupdategui();
return _state.Idle;
 }
Common.LogImpl("811272204",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
public int  _fsm_waitforquietmode() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForQuietMode;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parserequestquietmoderesponse(_rxdata.data);
if (_r.IsValid) { 
return _state.Idle;
 }
Common.LogImpl("811403274",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
public int  _fsm_waitforreadsetup() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForReadSetup;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsereadsetupresponse(_rxdata.data);
if (_r.IsValid) { 
evc2device._evc2setupdata _d = new evc2device._evc2setupdata();
_d.Initialize();
// Builds the address from two bytes, high byte first: for example, Data[0]=1 and Data[1]=44 give
// 300. The value comes from Data[3].
_d.address = _r.Data[0]*256+_r.Data[1];
_d.data = _r.Data[3];
_device._applyreadsetup(_d);
// Goes back to ReadSetup, which sends the next address or exits.
_readsetuplist.RemoveAt(0);
return _state.ReadSetup;
 }
Common.LogImpl("810616848",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
public int  _fsm_waitforupdatesetup() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForUpdateSetup;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parseupdatesetupresponse(_rxdata.data);
if (_r.IsValid) { 
// The device saves its state only after the update request is confirmed.
_device._savestate();
return _state.Idle;
 }
Common.LogImpl("810878986",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
/**
 * Mirrors the read-setup wait, but hands the parsed address and value to _handlesetupresponse.
 */
public int  _fsm_waitforwritesetup() throws Exception{
if (_rxdata.cntTimeout>0) { 
return _state.WaitForWriteSetup;
 }
if (_rxdata.data != null) { 
evccom._comresponse _r = _com._parsewritesetupresponse(_rxdata.data);
if (_r.IsValid) { 
evc2device._evc2setupdata _d = new evc2device._evc2setupdata();
_d.Initialize();
_d.address = _r.Data[0]*256+_r.Data[1];
_d.data = _r.Data[3];
_device._handlesetupresponse(_d);
_writesetuplist.RemoveAt(0);
return _state.WriteSetup;
 }
Common.LogImpl("810747920",Common.SmartStringFormatter("time",DateTime.getNow())+" - "+Common.SmartStringFormatter("",_r.ErrorMsg),_colorerror);
return _state.Disconnect;
 }
 // timeout
return _state.Disconnect;
}
/**
 * Each queued item is an _evc2setupdata with an address and a value. An empty queue leads to
 * UpdateSetup, so every write batch ends with an update request.
 */
public int  _fsm_writesetup() throws Exception{
if (_writesetuplist.getSize()>0) { 
Common.LogImpl("810682370",Common.SmartStringFormatter("time",DateTime.getNow())+" - Write Setup",_colornormal);
evc2device._evc2setupdata _d = (evc2device._evc2setupdata) _writesetuplist.Get(0);
_sendbytes(_com._buildwritesetuprequest(_d.address,_d.data));
return _state.WaitForWriteSetup;
 }
return _state.UpdateSetup;
}
public String  _fsm() throws Exception{
// Ages the pending response by one tick before the state handler runs.
if (_rxdata.cntTimeout>0) { 
_rxdata.cntTimeout -= _fsminterval;
// On expiry the timeout becomes -1 and the data null, so the waiting handler sees neither an
// active wait nor a response and takes its timeout branch.
if (_rxdata.cntTimeout<=0) { 
_rxdata.cntTimeout = -1;
_rxdata.data = (int[]) Common.Null;
 }
 }
// switchObjectToInt returns the position of the first argument that equals _fsmstate, which
// matches the state value because the values follow the list order.
switch (BA.switchObjectToInt(_fsmstate,_state.Idle,_state.Disconnect,_state.RequestDeviceInfo,_state.WaitForDeviceInfo,_state.Configuration,_state.WaitForConfiguration,_state.GetDeviceStatus,_state.WaitForDeviceStatus,_state.ReadSetup,_state.WaitForReadSetup,_state.WriteSetup,_state.WaitForWriteSetup,_state.UpdateSetup,_state.WaitForUpdateSetup,_state.ChangeMode,_state.WaitForChangeMode,_state.getObdxList,_state.WaitForObdxList,_state.PairObdx,_state.WaitForPairObdx,_state.QuietMode,_state.WaitForQuietMode,_state.Monitor,_state.WaitForMonitor)) {
case 0: {
_fsmstate = _fsm_idle();
 break; }
case 1: {
_fsmstate = _fsm_disconnect();
 break; }
case 2: {
_fsmstate = _fsm_requestdeviceinfo();
 break; }
case 3: {
_fsmstate = _fsm_waitfordeviceinfo();
 break; }
case 4: {
_fsmstate = _fsm_configuration();
 break; }
case 5: {
_fsmstate = _fsm_waitforconfiguration();
 break; }
case 6: {
_fsmstate = _fsm_getdevicestatus();
 break; }
case 7: {
_fsmstate = _fsm_waitfordevicestatus();
 break; }
case 8: {
_fsmstate = _fsm_readsetup();
 break; }
case 9: {
_fsmstate = _fsm_waitforreadsetup();
 break; }
case 10: {
_fsmstate = _fsm_writesetup();
 break; }
case 11: {
_fsmstate = _fsm_waitforwritesetup();
 break; }
case 12: {
_fsmstate = _fsm_updatesetup();
 break; }
case 13: {
_fsmstate = _fsm_waitforupdatesetup();
 break; }
case 14: {
_fsmstate = _fsm_changemode();
 break; }
case 15: {
_fsmstate = _fsm_waitforchangemode();
 break; }
case 16: {
_fsmstate = _fsm_getobdxlist();
 break; }
case 17: {
_fsmstate = _fsm_waitforobdxlist();
 break; }
case 18: {
_fsmstate = _fsm_pairobdx();
 break; }
case 19: {
_fsmstate = _fsm_waitforpairobdx();
 break; }
case 20: {
_fsmstate = _fsm_quietmode();
 break; }
case 21: {
_fsmstate = _fsm_waitforquietmode();
 break; }
case 22: {
_fsmstate = _fsm_monitor();
 break; }
case 23: {
_fsmstate = _fsm_waitformonitor();
 break; }
// Logs any unrecognized value and disconnects.
default: {
Common.LogImpl("89895995",Common.SmartStringFormatter("time",DateTime.getNow())+" - Unknown state: "+Common.SmartStringFormatter("",_fsmstate),_colorerror);
_fsmstate = _fsm_disconnect();
 break; }
}
return "";
}
/**
 * This getter and the ones below it pass straight through to _device.
 */
public int  _getbutton3mode() throws Exception{
return _device._getbutton3mode();
}
public boolean  _isbutton3modechanged() throws Exception{
return _device._getbutton3modechanged();
}
public List  _getdeviceinfo() throws Exception{
return _device._getdeviceinfo();
}
public boolean  _isenhancedmonitorsupported() throws Exception{
return _device._getenhancedmonitorsupported();
}
public boolean  _isfixeddutycyclechanged() throws Exception{
return _device._getfixeddutycyclechanged();
}
public int  _getfixeddutycycle() throws Exception{
return _device._getfixeddutycycle();
}
public evcclass._evcmonitordatatype  _getmonitordata() throws Exception{
return _device._getmonitordata();
}
public boolean  _ismonitorchanged() throws Exception{
return _device._getmonitorchanged();
}
public boolean  _isquietmodechanged() throws Exception{
return _device._getquietmodechanged();
}
public boolean  _ismodechanged() throws Exception{
return _device._getmodechanged();
}
public boolean  _isquietmodesupported() throws Exception{
return _device._getquietmodesupported();
}
public Map  _getobdxconfiguration() throws Exception{
return _device._getobdxconfiguration();
}
public evcobdxsettingsview._obdxlisttype[]  _getobdxentries() throws Exception{
return _device._getobdxentries();
}
public Map  _getquietsettings() throws Exception{
return _device._getquietsettings();
}
public boolean  _isobdxlistchanged() throws Exception{
return _device._gettablechanged();
}
public boolean  _isobdxchanged() throws Exception{
return _device._getobdxchanged();
}
/**
 * Becomes true only from the first valid monitor frame after _fsmstart.
 */
public boolean  _ismonitordataready() throws Exception{
 // returns the flag once and clears it
boolean _ready = _monitordataready;
_monitordataready = false;
return _ready;
}
public boolean  _ismonitorstarted() throws Exception{
return _monitorstarted;
}
/**
 * Returns a fixed service id string.
 */
public String  _getserviceid() throws Exception{
return "ffe0";
}
/**
 * Read by each tick that does not end in a disconnect; a true result leads to exactly one
 * NewDataToSend for the current _txdata.
 */
public boolean  _getcharsnewdata() throws Exception{
 // returns the flag once and clears it
boolean _newdata = _newtxdata;
_newtxdata = false;
return _newdata;
}
/**
 * innerInitialize must run first, because it resets every field through _class_globals; the event
 * target, the timers and _com are set up after it.
 */
public String  _initialize(BA _ba,Object _eventobject,String _event) throws Exception{
innerInitialize(_ba);
_eventmodule = _eventobject;
_eventname = _event;
_monitordataready = false;
_monitorstarted = false;
// The event names route timer ticks to _mmonitortimer_tick and _mfsmtimer_tick.
_tmrmonitor.Initialize(ba,"mMonitorTimer",200L);
_tmrfsm.Initialize(ba,"mFsmTimer",_fsminterval);
// Initializes the device with -1 for all three values until device info has been received.
_device._initialize(ba,-1,-1,-1);
_colornormal = Colors.RGB(145,173,217);
_colorinfo = Colors.RGB(144,202,214);
_colorerror = Colors.RGB(214,144,152);
_com._initialize(ba);
return "";
}
/**
 * Only sets the flag, so the monitor cycle waits until the machine is idle.
 */
public String  _mmonitortimer_tick() throws Exception{
_startmonitorreq = true;
return "";
}
/**
 * Rejects frames shorter than 6 bytes and stores the rest as unsigned values for the waiting
 * handler.
 */
public String  _ondatareceived(byte[] _data,int _datalength) throws Exception{
if (_datalength<6) { 
Common.LogImpl("812648451",Common.SmartStringFormatter("time",DateTime.getNow())+" - Haven't received enough data ",_colorerror);
 // a null response makes the waiting state disconnect
_setresponse((int[]) Common.Null);
return "";
 }
int[] _d = new int[_datalength];
int _last = _datalength-1;
// Masks each signed byte to the range 0 to 255; for example, -1 becomes 255 and 127 stays 127.
for (int _i = 0; _i <= _last; _i++) {
_d[_i] = Bit.And(_data[_i],255);
}
// This clears the timeout, and the waiting handler parses the data on the next tick.
_setresponse(_d);
return "";
}
public String  _removeobdx() throws Exception{
_setobdxid(65535);
return "";
}
public String  _requestobdxlist() throws Exception{
_startobdxlist = true;
return "";
}
public String  _requestquietmode() throws Exception{
_startquietmode = true;
return "";
}
/**
 * Allows one outstanding request: it drops any earlier response, arms a 500 ms timeout and marks
 * the frame as ready for the tick to raise.
 */
public String  _sendbytes(byte[] _data) throws Exception{
_rxdata.data = (int[]) Common.Null;
_rxdata.cntTimeout = 500;
_txdata = _data;
_newtxdata = true;
return "";
}
/**
 * This setter and the similar ones below it only let the device append write items, which run the
 * next time the machine is idle.
 */
public String  _setbutton3mode(int _mode) throws Exception{
Common.LogImpl("812517377",Common.SmartStringFormatter("time",DateTime.getNow())+" - Button 3 Mode",_colornormal);
_device._addbutton3modesetup(_writesetuplist,_mode);
return "";
}
public String  _setfixeddutycycle(int _value) throws Exception{
Common.LogImpl("812582913",Common.SmartStringFormatter("time",DateTime.getNow())+" - Fixed Duty Cycle",_colornormal);
_device._addfixeddutycyclesetup(_writesetuplist,_value);
return "";
}
/**
 * Always records the mode for the next monitor request, and also queues an explicit mode change
 * unless the device changes its mode through the monitor request.
 */
public String  _setchangemode(int _mode) throws Exception{
_monitormodenew = _mode;
if (Common.Not(_device._getmodeviamonitor())) { 
_changemodelist.Add(_mode);
 }
return "";
}
public String  _writeobdxconfiguration(Map _config) throws Exception{
Common.LogImpl("812386305",Common.SmartStringFormatter("time",DateTime.getNow())+" - Write Obdx Configuration",_colornormal);
_device._addobdxconfigsetup(_writesetuplist,_config);
return "";
}
/**
 * The timer exists only after _initialize has run, which is why this checks IsInitialized first.
 */
public String  _setmonitorenabled(boolean _enabled) throws Exception{
if (_tmrmonitor.IsInitialized()) { 
_tmrmonitor.setEnabled(_enabled);
 }
return "";
}
public String  _setobdxid(int _obdxid) throws Exception{
 // 65535 removes the paired OBDX
if (_obdxid!=65535) { 
Common.LogImpl("812255234",Common.SmartStringFormatter("time",DateTime.getNow())+" - Set New Obdx Id",_colornormal);
_newobdxid = _obdxid;
 }else {
Common.LogImpl("812255238",Common.SmartStringFormatter("time",DateTime.getNow())+" - Remove Obdx",_colornormal);
_device._addobdxidsetup(_writesetuplist);
 }
return "";
}
public String  _setquietmode(int _seconds,boolean _instock) throws Exception{
Common.LogImpl("812451841",Common.SmartStringFormatter("time",DateTime.getNow())+" - Quiet Mode Configuration",_colornormal);
_device._addquietmodesetup(_writesetuplist,_seconds,_instock);
return "";
}
/**
 * Setting the timeout to -1 stops _fsm from aging it, so the stored data is not cleared as
 * expired.
 */
public String  _setresponse(int[] _data) throws Exception{
_rxdata.data = _data;
_rxdata.cntTimeout = -1;
return "";
}
/**
 * Discards every queue and flag from the previous session, arms _startmonitor so the first monitor
 * frame starts the monitor timer, and begins at RequestDeviceInfo.
 */
public String  _fsmstart() throws Exception{
_monitordataready = false;
_monitorupdated = false;
_rxdata.Initialize();
_rxdata.cntTimeout = -1;
_startmonitor = true;
_startquietmode = false;
_startmonitorreq = false;
_startobdxlist = false;
_readsetuplist.Initialize();
_writesetuplist.Initialize();
_changemodelist.Initialize();
_monitormodenew = -1;
_monitormodechanged = false;
_newobdxid = -1;
_txdata = (byte[]) Common.Null;
_newtxdata = false;
// Stays Disconnect until _fsm_configuration sets GetDeviceStatus.
_readsetupexitstate = _state.Disconnect;
_fsmstate = _state.RequestDeviceInfo;
_tmrfsm.setEnabled(true);
return "";
}
/**
 * Stops the FSM timer and clears the started flag.
 */
public String  _fsmstop() throws Exception{
_tmrfsm.setEnabled(false);
_monitorstarted = false;
return "";
}
/**
 * Resolves only the DISCONNECT sub by name; any other name returns SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "DISCONNECT")) {
return _disconnect();
}
return BA.SubDelegator.SubNotFound;
}
}
