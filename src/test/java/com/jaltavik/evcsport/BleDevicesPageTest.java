/*
 * Tests the BLE devices page through the real UI. Each test resets the devices in range, starts
 * the app with AppRunner, clicks buttons and list entries, advances time, and checks what the
 * window shows and the app's connected flag. The helpers search the decor view with later children
 * first, so an open dialog wins over the page under it. select and disconnect both go through the
 * BLE page button; select leaves no time after Connect, so the progress dialog can still be seen.
 */
package com.jaltavik.evcsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devices.Device;
import devices.Devices;
import devices.Evc2Device;
import devices.EvcxDevice;

@RunWith(RobolectricTestRunner.class)
public class BleDevicesPageTest {
    /**
     * Matched against the whole text of a shown view, so it must be the app's exact wording.
     */
    static final String BLUETOOTH_REQUIRED = "Turn Bluetooth on to find and connect the EVC.";

    @Before
    public void devicesInRange() {
        // Restores the default devices in range, so a change such as silencing one does not carry
        // into the next test.
        Devices.reset();
    }

    /** The shown view under root that passes test, the topmost first, or null. */
    static View find(View root, Predicate<View> test) {
        // A hidden view hides its whole subtree, so nothing under it is matched.
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (test.test(root))
            return root;
        if (root instanceof ViewGroup)
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View v = find(((ViewGroup) root).getChildAt(i), test);
                if (v != null)
                    return v;
            }
        return null;
    }

    /** The text shown in the window (a dialog's message or button), or null. */
    static TextView shown(AppRunner app, String text) {
        return (TextView) find(app.activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static void tap(AppRunner app, String text) {
        // A text that is not shown gives null here, and the click then throws and fails the test.
        shown(app, text).performClick();
        app.run(500);
    }

    static EditText editField(AppRunner app) {
        // Returns the topmost shown edit field, such as the one in an open input dialog.
        return (EditText) find(app.activity.getWindow().getDecorView(), v -> v instanceof EditText);
    }

    /** The name in the connected-device panel (drawn on the label, kept in its tag). */
    static String connectedName(AppRunner app) throws Exception {
        // The name is read from view 1's tag, because the label draws the name rather than holding
        // it as text.
        return (String) app.activity._bledevicespage._pnlconnecteddevicename.GetView(1).getTag();
    }

    static boolean listShown(AppRunner app) throws Exception {
        bledevicespageview page = app.activity._bledevicespage;
        // True only when the page and the list are visible and the connected-device panel is not.
        return page._getbase().getVisible() && page._clvbledevices._getbase().getVisible()
                && ((View) page._pnlconnecteddevice.getObject()).getVisibility() != View.VISIBLE;
    }

    static void select(AppRunner app, String name) throws Exception {
        app.activity._btnpageble.getObject().performClick();
        b4a.example3.customlistview list = app.activity._bledevicespage._clvbledevices;
        // Each entry's tag holds the scanned device, and its name picks the entry to click.
        for (int i = 0; i < list._getsize(); i++)
            if (((hm1x._hm11device) list._getpanel(i).getTag()).name.equals(name))
                ((View) list._getpanel(i).getObject()).performClick();
        app.run(100);
        // No time passes after Connect, so the caller still sees the attempt in progress.
        app.activity._bledevicespage._btnconnect.getObject().performClick();
    }

    static void disconnect(AppRunner app) throws Exception {
        app.activity._btnpageble.getObject().performClick();
        app.activity._bledevicespage._btndisconnect.getObject().performClick();
        app.run(1000);
    }

    @Test
    public void scanListsOnlyEvcNamesUnderTheirStoredNamesAfreshEachScan() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "knownDevices.db"), null);
        db.execSQL("CREATE TABLE KnownDevicesList (MAC TEXT, DeviceName TEXT, LastConnection INTEGER)");
        db.execSQL("INSERT INTO KnownDevicesList VALUES (?, ?, ?)", new Object[] {EvcxDevice.MAC, "Garage", 0});
        db.close();
        // Offers the EVC2 service under a name that is not an EVC name; this device must be left
        // out of the list.
        Devices.inRange.add(new Device("HMSoft", "02:00:00:00:00:03", Evc2Device.SERVICE, -70) {
            @Override
            public byte[] answer(byte[] request) {
                return null;
            }
        });
        AppRunner app = AppRunner.start();
        assertEquals(Arrays.asList("EVCII_01", "Garage"), MainTest.listedNames(app.activity));
        Devices.inRange.remove(Devices.find(Evc2Device.MAC));
        // 13 s lets a later scan run, which must drop the device that left range instead of
        // keeping it from the first scan.
        app.run(13000);
        assertEquals(Arrays.asList("Garage"), MainTest.listedNames(app.activity));
    }

    @Test
    public void connectShowsProgressThenTheConnectedDeviceReadByItsModule() throws Exception {
        AppRunner app = AppRunner.start();
        for (String[] device : new String[][] {{"EVCII_01", "EVC2"}, {"EVCX_02", "EVCX"}}) {
            String name = device[0];
            select(app, name);
            assertNotNull(shown(app, "Connecting..."));
            // 3 s after Connect the attempt has ended and the device's module has read its
            // firmware.
            app.run(3000);
            assertNull(shown(app, "Connecting..."));
            assertFalse(listShown(app));
            assertEquals(name, connectedName(app));
            assertTrue(app.activity._settingspage._get_evcsettings()._lblevcfwver.getText()
                    .startsWith("Firmware version: " + device[1] + "."));
            disconnect(app);
        }
    }

    @Test
    public void cancelDropsTheConnectionForGood() throws Exception {
        // The device never answers, so the attempt stays in progress until it is cancelled.
        Devices.find(Evc2Device.MAC).silent = true;
        AppRunner app = AppRunner.start();
        select(app, "EVCII_01");
        app.run(1000);
        tap(app, "CANCEL");
        assertNull(shown(app, "Connecting..."));
        assertTrue(listShown(app));
        assertEquals(Arrays.asList("EVCII_01", "EVCX_02"), MainTest.listedNames(app.activity));
        // the attempt's timeout has nothing left to end: the page the user went to stays
        app.activity._btnpageabout.getObject().performClick();
        app.run(12000);
        assertTrue(app.activity._aboutpage._getrootview().getVisible());
    }

    /** Auto-connect is on by default: the device just left is not connected again. */
    @Test
    public void disconnectListsTheDevicesAndStaysDisconnected() throws Exception {
        AppRunner app = AppRunner.start();
        app.connect("EVCX_02");
        disconnect(app);
        // Gives auto-connect time to act if it were going to.
        app.run(3000);
        assertFalse(main._connected);
        assertTrue(listShown(app));
        assertEquals(Arrays.asList("EVCII_01", "EVCX_02"), MainTest.listedNames(app.activity));
    }

    @Test
    public void renameStoresTheNameTheNextScanLists() throws Exception {
        AppRunner app = AppRunner.start();
        app.connect("EVCII_01");
        app.activity._btnpageble.getObject().performClick();
        app.activity._bledevicespage._btnchangedevicename.getObject().performClick();
        app.run(500);
        assertEquals("EVCII_01", editField(app).getText().toString());
        editField(app).setText("Mine");
        tap(app, "CANCEL");
        assertEquals("EVCII_01", connectedName(app));
        app.activity._bledevicespage._btnchangedevicename.getObject().performClick();
        app.run(500);
        editField(app).setText("Mine");
        tap(app, "OK");
        assertEquals("Mine", connectedName(app));
        disconnect(app);
        assertEquals(Arrays.asList("Mine", "EVCX_02"), MainTest.listedNames(app.activity));
    }

    @Test
    public void autoConnectConnectsTheDeviceConnectedLast() throws Exception {
        // The last connected address is written to this file before the app starts, and the app
        // auto-connects from it at start.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "lastDevice").toPath(),
                EvcxDevice.MAC.getBytes());
        AppRunner app = AppRunner.start();
        assertTrue(main._connected);
        assertEquals("EVCX_02", connectedName(app));
    }

    @Test
    public void aSilentDeviceFailsAfterItsTimeoutAndScanningGoesOn() throws Exception {
        Devices.find(EvcxDevice.MAC).silent = true;
        AppRunner app = AppRunner.start();
        app.connect("EVCX_02");
        assertNotNull(shown(app, "Connecting..."));
        // Runs past the silent device's timeout.
        app.run(8000);
        assertNull(shown(app, "Connecting..."));
        assertFalse(main._connected);
        assertTrue(listShown(app));
        assertEquals(Arrays.asList("EVCII_01", "EVCX_02"), MainTest.listedNames(app.activity));
    }

    @Test
    public void bluetoothOffDropsTheLinkAndAsksForIt() throws Exception {
        AppRunner app = AppRunner.start();
        app.connect("EVCII_01");
        app.setBluetooth(false);
        // 1 s lets every part of the app see the adapter go off.
        app.run(1000);
        assertNotNull(shown(app, BLUETOOTH_REQUIRED));
        assertFalse(main._connected);
        tap(app, "OK");
        // asked once, not once for each part of the app that saw the adapter go off
        assertNull(shown(app, BLUETOOTH_REQUIRED));
        app.setBluetooth(true);
        app.run(1000);
        assertTrue(listShown(app));
        assertEquals(Arrays.asList("EVCII_01", "EVCX_02"), MainTest.listedNames(app.activity));
    }
}
