/*
 * Builds the app's main window and ties its four pages to the BLE service. Activity_Create waits
 * for the starter service, loads the layout, shows the BLE page, asks for any permissions still
 * missing and then applies the saved app settings. Page buttons and page events call into
 * bleservice and its _evc object. The service calls _updategui back, which lists new devices,
 * switches the connected state and copies device data into the pages. The state shared with the
 * service and the pages lives in static fields, reached through mostCurrent because every
 * resumable sub is built with a null parent.
 */
package com.jaltavik.evcsport;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * The main window: the title bar, the four pages (BLE devices, EVC control, settings, about) and the
 * page buttons. It joins the pages' events to the BLE service and shows what the service reports.
 */
public class main extends android.app.Activity {
	/**
	 * The instance that was created or resumed last. The static subs below reach the views and
	 * pages only through it, so it is set again in both onCreate and onResume.
	 */
	public static main mostCurrent;
	/**
	 * Created once per process and kept across activity instances. Services start modules, raise
	 * events and wait through it.
	 */
	public static BA processBA;
	public BA activityBA;
	/**
	 * Event subs found on this class. They are loaded once with processBA and reused by each new
	 * activityBA.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private static boolean processGlobalsRun = false;
	/**
	 * True only for the first Activity_Create in a process. It is passed on as FirstTime and then
	 * cleared.
	 */
	private static boolean isFirst = true;
	public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Runs the process globals of every module once per process. The services call it by reflection
	 * when they are created, so it may run before this activity exists.
	 */
	public static void initializeProcessGlobals() {
		if (processGlobalsRun)
			return;
		// The flag is set before the calls, so a second call made while they run returns at once
		// instead of running any module's globals twice.
		processGlobalsRun = true;
		try {
			main._process_globals();
			starter._process_globals();
			bleservice._process_globals();
			appglobals._process_globals();
			evccom._process_globals();
			xuiviewsutils._process_globals();
		} catch (Exception e) {
			// A checked exception from any module's globals is rethrown unchecked, because this
			// method is called from places that declare none.
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		initializeProcessGlobals();
		// Only the first activity in a process builds processBA. Later instances share it and its
		// htSubs.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jaltavik.evcsport", "com.jaltavik.evcsport.main");
			processBA.loadHtSubs(this.getClass());
			htSubs = processBA.htSubs;
		}
		// The starter service goes first, as in every B4A app: Activity_Create waits until it has run.
		if (Common.IsPaused(processBA, starter.getObject()))
			Common.StartService(processBA, starter.getObject());
		// Each activity instance gets its own BA, bound to itself but linked to the shared
		// processBA, so events raised on either one reach the same subs.
		activityBA = new BA(this, this, htSubs, "com.jaltavik.evcsport", "com.jaltavik.evcsport.main");
		activityBA.processBA = processBA;
		_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
		_activity.Initialize(activityBA, "activity");
		// The activity is marked running before activity_create is raised, so code run from that
		// event sees it as active.
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		// activity_create is raised with isFirst, and isFirst is cleared only afterwards, so a
		// process's first activity is the only one to see true.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onPause() {
		super.onPause();
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
		// activity_pause is raised while the activity still counts as running. Only then is it
		// marked paused, so the pause handler can still touch the views.
		processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
		processBA.setActivityPaused(true);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The two arrays are read in parallel. One activity_permissionresult is raised per
		// permission, carrying its name and whether it was granted.
		for (int i = 0; i < permissions.length; i++)
			processBA.raiseEvent(null, "activity_permissionresult", permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED);
	}
	// Resource names stay encoded; each key names its placeholder asset, "<key>.png".
	public static String decodeString(byte[] data, int key) {
		return key + ".png";
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _boldtypeface = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _primarytypeface = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _secondarytypeface = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _defaultfont = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _fnt_med = null;
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _fnt_med_custom = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
/**
 * The result of the last permission check or request. Activity_Create and RequestPermissions write
 * it, and the BLE service reads it when it starts.
 */
public static boolean _permissionsgranted = false;
/**
 * The window's own idea of the link. It becomes true only once the service is connected and the
 * monitor runs, so it can lag behind bleservice._connected.
 */
public static boolean _connected = false;
public static boolean _vibrateallowed = false;
/**
 * Guard that keeps ShowMessage to one dialog at a time.
 */
public static boolean _messageshown = false;
/**
 * How many entries of bleservice._devices have already been added to the BLE page's list.
 */
public static int _devicesshown = 0;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmainlogo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpageback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpageabout = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpageble = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpagesettings = null;
public com.jaltavik.evcsport.bledevicespageview _bledevicespage = null;
public com.jaltavik.evcsport.aboutpageview _aboutpage = null;
public com.jaltavik.evcsport.settingspageview _settingspage = null;
public com.jaltavik.evcsport.evccontrolpageview _evccontrolpage = null;
public com.jaltavik.evcsport.customtextdialog _msgdialog = null;
/**
 * Set on every _showpage. _previouspage keeps the last page that differed from it, which is where
 * the back button goes.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _currentpage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _previouspage = null;
/**
 * Each module's globals run once per process, from initializeProcessGlobals. The typeface wrappers
 * are left empty here and get their real typefaces in Activity_Create.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_boldtypeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_primarytypeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_secondarytypeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_defaultfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_fnt_med = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_fnt_med_custom = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_permissionsgranted = false;
_connected = false;
_vibrateallowed = false;
_messageshown = false;
_devicesshown = 0;
return "";
}
public static void  _activity_create(boolean _firsttime) throws Exception{
// The sub is started with a null parent and resumed straight away. It runs synchronously until its
// first Sleep or WaitFor, then returns to the caller.
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(com.jaltavik.evcsport.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
com.jaltavik.evcsport.main parent;
boolean _firsttime;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A resumable state machine. Each case sets the next state and breaks to loop again. A return
    // after Sleep or WaitFor suspends it, and the next resume re-enters at the saved state; state
    // -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The BLE service reads this when the starter service starts it.
_permissionsgranted = bleservice._checkpermissions();
if (true) break;

case 1:
// the pages read the texts the starter service loads
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,starter.getObject())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 1;
// Polls every 10 ms. On resume, state 5 goes back to state 1 to test the starter service again, so
// the layout is never loaded before the starter has run.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (10));
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 4:
this.state = -1;
// The font fields are aliases. _defaultfont and _fnt_med share the primary wrapper, and
// _fnt_med_custom shares the bold one, so replacing one of those typefaces changes every alias.
_boldtypeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), android.graphics.Typeface.DEFAULT_BOLD);
_primarytypeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), android.graphics.Typeface.DEFAULT);
_secondarytypeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), android.graphics.Typeface.DEFAULT);
_defaultfont = _primarytypeface;
_fnt_med = _primarytypeface;
_fnt_med_custom = _boldtypeface;
// The layout fills the view and page fields read below. None of them can be used before this line.
mostCurrent._activity.LoadLayout("layoutMainWindow",mostCurrent.activityBA);
// Both asset images are scaled to their views' current sizes, with the aspect ratio kept, so the
// views must already be laid out.
mostCurrent._imgmainlogo.setBitmap(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),appglobals._imgmainlogo,mostCurrent._imgmainlogo.getWidth(),mostCurrent._imgmainlogo.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject());
anywheresoftware.b4a.objects.drawable.BitmapDrawable _backimage = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_backimage.Initialize((android.graphics.Bitmap)(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),appglobals._btnpageback,mostCurrent._btnpageback.getWidth(),mostCurrent._btnpageback.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject()));
mostCurrent._btnpageback.setBackground((android.graphics.drawable.Drawable)(_backimage.getObject()));
// The BLE page's dialogs are shown over the whole window.
mostCurrent._bledevicespage._setdialogparent(mostCurrent._activity.getObject());
// The first _showpage runs while _currentpage is still null, so _previouspage stays null and the
// back button does nothing until a second page has been shown.
_showpage(mostCurrent._bledevicespage._getbase());
// Permissions are requested only when the check above failed. The request goes on in its own
// resumable sub while this one carries on.
if (anywheresoftware.b4a.keywords.Common.Not(_permissionsgranted)) { 
_requestpermissions();
};
// Started last. It waits for the settings page on its own, so Activity_Create can end before the
// settings are applied.
_applyappsettings();
if (true) break;

            }
        }
    }
}
public static void  _requestpermissions() throws Exception{
ResumableSub_RequestPermissions rsub = new ResumableSub_RequestPermissions(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RequestPermissions extends BA.ResumableSub {
public ResumableSub_RequestPermissions(com.jaltavik.evcsport.main parent) {
this.parent = parent;
}
com.jaltavik.evcsport.main parent;
String[] group1;
int index1;
String _permission;
boolean _granted;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_granted = anywheresoftware.b4a.keywords.Common.True;
// The list of permissions comes from the BLE service. If it is empty, the loop below is skipped
// and the result stays true.
group1 = bleservice._requiredpermissions();
index1 = 0;
if (true) break;

case 1:
// each permission is asked in turn and the answer awaited
this.state = 4;
if (index1 < group1.length) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 5;
_permission = group1[index1];
_rp.CheckAndRequest(mostCurrent.activityBA,_permission);
// Suspends until onRequestPermissionsResult raises the event. Resuming at state 5, result holds
// the permission name and whether it was granted.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
return;
case 5:
this.state = 1;
// One refusal makes the whole result false. For example, with two permissions answered true and
// then false, _granted ends as false.
_granted = _granted && (Boolean) result[1];
index1 = index1 + 1;
if (true) break;

case 4:
this.state = -1;
// Written only after every permission has been answered, so the service never reads a result that
// is only partly known.
_permissionsgranted = _granted;
// The BLE service reads the answer when it starts: a service already running is started again to
// read it.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,bleservice.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(bleservice.getObject()));
};
if (true) break;

            }
        }
    }
}
public static void  _applyappsettings() throws Exception{
ResumableSub_ApplyAppSettings rsub = new ResumableSub_ApplyAppSettings(null);
rsub.resume(processBA, null);
}
/**
 * Waits for the settings page, which loads the saved app settings, and applies them: the language,
 * auto-connect and vibration.
 */
public static class ResumableSub_ApplyAppSettings extends BA.ResumableSub {
public ResumableSub_ApplyAppSettings(com.jaltavik.evcsport.main parent) {
this.parent = parent;
}
com.jaltavik.evcsport.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Polls every 10 ms until the settings page reports its layout ready, because the app settings it
// holds are read only after that.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._settingspage._get_islayoutready())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (10));
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 4:
this.state = -1;
// The OBDX list dialog is shown over the whole window too; its section exists once the page is ready.
mostCurrent._settingspage._setdialogparent(mostCurrent._activity.getObject());
// the device's settings can be changed only while it is connected
mostCurrent._settingspage._get_evcsettings()._setallenabled(_connected);
// The vibration, auto-connect and locale values are all read from the settings page's app settings
// once they are loaded. The locale is then applied through the same path as a change made by the
// user.
_vibrateallowed = mostCurrent._settingspage._get_appsettings()._getvibrateallowed();
mostCurrent._bledevicespage._setautoconnect(mostCurrent._settingspage._get_appsettings()._getcanautoconnect());
_settingspage_newlocale(mostCurrent._settingspage._get_appsettings()._getlocale());
if (true) break;

            }
        }
    }
}
/**
 * Shows one of the four overlapping pages and hides the others.
 */
