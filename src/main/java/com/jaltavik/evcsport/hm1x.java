package com.jaltavik.evcsport;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * BLE client for HM-1x serial modules.
 * Service ---->0xffe0
 * Characteristic-->0xffe1
 */
public class hm1x extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	private static HashMap<String, Method> htSubs;
	public Common __c = null;

	public BleManager2 manager = null;

	public Object eventTarget = null;
	public String eventPrefix = "";

	public List uuidList = null;
	public Timer connectTimer = null;
	public Timer rxTimer = null;
	public Timer scanTimer = null;

	public String serviceUuid = "";
	public String characteristicUuid = "";

	public boolean awaitingFirstState = false;   // wait one callback before firing Ready
	public boolean readyFired = false;

	public boolean scanning = false;             // current scan state
	public boolean connectPending = false;
	public boolean connectSucceeded = false;
	public boolean connectFailed = false;

	public dateutils _mdateutils = null;
	public main _mmain = null;
	public appglobals _mappglobals = null;
	public bleservice _mbleservice = null;
	public evccom _mevccom = null;
	public starter _mstarter = null;
	public b4xcollections _mb4xcollections = null;
	public xuiviewsutils _mxuiviewsutils = null;

	public static class _hm11device {
		public boolean IsInitialized;
		public String name;
		public String mac;
		public String id;
		public boolean present;
		public void Initialize() {
			IsInitialized = true;
			name = "";
			mac = "";
			id = "";
			present = false;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.jaltavik.evcsport.hm1x");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", hm1x.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public BleManager2 getManager() throws Exception {
		return manager;
	}

	// convert short 16-bit UUID to full 128-bit Bluetooth Base UUID
	public String toFullUuid(String uuid16) throws Exception {
		// Expects a 4-digit short UUID. For example, "FFE1" becomes
		// "0000ffe1-0000-1000-8000-00805f9b34fb". Maps from the manager are matched against this
		// lower-case form.
		return "0000" + Common.SmartStringFormatter("", uuid16.toLowerCase()) + "-0000-1000-8000-00805f9b34fb";
	}

	public boolean isBluetoothEnabled() throws Exception {
		return manager.getState() == BleManager2.STATE_POWERED_ON;
	}

	public String _class_globals() throws Exception {
		manager=new BleManager2();
		eventTarget= new Object();
		eventPrefix=BA.ObjectToString("");
		uuidList= new List();
		connectTimer= new Timer();
		rxTimer= new Timer();
		scanTimer= new Timer();
		serviceUuid=BA.ObjectToString("");
		characteristicUuid=BA.ObjectToString("");
		awaitingFirstState=false;
		readyFired=false;
		scanning=false;
		connectPending = false;
		connectSucceeded = false;
		connectFailed = false;
		return "";
	}

	public String bytesToAddress(byte[] bytes) throws Exception {
		String sb = BA.NumberToString(Bit.And(bytes[0], 255));
		for (int k = (int) (1); k <= bytes.length - 1; k++) {
			sb = sb + "." + BA.NumberToString(Bit.And(bytes[k], 255));
		}
		return sb;
	}

	//fire connection event
	public String _connect(String mac, int timeoutMs) throws Exception {

		connectFailed = false;
		connectSucceeded = false;
		try {
			//fire async connection without scan
			manager.Connect(mac);
			// Only set once Connect has returned. If Connect throws, no timer starts and the catch
			// fires ConnectedFail.
			connectPending = true;

			//restart to avoid wrong timeout from previous steps
			connectTimer.setEnabled(false);
			// The timer was initialized with interval 0, so the interval must be set here before
			// enabling it.
			connectTimer.setInterval(timeoutMs);
			connectTimer.setEnabled(true);

		}catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("847185932", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
			fireConnectedFail();
		}
		return "";
	}

	public String _disconnect() throws Exception {
		// a connection still in progress ends here, before its timeout
		connectTimer.setEnabled(false);
		try {
			manager.Disconnect();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("847251460", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}

	public boolean isReady() throws Exception {
		return readyFired;
	}

	public String fireConnectedFail() throws Exception {
		// CallSubDelayed queues the event, so handlers run after the current event sub returns,
		// never inside it.
		Common.CallSubDelayed(ba, eventTarget, Common.SmartStringFormatter("", (Object) (eventPrefix)) + "_ConnectedFail");
		return "";
	}

	public String fireConnectedSuccess(String uuid) throws Exception {
		Common.CallSubDelayed2(ba, eventTarget, Common.SmartStringFormatter("", (Object) (eventPrefix)) + "_ConnectedSuccess", uuid);
		return "";
	}

	public String fireDeviceFound(_hm11device device) throws Exception {
		Common.CallSubDelayed2(ba, eventTarget, Common.SmartStringFormatter("", (Object) (eventPrefix)) + "_DeviceFound", device);
		return "";
	}


	public String fireDisconnected() throws Exception {
		Common.CallSubDelayed(ba, eventTarget, Common.SmartStringFormatter("", (Object) (eventPrefix)) + "_Disconnected");
		return "";
	}


	public String fireNewRxData(byte[] data, int length) throws Exception {
		Common.CallSubDelayed3(ba, eventTarget, Common.SmartStringFormatter("", (Object) (eventPrefix)) + "_NewRxData", data, length);
		return "";
	}


	public String fireReady() throws Exception {
		Common.CallSubDelayed(ba, eventTarget, Common.SmartStringFormatter("", (Object) (eventPrefix)) + "_Ready");
		return "";
	}


	public String fireRequestBluetoothEnable() throws Exception {
		Common.CallSubDelayed(ba, eventTarget, Common.SmartStringFormatter("", (Object) (eventPrefix)) + "_RequestBluetoothEnable");
		return "";
	}

	public String _initialize(BA ba, Object eventTarget, String eventPrefix, List uuids) throws Exception {
		innerInitialize(ba);
		readyFired = false;
		// The next StateChanged callback is consumed as the Ready signal, whatever state it
		// reports.
		awaitingFirstState = true;
		this.eventTarget = eventTarget;
		this.eventPrefix = eventPrefix;
		uuidList.Initialize();
		int size = uuids.getSize();
		for (int i = 0; i < size; i++) {
			String uuid16 = BA.ObjectToString(uuids.Get(i));
			uuidList.Add(toFullUuid(uuid16));
		}
		connectPending = false;
		connectSucceeded = false;
		connectFailed = false;
		scanning = false;
		// The characteristic is fixed to ffe1 for every device.
		characteristicUuid = toFullUuid("ffe1");
		manager.Initialize(this.ba, "mManager");
		connectTimer.Initialize(this.ba, "mTmrConnectTimeout", 0L);
		rxTimer.Initialize(this.ba, "mTmrRxTimeout", 1000L);
		scanTimer.Initialize(this.ba, "mTmrScanTimeout", 10000L);
		return "";
	}

	/**
	 * run as soon the Adaptor State is available. Either in POWERED ON or OFF
	 */
	public String _mmanager_statechanged(int newState) throws Exception{
		if (awaitingFirstState) {
			awaitingFirstState = false;
			readyFired = true;
			//initial stage after starting the class
			fireReady();
		} else {
			// States other than powered on and off are ignored.
			switch (BA.switchObjectToInt(newState,
					BleManager2.STATE_POWERED_ON,
					BleManager2.STATE_POWERED_OFF)) {
				case 0:
					//adapter powered on: start scanning
					startScan();
					break;
				case 1:
					//state changed while working: power OFF
					fireDisconnected();
					fireRequestBluetoothEnable();
					break;
			}
		}
		return "";
	}

	public boolean isScanning() throws Exception {
		return scanning;
	}

	public String _mmanager_connected(List services) throws Exception {
		// If the connect timeout already fired, a late success is ignored and the link is left as
		// the timeout left it.
		if (!connectFailed) {
			connectSucceeded = true;

			//connection (async success)
			connectTimer.setEnabled(false);
			scanning = false;

			try {
				// Index 2 of services is taken as the full service UUID.
				serviceUuid = BA.ObjectToString(services.Get(2));

				manager.SetNotify(serviceUuid, characteristicUuid, true);
				connectPending = false;
				// Characters 4..7 of the full UUID give back the short form, e.g. "0000ffe0-..."
				// becomes "ffe0".
				fireConnectedSuccess(serviceUuid.substring(4, 8));

			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("847513621", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
				// On failure the link is closed (connectFailed keeps its Disconnected event back, as
				// for a timeout), the manager re-created and the caller told.
				connectFailed = true;
				manager.Disconnect();
				manager.Initialize(ba, "mManager");
				fireConnectedFail();
			}
		}else {
			//connection success arrived after the connect timeout already failed
			Common.LogImpl("847513625", Common.SmartStringFormatter("time",DateTime.getNow())+ " - Error, Connection Success right after Connection Fail", Colors.Red);
		}
		return "";
	}

	public String _mmanager_dataavailable(String serviceId, Map characteristics) throws Exception {
		if (characteristics.ContainsKey(characteristicUuid)) {
			// Any reply stops the 1 s write timeout before the data is handed on.
			rxTimer.setEnabled(false);
			byte[] data = (byte[]) characteristics.Get(characteristicUuid);
			fireNewRxData(data, data.length);
			try {
				// Notify is re-armed after every packet received.
				manager.SetNotify(serviceUuid, characteristicUuid, true);
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("847579159", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
			}
		}
		return "";
	}

	//disconnected (only for established connection)
	public String _mmanager_disconnected() throws Exception {
		// The timeout's own Disconnect call, or a failed notify setup's, raises this event.
		// connectFailed suppresses it and stays set until the next _connect.
		if (!connectFailed) {
			fireDisconnected();

		}else {
			Common.LogImpl("847710212", Common.SmartStringFormatter("time",DateTime.getNow())+ " - Error, Disconnected Event raised by Connection Fail", Colors.Red);
		}

		return "";
	}

	public String _mmanager_devicefound(String name, final String mac, Map advData, double rssi) throws Exception {
		_hm11device dev =new _hm11device();
		dev.Initialize();
		dev.name=name;
		dev.mac = mac;
		dev.id = mac;
		fireDeviceFound(dev);

		return "";
	}


	public String _mmanager_writecomplete(String CharacteristicUUID, int Status) throws Exception {

		return "";
	}

	//Interval MUST be set via CONNECT
	public String _mtmrconnecttimeout_tick() throws Exception {
		if(!connectSucceeded) {
			//timeout is NOT set when connection successful
			connectFailed = true; //close connection kill everything
			connectTimer.setEnabled(false);
			manager.Disconnect();
			connectPending = false;
			scanning = false;
			scanTimer.setEnabled(false);
			fireConnectedFail();
		} else {
			//connect timeout fired after the connection already succeeded
			Common.LogImpl("847972365", Common.SmartStringFormatter("time",DateTime.getNow())+ " - Error, Connection Fail right after Connection Success", Colors.Red);
		}
		return "";
	}

	public String _mtmrrxtimeout_tick() throws Exception {
		//write transaction timeout.
		rxTimer.setEnabled(false);
		//Error 0xFF (255)
		fireNewRxData(new byte[]{(byte)0xFF},1);
		return "";
	}

	/**
	 * tick scan period end(timeout)
	 * timeout is used to END the scan
	 */
	public void _mtmrscantimeout_tick() throws Exception {
		// Scanning cycles 10 s on and 2 s off. It restarts only if scanning is still true after
		// the pause.
		new ResumableSub_mTmrScanTimeout_Tick(this).resume(ba, null);
	}
	public static class ResumableSub_mTmrScanTimeout_Tick extends BA.ResumableSub {
		public ResumableSub_mTmrScanTimeout_Tick(hm1x parent) {
			this.parent = parent;
		}
		hm1x parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						// scan period over: stop and wait before deciding to scan again
						Common.LogImpl("848103425", Common.SmartStringFormatter("time",DateTime.getNow()) + " - Stop Scan", 0);
						parent.manager.StopScan();
						parent.scanTimer.setEnabled(false);

						// While asleep, stopScan or a connect timeout can clear scanning, which
						// cancels the restart.
						Common.Sleep(parent.getActivityBA(), this, 2000);
						this.state = 5;
						return;
					case 1:
						state = 4;
						if (parent.scanning) {
							state = 3;
						}
						break;
					case 3:
						state = 4;
						parent.startScan();
						break;
					case 4:
						state = -1;
						break;
					case 5:
						state = 1;
						break;
				}
			}

		}
	}


	public String writeData(byte[] payload, int length) throws Exception {
		// When length is 20 or more, at most the first 20 bytes of payload are sent. Below 20,
		// payload is sent whole at any length.
		if (length >= 20) {
			byte[] truncated = new byte[Math.min(payload.length, 20)];
			for (int i = (int) (0); i < truncated.length; i++) {
				truncated[i] = payload[i];
			}
			payload = truncated;
		}

		try {
			// Started before the write, so a write that throws still yields the 0xFF error packet
			// after 1000 ms.
			rxTimer.setEnabled(true); //countdown to timeout
			manager.WriteData(serviceUuid, characteristicUuid, payload);

		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("847317009", "Attempted Write while disconnected", 0);
			Common.LogImpl("847317010", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}



	public String startScan() throws Exception {

		_hm11device dev =new _hm11device();
		dev.Initialize();
		// virtual device for scan process
		dev.id= "REFRESH"; //useful for reseting the UI list before a new scan
		fireDeviceFound(dev);

		Common.LogImpl("847054854", Common.SmartStringFormatter("time",DateTime.getNow())+ " - Start Scan", 0);

		// Set even when the adapter is off. The scan timer is enabled either way, so the
		// stop-and-retry cycle still runs.
		scanning=true;
		if (manager.getState() == BleManager2.STATE_POWERED_ON) {
			//scan doesn't stop automatically; the scan timer stops it
			manager.Scan2((List) AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List)(Common.Null)), false);

		} else {
			//ask for Bluetooth to be enabled
			fireRequestBluetoothEnable();
		}
		scanTimer.setEnabled(true);

		return "";
	}
	public String stopScan() throws Exception {
		scanning = false;
		if (manager.getState() == BleManager2.STATE_POWERED_ON) {
			// StopScan is only called while the adapter is powered on. The flag and the timer are
			// cleared either way.
			manager.StopScan();
		}
		scanTimer.setEnabled(false);


		return "";
	}
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Only CONNECT and DISCONNECT are reachable by name. For CONNECT, args[1] must be a
		// Number.
		if (BA.fastSubCompare(sub, "CONNECT") )
			return _connect((String) args[0], ((Number) args[1]).intValue());
		else if (BA.fastSubCompare(sub, "DISCONNECT") )
			return _disconnect();
		return BA.SubDelegator.SubNotFound;
	}

}
