// Stands in for the radio surroundings: the device stand-ins in range of the phone, an EVC2 and an EVCX by default.
package devices;

import java.util.ArrayList;
import java.util.List;

public final class Devices {
    public static final List<Device> inRange = new ArrayList<>();

    static {
        reset();
    }

    private Devices() {
    }

    /** Puts a fresh EVC2 and a fresh EVCX in range, and nothing else. */
    public static void reset() {
        inRange.clear();
        inRange.add(new Evc2Device());
        inRange.add(new EvcxDevice());
    }

    /** The device in range with this address, or null. */
    public static Device find(String mac) {
        for (Device d : inRange) {
            if (d.mac.equalsIgnoreCase(mac)) return d;
        }
        return null;
    }
}
