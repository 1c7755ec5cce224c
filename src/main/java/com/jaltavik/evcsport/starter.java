/*
 * Runs as an Android service that holds the process-wide runtime processBA and the app's startup
 * work. onCreate builds processBA only once per process, runs main's process globals, loads the
 * sub table and raises service_create. That event opens the localizer on "strings.db" from the
 * assets and starts bleService if it is paused. onStartCommand either runs handleStart at once or
 * queues it until layouts are ready. The nested receiver turns any broadcast into a start request
 * for this service.
 */
package com.jaltavik.evcsport;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service{
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // With a null intent, the service is started without the extra.
            if (intent != null)
                 in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }
    /**
     * Latest instance; the static event subs read bleService and _service through it.
     */
    static starter mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // A recreated service reuses the existing processBA, so the setup inside runs once per
        // process.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jaltavik.evcsport", "com.jaltavik.evcsport.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any failure of the reflective call aborts onCreate with an unchecked exception.
                throw new RuntimeException(e);
            }
            
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A fresh helper is created for each service instance, even when processBA already exists.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jaltavik.evcsport.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // If runWaitForLayouts returns false, the service stops itself right after creation.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }        

		}
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// Forwards to onStartCommand with flags and startId set to 0.
			onStartCommand(intent, 0, 0);
		}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper declines to run the start now, the queued task raises service_create
    	// again, runs handleStart and then removes the wait.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                                    processBA.setActivityPaused(false);
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after it is killed unless new
		// start requests are pending.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// If no service_start sub is registered, no event is raised. Otherwise the number of its
    	// parameters decides whether the intent is wrapped and passed.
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
    	BA.LogInfo("** Service (starter) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m1 = new anywheresoftware.b4a.objects.collections.Map();
        m1.Initialize();
        // The start id is passed in a Map under the key "StartId".
        m1.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m1);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Logs only; service_destroy is not raised.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returns null, so the service cannot be bound.
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils dateUtils = null;
public com.jaltavik.evcsport.main mainModule = null;
public com.jaltavik.evcsport.appglobals appGlobals = null;
public com.jaltavik.evcsport.bleservice bleService = null;
public com.jaltavik.evcsport.evccom evcCom = null;
public com.jaltavik.evcsport.b4xcollections collections = null;
public com.jaltavik.evcsport.xuiviewsutils viewsUtils = null;
/**
 * Created in process globals and opened in service_create; it is static, so it is shared by the
 * whole process.
 */
public static com.jaltavik.evcsport.localizator _localizer = null;
public static String  _process_globals() throws Exception{
_localizer = new com.jaltavik.evcsport.localizator();
return "";
}
public static String  _service_create() throws Exception{
_localizer._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"strings.db");
// bleService is started only while it is paused, so an already running service is not started
// again.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.bleService.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent.bleService.getObject()));
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Returns true for every error.
return anywheresoftware.b4a.keywords.Common.True;
}
}
