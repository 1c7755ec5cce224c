/*
 * Starts the app under Robolectric and checks what the BLE page lists. Before each test
 * Devices.reset is called; then AppRunner.start launches the app, and listedNames reads back, in
 * list order, the name of the device held in each list entry's tag.
 */
package com.jaltavik.evcsport;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import b4a.example3.customlistview;
import devices.Devices;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void devicesInRange() {
        Devices.reset();
    }

    /** The names the BLE page lists, from the device each entry holds. */
    static ArrayList<String> listedNames(main activity) throws Exception {
        customlistview list = activity._bledevicespage._clvbledevices;
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list._getsize(); i++)
            names.add(((hm1x._hm11device) list._getpanel(i).getTag()).name);
        return names;
    }

    @Test
    public void startListsTheDevicesInRange() throws Exception {
        AppRunner app = AppRunner.start();
        ArrayList<String> names = listedNames(app.activity);
        assertEquals(2, names.size());
        assertEquals("EVCII_01", names.get(0));
        assertEquals("EVCX_02", names.get(1));
    }
}
