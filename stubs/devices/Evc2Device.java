// Stands in for an EVC2 controller (service ffe0): answers the app's six-byte command frames from its own state.
package devices;

import android.os.SystemClock;

public class Evc2Device extends Device {
    public static final String SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String MAC = "02:EC:00:00:00:01";
    public static final int TYPE = 0xEC;
    static final int ERROR = 0x0C, FREQUENCY = 100;

    /** Revision 4 with firmware 22 (0x16): configuration read, enhanced monitor and modes, quiet mode. */
    public int hardwareRevision = 0x14;
    public int firmware = 0x16;
    /**
     * Setup values by address: 8 OBDX rpm threshold (hundreds), 10 OBDX tps threshold (0..255),
     * 11/12 paired OBDX id low/high, 13 OBDX default duty, 14 OBDX control type (0 rpm, 2 tps),
     * 19 quiet mode time (s), 20 quiet mode in stock, 21 button 3 mode, 22 fixed duty (%).
     */
    public final int[] setup = new int[24];
    private long quietUntil;

    public Evc2Device() {
        super("EVCII_01", MAC, SERVICE, -58);
        setup[8] = 30;
        setup[10] = 128;
        setup[11] = 0x34;
        setup[12] = 0x12;
        setup[19] = 30;
        setup[22] = 50;
    }

    @Override
    public byte[] answer(byte[] request) {
        int[] f = unsigned(request);
        if (f.length != 6 || f[5] != sum(f, 5)) return frame(6, ERROR, f.length > 0 ? f[0] : 0, 0, 0, 1);
        int address = f[1] * 256 + f[2];
        switch (f[0]) {
            case 0x01: // device info
                return frame(6, 0x01, TYPE, hardwareRevision, firmware);
            case 0xF8: // configuration
                return frame(20, 0xF8, 0, mode, setup[21], setup[22], setup[19], setup[20], 0, 0, 0, 0,
                        setup[11], setup[12], setup[13], setup[14], setup[8], 0, setup[10]);
            case 0x90: // current status
                return frame(6, 0x90, 0, 0, 1, mode);
            case 0x81: // read setup
                if (address >= setup.length) break;
                return frame(6, 0x81, f[1], f[2], 0, setup[address]);
            case 0x42: // write setup
                if (address >= setup.length) break;
                setup[address] = f[4];
                return frame(6, 0x42, f[1], f[2], 0, setup[address]);
            case 0x4E: // update setup
                return frame(6, 0x4E);
            case 0x45: // set new status
                mode = f[4] & 3;
                return frame(6, 0x45, 0, 0, 0, mode);
            case 0x06: // monitor, with a new mode when byte 1 is set, taken from firmware 22 on
                if (f[1] == 1 && firmware >= 22) mode = f[4] & 3;
                return monitor();
            case 0xD2: // OBDX list
                return obdxList();
            case 0xD3: // pair OBDX
                setup[11] = f[3];
                setup[12] = f[4];
                return frame(6, 0xD3, 0, 0, setup[11], setup[12]);
            case 0xB4: // quiet mode for the set time
                quietUntil = SystemClock.uptimeMillis() + setup[19] * 1000L;
                return frame(6, 0xB4);
        }
        return frame(6, ERROR, f[0], 0, 1, 0);
    }

    private byte[] monitor() {
        drift();
        int paired = setup[12] * 256 + setup[11];
        boolean obdx = obdxAnswers(paired);
        int quiet = (int) Math.max(0, (quietUntil - SystemClock.uptimeMillis() + 999) / 1000);
        int in = inDuty();
        int out = outDuty(in, obdx, quiet > 0);
        int state = mode | (paired != 0xFFFF ? 0x40 : 0) | 0x80;
        return frame(20, 0x06, 0, in, FREQUENCY, out, in, FREQUENCY, out, state, quiet,
                obdx ? rpm : 0, 0, 0, 0, obdx ? tps() : 0, 0, obdx ? 0b101 : 0);
    }

    private int outDuty(int in, boolean obdx, boolean quiet) {
        if (quiet && (mode != STOCK || setup[20] != 0)) return 0;
        switch (mode) {
            case AUTO: // opens above the OBDX threshold of the control type
                boolean above = setup[14] == 2 ? tps() >= setup[10] : rpm >= setup[8];
                return obdx && above ? 100 : in;
            case OPEN:
                return 100;
            case FIXED:
                return setup[22];
            default:
                return in;
        }
    }

    private byte[] obdxList() {
        int[] v = new int[13];
        v[0] = 0xD2;
        for (int i = 0; i < 4; i++) {
            boolean known = i < obdxModules.length;
            int id = known ? obdxModules[i][0] : 0xFFFF;
            v[1 + 3 * i] = id & 0xFF;
            v[2 + 3 * i] = id >> 8;
            v[3 + 3 * i] = known ? obdxModules[i][1] : 0;
        }
        return frame(14, v);
    }

    /** The values zero padded to length, the last byte the 8-bit sum of all before it. */
    static byte[] frame(int length, int... values) {
        int[] f = new int[length];
        System.arraycopy(values, 0, f, 0, values.length);
        f[length - 1] = sum(f, length - 1);
        return bytes(f);
    }

    static int sum(int[] f, int count) {
        int s = 0;
        for (int i = 0; i < count; i++) s += f[i];
        return s & 0xFF;
    }
}
