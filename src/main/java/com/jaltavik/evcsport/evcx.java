/*
 * Runs a timer-driven state machine that exchanges request and response frames with a device over
 * a byte link, and relays results to a callback module. Callers queue work in lists and flags:
 * configuration reads and writes, mode changes, OBDX maps, pairing, removal and list requests. On
 * each fsmTimer tick, runStateMachine calls the current state method, and that method returns the
 * next state. Send states stage a frame with sendFrame, and the tick forwards it through the
 * callback's "_NewDataToSend" sub. onDataReceived fills the shared frame, and the matching wait
 * state then parses it. On a valid reply the wait state removes the queue head; on an error or
 * timeout it moves to Disconnect. _initialize must run first, and resetState then starts each
 * session at RequestDeviceInfo.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Implements SubDelegator so the B4A runtime can call subs by name through callSub without
 * reflection. Only DISCONNECT is served that way.
 */
public class evcx extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is built by the first instance that initializes and
     * reused by every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once. It then resets every field to its default through
     * _class_globals, so fields must not be used before this has run.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.jaltavik.evcsport.evcx");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked reflectively. Otherwise it is raised as an
        // event. Both paths set the same defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jaltavik.evcsport.evcx.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Both the fsmTimer period and the amount runStateMachine subtracts from responseWait on each
 * tick, so the two stay in step.
 */
public int fsmIntervalMs = 0;
/**
 * Target of every CallSub. Sub names are eventName plus a suffix: with eventName "Evc" the
 * outgoing data goes to "Evc_NewDataToSend".
 */
public Object callbackModule = null;
public String eventName = "";
public anywheresoftware.b4a.objects.Timer monitorTimer = null;
public anywheresoftware.b4a.objects.Timer fsmTimer = null;
/**
 * Set only when the first monitor reply of a session is parsed. _ismonitordataready reads it and
 * clears it, so it reports true once.
 */
public boolean configReady = false;
public boolean monitorStarted = false;
public evcxdevice device = null;
public int colorInfo = 0;
public int colorOk = 0;
public int colorError = 0;
public evcxcom comm = null;
/**
 * Milliseconds left before the awaited reply times out. Any value of zero or less is normalised to
 * -1, which means "stop waiting, check the frame".
 */
public int responseWait = 0;
/**
 * Receive buffer shared by onDataReceived (fills it), sendFrame (resets its length) and every wait
 * state (parses it).
 */
public evcxcom._evcxcomframe frame = null;
/**
 * Outgoing frame staged by sendFrame. It is sent only while txPending is true, and
 * consumeTxPending clears that flag after one send.
 */
public byte[] txBuffer = null;
public boolean txPending = false;
/**
 * Numeric ids for the states. The distinct values 0..19 are assigned in _class_globals; Initialize
 * of the type would set them all to 0.
 */
public evcx._evcxfsmstates states = null;
public int fsmState = 0;
/**
 * Raised by the monitor timer and consumed by _fsm_idle only when no queued work or OBDX request
 * is waiting.
 */
public boolean monitorPending = false;
public boolean obdxListRequested = false;
/**
 * Marks a session whose first monitor reply has not arrived yet. That reply sets configReady and
 * monitorStarted and starts monitorTimer.
 */
public boolean firstConfigPending = false;
/**
 * Set when a monitor reply is parsed. The next tick clears it and asks the GUI to refresh.
 */
public boolean monitorUpdated = false;
/**
 * In every work queue the head is the item in flight. It is removed only when its reply parses as
 * valid, so a request is never dropped before it is answered.
 */
public anywheresoftware.b4a.objects.collections.List readConfigQueue = null;
public anywheresoftware.b4a.objects.collections.List writeConfigQueue = null;
public anywheresoftware.b4a.objects.collections.List obdxMapsQueue = null;
public anywheresoftware.b4a.objects.collections.List changeModeQueue = null;
/**
 * Last mode queued, or -1. _fsm_monitor consumes it to mark the next monitor exchange as following
 * a mode change.
 */
public int pendingMonitorMode = 0;
public boolean monitorModeChanged = false;
/**
 * -1 means nothing pending, 0xffff means remove the paired OBDX, and any other non-negative value
 * is an id to pair.
 */
