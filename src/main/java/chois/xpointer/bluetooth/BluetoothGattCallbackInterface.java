package chois.xpointer.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * What the BLE singletons report to the screen that drives the link.
 */
public interface BluetoothGattCallbackInterface {

	/** startBle found a Bluetooth adapter that is on. */
	void onAppRegisteredInvokedWithSuccess();

	/** startBle found no adapter, or it is off. */
	void onAppRegisteredInvokedWithFailure();

	/** A device was seen while scanning. */
	void onScanResultInvoked(BluetoothDevice device);

	/** A live link was dropped by the other side. */
	void onConnectionStateChangeInvokedBecauseOfDisconnection(BluetoothDevice device);

	/** The link is up and the report characteristic was found, so send() works from now on. */
	void onConnectAndFoundCharacteristics();
}
