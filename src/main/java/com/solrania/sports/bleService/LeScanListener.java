/*
 * Passes each device found by an Android LE scan to StepService.notifyDeviceFound, ignoring its
 * RSSI and scan record.
 */
package com.solrania.sports.bleService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanListener implements BluetoothAdapter.LeScanCallback {
  final StepService service;

  LeScanListener(StepService service) {
    this.service = service;
  }

  @Override
  public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    StepService.notifyDeviceFound(device);
  }
}
