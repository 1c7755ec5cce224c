/*
 * Tests the device settings on the settings page for both devices in range. Each test changes
 * values with the page's buttons, presses Set, and checks both the bytes written to the device's
 * setup or config tables and the labels shown. Set sends the values to the device, and the page
 * shows what the device holds when it connects, so values that fall between the page's steps come
 * back rounded to a step and are stored that way. The page's view objects stay the same across
 * disconnect and connect, so references taken before a reconnect can still be read after it.
 */
package com.jaltavik.evcsport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.ViewWrapper;
import devices.Devices;
import devices.Evc2Device;
import devices.EvcxDevice;

/** The device's settings on the settings page, connected to each device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * The EVC2 in range, whose setup bytes the tests preset before the app starts and read
     * afterwards.
     */
    Evc2Device evc2;
    EvcxDevice evcx;

    @Before
    public void devicesInRange() {
        // Reset must come first, so the lookups below return the fresh devices and not ones a
        // previous test changed.
        Devices.reset();
        evc2 = (Evc2Device) Devices.find(Evc2Device.MAC);
        evcx = (EvcxDevice) Devices.find(EvcxDevice.MAC);
    }

    /** Connects to the device and goes to the settings page with the page button. */
    static evcsettingsview settingsOf(AppRunner app, String name) throws Exception {
        app.connect(name);
        app.activity._btnpagesettings.getObject().performClick();
        // 100 ms lets the page switch before the page's views are read.
        app.run(100);
        return app.activity._settingspage._get_evcsettings();
    }

    static void tap(AppRunner app, ViewWrapper<?>... views) {
        for (ViewWrapper<?> v : views) {
            v.getObject().performClick();
            // 10 ms after each click lets that click's work finish before the next, so the taps in
            // one call happen in order.
            app.run(10);
        }
    }

    static void disconnect(AppRunner app) {
        app.activity._btnpageble.getObject().performClick();
        app.run(100);
        app.activity._bledevicespage._btndisconnect.getObject().performClick();
        app.run(1000);
    }

    static boolean enabled(ViewWrapper<?> v) {
        return v.getObject().isEnabled();
    }

    static boolean inStockChecked(evcquietmodeview q) {
        // Checked means the image's bitmap is the very checked-picture object, compared by
        // reference and not by pixels.
        return ((BitmapDrawable) q._imgenableinstock.getObject().getDrawable()).getBitmap() == q._checkerenabledbmp.getObject();
    }

    /** The dialog's text view showing text, or null. */
    static TextView shown(View v, String text) {
        // The view must be shown, so a hidden copy of the same text does not match; unlike the
        // other helper, this one walks the first child first.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return (TextView) v;
        // The loop condition doubles as the type check, so a view that is not a group ends the
        // loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = shown(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static void tapDialog(AppRunner app, String key) throws Exception {
        // The key is translated through the app's localizer first, so the tests follow the app's
        // own wording for cancel and pair.
        shown(app.activity.getWindow().getDecorView(), appglobals._getlocalizer(app.activity.activityBA)._translate(key)).performClick();
        app.run(1000);
    }

    /** The OBDX list's slots as shown: "OBDX id / presence", hidden slots left out. */
    static String slots(evcobdxsettingsview o) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < o._clvobdxlist._getsize(); i++) {
            ViewGroup p = (ViewGroup) o._clvobdxlist._getpanel(i).getObject();
            // Hidden slots stay in the list at zero height, so only slots with a height are
            // reported.
            if (p.getLayoutParams().height > 0)
                s.append(((TextView) p.getChildAt(0)).getText()).append(" / ").append(((TextView) p.getChildAt(1)).getText()).append("; ");
        }
        return s.toString();
    }

    /** Touches the control page's top (blue) button and lets it go. */
    static void tapTopButton(AppRunner app) throws Exception {
        app.activity._btnpageble.getObject().performClick();
        app.run(100);
        evcbuttonsview b = app.activity._evccontrolpage._getevcbuttons();
        Bitmap area = b._buffer.getObject();
        // Touches the first blue pixel in row order, which is the top-left of the button and not
        // its centre.
        for (int y = 0; y < area.getHeight(); y++)
            for (int x = 0; x < area.getWidth(); x++)
                if (area.getPixel(x, y) == Color.BLUE) {
                    ControlPageTest.touch(app, x, y);
                    return;
                }
        // No blue pixel means the top button is not drawn.
        throw new AssertionError("no top button");
    }

    /** The firmware label and the sections shown. */
    static String sections(evcsettingsview s) throws Exception {
        evcobdxsettingsview o = s._evcobdxsettings;
        // Each section shown adds its word after the firmware label in a fixed order, so one
        // string compares the whole page.
        return s._lblevcfwver.getText() + (s._evcquietmodesettings.getRootView().getVisible() ? " quiet" : "")
                + (s._evcbutton3modesettings.getView().getVisible() ? " button3" : "")
                + (s._evcfixeddutysettings.getPanel().getVisible() ? " fixed" : "")
                + (o._evc2obdxsettings.getRootView().getVisible() ? " evc2" : "")
                + (o._evcxobdxsettings.getRootView().getVisible() ? " evcx" : "");
    }

    /** How many of the sections' Set and Change buttons are enabled. */
    static int enabledButtons(evcsettingsview s) {
        int n = 0;
        for (ViewWrapper<?> b : new ViewWrapper<?>[] {s._evcquietmodesettings._btnset, s._evcbutton3modesettings._btnset,
                s._evcfixeddutysettings._btnset, s._evcobdxsettings._btnchangeobdx})
            n += enabled(b) ? 1 : 0;
        return n;
    }

    @Test
    public void showsFirmwareAndTheSupportedSectionsEnabledWhileConnected() throws Exception {
        AppRunner app = AppRunner.start();
        // Before any connection, none of the four buttons is enabled.
        assertEquals(0, enabledButtons(app.activity._settingspage._get_evcsettings()));
        evcsettingsview s = settingsOf(app, "EVCX_02");
        // The EVCX shows only the quiet mode section and its own OBDX section; the EVC2 adds
        // button 3 and fixed duty.
        assertEquals("Firmware version: EVCX.01.14 quiet evcx", sections(s));
        assertEquals(4, enabledButtons(s));
        disconnect(app);
        assertEquals(0, enabledButtons(s));
        s = settingsOf(app, "EVCII_01");
        assertEquals("Firmware version: EVC2.14.16 quiet button3 fixed evc2", sections(s));
        assertEquals(4, enabledButtons(s));
    }

    @Test
    public void button3FunctionIsStoredAndTheTopButtonFollowsIt() throws Exception {
        AppRunner app = AppRunner.start();
        evcbutton3modeview b = settingsOf(app, "EVCII_01")._evcbutton3modesettings;
        assertEquals("AUTO", b._lblfunction.getText());
        // One step moves the function from AUTO (0) to FIXED (1); the steps go 0, 1, 2 and then
        // back to 0.
        tap(app, b._btninc, b._btnset);
        app.run(1000);
        assertEquals(1, evc2.setup[21]);
        assertEquals("FIXED", b._lblfunction.getText());
        // With button 3 set to FIXED, the top button puts the device in FIXED mode.
        tapTopButton(app);
        assertEquals(Evc2Device.FIXED, evc2.mode);
        app.activity._btnpagesettings.getObject().performClick();
        tap(app, b._btninc, b._btnset);
        app.run(1000);
        assertEquals(2, evc2.setup[21]);
        tap(app, b._btninc, b._btnset);
        app.run(1000);
        assertEquals(0, evc2.setup[21]);
    }

    @Test
    public void fixedDutyIsStored() throws Exception {
        AppRunner app = AppRunner.start();
        evcfixeddutyview f = settingsOf(app, "EVCII_01")._evcfixeddutysettings;
        assertEquals("50%", f._lbldutycycle.getText());
        // Duty steps go 50, then 100, then wrap to 0.
        tap(app, f._btninc, f._btnset);
        app.run(1000);
        assertEquals(100, evc2.setup[22]);
        tap(app, f._btninc, f._btnset);
        app.run(1000);
        assertEquals(0, evc2.setup[22]);
        assertEquals("0%", f._lbldutycycle.getText());
    }

    @Test
    public void quietModeIsStored() throws Exception {
        AppRunner app = AppRunner.start();
        evcquietmodeview q = settingsOf(app, "EVCII_01")._evcquietmodesettings;
        assertEquals("30s", q._lbltime.getText());
        // One step up from 30s is 1m, stored as 60 seconds in index 19; the in-stock image sets
        // index 20 to 1.
        tap(app, q._btninc, q._imgenableinstock, q._btnset);
        app.run(1000);
        assertEquals(60, evc2.setup[19]);
        assertEquals(1, evc2.setup[20]);
        assertEquals("1m", q._lbltime.getText());
        assertTrue(inStockChecked(q));
        disconnect(app);
        q = settingsOf(app, "EVCX_02")._evcquietmodesettings;
        // Two steps down from the EVCX's shown time give 15s; the whole of config 8 is written,
        // and config 9 must be its copy.
        tap(app, q._btndec, q._btndec, q._imgenableinstock, q._btnset);
        app.run(1000);
        assertArrayEquals(new int[] {0, 0, 50, 0, 1, 1, 15, 0}, evcx.config[8]);
        assertArrayEquals(evcx.config[8], evcx.config[9]);
        assertEquals("15s", q._lbltime.getText());
    }

    @Test
    public void pairingPicksAModuleFromTheListAndCancelChangesNothing() throws Exception {
        AppRunner app = AppRunner.start();
        for (String name : new String[] {"EVCII_01", "EVCX_02"}) {
            evcobdxsettingsview o = settingsOf(app, name)._evcobdxsettings;
            tap(app, o._btnchangeobdx);
            app.run(1000);
            assertEquals("OBDX 1234 / Present; OBDX 2345 / Present; OBDX 3456 / Not present; ", slots(o));
            // Marks the third module present on the device; the open list must show it as Present
            // within the next second.
            Devices.find(name.equals("EVCX_02") ? EvcxDevice.MAC : Evc2Device.MAC).obdxModules[2][1] = 1;
            app.run(1000);
            assertEquals("OBDX 1234 / Present; OBDX 2345 / Present; OBDX 3456 / Present; ", slots(o));
            ((View) o._clvobdxlist._getpanel(2).getObject()).performClick();
            // Cancel in the pairing dialog must leave the paired id as it was.
            tapDialog(app, "cancel");
            assertEquals("ID: OBDX 1234", o._lblobdxid.getText());
            tap(app, o._btnchangeobdx);
            app.run(600);
            ((View) o._clvobdxlist._getpanel(1).getObject()).performClick();
            tapDialog(app, "pair");
            assertEquals("ID: OBDX 2345", o._lblobdxid.getText());
            disconnect(app);
        }
        // The paired id is stored low byte first: setup 11 holds 0x45 and setup 12 holds 0x23.
        assertEquals(0x2345, evc2.setup[12] << 8 | evc2.setup[11]);
        assertEquals(0x2345, evcx.config[6][1] << 8 | evcx.config[6][0]);
    }

    @Test
    public void removalLeavesNoModulePaired() throws Exception {
        AppRunner app = AppRunner.start();
        for (String name : new String[] {"EVCII_01", "EVCX_02"}) {
            evcobdxsettingsview o = settingsOf(app, name)._evcobdxsettings;
            assertTrue(enabled(o._btnremoveobdx));
            tap(app, o._btnremoveobdx);
            app.run(1000);
            assertEquals("ID: ----", o._lblobdxid.getText());
            assertFalse(enabled(o._btnremoveobdx));
            disconnect(app);
        }
        // No module paired means both id bytes are 0xFF, shown as "----".
        assertArrayEquals(new int[] {0xFF, 0xFF}, new int[] {evc2.setup[11], evc2.setup[12]});
        assertArrayEquals(new int[] {0xFF, 0xFF}, new int[] {evcx.config[6][0], evcx.config[6][1]});
    }

    @Test
    public void evc2ObdxControlTypeAndThresholdAreStored() throws Exception {
        AppRunner app = AppRunner.start();
        evc2obdxsettingsview c = settingsOf(app, "EVCII_01")._evcobdxsettings._evc2obdxsettings;
        assertEquals("CONTROL: RPM", c._lblobdxcontrol.getText());
        // The RPM threshold label is setup 8 times 100: 30 shows 3000, and one step up stores 31.
        assertEquals("3000", c._lblobdxcontrolval.getText());
        tap(app, c._btninc, c._btnsetobdxcontrolval);
        app.run(1000);
        assertEquals(31, evc2.setup[8]);
        // Switching the control to TPS sets setup 14 to 2; the TPS threshold in setup 10 is shown
        // as a percentage, with 125 shown as 49%.
        tap(app, c._btnchangeobdxcontrol, c._btndec, c._btnsetobdxcontrolval);
        app.run(1000);
        assertEquals("CONTROL: TPS", c._lblobdxcontrol.getText());
        assertEquals("49%", c._lblobdxcontrolval.getText());
        assertEquals(2, evc2.setup[14]);
        assertEquals(125, evc2.setup[10]);
    }

    @Test
    public void evcxObdxMapsAreStored() throws Exception {
        AppRunner app = AppRunner.start();
        evcxobdxsettingsview x = settingsOf(app, "EVCX_02")._evcobdxsettings._evcxobdxsettings;
        evcxobdxmapview rpm = x._obdxmaprpm, tps = x._obdxmaptps;
        assertEquals("2000", rpm._lblthrlo.getText());
        assertEquals("6000", rpm._lblthrhi.getText());
        assertEquals("20", tps._lblthrlo.getText());
        assertEquals("80", tps._lblthrhi.getText());
        // One step moves a map threshold by 100 rpm, so 2000 goes up to 2100 and 6000 down to
        // 5900; these are stored as 21 and 59 in config 6 from index 2.
        tap(app, rpm._btnincthrlo, rpm._btndecthrhi, rpm._btnset);
        app.run(1000);
        assertArrayEquals(new int[] {21, 59, 51, 204}, java.util.Arrays.copyOfRange(evcx.config[6], 2, 6));
        tap(app, tps._btnincthrlo, tps._btnincthrhi, tps._btnset);
        app.run(1000);
        assertArrayEquals(new int[] {21, 59, 54, 207}, java.util.Arrays.copyOfRange(evcx.config[6], 2, 6));
    }

    @Test
    public void reconnectShowsWhatWasSet() throws Exception {
        AppRunner app = AppRunner.start();
        evcsettingsview s = settingsOf(app, "EVCII_01");
        tap(app, s._evcbutton3modesettings._btninc, s._evcbutton3modesettings._btnset);
        tap(app, s._evcfixeddutysettings._btndec, s._evcfixeddutysettings._btnset);
        tap(app, s._evcquietmodesettings._btninc, s._evcquietmodesettings._imgenableinstock, s._evcquietmodesettings._btnset);
        evc2obdxsettingsview c = s._evcobdxsettings._evc2obdxsettings;
        tap(app, c._btnchangeobdxcontrol, c._btninc, c._btnsetobdxcontrolval);
        app.run(1000);
        disconnect(app);
        s = settingsOf(app, "EVCX_02");
        // The EVCX shows its own quiet time, not the 1m just set on the EVC2.
        assertEquals("30s", s._evcquietmodesettings._lbltime.getText());
        evcxobdxmapview rpm = s._evcobdxsettings._evcxobdxsettings._obdxmaprpm;
        tap(app, rpm._btndecthrlo, rpm._btnset);
        tap(app, s._evcquietmodesettings._btndec, s._evcquietmodesettings._btnset);
        app.run(1000);
        disconnect(app);
        s = settingsOf(app, "EVCII_01");
        assertEquals("FIXED", s._evcbutton3modesettings._lblfunction.getText());
        assertEquals("0%", s._evcfixeddutysettings._lbldutycycle.getText());
        assertEquals("1m", s._evcquietmodesettings._lbltime.getText());
        assertTrue(inStockChecked(s._evcquietmodesettings));
        // c and rpm were taken before the reconnects and still read the page, because its views
        // are kept.
        assertEquals("CONTROL: TPS", c._lblobdxcontrol.getText());
        assertEquals("51%", c._lblobdxcontrolval.getText());
        disconnect(app);
        s = settingsOf(app, "EVCX_02");
        // One step down from 30s is 20s, and the EVCX's in-stock box stays unchecked, untouched by
        // the EVC2's change.
        assertEquals("20s", s._evcquietmodesettings._lbltime.getText());
        assertFalse(inStockChecked(s._evcquietmodesettings));
        assertEquals("1900", rpm._lblthrlo.getText());
        assertEquals("6000", rpm._lblthrhi.getText());
    }

    @Test
    public void olderEvc2FirmwareShowsOnlyTheObdxSection() throws Exception {
        // Firmware 0x13 shows as 13 in the label; at this version only the OBDX section appears,
        // and its values are still read from the device.
        evc2.firmware = 0x13;
        AppRunner app = AppRunner.start();
        evcsettingsview s = settingsOf(app, "EVCII_01");
        assertEquals("Firmware version: EVC2.14.13 evc2", sections(s));
        assertEquals("ID: OBDX 1234", s._evcobdxsettings._lblobdxid.getText());
        assertEquals("3000", s._evcobdxsettings._evc2obdxsettings._lblobdxcontrolval.getText());
    }

    @Test
    public void deviceValuesOffThePageStepsAreShownAtTheNearestStepAndStored() throws Exception {
        evc2.setup[19] = 100;
        evc2.setup[21] = 7;
        evc2.setup[22] = 75;
        AppRunner app = AppRunner.start();
        evcsettingsview s = settingsOf(app, "EVCII_01");
        // Gives a second for the rounded values to be written back.
        app.run(1000);
        // 100 s shows as the nearest step, 1m30s, and 90 is stored; the function value 7 falls
        // back to AUTO (0), and duty 75 goes to 100.
        assertEquals("1m30s", s._evcquietmodesettings._lbltime.getText());
        assertEquals("AUTO", s._evcbutton3modesettings._lblfunction.getText());
        assertEquals("100%", s._evcfixeddutysettings._lbldutycycle.getText());
        assertArrayEquals(new int[] {90, 0, 100}, new int[] {evc2.setup[19], evc2.setup[21], evc2.setup[22]});
    }

    @Test
    public void quietTimeStepsStopAtOffAnd4m() throws Exception {
        AppRunner app = AppRunner.start();
        evcquietmodeview q = settingsOf(app, "EVCII_01")._evcquietmodesettings;
        // Each step up gives the next label; at 4m a further step stays at 4m.
        String[] up = {"1m", "1m30s", "2m", "3m", "4m", "4m"};
        for (String label : up) {
            tap(app, q._btninc);
            assertEquals(label, q._lbltime.getText());
        }
        tap(app, q._btnset);
        app.run(1000);
        assertEquals(240, evc2.setup[19]);
        // Steps down from 4m through every step to OFF, which is stored as 0 and stays OFF on a
        // further step.
        String[] down = {"3m", "2m", "1m30s", "1m", "30s", "20s", "15s", "10s", "5s", "OFF", "OFF"};
        for (String label : down) {
            tap(app, q._btndec);
            assertEquals(label, q._lbltime.getText());
        }
        tap(app, q._btnset);
        app.run(1000);
        assertEquals(0, evc2.setup[19]);
    }

    @Test
    public void evc2ThresholdsStayWithin0To100() throws Exception {
        // 120 is above the 100 limit and shows as 10000; the TPS value 1 goes to 0 on one step
        // down.
        evc2.setup[8] = 120;
        evc2.setup[10] = 1;
        AppRunner app = AppRunner.start();
        evc2obdxsettingsview c = settingsOf(app, "EVCII_01")._evcobdxsettings._evc2obdxsettings;
        assertEquals("10000", c._lblobdxcontrolval.getText());
        tap(app, c._btninc, c._btnsetobdxcontrolval);
        app.run(1000);
        assertEquals("10000", c._lblobdxcontrolval.getText());
        // The out-of-range 120 is stored as the limit 100, and a step up does not pass it.
        assertEquals(100, evc2.setup[8]);
        tap(app, c._btnchangeobdxcontrol, c._btndec);
        assertEquals("0%", c._lblobdxcontrolval.getText());
        tap(app, c._btnsetobdxcontrolval);
        app.run(1000);
        assertEquals(0, evc2.setup[10]);
    }

    @Test
    public void evcxMapsKeepLowAtOrBelowHighWithinTheirLimits() throws Exception {
        // Indexes 0 and 1 hold the paired id 0x1234; rpm low 30 and high 31 show as 3000 and 3100;
        // TPS sits at its ends, 0 and 255.
        evcx.config[6] = new int[] {0x34, 0x12, 30, 31, 0, 255};
        AppRunner app = AppRunner.start();
        evcxobdxsettingsview x = settingsOf(app, "EVCX_02")._evcobdxsettings._evcxobdxsettings;
        evcxobdxmapview rpm = x._obdxmaprpm, tps = x._obdxmaptps;
        tap(app, rpm._btnincthrlo, rpm._btnincthrlo);
        // Raising the low threshold past the high one pushes the high one up with it.
        assertEquals("3200", rpm._lblthrlo.getText());
        assertEquals("3200", rpm._lblthrhi.getText());
        tap(app, rpm._btndecthrhi, rpm._btndecthrhi);
        // Lowering the high threshold below the low one pushes the low one down with it.
        assertEquals("3000", rpm._lblthrlo.getText());
        assertEquals("3000", rpm._lblthrhi.getText());
        tap(app, tps._btndecthrlo, tps._btnincthrhi);
        // At their ends, the TPS thresholds stay at 0 and 100.
        assertEquals("0", tps._lblthrlo.getText());
        assertEquals("100", tps._lblthrhi.getText());
        tap(app, rpm._btnset);
        app.run(1000);
        // Set stores both maps' thresholds: rpm 30 and 30, and TPS still 0 and 255.
        assertArrayEquals(new int[] {30, 30, 0, 255}, java.util.Arrays.copyOfRange(evcx.config[6], 2, 6));
    }
}
