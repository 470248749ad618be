package com.samsung.android.sdk.bt.gatt;

import java.util.UUID;

/** Stand-in for Samsung's BLE SDK BluetoothGattCharacteristic (not served). */
public interface BluetoothGattCharacteristic {

	boolean setValue(byte[] value);

	byte[] getValue();

	BluetoothGattDescriptor getDescriptor(UUID uuid);
}
