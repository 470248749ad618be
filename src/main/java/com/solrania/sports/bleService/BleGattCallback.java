package com.solrania.sports.bleService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;

/**
 * Stock Android GATT callback that relays connection events to the service handler and sends
 * notifications to the parser.
 */
class BleGattCallback extends BluetoothGattCallback {
  final StepService service;

  /**
   * Callback indicating the connection state has changed.
   *
   * @param gatt     GATT client
   * @param status   Status of the connect or disconnect operation.
   * @param newState Returns the new connection state. Can be one of
   *                 {@link BluetoothProfile#STATE_DISCONNECTED} or {@link BluetoothProfile#STATE_CONNECTED}
   */
  @Override
  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    // Events are ignored once the service has dropped its GATT reference.
    if (newState == BluetoothProfile.STATE_CONNECTED && StepService.gatt != null) {
      // The gatt connection has been established
      StepService.currentDevice = gatt.getDevice();
      Message msg = Message.obtain(StepService.messageHandler, 111); // connected
      Bundle bundle = new Bundle();
      // The connected message carries the address string, while message 116 carries the device
      // object.
      bundle.putString(BluetoothDevice.EXTRA_DEVICE, StepService.currentDevice.getAddress());
      msg.setData(bundle);
      msg.sendToTarget();
      // Discovery starts only after the connected message is queued.
      StepService.gatt.discoverServices();
    }

    // The connection dropped
    if (newState == BluetoothProfile.STATE_DISCONNECTED && StepService.gatt != null) {
      Message.obtain(StepService.messageHandler, 112).sendToTarget(); // disconnected
    }
  }

  /**
   * Callback invoked when new services have been discovered on the remote device.
   *
   * @param gatt   GATT client invoked {@link BluetoothGatt#discoverServices}
   * @param status {@link BluetoothGatt#GATT_SUCCESS} if the remote device
   *               has been explored successfully.
   */
  @Override
  public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    Message.obtain(StepService.messageHandler, 113).sendToTarget(); // services discovered

    // Notifications are enabled without checking the discovery status.
    StepService.enableNotification(gatt.getDevice());
  }

   @Override
  public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

  }

  /**
   * Callback triggered as a result of a remote characteristic notification.
   *
   * @param characteristic Characteristic that has been updated as a result
   *                       of a remote notification event.
   */
  @Override
  public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    try {
        byte[] data = characteristic.getValue();
        // Each notification payload goes straight to the service parser.
        service.handleResponse(data);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Callback reporting the result of a descriptor write operation.
   * Resets the transfer state and reports the connected device.
   *
   * @param descriptor Descriptor that was written to the associated
   *                   remote device.
   * @param status     The result of the write operation
   *                   {@link BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
   */
  @Override
  public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    // Writing the notification descriptor marks a new session, so partial day data, pending
    // indices, packet index, command code and retry flag are all reset before 116 is sent.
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
   * Callback indicating the result of a characteristic write operation.
   *
   * @param characteristic Characteristic that was written to the associated
   *                       remote device.
   * @param status         The result of the write operation
   *                       {@link BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
   */
  @Override
  public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

  }

  BleGattCallback(StepService service) {
    this.service = service;
  }
}
