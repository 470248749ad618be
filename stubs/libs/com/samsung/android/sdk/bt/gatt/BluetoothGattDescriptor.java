package com.samsung.android.sdk.bt.gatt;

/** Stand-in for Samsung's BLE SDK BluetoothGattDescriptor (not served). */
public interface BluetoothGattDescriptor {

	byte[] ENABLE_NOTIFICATION_VALUE = {1, 0};
	byte[] DISABLE_NOTIFICATION_VALUE = {0, 0};

	boolean setValue(byte[] value);

	BluetoothGattCharacteristic getCharacteristic();
}