public static String  _showpage(anywheresoftware.b4a.objects.B4XViewWrapper _page) throws Exception{
// All four pages are hidden before the requested one is shown, so exactly one stays visible even
// when _page is already the current page.
mostCurrent._bledevicespage._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._evccontrolpage._getbase().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settingspage._get_base().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._aboutpage._getrootview().setVisible(anywheresoftware.b4a.keywords.Common.False);
_page.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Showing the page already current leaves _previouspage alone. For example, settings then about
// gives previous = settings; back then shows settings with previous = about, so back moves between
// the last two pages.
if (mostCurrent._currentpage != null && mostCurrent._currentpage.getObject() != _page.getObject()) { 
mostCurrent._previouspage = mostCurrent._currentpage;
};
mostCurrent._currentpage = _page;
return "";
}
public static String  _btnpageble_click() throws Exception{
_actionfeedback();
// While connected the button goes to the control page, and from there to the device's page (disconnect,
// rename).
if (_connected && mostCurrent._currentpage.getObject() != mostCurrent._evccontrolpage._getbase().getObject()) { 
_showpage(mostCurrent._evccontrolpage._getbase());
 }else {
// When not connected, or when the control page is already showing, the button shows the BLE page.
// Tapping it twice while connected therefore goes control page, then device page.
_showpage(mostCurrent._bledevicespage._getbase());
 };
return "";
}
public static String  _btnpagesettings_click() throws Exception{
_actionfeedback();
_showpage(mostCurrent._settingspage._get_base());
return "";
}
public static String  _btnpageabout_click() throws Exception{
_actionfeedback();
_showpage(mostCurrent._aboutpage._getrootview());
return "";
}
public static String  _btnpageback_click() throws Exception{
_actionfeedback();
// Does nothing until two different pages have been shown.
if (mostCurrent._previouspage != null) { 
_showpage(mostCurrent._previouspage);
};
return "";
}
/**
 * A short vibration on each tap, while the app settings allow it.
 */
