/*
 * An Android service that owns the app's Bluetooth LE link and keeps its state in static fields
 * shared across the process. On start it resets that state and initializes the `_evc` and `_hm11`
 * objects, then waits for `hm11_ready`. It checks whether Bluetooth is powered and polls every 100
 * ms until the runtime permissions are granted, then starts a scan. `hm11_*` events from the BLE
 * client update `_devices`, `_device`, `_connecting` and `_connected`, pass received bytes to
 * `_evc`, and rescan after a failure or disconnect. `evc_*` events request writes, disconnects or
 * GUI refreshes. `Main` is called only while `_mainactive` is true, except for one dialog-close
 * call on disconnect.
 */
package com.jaltavik.evcsport;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.ServiceHelper;

public class bleservice extends Service {
    /**
     * Turns any broadcast aimed at this service into a service start, carrying the original intent
     * as the "b4a_internal_intent" extra so the start handling can recover it.
     */
    public static class bleservice_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (bleservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, bleservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static event handlers reach the service helper
     * through it, so they assume the service is alive.
     */
    static bleservice mostCurrent;
    /**
     * Created once per process and kept across service restarts, so the process-level setup below
     * runs only on the first creation.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return bleservice.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jaltavik.evcsport", "com.jaltavik.evcsport.bleservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs the main class's process globals by reflection before any event here is
                // raised; any failure is rethrown unchecked and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart later searches for "service_start"; it must precede
            // any raised event.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jaltavik.evcsport.bleservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, service_create is not raised here but by the deferred runnable
        // queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (bleservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Older start callback forwarded with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper cannot run the start now, the start is queued instead; that queued
    	// path raises service_create itself, so create always comes before start. START_NOT_STICKY
    	// means the system does not restart the service after killing it.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (bleservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Inspects the reflected sub's parameter count: `_service_start` takes one argument, so the
     * intent is wrapped and passed. A sub with no parameters would be raised without it.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (bleservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    @Override
    public void onTimeout(int startId) {
        BA.LogInfo("** Service (bleservice) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
    	m.Initialize();
    	m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (bleservice) Destroy **");
		// The destroy event is raised before processBA.service and mostCurrent are cleared, so the
		// handler can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null makes the service start-only; it cannot be bound.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Copy of Main's `_permissionsgranted`, read at service start; it is false if reading Main throws.
 */
public static boolean _mainactive = false;
public static anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
/**
 * Discovered devices plus any "REFRESH" entries; it is re-created on init and cleared on each scan
 * start.
 */
public static anywheresoftware.b4a.objects.collections.List _devices = null;
public static com.jaltavik.evcsport.evcclass _evc = null;
/**
 * True from a successful connect until the disconnect event; outgoing writes are allowed only in
 * that window.
 */
public static boolean _connected = false;
/**
 * True from `_connect` until the connect succeeds or fails.
 */
public static boolean _connecting = false;
/**
 * Device chosen in `_connect`; set to null on init, failure and disconnect.
 */
public static com.jaltavik.evcsport.hm1x._hm11device _device = null;
public static com.jaltavik.evcsport.hm1x _hm11 = null;
public b4a.example.dateutils _dateutils = null;
public com.jaltavik.evcsport.main _main = null;
public com.jaltavik.evcsport.appglobals _appglobals = null;
public com.jaltavik.evcsport.evccom _evccom = null;
public com.jaltavik.evcsport.starter _starter = null;
public com.jaltavik.evcsport.b4xcollections _b4xcollections = null;
public com.jaltavik.evcsport.xuiviewsutils _xuiviewsutils = null;
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("87667713",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - BLEService Create",0);
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// `parent` is null, but every `parent.x` used by the resumable sub is a static field, which Java
// resolves by type, so no NullPointerException arises.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(com.jaltavik.evcsport.bleservice parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
com.jaltavik.evcsport.bleservice parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks to loop again. A `return` after Sleep suspends the
    // sub, and the next resume re-enters at the saved state. An exception jumps to `catchState`,
    // or propagates when it is 0.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("87733249",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - BLEService Start",0);
// `_blevarinit` returns as soon as it reaches its WaitFor, so this sub continues without waiting
// for `hm11_ready`.
_blevarinit();
if (true) break;

case 1:
// try block: reading Main's state, falling back to state 5 on failure
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// Throws if Main or its instance is unavailable, and is then caught via catchState 5.
parent._mainactive = parent.mostCurrent._main._permissionsgranted;
 if (true) break;

case 5:
// Main could not be read: treat it as inactive
this.state = 6;
this.catchState = 0;
parent._mainactive = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 6:
this.state = 21;
// From here catchState is 0, so later exceptions leave resume uncaught.
this.catchState = 0;
// When Bluetooth is powered off and Main is active, the path runs 8, 9, 11, 14, 15, 17, 20, 21,
// queuing both the Bluetooth and the location dialog. When Bluetooth is powered on, it jumps
// straight to 21.
if (parent._hm11.getManager().getState()==BleManager2.STATE_POWERED_OFF) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("87733262",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Bluetooth must be enabled",0);
if (true) break;

case 9:
this.state = 14;
if (parent._mainactive) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(parent.processBA,(Object)(parent.mostCurrent._main.getObject()),"ShowDialogBluetoothRequired");
 if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 20;
if (parent._mainactive) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(parent.processBA,(Object)(parent.mostCurrent._main.getObject()),"ShowDialogLocationRequired");
if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = 26;
// Tests Main's own `_connected` flag, not this service's.
if (parent.mostCurrent._main._connected) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 26;
_disconnect();
 if (true) break;

case 26:
this.state = 27;
parent.mostCurrent._service.StopAutomaticForeground();
// A zero-length Sleep yields once; AutomaticForegroundMode is set only after the resume at state
// 31.
anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA,this,(int) (0));
this.state = 31;
return;
case 31:
this.state = 27;
parent.mostCurrent._service.AutomaticForegroundMode = 2;
 if (true) break;

case 27:
// wait until all required permissions are granted
this.state = 30;
if (anywheresoftware.b4a.keywords.Common.Not(_checkpermissions())) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 27;
// Each pass waits 100 ms and re-checks at state 27. There is no limit on passes, so the scan at
// state 30 starts only once every permission is granted.
anywheresoftware.b4a.keywords.Common.Sleep(parent.processBA,this,(int) (100));
this.state = 32;
return;
case 32:
this.state = 27;
 if (true) break;

case 30:
this.state = -1;
_startscan();
 if (true) break;

            }
        } catch (Exception e0) {
            if (catchState == 0)
                throw e0;
            state = catchState;
            parent.processBA.setLastException(e0);
        }
    }
}
}
public static String  _startscan() throws Exception{
// With Bluetooth on, it clears the list and scans only if permissions are granted. With Bluetooth
// off, it calls Main immediately, not delayed, and only when Main is active.
if (_hm11.isBluetoothEnabled()) { 
_devices.Clear();
if (_checkpermissions()) { 
_hm11.startScan();};
 }else {
if (_mainactive) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"showDialogBluetoothRequired");};
 };
