/*
 * Drives the whole app under Robolectric for the tests. start resets the app's static state,
 * grants permissions, turns Bluetooth on, builds the main activity and lets 3 s pass. Time moves
 * only inside run, which in 10 ms steps starts at most one queued service and advances the main
 * looper, so services the app starts are created and get their start command in the order asked.
 * The runner keeps one controller per service class and a rising start id, and connect and the
 * tests' helpers all move time through run.
 */
package com.jaltavik.evcsport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import b4a.example3.customlistview;

/**
 * Runs the app under Robolectric as Android would: the user's part first (Bluetooth on, the
 * permissions granted), then the main activity, creating and starting each service the app asks
 * for, one at a time, while time passes on the main looper.
 */
final class AppRunner {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by class name: the first start builds and creates the service, and later starts of the
     * same class reach the same instance, as with a service already running.
     */
    private final HashMap<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Counts start commands; the first is 1.
     */
    private int startId;
    main activity;

    static AppRunner start() throws Exception {
        // The static reset must come before the activity is built, or the activity would begin
        // with the previous test's state.
        newProcess();
        AppRunner r = new AppRunner();
        // Permissions and the adapter are set before the activity exists, so its first checks find
        // them already granted and on.
        r.grantPermissions();
        r.setBluetooth(true);
        r.activity = Robolectric.buildActivity(main.class).setup().get();
        r.run(3000);
        return r;
    }

    /**
     * Each test is a new process: the app's static state from an earlier test in the same sandbox
     * is dropped, as Android drops it with the process.
     */
    static void newProcess() throws Exception {
        main.processBA = null;
        starter.processBA = null;
        bleservice.processBA = null;
        for (String name : new String[] {"processGlobalsRun", "isFirst"}) {
            java.lang.reflect.Field f = main.class.getDeclaredField(name);
            f.setAccessible(true);
            // Only isFirst is set to true; processGlobalsRun becomes false.
            f.setBoolean(null, name.equals("isFirst"));
        }
    }

    /**
     * The process ends as Android ends it (its receivers and its queued work go, its files stay) and
     * the app is started again.
     */
    AppRunner restart() throws Exception {
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            w.getContext().unregisterReceiver(w.getBroadcastReceiver());
        // Drops the app's pending posted work, so nothing queued by the ended process runs in the
        // new one.
        anywheresoftware.b4a.BA.handler.removeCallbacksAndMessages(null);
        // Returns a new runner with an empty service map, so every service is built again; files
        // under the app's directory are left as they are.
        return start();
    }

    void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** Turns the adapter on or off and tells the app, as the system's broadcast does. */
    void setBluetooth(boolean on) {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
                on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /** Lets ms of app time pass, 10 ms at a time. */
    void run(long ms) {
        // The loop rounds up to a whole 10 ms step: run(15) steps at 0 and 10, so 20 ms pass.
        for (long t = 0; t < ms; t += 10) {
            startNextService();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Runs what is due now without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The BLE page's entry showing that device name, tapped, then Connect: the link comes up and the module reads the device. */
    void connect(String name) throws Exception {
        customlistview list = activity._bledevicespage._clvbledevices;
        // Every entry with that name is clicked, and none if the name is missing; Connect is then
        // pressed with whatever is selected.
        for (int i = 0; i < list._getsize(); i++)
            if (((hm1x._hm11device) list._getpanel(i).getTag()).name.equals(name))
                ((View) list._getpanel(i).getObject()).performClick();
        // 100 ms lets the selection take before Connect is pressed.
        run(100);
        activity._bledevicespage._btnconnect.getObject().performClick();
        run(3000);
    }

    private void startNextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Nothing is queued in this step.
        if (intent == null)
            return;
        String name = intent.getComponent().getClassName();
        ServiceController<?> c = services.get(name);
        try {
            if (c == null) {
                c = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
                services.put(name, c);
            }
        } catch (ClassNotFoundException e) {
            // An intent for a class that is not on the test classpath fails the test.
            throw new AssertionError(e);
        }
        // The intent is passed each time, so each start command sees its own extras; flags are 0.
        c.withIntent(intent).startCommand(0, ++startId);
    }
}
