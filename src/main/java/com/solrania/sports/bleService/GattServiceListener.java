package com.solrania.sports.bleService;

import android.bluetooth.BluetoothProfile;

import com.samsung.android.sdk.bt.gatt.BluetoothGatt;

/**
 * Connects the Samsung GATT proxy to the shared StepService state.
 */
class GattServiceListener implements BluetoothProfile.ServiceListener {

  /**
   * Registers the Samsung GATT callback once the GATT profile proxy is connected.
   *
   * @param profile the connected profile
   * @param proxy   the profile proxy
   */
  @Override
  public void onServiceConnected(int profile, BluetoothProfile proxy) {
    if (profile == BluetoothProfile.GATT) {
      StepService.samsungGatt = (BluetoothGatt)proxy;
      // The registration result is stored so the service can tell whether Samsung mode is active.
      StepService.samsungMode = StepService.samsungGatt.registerApp(StepService.samsungGattCallback);
    }
  }

  /**
   * Unregisters and releases the Samsung GATT proxy when the GATT profile is disconnected.
   *
   * @param profile the disconnected profile
   */
  @Override
  public void onServiceDisconnected(int profile) {
    if (profile == BluetoothProfile.GATT) {
      if(StepService.samsungGatt != null)
      {
        // Unregistering before clearing the reference keeps the callback from staying registered.
        StepService.samsungGatt.unregisterApp();
      }
      StepService.samsungGatt = null;
    }
  }
}
