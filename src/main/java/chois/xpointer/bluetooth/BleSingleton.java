package chois.xpointer.bluetooth;

import android.content.Context;

/**
 * The BLE link under its name for platforms below API 18. Every call goes to the one link that
 * BleSingletonGoogleApi keeps, so either name reaches and drops the same connection.
 */
public class BleSingleton {

	private static BleSingleton instance;
	private final BleSingletonGoogleApi link = BleSingletonGoogleApi.getInstance();

	public static synchronized BleSingleton getInstance() {
		if (instance == null) {
			instance = new BleSingleton();
		}
		return instance;
	}

	public void setBluetoothGattCallbackInterface(BluetoothGattCallbackInterface callback) {
		link.setBluetoothGattCallbackInterface(callback);
	}

	public BluetoothGattCallbackInterface getBluetoothGattCallbackInterface() {
		return link.getBluetoothGattCallbackInterface();
	}

	public void initBleSingleton(Context context, BluetoothGattCallbackInterface callback) {
		link.initBleSingleton(context, callback);
	}

	public boolean startBle() {
		return link.startBle(link.context);
	}

	public void scan(boolean enable) {
		link.scan(enable);
	}

	public void connect(String address) {
		link.connect(address);
	}

	public boolean isConnected() {
		return link.isConnected();
	}

	public void disconnectIfAny() {
		link.disconnectIfAny();
	}

	public void send(byte[] data) {
		link.send(data);
	}
}