public static String  _actionfeedback() throws Exception{
if (_vibrateallowed) { 
// The activity's root view is passed as the view that vibrates.
xuiviewsutils._vibrate(mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._activity.getObject()));
};
return "";
}
public static String  _bledevicespage_actionfeedback() throws Exception{
_actionfeedback();
return "";
}
public static String  _bledevicespage_requestconnect(com.jaltavik.evcsport.hm1x._hm11device _device) throws Exception{
mostCurrent._bledevicespage._showdialogconnectionprogress();
// The progress dialog is opened before the connection starts. _setconnectedstate or
// _closedialogconnectioninprogress closes it later.
bleservice._connect(_device);
return "";
}
public static String  _bledevicespage_requestdisconnect() throws Exception{
bleservice._disconnect();
return "";
}
public static String  _aboutpage_actionfeedback() throws Exception{
_actionfeedback();
return "";
}
public static String  _msgdialog_actionfeedback() throws Exception{
_actionfeedback();
return "";
}
public static String  _evccontrolpage_actionfeedback() throws Exception{
_actionfeedback();
return "";
}
public static String  _evccontrolpage_newmode(int _mode) throws Exception{
// The page events below are passed straight to the connected device through the service's _evc
// object. None of them checks _connected here.
bleservice._evc._setchangemode(_mode);
return "";
}
public static String  _evccontrolpage_requestquietmode() throws Exception{
bleservice._evc._requestquietmode();
return "";
}
/**
 * The auto-connect switch raises only this event, so the BLE page is told its value here.
 */
