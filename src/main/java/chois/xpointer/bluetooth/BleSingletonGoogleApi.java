package chois.xpointer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

/**
 * The Bluetooth LE link to the dongle on API 18 and later. It scans, connects over GATT, finds the
 * characteristic that takes the HID reports and writes each report to it. Events go to the one
 * BluetoothGattCallbackInterface set last.
 */
public class BleSingletonGoogleApi {

	private static final String TAG = "BleSingletonGoogleApi";
	private static BleSingletonGoogleApi instance;

	private BluetoothGattCallbackInterface callback;
	Context context;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGatt bluetoothGatt;
	private BluetoothGattCharacteristic reportCharacteristic;
	private boolean connected = false;

	public static synchronized BleSingletonGoogleApi getInstance() {
		if (instance == null) {
			instance = new BleSingletonGoogleApi();
		}
		return instance;
	}

	public void setBluetoothGattCallbackInterface(BluetoothGattCallbackInterface callback) {
		this.callback = callback;
	}

	public BluetoothGattCallbackInterface getBluetoothGattCallbackInterface() {
		return callback;
	}

	public void initBleSingleton(Context context, BluetoothGattCallbackInterface callback) {
		this.context = context.getApplicationContext();
		this.callback = callback;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Reports to the callback whether the adapter is there and on, and returns the same.
	 */
	public boolean startBle(Context context) {
		this.context = context.getApplicationContext();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			callback.onAppRegisteredInvokedWithSuccess();
			return true;
		}
		callback.onAppRegisteredInvokedWithFailure();
		return false;
	}

	public BluetoothAdapter getBluetoothAdapter() {
		return bluetoothAdapter;
	}

	/**
	 * Starts or stops the LE scan. Each device seen goes to onScanResultInvoked.
	 */
	public void scan(boolean enable) {
		if (enable) {
			bluetoothAdapter.startLeScan(leScanCallback);
		} else {
			bluetoothAdapter.stopLeScan(leScanCallback);
		}
	}

	public void connect(String address) {
		Log.d(TAG, "connect " + address);
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		bluetoothGatt = device.connectGatt(context, false, gattCallback);
	}

	/**
	 * True only once the report characteristic has been found on a live link.
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * Closes a live or pending link. The callback hears nothing of it, since the drop was asked for.
	 */
	public void disconnectIfAny() {
		if (bluetoothGatt != null) {
			BluetoothGatt gatt = bluetoothGatt;
			bluetoothGatt = null;
			connected = false;
			gatt.disconnect();
			gatt.close();
		}
	}

	/**
	 * Writes one report to the dongle. Nothing is sent while the link is down.
	 */
	public void send(byte[] data) {
		if (connected) {
			reportCharacteristic.setValue(data);
			bluetoothGatt.writeCharacteristic(reportCharacteristic);
		}
	}

	private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			callback.onScanResultInvoked(device);
		}
	};

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == bluetoothGatt) {
				// The dongle dropped a link that disconnectIfAny did not close.
				bluetoothGatt = null;
				connected = false;
				gatt.close();
				callback.onConnectionStateChangeInvokedBecauseOfDisconnection(gatt.getDevice());
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// The reports go to the first characteristic that can be written.
			for (BluetoothGattService service : gatt.getServices()) {
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
						reportCharacteristic = characteristic;
						connected = true;
						callback.onConnectAndFoundCharacteristics();
						return;
					}
				}
			}
		}
	};
}
