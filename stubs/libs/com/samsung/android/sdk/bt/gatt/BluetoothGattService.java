package com.samsung.android.sdk.bt.gatt;

import java.util.UUID;

/** Stand-in for Samsung's BLE SDK BluetoothGattService (not served). */
public interface BluetoothGattService {

	BluetoothGattCharacteristic getCharacteristic(UUID uuid);
}
