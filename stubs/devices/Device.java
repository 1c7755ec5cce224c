// Stands in for a BLE peripheral in range of the phone: what it advertises, its GATT service, and the frames it answers.
package devices;

public abstract class Device {
    /** The serial characteristic every device stand-in writes and notifies on. */
    public static final String CHARACTERISTIC = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final int AUTO = 0, STOCK = 1, OPEN = 2, FIXED = 3;

    public final String name;
    public final String mac;
    public final String service;
    public final double rssi;
    /** A silent device still advertises, but takes no connection and answers no frame. */
    public boolean silent;
    public int mode = AUTO;
    /** The OBDX modules around the car: id, and 1 while the module answers, 0 when it does not. */
    public int[][] obdxModules = {{0x1234, 1}, {0x2345, 1}, {0x3456, 0}};
    /** Engine speed read through the paired OBDX, in hundreds of rpm. */
    public int rpm = 20;
    private int rpmStep = 2;

    protected Device(String name, String mac, String service, double rssi) {
        this.name = name;
        this.mac = mac;
        this.service = service;
        this.rssi = rssi;
    }

    /** The reply to one request frame as written on the characteristic, or null for none. */
    public abstract byte[] answer(byte[] request);

    protected boolean obdxAnswers(int id) {
        for (int[] module : obdxModules) {
            if (module[0] == id) return module[1] > 0;
        }
        return false;
    }

    /** The engine runs up and down between 800 and 6000 rpm, one step a monitor frame. */
    protected void drift() {
        rpm += rpmStep;
        if (rpm >= 60 || rpm <= 8) rpmStep = -rpmStep;
    }

    /** Throttle, 0..255, following the engine speed. */
    protected int tps() {
        return Math.min(255, rpm * 4);
    }

    /** The valve duty the car's ECU asks for, in %. */
    protected int inDuty() {
        return Math.min(100, rpm * 2);
    }

    static int[] unsigned(byte[] b) {
        int[] v = new int[b.length];
        for (int i = 0; i < b.length; i++) v[i] = b[i] & 0xFF;
        return v;
    }

    static byte[] bytes(int[] v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }
}