return "";
}
public static String  _process_globals() throws Exception{
// Replaces every shared object and flag. `_evc` and `_hm11` still need the `_initialize` calls in
// BleVarInit before use.
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_hm11 = new com.jaltavik.evcsport.hm1x();
_device = new com.jaltavik.evcsport.hm1x._hm11device();
_connected = false;
_devices = new anywheresoftware.b4a.objects.collections.List();
_evc = new com.jaltavik.evcsport.evcclass();
_mainactive = false;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_connecting = false;
return "";
}
public static void  _blevarinit() throws Exception{
ResumableSub_BleVarInit rsub = new ResumableSub_BleVarInit(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_BleVarInit extends BA.ResumableSub {
public ResumableSub_BleVarInit(com.jaltavik.evcsport.bleservice parent) {
this.parent = parent;
}
com.jaltavik.evcsport.bleservice parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("87864322",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - BLEService Variable Initialization",0);
parent._connected = anywheresoftware.b4a.keywords.Common.False;
// Drops any wake lock left from a previous connection before the state is reset.
parent._wakestate.ReleasePartialLock();
parent._devices.Initialize();
parent._device = (com.jaltavik.evcsport.hm1x._hm11device) (anywheresoftware.b4a.keywords.Common.Null);
// `_evc` must be initialized first, because `_hm11` is given `_evc`'s service ids on the next
// line.
parent._evc._initialize(processBA,bleservice.getObject(),"evc");
parent._hm11._initialize(processBA,bleservice.getObject(),"hm11",parent._evc._getserviceids());
// resumes once the BLE client raises its ready event
anywheresoftware.b4a.keywords.Common.WaitFor("hm11_ready", processBA, this, null);
// After the ready event resumes the sub, state 1 ends it at -1; `_hm11_ready` itself does nothing,
// so this wait is the only reaction to that event.
this.state = 1;
return;
case 1:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _connect(com.jaltavik.evcsport.hm1x._hm11device _item) throws Exception{
// Main is told to refresh while `_connecting` is already true. Scanning stops before the connect
// is requested, with the value 10000 passed alongside the item's id.
_connecting = anywheresoftware.b4a.keywords.Common.True;
if (_mainactive) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"UpdateGUI");};
_device = _item;
_hm11.stopScan();
_hm11._connect(_item.id ,10000);
return "";
}
public static String  _disconnect() throws Exception{
_hm11._disconnect();
return "";
}
public static String  _evc_disconnectfromdevice() throws Exception{
_disconnect();
return "";
}
public static String  _evc_newdatatosend(byte[] _b,int _length) throws Exception{
// A write while disconnected is reported to `_evc` as an empty receive of null and length 0, the
// same form used for an RX timeout.
if (_connected) { 
_hm11.writeData(_b,_length);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("88716295","Data write when disconnected",-6237);
_evc._rxdata((byte[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0));
 };
return "";
}
public static String  _evc_updategui() throws Exception{
if (_mainactive) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"UpdateGUI");};
return "";
}
// true when every required runtime permission is granted
public static boolean  _checkpermissions() throws Exception{
// Stops at the first denied permission. Below SDK 31 only one permission is checked.
for (String _item : _requiredpermissions()) {
if (_permissions.Check(_item)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 }
return anywheresoftware.b4a.keywords.Common.True;
}
public static void  _hm11_ready() throws Exception{
}
public static String  _hm11_connectedfail() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("88323073",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - BLE Connection Fail. Should report to main",0);
if (_mainactive) { 
// Main's connected state is set synchronously and the GUI refresh is queued after it. The scan is
// then stopped and restarted, which clears `_devices`.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"SetConnectedState",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"UpdateGUI");
 };
_device = (com.jaltavik.evcsport.hm1x._hm11device) (anywheresoftware.b4a.keywords.Common.Null);
_connecting = anywheresoftware.b4a.keywords.Common.False;
_stopscanning();
_startscan();
return "";
}
public static String  _hm11_connectedsuccess(String _id) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("88388609",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - BLE Connection Success",0);
_connecting = anywheresoftware.b4a.keywords.Common.False;
// The partial wake lock is held for the whole connection and released only in `_hm11_disconnected`
// or BleVarInit.
_wakestate.PartialLock(processBA);
_connected = anywheresoftware.b4a.keywords.Common.True;
_evc._selectmodule(_id);
return "";
}
public static String  _hm11_devicefound(com.jaltavik.evcsport.hm1x._hm11device _item) throws Exception{
// Keeps devices whose names start with one of the four prefixes; for example, "EVCSport 2" is kept
// and "Phone" is dropped. An entry whose id is "REFRESH" is also kept. Each report is appended,
// with no duplicate check.
if (_item.name .startsWith("EVCII_") || _item.name .startsWith("EVCSport") || _item.name .startsWith("EVCII ") || _item.name .startsWith("EVCX")) { 
_devices.Add((Object)(_item));
if (_mainactive) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"UpdateGUI");};
 }else if(_item.id .equals("REFRESH")) { 
_devices.Add((Object)(_item));
if (_mainactive) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"UpdateGUI");};
 };
