package com.solrania.sports.bleService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.samsung.android.sdk.bt.gatt.BluetoothGattCallback;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic;
import com.samsung.android.sdk.bt.gatt.BluetoothGattDescriptor;

import org.json.JSONException;

/**
 * Samsung SDK version of the GATT callback; it mirrors the stock one but reads a descriptor before
 * enabling notifications.
 */
class SamsungGattCallback extends BluetoothGattCallback {
    final StepService service;

    SamsungGattCallback(StepService service) {
        this.service = service;
    }

    /**
   * Callback triggered as a result of a remote characteristic notification.
   *
   * @param characteristic Characteristic that has been updated as a result
   *                       of a remote notification event.
   */
  @Override
  public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
      try {
          byte[] data = characteristic.getValue();
          service.handleResponse(data);

      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  /**
   * Callback reporting the result of a characteristic read operation.
   * @param characteristic Characteristic that was read from the associated remote device.
   * @param status         The result of the read operation
   */
  @Override
  public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {

  }

  @Override
  public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
    characteristic.getValue();
  }

  /**
   * Callback indicating the connection state has changed.
   *
   * @param device       remote device
   * @param status       Status of the connect or disconnect operation.
   * @param newProfileState Returns the new connection state. Can be one of
   *                     {@link BluetoothProfile#STATE_DISCONNECTED} or {@link BluetoothProfile#STATE_CONNECTED}
   */
  @Override
  public void onConnectionStateChange(BluetoothDevice device, int status, int newProfileState) {
    // Ignored when the Samsung proxy has been released.
    if (newProfileState == BluetoothProfile.STATE_CONNECTED && StepService.samsungGatt != null) {
      // The gatt connection has been established
      StepService.currentDevice = device;

        Bundle bundle = new Bundle();
        Message msg = Message.obtain(StepService.messageHandler, 111); // connected
        bundle.putString(BluetoothDevice.EXTRA_DEVICE, StepService.currentDevice.getAddress());
        msg.setData(bundle);
        msg.sendToTarget();

        // The Samsung API discovers services per device rather than per connection.
        StepService.samsungGatt.discoverServices(device);

    }

    // The connection dropped
    if (newProfileState == BluetoothProfile.STATE_DISCONNECTED && StepService.samsungGatt != null) {
        Message.obtain(StepService.messageHandler, 112).sendToTarget(); // disconnected
    }
  }

  /**
   * Callback reporting the result of a descriptor read operation.
   * Enables notification on the descriptor's characteristic.
   *
   * @param descriptor Descriptor that was read from the associated
   *                   remote device.
   * @param status     The result of the read operation
   */
  @Override
  public void onDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
    // Notification is enabled only after the descriptor read completes, so the reads run one after
    // another.
    StepService.setNotification(true, descriptor.getCharacteristic());
  }

  /**
   * Callback reporting the result of a descriptor write operation.
   * Resets the transfer state and reports the connected device.
   *
   * @param descriptor Descriptor that was written to the associated
   *                   remote device.
   * @param status     The result of the write operation
   */
  @Override
  public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
      // Same session reset as the stock callback; both paths must stay in step.
      StepService.dayDataList.clear();
      StepService.pendingIndices.clear();
      StepService.packetIndex = 0;
      StepService.commandCode = 0;
      StepService.retryFlag = false;

    Message msg = Message.obtain(StepService.messageHandler, 116);
    Bundle bundle = new Bundle();
    bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, StepService.currentDevice);
    msg.setData(bundle);
    msg.sendToTarget();
  }

  /**
   * Callback invoked when new services have been discovered on the remote device.
   *
   * @param device   remote device
   * @param status   status of the discovery
   */
  @Override
  public void onServicesDiscovered(BluetoothDevice device, int status) {
    Message.obtain(StepService.messageHandler, 113).sendToTarget(); // services discovered

    // Unlike the stock path, this reads a descriptor first; notifications follow in
    // onDescriptorRead.
    StepService.readDescriptorValue(device);
  }

  /**
   * Callback reporting a device found during a scan.
   *
   * @param device     the found device
   * @param rssi       The RSSI value for the remote device
   * @param scanRecord the advertisement record
   */
  @Override
  public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
      // Devices are reported unfiltered.
      Log.d("info", "onScanResult() - device="+device);

      StepService.notifyDeviceFound(device);
  }
}
