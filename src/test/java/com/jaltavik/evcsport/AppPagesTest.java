/*
 * Robolectric tests that drive the main window through taps and check which page shows and what
 * the pages display. AppRunner starts, restarts and connects the app, and each tap lets it run
 * before anything is checked. The shownPage helper also asserts that at most one of the four pages
 * is visible at a time. Restarts check that the language, auto-connect, keep-screen-on and
 * vibration choices are kept across starts.
 */
package com.jaltavik.evcsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.AbsObjectWrapper;
import devices.Devices;

@RunWith(RobolectricTestRunner.class)
public class AppPagesTest {
    @Before
    public void devicesInRange() {
        // Reset before every test, so each starts from the same devices.
        Devices.reset();
    }

    private static void tap(AbsObjectWrapper<? extends View> view, AppRunner app) {
        // A real click goes through the button's listener and the event subs. app.run(100) follows
        // before any assertion reads the result.
        view.getObject().performClick();
        app.run(100);
    }

    private static String text(AbsObjectWrapper<? extends TextView> label) {
        return label.getObject().getText().toString();
    }

    /** The one page of the four that is shown. */
    private static View shownPage(main a) throws Exception {
        // Null when no page is visible. A second visible page fails the test at once.
        View shown = null;
        for (Object page : new Object[] {a._bledevicespage._getbase().getObject(), a._evccontrolpage._getbase().getObject(),
                a._settingspage._get_base().getObject(), a._aboutpage._getrootview().getObject()})
            if (((View) page).getVisibility() == View.VISIBLE) {
                assertNull("one page at a time", shown);
                shown = (View) page;
            }
        return shown;
    }

    @Test
    public void pageButtonsShowTheirPagesAndBackReturns() throws Exception {
        AppRunner app = AppRunner.start();
        main a = app.activity;
        assertSame(a._bledevicespage._getbase().getObject(), shownPage(a));
        tap(a._btnpagesettings, app);
        assertSame(a._settingspage._get_base().getObject(), shownPage(a));
        tap(a._btnpageabout, app);
        assertSame(a._aboutpage._getrootview().getObject(), shownPage(a));
        // Back goes to settings because about was reached from settings, which made settings the
        // previous page.
        tap(a._btnpageback, app);
        assertSame(a._settingspage._get_base().getObject(), shownPage(a));
        tap(a._btnpageble, app);
        assertSame(a._bledevicespage._getbase().getObject(), shownPage(a));
        // A connection switches the state, which shows the control page on its own.
        app.connect("EVCII_01");
        assertSame(a._evccontrolpage._getbase().getObject(), shownPage(a));
        tap(a._btnpageabout, app);
        // From the about page the BLE button goes to the control page while connected. From the
        // control page it goes to the device's page.
        tap(a._btnpageble, app);
        assertSame(a._evccontrolpage._getbase().getObject(), shownPage(a));
        tap(a._btnpageble, app);
        assertSame("the connected device's page", a._bledevicespage._getbase().getObject(), shownPage(a));
    }

    /** The label's text, shown on one line at the size fitted to it. */
    private static String fitted(AbsObjectWrapper<? extends TextView> label) {
        // A text that no longer fits would wrap. One line shows that _fittext sized it again after
        // the language change.
        assertEquals("sized to its label", 1, label.getObject().getLayout().getLineCount());
        return text(label);
    }

    @Test
    public void languageSwitchesEveryPageAndIsKept() throws Exception {
        AppRunner app = AppRunner.start();
        tap(app.activity._btnpagesettings, app);
        // The Italian button is tapped once. The loop then checks every page on the first start
        // and again after a restart, so the choice is shown to be kept.
        tap(app.activity._settingspage._get_appsettings()._btnita, app);
        for (int start = 0; start < 2; start++) {
            main a = app.activity;
            tap(a._btnpagesettings, app);
            assertEquals("Impostazioni app", fitted(a._settingspage._get_appsettings()._lblappsettingstitle));
            assertEquals("Connessione automatica", fitted(a._settingspage._get_appsettings()._lblautoconnectenable));
            assertEquals("Impostazioni EVC", text(a._settingspage._get_evcsettings()._lblevcsettingstitle));
            // The button of the language in use is disabled.
            assertFalse(a._settingspage._get_appsettings()._btnita.getObject().isEnabled());
            tap(a._btnpageabout, app);
            assertEquals("Seguici", fitted(a._aboutpage._lblfollow));
            assertEquals("ExampleBrand-EVC per Android, versione 1.0", fitted(a._aboutpage._lblappversion));
            tap(a._btnpageble, app);
            assertEquals("Seleziona un dispositivo", fitted(a._bledevicespage._lblbleselecttitle));
            app = app.restart();
        }
        tap(app.activity._btnpagesettings, app);
        // Switching back to English updates pages that are not shown as well.
        tap(app.activity._settingspage._get_appsettings()._btneng, app);
        assertEquals("Select a device", text(app.activity._bledevicespage._lblbleselecttitle));
        assertEquals("Follow us", text(app.activity._aboutpage._lblfollow));
    }