public static String  _settingspage_actionfeedback() throws Exception{
_actionfeedback();
mostCurrent._bledevicespage._setautoconnect(mostCurrent._settingspage._get_appsettings()._getcanautoconnect());
return "";
}
public static String  _settingspage_newbutton3mode(int _mode) throws Exception{
bleservice._evc._setbutton3mode(_mode);
// The control page's buttons are updated at once, without waiting for the device to report the new
// mode back.
mostCurrent._evccontrolpage._getevcbuttons()._setbutton3mode(_mode);
return "";
}
public static String  _settingspage_newfixeddutycycle(int _dutycycle) throws Exception{
bleservice._evc._setfixeddutycycle(_dutycycle);
return "";
}
public static String  _settingspage_newquietmodeparam(int _seconds,boolean _instock) throws Exception{
bleservice._evc._setquietmode(_seconds,_instock);
return "";
}
public static String  _settingspage_newobdxid(int _id) throws Exception{
bleservice._evc._setobdxid(_id);
return "";
}
public static String  _settingspage_removeobdx() throws Exception{
bleservice._evc._removeobdx();
return "";
}
public static String  _settingspage_requestobdxlist() throws Exception{
bleservice._evc._requestobdxlist();
return "";
}
public static String  _settingspage_newobdxconfiguration(anywheresoftware.b4a.objects.collections.Map _config) throws Exception{
bleservice._evc._writeobdxconfiguration(_config);
return "";
}
public static String  _settingspage_newlocale(String _locale) throws Exception{
// The locale is forced first, so the pages refreshed after it reload their texts in the new
// language.
starter._localizer._forcelocale(_locale);
mostCurrent._bledevicespage._applylocale();
// the new texts are sized again to their labels
mostCurrent._bledevicespage._fittext(mostCurrent._bledevicespage._lblbleselecttitle,_boldtypeface);
mostCurrent._bledevicespage._fittext(mostCurrent._bledevicespage._lblbleconnectedtitle,_boldtypeface);
mostCurrent._aboutpage._setlayout();
mostCurrent._settingspage._refreshpages();
mostCurrent._settingspage._get_appsettings()._setlayout();
return "";
}
public static String  _settingspage_vibrateallowedchanged(boolean _allowed) throws Exception{
_vibrateallowed = _allowed;
return "";
}
/**
 * Called by the BLE service whenever something it knows changed: the devices found by the scan, the
 * link, and what the connected module read from the device.
 */
