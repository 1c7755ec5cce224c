// Stands in for an EVCX controller (service ec03): answers the app's length-framed task requests from its own state.
package devices;

import java.util.Arrays;

public class EvcxDevice extends Device {
    public static final String SERVICE = "0000ec03-0000-1000-8000-00805f9b34fb";
    public static final String MAC = "02:E1:00:00:00:02";
    public static final int TYPE = 0xE1;
    static final int SYSTEM = 0, OBDX = 6, REMOTE = 7, VALVE1 = 8, VALVE2 = 9, PROFILE1 = 10, PROFILE2 = 11;
    static final int INFO = 0, CONFIGURATION = 1, MONITOR = 2, ERROR = 12,
            OBDX_LIST = 16, OBDX_PAIR = 17, OBDX_REMOVE = 18, OBDX_NEW_MAPS = 19, CHANGE_MODE = 18;
    static final int BAD_CHECKSUM = 0, BAD_TASK = 1, BAD_DATA = 2;

    /** Firmware 1.20: above 17, so the valve configurations carry quiet mode. */
    public int firmwareHi = 0x01;
    public int firmwareLo = 0x14;
    /**
     * Configuration values by task. 6 OBDX: id low/high, rpm low/high (hundreds), tps low/high (0..255).
     * 7 remote: current mode (read from mode), saved mode, invert buttons, start from saved mode.
     * 8/9 valves: invert in, invert out, auto mode duty, 0, quiet enabled, quiet in stock, quiet timeout low/high.
     * 10/11 profiles: id low/high, then 29 points of rpm (hundreds) and duty.
     */
    public final int[][] config = new int[12][];

    public EvcxDevice() {
        super("EVCX_02", MAC, SERVICE, -66);
        config[OBDX] = new int[] {0x34, 0x12, 20, 60, 51, 204};
        config[REMOTE] = new int[] {AUTO, AUTO, 0, 0};
        config[VALVE1] = new int[] {0, 0, 50, 0, 1, 0, 30, 0};
        config[VALVE2] = config[VALVE1].clone();
        config[PROFILE1] = profile(1);
        config[PROFILE2] = profile(2);
    }

    private static int[] profile(int id) {
        int[] p = new int[60];
        p[0] = id;
        for (int i = 0; i < 29; i++) {
            p[2 + 2 * i] = 10 + 2 * i;
            p[3 + 2 * i] = Math.min(100, 4 * i);
        }
        return p;
    }

    @Override
    public byte[] answer(byte[] request) {
        int[] f = unsigned(request);
        if (f.length < 4 || f[0] != f.length) return error(f, BAD_DATA);
        if (f[2] != checksum(f)) return error(f, BAD_CHECKSUM);
        int task = f[1] & 0x0F, message = f[1] >> 4 & 7, param = f[3];
        if (task != SYSTEM && (task < OBDX || task > PROFILE2)) return error(f, BAD_TASK);
        int[] data = Arrays.copyOfRange(f, 4, f.length);
        int[] values = message == 0 ? read(task, param) : message == 1 ? write(task, param, data) : null;
        return values == null ? error(f, BAD_DATA) : frame(0x80 | f[1], param, values);
    }

    private int[] read(int task, int param) {
        if (task == SYSTEM && param == INFO) return new int[] {TYPE, firmwareHi, firmwareLo};
        if (task == SYSTEM && param == MONITOR) return monitor();
        if (task == OBDX && param == OBDX_LIST) return obdxList();
        if (task != SYSTEM && param == CONFIGURATION) {
            int[] values = config[task].clone();
            if (task == REMOTE) values[0] = mode;
            return values;
        }
        return null;
    }

    /** Stores what is written; the reply echoes the param and what the device now holds. */
    private int[] write(int task, int param, int[] data) {
        int[] obdx = config[OBDX];
        if (task == REMOTE && param == CHANGE_MODE && data.length == 2 && data[0] <= OPEN) {
            mode = data[0];
            return data;
        }
        if (task == OBDX && param == OBDX_NEW_MAPS && data.length == 4) {
            System.arraycopy(data, 0, obdx, 2, 4);
            return data;
        }
        if (task == OBDX && param == OBDX_PAIR && data.length == 2) {
            System.arraycopy(data, 0, obdx, 0, 2);
            return data;
        }
        if (task == OBDX && param == OBDX_REMOVE && data.length == 0) {
            obdx[0] = 0xFF;
            obdx[1] = 0xFF;
            return new int[] {0xFF, 0xFF};
        }
        boolean badMode = task == REMOTE && data.length > 0 && data[0] > OPEN;
        if (task != SYSTEM && param == CONFIGURATION && data.length == config[task].length && !badMode) {
            config[task] = data;
            if (task == REMOTE) mode = data[0];
            return data;
        }
        return null;
    }

    private int[] monitor() {
        drift();
        int paired = config[OBDX][0] | config[OBDX][1] << 8;
        boolean obdx = obdxAnswers(paired);
        int in = inDuty();
        return new int[] {0, mode, in, outDuty(in, obdx, config[VALVE1]), in, outDuty(in, obdx, config[VALVE2]),
                0, 0, 0, 0, obdx ? 0x28 : 0, obdx ? rpm : 0, obdx ? tps() : 0, paired != 0xFFFF ? 0x80 : 0};
    }

    private int outDuty(int in, boolean obdx, int[] valve) {
        switch (mode) {
            case AUTO: // opens past the OBDX map's low thresholds, else holds the valve's auto duty
                return obdx && (rpm >= config[OBDX][2] || tps() >= config[OBDX][4]) ? 100 : valve[2];
            case OPEN:
                return 100;
            default:
                return in;
        }
    }

    private int[] obdxList() {
        int[] v = new int[16];
        for (int i = 0; i < 4; i++) {
            boolean known = i < obdxModules.length;
            int id = known ? obdxModules[i][0] : 0xFFFF;
            v[4 * i] = id & 0xFF;
            v[4 * i + 1] = id >> 8;
            v[4 * i + 2] = known ? obdxModules[i][1] : 0;
        }
        return v;
    }

    /** The intended error frame: system task, param Error, then the request's id and the error code. */
    private static byte[] error(int[] f, int code) {
        return frame(0x80, ERROR, new int[] {f.length > 1 ? f[1] : 0, code});
    }

    /** Length (the whole frame), id, checksum, param, values. */
    static byte[] frame(int id, int param, int[] values) {
        int[] f = new int[4 + values.length];
        f[0] = f.length;
        f[1] = id;
        f[3] = param;
        System.arraycopy(values, 0, f, 4, values.length);
        f[2] = checksum(f);
        return bytes(f);
    }

    /** 0xFF xor the length, the id and every byte from the param on. */
    static int checksum(int[] f) {
        int s = 0xFF ^ f[0] ^ f[1];
        for (int i = 3; i < f.length; i++) s ^= f[i];
        return s & 0xFF;
    }
}
