package chois.xpointer.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import chois.xpointer.setting.MyItem;
import chois.xpointer.setting.MyListAdapter;
import chois.xpointer.setting.devicenameView;
import chois.xpointer.touchpad.R;

import java.util.ArrayList;

/**
 * Lists the dongles seen in an LE scan, each once, under the name stored in introPass for its
 * address or else its own. A tap on a row connects to that dongle, stores it as
 * "selectedItemAddress" and goes back once the link is up. A tap on a row's setting image renames
 * it through devicenameView.
 */
public class DongleListActivity extends Activity implements BluetoothGattCallbackInterface {

	SharedPreferences pref;
	SharedPreferences.Editor edit;

	private final ArrayList<MyItem> items = new ArrayList<MyItem>();
	private final ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	private MyListAdapter listAdapter;
	private Handler scanHandler;

	// The screen that had the link events before this one; it gets them back on destroy.
	private BluetoothGattCallbackInterface previousCallback;
	private int connectingPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dongle_list);

		pref = getSharedPreferences("introPass", MODE_PRIVATE);
		edit = pref.edit();
		scanHandler = new Handler();

		listAdapter = new MyListAdapter(this, R.layout.dongle_list_item, items);
		listAdapter.setOnImageClickListener(new MyListAdapter.OnImageClickListener() {
			@Override
			public void onImageClick(int position, View v) {
				Intent intent = new Intent(DongleListActivity.this, devicenameView.class);
				intent.putExtra("devicename", items.get(position).getName());
				startActivityForResult(intent, position);
			}
		});

		ListView list = (ListView) findViewById(R.id.dongle_list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				connectingPosition = position;
				String address = devices.get(position).getAddress();
				edit.putString("selectedItemAddress", address);
				edit.commit();

				scan(false);
				if (checkDeviceApi18()) {
					BleSingletonGoogleApi.getInstance().connect(address);
				} else {
					BleSingleton.getInstance().connect(address);
				}
			}
		});

		if (checkDeviceApi18()) {
			previousCallback = BleSingletonGoogleApi.getInstance().getBluetoothGattCallbackInterface();
			BleSingletonGoogleApi.getInstance().setBluetoothGattCallbackInterface(this);
		} else {
			previousCallback = BleSingleton.getInstance().getBluetoothGattCallbackInterface();
			BleSingleton.getInstance().setBluetoothGattCallbackInterface(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The pad stops every scan as it leaves the front, which comes after this, so the list
		// starts its own 500 ms later, as the pad does.
		scanHandler.postDelayed(startScan, 500);
	}

	@Override
	public void onPause() {
		super.onPause();
		scanHandler.removeCallbacks(startScan);
		scan(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (checkDeviceApi18()) {
			BleSingletonGoogleApi.getInstance().setBluetoothGattCallbackInterface(previousCallback);
		} else {
			BleSingleton.getInstance().setBluetoothGattCallbackInterface(previousCallback);
		}
	}

	private final Runnable startScan = new Runnable() {
		@Override
		public void run() {
			scan(true);
		}
	};

	private void scan(boolean enable) {
		if (checkDeviceApi18()) {
			BleSingletonGoogleApi.getInstance().scan(enable);
		} else {
			BleSingleton.getInstance().scan(enable);
		}
	}

	/**
	 * devicenameView answers with RESULT_OK and "newDevicename", RESULT_CANCELED, or
	 * RESULT_FIRST_USER to clear the stored name. The request code is the row.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BluetoothDevice device = devices.get(requestCode);

		if (resultCode == RESULT_OK) {
			String name = data.getStringExtra("newDevicename");
			edit.putString(device.getAddress(), name);
			items.get(requestCode).setName(name);
		} else if (resultCode == RESULT_FIRST_USER) {
			edit.remove(device.getAddress());
			items.get(requestCode).setName(device.getName());
		}
		edit.commit();
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScanResultInvoked(final BluetoothDevice device) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!devices.contains(device)) {
					devices.add(device);
					items.add(new MyItem(R.drawable.device_disconnect,
							pref.getString(device.getAddress(), device.getName())));
					listAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onConnectAndFoundCharacteristics() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listAdapter.setImageView(connectingPosition, 0);
				listAdapter.notifyDataSetChanged();
				finish();
			}
		});
	}

	@Override
	public void onConnectionStateChangeInvokedBecauseOfDisconnection(BluetoothDevice device) {

	}

	@Override
	public void onAppRegisteredInvokedWithSuccess() {

	}

	@Override
	public void onAppRegisteredInvokedWithFailure() {

	}

	/**
	 * API 18 and later use BleSingletonGoogleApi, below that BleSingleton.
	 */
	public static boolean checkDeviceApi18() {
		return Build.VERSION.SDK_INT > 17;
	}

	public static boolean isBluetoothConnected() {
		if (checkDeviceApi18()) {
			return BleSingletonGoogleApi.getInstance().isConnected();
		}
		return BleSingleton.getInstance().isConnected();
	}
}
