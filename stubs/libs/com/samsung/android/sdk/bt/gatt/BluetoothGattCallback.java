package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothDevice;

/** Stand-in for Samsung's BLE SDK BluetoothGattCallback (not served): the callbacks the app overrides. */
public abstract class BluetoothGattCallback {

	public abstract void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

	public abstract void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status);

	public abstract void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

	public abstract void onConnectionStateChange(BluetoothDevice device, int status, int newState);

	public abstract void onDescriptorRead(BluetoothGattDescriptor descriptor, int status);

	public abstract void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status);

	public abstract void onServicesDiscovered(BluetoothDevice device, int status);

	public abstract void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);
}
