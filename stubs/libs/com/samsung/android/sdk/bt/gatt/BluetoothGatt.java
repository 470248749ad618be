package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.util.UUID;

/** Stand-in for Samsung's BLE SDK BluetoothGatt (not served): the profile proxy, never given here. */
public interface BluetoothGatt extends BluetoothProfile {

	boolean registerApp(BluetoothGattCallback callback);

	void unregisterApp();

	BluetoothGattService getService(BluetoothDevice device, UUID uuid);

	boolean writeCharacteristic(BluetoothGattCharacteristic characteristic);

	boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable);

	boolean writeDescriptor(BluetoothGattDescriptor descriptor);

	boolean readDescriptor(BluetoothGattDescriptor descriptor);

	boolean connect(BluetoothDevice device, boolean autoConnect);

	void cancelConnection(BluetoothDevice device);

	boolean removeBond(BluetoothDevice device);

	boolean startScan();

	void stopScan();

	boolean discoverServices(BluetoothDevice device);
}
