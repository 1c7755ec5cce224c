/*
 * Tests the EVC control page through touches on the mode buttons' panel while connected to each
 * device in range. Each button's position is read from the buttons' touch-area bitmap, where each
 * button fills its area with one colour. tap touches the centre of that colour, and touch sends a
 * down and an up there and then gives the device 2 s to report its mode back. Device fields such
 * as mode, silent and setup are set directly to change what the device reports.
 */
package com.jaltavik.evcsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import devices.Device;
import devices.Devices;
import devices.Evc2Device;

/** The EVC control page: the gauge and the mode buttons, connected to each device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlPageTest {
    static final String[] NAMES = {"EVCII_01", "EVCX_02"};

    @Before
    public void devicesInRange() {
        Devices.reset();
    }

    static Device device(String name) {
        // Index 0 is EVCII_01 and any other name gives index 1, so this relies on EVCII_01 being
        // first in range.
        return Devices.inRange.get(name.equals(NAMES[0]) ? 0 : 1);
    }

    static evcbuttonsview buttons(AppRunner app) throws Exception {
        return app.activity._evccontrolpage._getevcbuttons();
    }

    /**
     * A finger down and up at the middle of the mode button whose touch area has this colour, then
     * time for the device to report its mode past the hold.
     */
    static void tap(AppRunner app, int colour) throws Exception {
        Bitmap areas = buttons(app)._buffer.getObject();
        // The sums are long, and the centre is their mean cut down by integer division: pixels at
        // x 10, 11 and 13 give 34 / 3 = 11.
        long x = 0, y = 0, n = 0;
        for (int j = 0; j < areas.getHeight(); j++)
            for (int i = 0; i < areas.getWidth(); i++)
                if (areas.getPixel(i, j) == colour) {
                    x += i;
                    y += j;
                    n++;
                }
        // A colour with no pixels means that button is not drawn, and the test fails here.
        assertTrue(n > 0);
        touch(app, x / n, y / n);
    }

    /** A finger down and up at x, y on the buttons' panel, then time for the device to report its mode. */
    static void touch(AppRunner app, float x, float y) throws Exception {
        View panel = buttons(app)._panel.getObject();
        long t = SystemClock.uptimeMillis();
        // Both events carry the same down time, and the up comes 50 ms later, making a short press
        // rather than a hold.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.run(2000);
    }

    @Test
    public void liveMonitorFollowsTheDeviceUntilTheLinkDrops() throws Exception {
        AppRunner app = AppRunner.start();
        for (String name : NAMES) {
            Device device = device(name);
            device.mode = Device.STOCK;
            app.connect(name);
            evcgaugeview gauge = app.activity._evccontrolpage._getevcgauge();
            assertEquals(Device.STOCK, buttons(app)._getmode());
            // The gauge's target is the device's rpm times 100, allowed to be off by 200.
            assertEquals(device.rpm * 100, gauge._targetvalue, 200);
            assertTrue(gauge._drawnsteps > 0);
            // switched on the car: a new mode shows once the device has reported it for five frames
            device.mode = Device.OPEN;
            // 600 ms is too short for five frames, so the old mode still shows; 1600 ms in all is
            // enough.
            app.run(600);
            assertEquals(Device.STOCK, buttons(app)._getmode());
            app.run(1000);
            assertEquals(Device.OPEN, buttons(app)._getmode());
            device.silent = true;
            app.run(2000);
            // After 2 s of silence the link counts as dropped: there is no mode and nothing is
            // drawn.
            assertEquals(-1, buttons(app)._getmode());
            assertEquals(0, gauge._drawnsteps);
        }
    }

    @Test
    public void modeButtonsSetTheDeviceMode() throws Exception {
        AppRunner app = AppRunner.start();
        for (String name : NAMES) {
            Device device = device(name);
            app.connect(name);
            int[][] taps = {{Color.RED, Device.OPEN}, {Color.GREEN, Device.STOCK}, {Color.BLUE, Device.AUTO}};
            for (int[] t : taps) {
                tap(app, t[0]);
                assertEquals(t[1], device.mode);
                assertEquals(t[1], buttons(app)._getmode());
            }
            // a touch on the panel's right and bottom edge is off every button
            Bitmap areas = buttons(app)._buffer.getObject();
            // The bitmap's last pixel is at width - 1, height - 1, so this point lies outside
            // every area and the mode stays AUTO.
            touch(app, areas.getWidth(), areas.getHeight());
            assertEquals(Device.AUTO, device.mode);
            // Silences the device so its link drops before the next name is connected.
            device.silent = true;
            app.run(2000);
        }
    }

    /** Firmware before 22 takes a new mode only through SetNewStatus, not with the monitor request. */
    @Test
    public void olderEvc2FirmwareGetsTheModeThroughSetNewStatus() throws Exception {
        ((Evc2Device) device(NAMES[0])).firmware = 20;
        AppRunner app = AppRunner.start();
        app.connect(NAMES[0]);
        tap(app, Color.RED);
        assertEquals(Device.OPEN, device(NAMES[0]).mode);
        assertEquals(Device.OPEN, buttons(app)._getmode());
    }

    @Test
    public void topButtonAsksForQuietModeAndThePageShowsIt() throws Exception {
        Evc2Device device = (Evc2Device) device(NAMES[0]);
        // Index 21 chooses the top button's function and index 19 is the quiet time in seconds,
        // here 5, so the 5 s run below outlasts it.
        device.setup[21] = 2;
        device.setup[19] = 5;
        AppRunner app = AppRunner.start();
        app.connect(NAMES[0]);
        tap(app, Color.BLUE);
        assertEquals(Device.AUTO, device.mode);
        assertTrue(bleservice._evc._getmonitordata().quietModeTime > 0);
        evcbuttonsview b = buttons(app);
        assertTrue(b._autobutton.checked);
        // the stock button shows its quiet picture and the gauge stops
        assertFalse(b._quietoff);
        assertFalse(app.activity._evccontrolpage._getevcgauge()._running);
        // Once the 5 s quiet time has passed, the stock picture comes back and the gauge runs
        // again.
        app.run(5000);
        assertTrue(b._quietoff);
        assertTrue(app.activity._evccontrolpage._getevcgauge()._running);
    }

    /** Auto mode needs the OBDX: when its rpm and tps go while in auto, the device is set to stock. */
    @Test
    public void autoFallsBackToStockWithoutObdxData() throws Exception {
        Device device = device(NAMES[0]);
        AppRunner app = AppRunner.start();
        app.connect(NAMES[0]);
        assertTrue(buttons(app)._autoenabled);
        // Marks the first listed module absent; the app must then disable AUTO and set the device
        // to STOCK.
        device.obdxModules[0][1] = 0;
        app.run(1000);
        assertFalse(buttons(app)._autoenabled);
        assertEquals(Device.STOCK, device.mode);
        assertEquals(Device.STOCK, buttons(app)._getmode());
    }

    @Test
    public void notConnectedTheButtonsSendNothing() throws Exception {
        AppRunner app = AppRunner.start();
        Device device = device(NAMES[0]);
        app.connect(NAMES[0]);
        device.silent = true;
        // 2 s of silence drops the link before the page is shown again.
        app.run(2000);
        app.activity._btnpageback.getObject().performClick();
        app.run(100);
        assertTrue(app.activity._evccontrolpage._getbase().getVisible());
        tap(app, Color.RED);
        // A touch while not connected leaves the mode unset at -1.
        assertEquals(-1, buttons(app)._getmode());
    }
}
