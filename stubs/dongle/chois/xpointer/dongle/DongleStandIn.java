/*
 * Stand-in for the dongle, the BLE HID device plugged into the computer, for the start
 * command and the tests under Robolectric. It advertises under its address while no link is up,
 * accepts a GATT connection, offers one service with a writable report characteristic, keeps every
 * report written to it in order, and can drop the link.
 */
package chois.xpointer.dongle;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DongleStandIn {

	private static final long ADVERTISING_INTERVAL_MS = 200;

	public final String address;
	private final BluetoothDevice device;
	private final Handler air = new Handler(Looper.getMainLooper());
	private final List<byte[]> reports = new ArrayList<>();
	private BluetoothGatt link;

	private final Runnable advertise = new Runnable() {
		@Override
		public void run() {
			for (BluetoothAdapter.LeScanCallback scanner : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
				scanner.onLeScan(device, -50, new byte[0]);
			}
			air.postDelayed(this, ADVERTISING_INTERVAL_MS);
		}
	};

	/** Switches the dongle on: it advertises until a phone connects. */
	public DongleStandIn(String address, String name) {
		this.address = address;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
		air.post(advertise);
	}

	private void accept(BluetoothGatt gatt) {
		final BluetoothGattCallback phone = shadowOf(gatt).getGattCallback();
		BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
				BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		shadowOf(gatt).addDiscoverableService(service);
		// The dongle's side of the link: every completed write is a report it received.
		shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					air.removeCallbacks(advertise);
					air.post(advertise);
				}
				phone.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				phone.onServicesDiscovered(g, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				reports.add(c.getValue().clone());
				phone.onCharacteristicWrite(g, c, status);
			}
		});
		air.removeCallbacks(advertise);
		link = gatt;
		air.post(() -> shadowOf(gatt).notifyConnection(address));
	}

	/** The reports received so far, oldest first. */
	public List<byte[]> reports() {
		return reports;
	}

	/** Drops the link, as when the dongle is unplugged and plugged in again. */
	public void dropLink() {
		shadowOf(link).notifyDisconnection(address);
	}
}
