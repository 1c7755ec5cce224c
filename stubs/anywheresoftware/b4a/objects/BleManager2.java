// Stands in for the B4A BLE library BleManager2: the adapter state from Android, the device stand-ins of package devices as the peripherals in range.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import devices.Device;
import devices.Devices;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

public class BleManager2 {
    public static final int STATE_POWERED_OFF = BluetoothAdapter.STATE_OFF;
    public static final int STATE_POWERED_ON = BluetoothAdapter.STATE_ON;
    /** GATT lists its own services, generic access and generic attribute, before the device's. */
    private static final String GENERIC_ACCESS = "00001800-0000-1000-8000-00805f9b34fb";
    private static final String GENERIC_ATTRIBUTE = "00001801-0000-1000-8000-00805f9b34fb";
    private static final int MAX_NOTIFICATION = 20;

    private BA ba;
    private String eventName;
    private Context context;
    private BroadcastReceiver receiver;
    /** The address being connected to or connected, or null. */
    private String peer;
    /** The device connected, or null. */
    private Device link;
    private boolean notifying;

    /** Raises StateChanged now, and again each time the adapter is turned on or off. */
    public void Initialize(BA ba, String eventName) {
        if (receiver != null) context.unregisterReceiver(receiver);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(Locale.ROOT);
        context = BA.applicationContext != null ? BA.applicationContext : ba.context;
        peer = null;
        link = null;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state != STATE_POWERED_ON && state != STATE_POWERED_OFF) return;
                if (state == STATE_POWERED_OFF && peer != null) {
                    // the radio going down drops the link
                    peer = null;
                    link = null;
                    raise("_disconnected");
                }
                raise("_statechanged", state);
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(receiver, filter);
        raise("_statechanged", getState());
    }

    public int getState() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON ? STATE_POWERED_ON : STATE_POWERED_OFF;
    }

    /** Reports each device in range once; the app asks for every device (no service filter). */
    public void Scan2(List serviceUuids, boolean allowDuplicates) {
        if (getState() != STATE_POWERED_ON) return;
        // Unlike the real library, which scans with the radio and filters by serviceUuids, this
        // stub reports each device listed in Devices.inRange once and ignores both arguments.
        for (Device d : Devices.inRange) {
            Map advertising = new Map();
            advertising.Initialize();
            advertising.Put(0x09, d.name.getBytes(StandardCharsets.UTF_8)); // complete local name
            raise("_devicefound", d.name, d.mac, advertising, d.rssi);
        }
    }

    public void StopScan() {
        // every device in range was reported when the scan started
    }

    /** Raises Connected with the services in discovery order; nothing while no answering device has this address. */
    public void Connect(String mac) {
        peer = mac;
        link = null;
        notifying = false;
        Device d = Devices.find(mac);
        if (d == null || d.silent || getState() != STATE_POWERED_ON) return;
        link = d;
        List services = new List();
        services.Initialize();
        services.Add(GENERIC_ACCESS);
        services.Add(GENERIC_ATTRIBUTE);
        services.Add(d.service);
        raise("_connected", services);
    }

    public void Disconnect() {
        if (peer == null) return;
        peer = null;
        link = null;
        raise("_disconnected");
    }

    public void SetNotify(String service, String characteristic, boolean notify) {
        checkCharacteristic(service, characteristic);
        // Only a local flag is set here; the real library asks the remote device to start or stop
        // notifications for the characteristic.
        notifying = notify;
    }

    /** Hands the bytes to the connected device; its reply comes back as notifications of at most 20 bytes. */
    public void WriteData(String service, String characteristic, byte[] data) {
        checkCharacteristic(service, characteristic);
        Device d = link;
        // WriteComplete is raised at once with status 0, before any reply; the real library raises
        // it only after the remote device confirms the write.
        raise("_writecomplete", characteristic, 0);
        byte[] reply = d.silent ? null : d.answer(data.clone());
        if (reply == null || !notifying) return;
        for (int i = 0; i < reply.length; i += MAX_NOTIFICATION) {
            Map characteristics = new Map();
            characteristics.Initialize();
            characteristics.Put(Device.CHARACTERISTIC, Arrays.copyOfRange(reply, i, Math.min(reply.length, i + MAX_NOTIFICATION)));
            raise("_dataavailable", d.service, characteristics);
        }
    }

    private void checkCharacteristic(String service, String characteristic) {
        if (link == null) throw new IllegalStateException("Not connected");
        if (!link.service.equalsIgnoreCase(service) || !Device.CHARACTERISTIC.equalsIgnoreCase(characteristic))
            throw new IllegalArgumentException("No characteristic " + characteristic + " in service " + service);
    }

    private void raise(String event, Object... params) {
        ba.raiseEventFromUI(this, eventName + event, params);
    }
}