return "";
}
public static String  _hm11_disconnected() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("88519681",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - BLE Disconnected",0);
_wakestate.ReleasePartialLock();
_connected = anywheresoftware.b4a.keywords.Common.False;
_evc._stopmonitoring();
if (_mainactive) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"UpdateGUI");
 };
// Unlike the other calls to Main, this one is not gated by `_mainactive`.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"CloseDialogConnectionInProgress",(Object)(_xui.DialogResponse_Cancel));
_device = (com.jaltavik.evcsport.hm1x._hm11device) (anywheresoftware.b4a.keywords.Common.Null);
// The rescan clears `_devices` and starts a fresh discovery, provided Bluetooth is on and
// permissions are granted.
_startscan();
return "";
}
public static String  _hm11_newrxdata(byte[] _b,int _length) throws Exception{
// a first byte of -1 signals an RX timeout
if (_b[(int) (0)]==-1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("88585218","RX Timeout",-14941);
_evc._rxdata((byte[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0));
 }else {
_evc._rxdata(_b,_length);
 };
return "";
}
public static String  _hm11_requestbluetoothenable() throws Exception{
if (_mainactive) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"showDialogBluetoothRequired");};
return "";
}
public static String[]  _requiredpermissions() throws Exception{
anywheresoftware.b4a.phone.Phone _phone1 = null;
_phone1 = new anywheresoftware.b4a.phone.Phone();
// The SDK 31 threshold decides the list: below it, only fine location is needed; at 31 or higher,
// the scan and connect permissions are also required.
if (_phone1.getSdkVersion()<31) { 
return new String[]{"android.permission.ACCESS_FINE_LOCATION"};
 }
return new String[]{"android.permission.ACCESS_FINE_LOCATION","android.permission.BLUETOOTH_SCAN","android.permission.BLUETOOTH_CONNECT"};
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("87798785",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - BLEService Destroy",0);
return "";
}
public static String  _stopscanning() throws Exception{
// Used by the connect-failure path just before a new scan starts.
_hm11.stopScan();
return "";
}
}