    @Test
    public void autoConnectSwitchIsKeptAndTheBlePageFollowsIt() throws Exception {
        AppRunner app = AppRunner.start();
        app.connect("EVCII_01");
        app = app.restart();
        // After a restart with auto-connect on by default, the last connected device is connected
        // again and the control page shows.
        assertSame("on by default: the last device is connected at start", app.activity._evccontrolpage._getbase().getObject(), shownPage(app.activity));
        tap(app.activity._btnpagesettings, app);
        // Tapping the switch turns auto-connect off. After the next restart the BLE page stays
        // shown, with the devices listed and none connected.
        tap(app.activity._settingspage._get_appsettings()._imgautoconnectsetting, app);
        app = app.restart();
        assertSame(app.activity._bledevicespage._getbase().getObject(), shownPage(app.activity));
        assertEquals(2, MainTest.listedNames(app.activity).size());
    }

    @Test
    public void keepScreenOnSwitchSetsTheWindowFlagAndIsKept() throws Exception {
        AppRunner app = AppRunner.start();
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with the flag gives either the flag itself or 0, so the assertions check only
        // that bit.
        assertEquals("on by default", flag, app.activity.getWindow().getAttributes().flags & flag);
        tap(app.activity._btnpagesettings, app);
        tap(app.activity._settingspage._get_appsettings()._imgscreensaversetting, app);
        assertEquals(0, app.activity.getWindow().getAttributes().flags & flag);
        app = app.restart();
        assertEquals(0, app.activity.getWindow().getAttributes().flags & flag);
        tap(app.activity._btnpagesettings, app);
        tap(app.activity._settingspage._get_appsettings()._imgscreensaversetting, app);
        assertEquals(flag, app.activity.getWindow().getAttributes().flags & flag);
    }

    @Test
    public void tapsVibrateOnlyWhileTheSwitchIsOn() throws Exception {
        AppRunner app = AppRunner.start();
        tap(app.activity._btnpagesettings, app);
        // The settings tap itself vibrates, which shows that vibration is on by default.
        assertEquals("on by default", android.view.HapticFeedbackConstants.VIRTUAL_KEY,
                shadowOf(app.activity._activity.getObject()).lastHapticFeedbackPerformed());
        tap(app.activity._settingspage._get_appsettings()._imgvibratesetting, app);
        app = app.restart();
        tap(app.activity._btnpagesettings, app);
        tap(app.activity._btnpageabout, app);
        // After the restart with vibration off, the taps must leave the recorded feedback at -1.
        assertEquals(-1, shadowOf(app.activity._activity.getObject()).lastHapticFeedbackPerformed());
        tap(app.activity._btnpagesettings, app);
        // The tap that turns the switch back on is already recorded as a vibration.
        tap(app.activity._settingspage._get_appsettings()._imgvibratesetting, app);
        assertEquals(android.view.HapticFeedbackConstants.VIRTUAL_KEY,
                shadowOf(app.activity._activity.getObject()).lastHapticFeedbackPerformed());
    }

    @Test
    public void aboutPageShowsTheAppAndOpensItsAddresses() throws Exception {
        AppRunner app = AppRunner.start();
        aboutpageview about = app.activity._aboutpage;
        tap(app.activity._btnpageabout, app);
        // The logo is loaded as a bitmap once the about page is shown.
        assertTrue(((ImageView) about._imglogo.getObject()).getDrawable() instanceof BitmapDrawable);
        assertEquals("ExampleBrand-EVC for Android, version 1.0", text(about._lblappversion));
        assertEquals("Follow us", text(about._lblfollow));
        String[] urls = {"https://www.facebook.com/examplebrand/", "https://www.instagram.com/examplebrand/",
                "https://www.youtube.com/user/ExampleBrand"};
        ImageView[] icons = {about._imgfb.getObject(), about._imgig.getObject(), about._imgyt.getObject()};
        // Each of the three icons must start a view intent for its own address, checked in the
        // order of the urls array.
        for (int i = 0; i < 3; i++) {
            icons[i].performClick();
            Intent web = shadowOf(app.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(urls[i], web.getDataString());
        }
        about._lbladdress.getObject().performLongClick();
        Intent map = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("https://maps.example/examplebrand", map.getDataString());
        // Email goes through a chooser wrapping a SENDTO intent that carries a subject. The phone
        // panel opens the dialer with the number filled in.
        about._pnlemail.getObject().performClick();
        Intent chooser = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@examplebrand.example", mail.getDataString());
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));
        about._pnlphone.getObject().performClick();
        Intent dial = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+390000000000", dial.getDataString());
    }
}