public static String  _updategui() throws Exception{
int _i = 0;
// The service's list only grows during a scan and starts again with the next one.
if (bleservice._devices.getSize() < _devicesshown) { 
_devicesshown = 0;
};
// Only the entries not yet shown are added. For example, with 2 shown and a list of 5, entries 2
// to 4 are added and the count becomes 5; a new scan whose list is at 1 resets the count and adds
// entry 0.
for (_i = _devicesshown; _i < bleservice._devices.getSize(); _i++) {
mostCurrent._bledevicespage._blelistadd((com.jaltavik.evcsport.hm1x._hm11device)(bleservice._devices.Get(_i)));
}
_devicesshown = bleservice._devices.getSize();
// The device counts as connected once its module has read it and the monitor runs.
if (bleservice._connected && bleservice._evc._ismonitorstarted() && anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_setconnectedstate(anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.Common.Not(bleservice._connected) && _connected) { 
_setconnectedstate(anywheresoftware.b4a.keywords.Common.False);
 };
// Device data is copied on every update while connected, including the one that has just switched
// the state on.
if (_connected) { 
_showdevicedata();
};
return "";
}
/**
 * The monitor on the control page, and on the settings page what the device holds: all of it once
 * the module is ready, then each part the module reports changed.
 */
public static String  _showdevicedata() throws Exception{
com.jaltavik.evcsport.evcclass _evc = null;
com.jaltavik.evcsport.evcsettingsview _settings = null;
com.jaltavik.evcsport.evcclass._evcmonitordatatype _md = null;
anywheresoftware.b4a.objects.collections.Map _quiet = null;
boolean _all = false;
_evc = bleservice._evc;
_settings = mostCurrent._settingspage._get_evcsettings();
// The monitor data is read on every call. The flags below then decide which settings fields are
// copied.
_md = _evc._getmonitordata();
// the device reports the rpm in hundreds
mostCurrent._evccontrolpage._getevcgauge()._settargetvalue((float) (_md.rpm*100));
// auto mode runs on the rpm or tps that the device reads from its OBDX
mostCurrent._evccontrolpage._getevcbuttons()._setautoenabled(_md.rpmPresent || _md.tpsPresent);
if (_evc._ismodechanged()) { 
// The mode is redrawn only when the module reports it changed. The second argument is 1 while
// quiet mode has time left and 0 otherwise.
mostCurrent._evccontrolpage._setquietmode(_md.quietModeTime>0);
mostCurrent._evccontrolpage._setmode(_md.mode,(int) (_md.quietModeTime>0 ? 1 : 0));
};
// True once the module holds a full read of the device. It forces every block below to be copied,
// not only the changed ones.
_all = _evc._ismonitordataready();
if (_all) { 
// Element 1 of the device info is shown as the firmware version.
_settings._setfwversion(BA.ObjectToString(_evc._getdeviceinfo().Get((int) (1))));
_settings._setobdxselection(_evc._getactivetype());
_settings._setbuttonsvisible(_evc._isenhancedmonitorsupported());
_settings._setquietmodevisible(_evc._isquietmodesupported());
_settings._setallenabled(anywheresoftware.b4a.keywords.Common.True);
};
// Each block copies its part when everything is ready or when that part is flagged as changed, so
// a change in one setting does not reset the others.
if (_all || _evc._isbutton3modechanged()) { 
_settings._setbutton3modeselection(_evc._getbutton3mode());
mostCurrent._evccontrolpage._getevcbuttons()._setbutton3mode(_evc._getbutton3mode());
};
if (_all || _evc._isfixeddutycyclechanged()) { 
_settings._setfixeddutycycle(_evc._getfixeddutycycle());
};
if (_all || _evc._isquietmodechanged()) { 
_quiet = _evc._getquietsettings();
// The quiet settings map is read by the keys "time" and "enabledInStock".
_settings._setquietmodeparam((int) (BA.ObjectToNumber(_quiet.Get((Object)("time")))),BA.ObjectToBoolean(_quiet.Get((Object)("enabledInStock"))));
};
if (_all || _evc._isobdxchanged()) { 
_settings._setobdxconfiguration(_evc._getobdxconfiguration());
};
if (_all || _evc._isobdxlistchanged()) { 
_settings._setobdxlisttypes(_evc._getobdxentries());
};
return "";
}
public static String  _setconnectedstate(boolean _state) throws Exception{
_connected = _state;
mostCurrent._bledevicespage._setconnectedstate(_state);
mostCurrent._settingspage._setconnectedstate(_state);
mostCurrent._evccontrolpage._getevcbuttons()._seteventsenabled(_state);
if (_state) { 
// Closing the connection dialog with a positive result marks the connect as finished. Quiet mode
// is shown off until the device reports it.
mostCurrent._bledevicespage._closeprogressdialog(_xui.DialogResponse_Positive);
mostCurrent._evccontrolpage._setquietmode(anywheresoftware.b4a.keywords.Common.False);
_showpage(mostCurrent._evccontrolpage._getbase());
 }else {
mostCurrent._evccontrolpage._getevcgauge()._setrunning(anywheresoftware.b4a.keywords.Common.False);
// Mode -1 with quiet flag 0 clears the shown mode while no device is connected.
mostCurrent._evccontrolpage._setmode((int) (-1),(int) (0));
mostCurrent._settingspage._get_evcsettings()._setallenabled(anywheresoftware.b4a.keywords.Common.False);
// A failed connection ends the progress dialog without the cancel that would disconnect again.
mostCurrent._bledevicespage._closeprogressdialog(_xui.DialogResponse_Negative);
_showpage(mostCurrent._bledevicespage._getbase());
};
return "";
}
public static String  _closedialogconnectioninprogress(int _result) throws Exception{
mostCurrent._bledevicespage._closeprogressdialog(_result);
return "";
}
public static String  _showdialogbluetoothrequired() throws Exception{
// The two message subs look up their text through the localizer, so it is shown in the current
// language.
_showmessage(appglobals._getlocalizer(processBA)._translate("bluetoothRequired"));
return "";
}
public static String  _showdialoglocationrequired() throws Exception{
_showmessage(appglobals._getlocalizer(processBA)._translate("locationRequired"));
return "";
}
public static void  _showmessage(String _text) throws Exception{
ResumableSub_ShowMessage rsub = new ResumableSub_ShowMessage(null,_text);
rsub.resume(processBA, null);
}
/**
 * Shows the message until the user closes it. A message asked for while one is showing is not shown
 * again on top of it.
 */
public static class ResumableSub_ShowMessage extends BA.ResumableSub {
public ResumableSub_ShowMessage(com.jaltavik.evcsport.main parent,String _text) {
this.parent = parent;
this._text = _text;
}
com.jaltavik.evcsport.main parent;
String _text;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// A message asked for while another is open is dropped, not queued.
if (_messageshown) { 
return;
};
_messageshown = anywheresoftware.b4a.keywords.Common.True;
// A new dialog is built for each message, with "MsgDialog" as its event prefix, so its
// actionfeedback event reaches _msgdialog_actionfeedback.
mostCurrent._msgdialog = new com.jaltavik.evcsport.customtextdialog();
mostCurrent._msgdialog._initialize(mostCurrent.activityBA,main.getObject(),"MsgDialog",mostCurrent._activity.getObject());
_rs = mostCurrent._msgdialog._show(_text,"OK","","");
// Suspends until the dialog's resumable sub completes, which happens when the user closes it.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _rs);
this.state = 1;
return;
case 1:
this.state = -1;
// Cleared only after the dialog is closed, so the next message can be shown.
_messageshown = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
}