public int pendingObdxId = 0;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public appglobals _appglobals = null;
public com.jaltavik.evcsport.bleservice _bleservice = null;
public evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Holds one int per state. The Wait… states hold the id used while a reply to the matching request
 * is awaited.
 */
public static class _evcxfsmstates{
public boolean IsInitialized;
public int Idle;
public int Disconnect;
public int RequestDeviceInfo;
public int WaitForDeviceInfo;
public int ReadConfiguration;
public int WaitForReadConfiguration;
public int WriteConfiguration;
public int WaitForWriteConfiguration;
public int ChangeMode;
public int WaitForChangeMode;
public int getObdxList;
public int WaitForObdxList;
public int PairObdx;
public int WaitForPairObdx;
public int RemoveObdx;
public int WaitForRemoveObdx;
public int ChangeObdxMaps;
public int WaitForChangeObdxMaps;
public int Monitor;
public int WaitForMonitor;
public void Initialize() {
IsInitialized = true;
Idle = 0;
Disconnect = 0;
RequestDeviceInfo = 0;
WaitForDeviceInfo = 0;
ReadConfiguration = 0;
WaitForReadConfiguration = 0;
WriteConfiguration = 0;
WaitForWriteConfiguration = 0;
ChangeMode = 0;
WaitForChangeMode = 0;
getObdxList = 0;
WaitForObdxList = 0;
PairObdx = 0;
WaitForPairObdx = 0;
RemoveObdx = 0;
WaitForRemoveObdx = 0;
ChangeObdxMaps = 0;
WaitForChangeObdxMaps = 0;
Monitor = 0;
WaitForMonitor = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Appends the mode for _fsm_changemode. pendingMonitorMode keeps only the latest mode, so two
 * queued modes set monitorModeChanged once.
 */
public String  _queuechangemode(int _mode) throws Exception{
pendingMonitorMode = _mode;
changeModeQueue.Add((Object)(_mode));
return "";
}
/**
 * Queues one entry, a two-element array ordered rpm then tps. _fsm_changeobdxmaps depends on that
 * order when it passes [0] and [1].
 */
public String  _queuechangeobdxmaps(anywheresoftware.b4a.objects.collections.Map _maps) throws Exception{
evcxdevice._evcxobdxmap _rpmmap = new evcxdevice._evcxobdxmap();
evcxdevice._evcxobdxmap _tpsmap = new evcxdevice._evcxobdxmap();
_rpmmap = (evcxdevice._evcxobdxmap)(device.getObdxConfiguration().Get((Object)("rpmMap")));
_tpsmap = (evcxdevice._evcxobdxmap)(device.getObdxConfiguration().Get((Object)("tpsMap")));
// Maps not given by the caller keep the device's current ones
if (_maps.ContainsKey((Object)("rpmMap"))) {
_rpmmap = (evcxdevice._evcxobdxmap)(_maps.Get((Object)("rpmMap")));
}
if (_maps.ContainsKey((Object)("tpsMap"))) {
_tpsmap = (evcxdevice._evcxobdxmap)(_maps.Get((Object)("tpsMap")));
}
obdxMapsQueue.Add((Object)(new evcxdevice._evcxobdxmap[]{_rpmmap,_tpsmap}));
return "";
}
/**
 * Negative ids are ignored. A later call overwrites an id not yet sent, so only the latest one
 * reaches the device.
 */
public String  setObdxId(int _id) throws Exception{
if (_id>=0) {
anywheresoftware.b4a.keywords.Common.LogImpl("838535170",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Set New Obdx Id",colorInfo);
pendingObdxId = _id;
}
return "";
}
/**
 * Updates both valves in the device model first, then queues one write per valve carrying that
 * valve's bytes. Each entry is {configId, data}, and _fsm_writeconfiguration casts data to int[].
 */
public String  _setquietmode(int _seconds,boolean _instock) throws Exception{
device._setquietmode(comm._taskids.Valve1EVC,_seconds,_instock);
device._setquietmode(comm._taskids.Valve2EVC,_seconds,_instock);
writeConfigQueue.Add((Object)(new Object[]{(Object)(comm._taskids.Valve1EVC),(Object)(device._getvalvebytes(comm._taskids.Valve1EVC))}));
writeConfigQueue.Add((Object)(new Object[]{(Object)(comm._taskids.Valve2EVC),(Object)(device._getvalvebytes(comm._taskids.Valve2EVC))}));
return "";
}
/**
 * Defaults for a fresh instance: fsmState 0 is Idle, and responseWait -1 means no reply is
 * awaited.
 */
public String  _class_globals() throws Exception{
fsmIntervalMs = (int) (10);
callbackModule = new Object();
eventName = "";
monitorTimer = new anywheresoftware.b4a.objects.Timer();
fsmTimer = new anywheresoftware.b4a.objects.Timer();
configReady = false;
monitorStarted = false;
device = new evcxdevice();
colorInfo = 0;
colorOk = 0;
colorError = 0;
comm = new evcxcom();
responseWait = (int) (-1);
frame = new evcxcom._evcxcomframe();
txBuffer = new byte[(int) (0)];
txPending = false;
states = new evcx._evcxfsmstates();
// runStateMachine passes these ids in this order to switchObjectToInt and uses the returned
// position as the case number. Each id must therefore stay distinct, or the first match would win.
states.Idle = (int) (0);
states.Disconnect = (int) (1);
states.RequestDeviceInfo = (int) (2);
states.WaitForDeviceInfo = (int) (3);
states.ReadConfiguration = (int) (4);
states.WaitForReadConfiguration = (int) (5);
states.WriteConfiguration = (int) (6);
states.WaitForWriteConfiguration = (int) (7);
states.ChangeMode = (int) (8);
states.WaitForChangeMode = (int) (9);
states.getObdxList = (int) (10);
states.WaitForObdxList = (int) (11);
states.PairObdx = (int) (12);
states.WaitForPairObdx = (int) (13);
states.RemoveObdx = (int) (14);
states.WaitForRemoveObdx = (int) (15);
states.ChangeObdxMaps = (int) (16);
states.WaitForChangeObdxMaps = (int) (17);
states.Monitor = (int) (18);
states.WaitForMonitor = (int) (19);
fsmState = 0;
monitorPending = false;
obdxListRequested = false;
firstConfigPending = false;
monitorUpdated = false;
readConfigQueue = new anywheresoftware.b4a.objects.collections.List();
writeConfigQueue = new anywheresoftware.b4a.objects.collections.List();
obdxMapsQueue = new anywheresoftware.b4a.objects.collections.List();
changeModeQueue = new anywheresoftware.b4a.objects.collections.List();
pendingMonitorMode = (int) (-1);
monitorModeChanged = false;
pendingObdxId = (int) (-1);
return "";
}
public byte[] getTxBuffer() throws Exception{
return txBuffer;
}
/**
 * Disconnect is terminal: _fsm_disconnect returns itself, so this stays true until resetState
 * moves the machine.
 */
public boolean _disconnect() throws Exception{
return (fsmState==states.Disconnect);
}
public String disconnectFromDevice() throws Exception{
// CallSubNew runs the callback's sub right away, within the current tick.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,callbackModule,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_DisconnectFromDevice");
return "";
}
public String sendData(byte[] _data) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,callbackModule,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_NewDataToSend",(Object)(_data),_data.length);
return "";
}
public String updateGui() throws Exception{
// CallSubDelayed queues the sub on the message loop, so the GUI refresh runs after the current
// tick has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,callbackModule,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(eventName))+"_UpdateGUI");
return "";
}
/**
 * Sends the head of the queue without removing it. WaitForChangeMode removes it on success and
 * comes back here, so the queue drains one mode per exchange and then returns to Idle.
 */
public int _fsm_changemode() throws Exception{
if (changeModeQueue.getSize()>0) {
anywheresoftware.b4a.keywords.Common.LogImpl("837158914",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Change Mode",colorInfo);
int _mode = (int)(BA.ObjectToNumber(changeModeQueue.Get((int) (0))));
sendFrame(comm.buildChangeModeFrame(_mode));
return states.WaitForChangeMode;
}
else {
return states.Idle;
}
}
public int _fsm_changeobdxmaps() throws Exception{
if (obdxMapsQueue.getSize()>0) {
anywheresoftware.b4a.keywords.Common.LogImpl("837683202",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Change OBDX Maps",colorInfo);
evcxdevice._evcxobdxmap[] _maps = (evcxdevice._evcxobdxmap[])(obdxMapsQueue.Get((int) (0)));
sendFrame(comm.buildChangeObdxMapsFrame(_maps[0],_maps[1]));
return states.WaitForChangeObdxMaps;
}
else {
return states.Idle;
}
}
public int _fsm_disconnect() throws Exception{
return states.Disconnect;
}
/**
 * Reached only from Idle after requestObdxList. Idle has already cleared the flag, so one request
 * yields one list query.
 */
public int _fsm_getobdxlist() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("837289985",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Get OBDX List",colorInfo);
sendFrame(comm.buildObdxListRequest());
return states.WaitForObdxList;
}
/**
 * Picks one kind of work per call, in fixed priority: reads, writes, mode changes, maps, pair or
 * remove, list, then monitor. With a queued write and monitorPending both set, the write runs
 * first, and the monitor flag stays set until Idle reaches it.
 */
public int _fsm_idle() throws Exception{
if (readConfigQueue.getSize()>0) {
return states.ReadConfiguration;
}
else if (writeConfigQueue.getSize()>0) {
return states.WriteConfiguration;
}
else if (changeModeQueue.getSize()>0) {
return states.ChangeMode;
}
else if (obdxMapsQueue.getSize()>0) {
return states.ChangeObdxMaps;
}
else if (pendingObdxId>=0) {
// 0xffff requests removal of the paired OBDX
if (pendingObdxId!=0xffff) {
return states.PairObdx;
}
else {
return states.RemoveObdx;
}
}
else if (obdxListRequested) {
obdxListRequested = false;
return states.getObdxList;
}
else if (monitorPending) {
monitorPending = false;
return states.Monitor;
}
else {
return states.Idle;
}
}
/**
 * If a mode was queued since the last monitor request, monitorModeChanged marks this monitor
 * exchange. It is cleared when the reply parses.
 */
public int _fsm_monitor() throws Exception{
if (pendingMonitorMode>=0) {
pendingMonitorMode = (int) (-1);
monitorModeChanged = true;
}
sendFrame(comm.buildMonitorRequest());
return states.WaitForMonitor;
}
/**
 * The id is cleared after the request is built, so Idle does not pair again. WaitForPairObdx reads
 * the id back from txBuffer.
 */
public int _fsm_pairobdx() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("837421057",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Pair with OBDX",colorInfo);
sendFrame(comm.buildObdxPairRequest(pendingObdxId));
pendingObdxId = (int) (-1);
return states.WaitForPairObdx;
}
/**
 * An empty queue leads to Monitor rather than Idle, so a finished configuration read is always
 * followed by one monitor exchange.
 */
public int _fsm_readconfiguration() throws Exception{
if (readConfigQueue.getSize()>0) {
sendFrame(comm.buildConfigurationRequest((int)(BA.ObjectToNumber(readConfigQueue.Get((int) (0))))));
return states.WaitForReadConfiguration;
}
else {
return states.Monitor;
}
}
/**
 * Clears pendingObdxId so this removal is sent only once.
 */
public int _fsm_removeobdx() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("837552129",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Remove Paired OBDX",colorInfo);
sendFrame(comm.buildObdxRemoveRequest());
pendingObdxId = (int) (-1);
return states.WaitForRemoveObdx;
}
/**
 * First state of a session after resetState. Its reply decides whether configuration reading
 * starts.
 */
public int _fsm_requestdeviceinfo() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("836765697",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Get Device Info",colorInfo);
sendFrame(comm.buildSystemInfoRequest());
return states.WaitForDeviceInfo;
}
/**
 * Pattern shared by every wait state: stay while responseWait is positive. Once it is -1, either a
 * frame arrived or the timeout ran out. A frame that is not complete is treated as a timeout, and
 * the machine moves to Disconnect.
 */
public int _fsm_waitforchangemode() throws Exception{
if (responseWait>0) {
return states.WaitForChangeMode;
}
if (comm.isFrameComplete(frame)) {
evccom._comresponse _resp = comm._parsechangemoderesponse(frame);
if (_resp.IsValid) {
// The head is removed only after a valid reply, so the next ChangeMode pass sends the following
// mode.
changeModeQueue.RemoveAt((int) (0));
return states.ChangeMode;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("837224460",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
public int _fsm_waitforchangeobdxmaps() throws Exception{
if (responseWait>0) {
return states.WaitForChangeObdxMaps;
}
if (comm.isFrameComplete(frame)) {
evccom._comresponse _resp = comm.parseChangeObdxMapsResponse(frame);
if (_resp.IsValid) {
anywheresoftware.b4a.keywords.Common.LogImpl("837748743",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - OBDX Maps Changed",colorInfo);
obdxMapsQueue.RemoveAt((int) (0));
return states.ChangeObdxMaps;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("837748747",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
/**
 * The reply's first three data values initialise the device model. A device type of NONE ends the
 * session.
 */
public int _fsm_waitfordeviceinfo() throws Exception{
if (responseWait>0) {
return states.WaitForDeviceInfo;
}
if (comm.isFrameComplete(frame)) {
evccom._comresponse _resp = comm.parseSystemInfoResponse(frame);
if (_resp.IsValid) {
device._initialize(ba,_resp.Data[0],_resp.Data[1],_resp.Data[2]);
if (device._getdevicetype()==appglobals._idtype.NONE) {
anywheresoftware.b4a.keywords.Common.LogImpl("836831243",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Unsupported Unit",colorError);
return states.Disconnect;
}
anywheresoftware.b4a.keywords.Common.LogImpl("836831246",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",device._getdeviceinfo().Get((int) (0)))+", Firmware "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",device._getdeviceinfo().Get((int) (1))),colorOk);
anywheresoftware.b4a.keywords.Common.LogImpl("836831247",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Get Device Configuration",colorInfo);
// Fills readConfigQueue with the ids to read. The ReadConfiguration loop then requests them one by
// one.
device.prepareConfigRead(readConfigQueue);
return states.ReadConfiguration;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("836831252",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
/**
 * Parses monitor data into the device model and returns to Idle. Any error or timeout ends the
 * session.
 */
public int _fsm_waitformonitor() throws Exception{
if (responseWait>0) {
return states.WaitForMonitor;
}
if (comm.isFrameComplete(frame)) {
evccom._comresponse _resp = comm.parseMonitorResponse(frame);
if (_resp.IsValid) {
device._parsemonitor(_resp.Data);
monitorModeChanged = false;
monitorUpdated = true;
// Runs once per session: this is the end of the startup sequence, device info, configuration
// reads, first monitor.
if (firstConfigPending) {
firstConfigPending = false;
configReady = true;
monitorStarted = true;
// monitorTimer is started here, not in _initialize or resetState, so periodic monitor requests
// begin only after startup completes.
monitorTimer.setEnabled(true);
}
return states.Idle;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("837879831",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
/**
 * On success the device model takes the new list, and the GUI is refreshed through the delayed
 * callback.
 */
public int _fsm_waitforobdxlist() throws Exception{
if (responseWait>0) {
return states.WaitForObdxList;
}
if (comm.isFrameComplete(frame)) {
evccom._comresponse _resp = comm.parseObdxListResponse(frame);
if (_resp.IsValid) {
device._parseobdxlist(_resp.Data);
updateGui();
return states.Idle;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("837355531",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
public int _fsm_waitforpairobdx() throws Exception{
if (responseWait>0) {
return states.WaitForPairObdx;
}
if (comm.isFrameComplete(frame)) {
evccom._comresponse _resp = comm._parseobdxpairresponse(frame);
if (_resp.IsValid) {
anywheresoftware.b4a.keywords.Common.LogImpl("837486599",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - OBDX Id Changed",colorInfo);
// A write response carries back no data (its parser leaves Data null): the id stored is the one the request sent.
device._setobdxid(new int[]{txBuffer[4] & 0xff, txBuffer[5] & 0xff});
updateGui();
return states.Idle;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("837486604",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
/**
 * The id is taken from the queue head, which is still the id the pending request was built from
 * because the head has not been removed.
 */
public int _fsm_waitforreadconfiguration() throws Exception{
if (responseWait>0) {
return states.WaitForReadConfiguration;
}
if (comm.isFrameComplete(frame)) {
int _configid = (int)(BA.ObjectToNumber(readConfigQueue.Get((int) (0))));
evccom._comresponse _resp = comm.parseConfigurationResponse(frame,_configid);
if (_resp.IsValid) {
anywheresoftware.b4a.keywords.Common.LogImpl("836962312",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Received Configuration",colorInfo);
device._parseconfig(_configid,_resp.Data);
readConfigQueue.RemoveAt((int) (0));
return states.ReadConfiguration;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("836962317",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
/**
 * On success the model records the id 0xffff locally, since nothing is read back from the device.
 */
public int _fsm_waitforremoveobdx() throws Exception{
if (responseWait>0) {
return states.WaitForRemoveObdx;
}
if (comm.isFrameComplete(frame)) {
evccom._comresponse _resp = comm._parseobdxremoveresponse(frame);
if (_resp.IsValid) {
anywheresoftware.b4a.keywords.Common.LogImpl("837617671",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - OBDX Removed",colorInfo);
// id 0xffff: no OBDX paired
device._setobdxid(new int[]{0xff, 0xff});
updateGui();
return states.Idle;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("837617676",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
/**
 * On success the entry is removed, and the model applies quiet mode for that config id. The loop
 * then continues with the next write.
 */
public int _fsm_waitforwriteconfiguration() throws Exception{
if (responseWait>0) {
return states.WaitForWriteConfiguration;
}
if (comm.isFrameComplete(frame)) {
Object[] _cset = (Object[])(writeConfigQueue.Get((int) (0)));
int _configid = (int)(BA.ObjectToNumber(_cset[(int) (0)]));
evccom._comresponse _resp = comm.parseConfigurationWriteResponse(frame,_configid);
if (_resp.IsValid) {
anywheresoftware.b4a.keywords.Common.LogImpl("837093385",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Configuration Written",colorInfo);
writeConfigQueue.RemoveAt((int) (0));
device._applyquietmode(_configid);
return states.WriteConfiguration;
}
else {
anywheresoftware.b4a.keywords.Common.LogImpl("837093390",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_resp.ErrorMsg)),colorError);
return states.Disconnect;
}
}
else {
return states.Disconnect;
}
}
/**
 * Sends the head entry's id and data. An empty queue leads to Monitor so the device state is
 * re-read after the writes.
 */
public int _fsm_writeconfiguration() throws Exception{
if (writeConfigQueue.getSize()>0) {
Object[] _cset = (Object[])(writeConfigQueue.Get((int) (0)));
sendFrame(comm.buildConfigurationWriteRequest((int)(BA.ObjectToNumber(_cset[(int) (0)])),(int[])(_cset[(int) (1)])));
return states.WaitForWriteConfiguration;
}
else {
return states.Monitor;
}
}
/**
 * Advances exactly one state per call, so every state takes at least one tick. For example, a send
 * state stages a frame on one tick, and its wait state first runs on the next.
 */
public String runStateMachine() throws Exception{
// Count down the response timeout; -1 means no response is awaited
if (responseWait>0) {
// With the 500 ms timeout from sendFrame and 10 ms ticks, this reaches 0 on the 50th tick. That
// sets -1, and the wait state then decides in that same tick.
responseWait = (int) (responseWait-fsmIntervalMs);
if (responseWait<=0) responseWait = (int) (-1);
}
// switchObjectToInt returns the position of the first argument equal to fsmState, so case n is the
// nth state listed. A value not in the list falls to default.
switch (BA.switchObjectToInt(fsmState,states.Idle,states.Disconnect,states.RequestDeviceInfo,states.WaitForDeviceInfo,states.ReadConfiguration,states.WaitForReadConfiguration,states.WriteConfiguration,states.WaitForWriteConfiguration,states.ChangeMode,states.WaitForChangeMode,states.getObdxList,states.WaitForObdxList,states.PairObdx,states.WaitForPairObdx,states.RemoveObdx,states.WaitForRemoveObdx,states.ChangeObdxMaps,states.WaitForChangeObdxMaps,states.Monitor,states.WaitForMonitor)) {
case 0: {
fsmState = _fsm_idle();
break; }
case 1: {
fsmState = _fsm_disconnect();
break; }
case 2: {
fsmState = _fsm_requestdeviceinfo();
break; }
case 3: {
fsmState = _fsm_waitfordeviceinfo();
break; }
case 4: {
fsmState = _fsm_readconfiguration();
break; }
case 5: {
fsmState = _fsm_waitforreadconfiguration();
break; }
case 6: {
fsmState = _fsm_writeconfiguration();
break; }
case 7: {
fsmState = _fsm_waitforwriteconfiguration();
break; }
case 8: {
fsmState = _fsm_changemode();
break; }
case 9: {
fsmState = _fsm_waitforchangemode();
break; }
case 10: {
fsmState = _fsm_getobdxlist();
break; }
case 11: {
fsmState = _fsm_waitforobdxlist();
break; }
case 12: {
fsmState = _fsm_pairobdx();
break; }
case 13: {
fsmState = _fsm_waitforpairobdx();
break; }
case 14: {
fsmState = _fsm_removeobdx();
break; }
case 15: {
fsmState = _fsm_waitforremoveobdx();
break; }
case 16: {
fsmState = _fsm_changeobdxmaps();
break; }
case 17: {
fsmState = _fsm_waitforchangeobdxmaps();
break; }
case 18: {
fsmState = _fsm_monitor();
break; }
case 19: {
fsmState = _fsm_waitformonitor();
break; }
default: {
// An unknown state is logged and treated as Disconnect, so the next tick ends the session.
anywheresoftware.b4a.keywords.Common.LogImpl("836503602",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+ " - Unknown state: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(fsmState)),colorError);
fsmState = _fsm_disconnect();
break; }
}
return "";
}
public anywheresoftware.b4a.objects.collections.List  _getdeviceinfo() throws Exception{
return device._getdeviceinfo();
}
public evcclass._evcmonitordatatype  getMonitorData() throws Exception{
return device.getMonitorData();
}
public boolean  _isobdxlistchanged() throws Exception{
return device._isobdxlistchanged();
}
public boolean  _ismodechanged() throws Exception{
return device._ismodechanged();
}
public boolean  _isobdxchanged() throws Exception{
return device.isObdxChanged();
}
public boolean  _isquietmodesupported() throws Exception{
return device._isquietmodesupported();
}
public anywheresoftware.b4a.objects.collections.Map  _getobdxconfiguration() throws Exception{
return device.getObdxConfiguration();
}
public evcobdxsettingsview._obdxlisttype[]  _getobdxentries() throws Exception{
return device.getObdxListItems();
}
public anywheresoftware.b4a.objects.collections.Map  _getquietsettings() throws Exception{
return device._getquietsettings();
}
public boolean  _isquietmodechanged() throws Exception{
return device._getquietmodechanged();
}
public boolean  _ismonitorchanged() throws Exception{
return device._ismonitorchanged();
}
/**
 * Read-and-clear: true at most once per session, on the first call after startup completes.
 */
public boolean  _ismonitordataready() throws Exception{
boolean _flag = configReady;
configReady = false;
return _flag;
}
public boolean  _ismonitorstarted() throws Exception{
return monitorStarted;
}
public String  _getserviceid() throws Exception{
return "ec03";
}
/**
 * Read-and-clear, so _mfsmtimer_tick sends each staged frame exactly once.
 */
public boolean  consumeTxPending() throws Exception{
boolean _pending = txPending;
txPending = false;
return _pending;
}
/**
 * Must be called before any other method: innerInitialize creates the timers, lists and device
 * that the lines below use. The event prefixes route ticks to _mmonitortimer_tick and
 * _mfsmtimer_tick.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
callbackModule = _callback;
eventName = _eventname;
configReady = false;
monitorStarted = false;
monitorTimer.Initialize(ba,"mMonitorTimer",(long) (200));
// The FSM period comes from fsmIntervalMs, the same value runStateMachine uses to count down
// responseWait.
fsmTimer.Initialize(ba,"mFsmTimer",(long) (fsmIntervalMs));
// The device model starts with -1 placeholders until the device-info reply supplies real values.
device._initialize(ba,-1,-1,-1);
colorInfo = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (145),(int) (173),(int) (217));
colorOk = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (144),(int) (202),(int) (214));
colorError = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (214),(int) (144),(int) (152));
comm._initialize(ba);
return "";
}
/**
 * Per tick: advance the machine, then either end the session or send any staged frame, then
 * refresh the GUI if new monitor data arrived. The Disconnect check comes first, so a disconnected
 * session never sends.
 */
public String  _mfsmtimer_tick() throws Exception{
runStateMachine();
if (_disconnect()) {
disconnectFromDevice();
// Stops only fsmTimer and clears monitorStarted. monitorTimer is switched separately through
// setMonitorTimerEnabled.
stopMonitoring();
}
else if (consumeTxPending()) {
sendData(getTxBuffer());
}
if (monitorUpdated) {
monitorUpdated = false;
updateGui();
}
return "";
}
/**
 * Only raises a flag. The monitor request is sent when Idle reaches it, after any queued work.
 */
public String  _mmonitortimer_tick() throws Exception{
monitorPending = true;
return "";
}
/**
 * Only the null check and _len decide the branch. receiveBytes is given the whole array.
 */
public String  onDataReceived(byte[] _data,int _len) throws Exception{
if (_data!=null && _len>0) {
boolean _gotframe = comm.receiveBytes(frame,_data);
if (_gotframe) {
// A complete frame ends the wait at once, so the wait state parses on the next tick instead of
// waiting out the timeout.
responseWait = (int) (-1);
}
}
else {
// Null or empty input empties the frame and stops the wait. The waiting state then checks the
// frame on the next tick.
frame.fLen = (int) (0);
frame.curLen = (int) (0);
responseWait = (int) (-1);
}
return "";
}
public String  removeObdx() throws Exception{
// 65535 is 0xffff, the value _fsm_idle routes to RemoveObdx instead of PairObdx.
setObdxId(65535);
return "";
}
/**
 * Only sets a flag. Idle consumes it after queued work and any pending pair or remove.
 */
public String  requestObdxList() throws Exception{
obdxListRequested = true;
return "";
}
/**
 * The frame is only staged here. _mfsmtimer_tick sends it after runStateMachine returns, through
 * consumeTxPending. Resetting fLen drops any earlier partial reply, so isFrameComplete can only
 * match the reply to this request.
 */
public String  sendFrame(byte[] _data) throws Exception{
frame.fLen = (int) (0);
// 500 ms timeout, counted down by fsmIntervalMs in runStateMachine.
responseWait = (int) (500);
txBuffer = _data;
txPending = true;
return "";
}
/**
 * Guard for calls made before _initialize has set up the timer.
 */
public String  setMonitorTimerEnabled(boolean _enabled) throws Exception{
if (monitorTimer.IsInitialized()) {
monitorTimer.setEnabled(_enabled);
}
return "";
}
/**
 * Starts a new session. It drops all queued and pending work and any staged or partial frame, sets
 * firstConfigPending, and restarts the machine at RequestDeviceInfo. It needs _initialize first,
 * because it uses the lists and timers created there.
 */
public String  resetState() throws Exception{
configReady = false;
monitorUpdated = false;
responseWait = (int) (-1);
firstConfigPending = true;
monitorPending = false;
obdxListRequested = false;
readConfigQueue.Initialize();
writeConfigQueue.Initialize();
obdxMapsQueue.Initialize();
changeModeQueue.Initialize();
pendingMonitorMode = (int) (-1);
monitorModeChanged = false;
pendingObdxId = (int) (-1);
txBuffer = (byte[])(anywheresoftware.b4a.keywords.Common.Null);
txPending = false;
frame.Initialize();
fsmState = states.RequestDeviceInfo;
// The FSM timer is enabled here and disabled by stopMonitoring, so each session runs from
// resetState until Disconnect.
fsmTimer.setEnabled(true);
return "";
}
public String  stopMonitoring() throws Exception{
fsmTimer.setEnabled(false);
monitorStarted = false;
return "";
}
/**
 * Stores the sender for the runtime, then serves DISCONNECT directly. Every other name returns
 * SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "DISCONNECT"))
	return _disconnect();
return BA.SubDelegator.SubNotFound;
}
}
