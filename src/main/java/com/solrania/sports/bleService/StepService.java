/*
 * Drives a Bluetooth LE wearable from an Android service, using the platform GATT API (nativeMode,
 * when MyApplication.sdkLevel is 43) or the Samsung GATT SDK (sdkLevel 42). Commands go out as
 * byte frames through writeData. handleResponse takes each reply frame, dispatches on its first
 * byte and reports results to messageHandler as Message objects. Multi-packet data is gathered in
 * static fields: a start packet resets the buffer, each packet asks for the next with requestData,
 * and the end packet is parsed into per-day or current-day text. Stored days are fetched one by
 * one from pendingIndices, then sleep data is fetched, and after that the shared state is reset.
 */
package com.solrania.sports.bleService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.utils.MyApplication;
import com.samsung.android.sdk.bt.gatt.BluetoothGattAdapter;
import com.samsung.android.sdk.bt.gatt.BluetoothGattCallback;
import com.samsung.android.sdk.bt.gatt.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All protocol state is static, so every instance of the service and the GATT callbacks it creates
 * share one buffer, one queue and one cursor; two interleaved transfers would write into the same
 * fields.
 */
public class StepService
  extends Service
{
  /**
   * checkBluetooth sets this when sdkLevel is 43 and the phone reports BLE support; it selects the
   * platform GATT path in writeData, connect, disconnect and scanDevices.
   */
  public static boolean nativeMode = false;
  /**
   * Read by connect and scanDevices to pick the Samsung SDK path.
   */
  public static boolean samsungMode = false;
  private static final UUID serviceUuid = UUID.fromString("");
  private static final UUID characteristicUuid = UUID.fromString("");
  private static final UUID descriptorUuid = UUID.fromString("");
  /**
   * Assigned by connect and nulled by closeGatt; writeData and enableNotification dereference it
   * without a null check, so in nativeMode connect must have run first.
   */
  public static BluetoothGatt gatt = null;
  static BluetoothGattCallback samsungGattCallback;
  /**
   * Set by most request methods and reused by requestData and by the follow-up requests that
   * handleResponse chains.
   */
  static BluetoothDevice currentDevice = null;
  public static com.samsung.android.sdk.bt.gatt.BluetoothGatt samsungGatt = null;
  /**
   * Receives every result; setMessageHandler must be called before any reply is handled, since
   * Message.sendToTarget throws when the message has no target.
   */
  static Handler messageHandler = null;
  /**
   * Holds one single-entry map per parsed day, date text to record text; both build methods fill
   * it and it is cleared after the sleep reply is reported.
   */
  static List dayDataList = new ArrayList();
  /**
   * 117 while stored days are fetched, 118 while sleep data is fetched; an end packet (type 12) is
   * parsed according to this value.
   */
  public static int dataMode = 0;
  public static Boolean retryFlag;
  /**
   * Day indices from flag replies, used in order with packetIndex as the cursor; the list is only
   * cleared at the end of the sleep transfer, so a second flag reply before then appends to it.
   */
  static ArrayList pendingIndices = new ArrayList();
  static int packetIndex = 0;
  public static int commandCode = 0;//当前指令码
  /**
   * dataBuffer is allocated with 1024 bytes on each start packet, and dataLength counts the
   * payload bytes copied into it so far; the build methods parse only up to dataLength.
   */
  private static int dataLength;
  private static byte[] dataBuffer;
  /**
   * Minute and second text last sent by syncTime.
   */
  public static String timeKey = "";
  @SuppressLint("NewApi")
private static BluetoothProfile.ServiceListener profileListener = new GattServiceListener();
  private BluetoothAdapter.LeScanCallback leScanCallback;
  private static android.bluetooth.BluetoothGattCallback gattCallback;
  private BluetoothAdapter bluetoothAdapter = null;
  private final IBinder binder = new StepServiceBinder(this);
  
  /**
   * Sends an empty frame to currentDevice; called after each start or middle packet to ask for the
   * next one.
   */
  public static void requestData()
  {
    writeData(new byte[0], currentDevice);
  }
  
  /**
   * Switches dataMode to 118, so the next end packet is parsed by buildCurrentDayData and closes
   * the whole sequence.
   */
  public static void requestSleepData(BluetoothDevice device)
  {
    commandCode = 1125;
    dataMode = 118;
    currentDevice = device;
    writeData(new byte[0], currentDevice);
  }
  
  public static void sendDayRequest(BluetoothDevice device, int dayIndex)
  {
    commandCode = 1124;
    dataMode = 117;
    currentDevice = device;
    byte[] bytes = new byte[3];
    // Packs the day index as two BCD digits: 23 gives (2 << 4) + 3 = 0x23; an index above 99 no
    // longer fits two digits.
    int bcdIndex = (dayIndex / 10 << 4) + dayIndex % 10;
    // As in the other outgoing frames, the second byte counts the bytes that follow the two-byte
    // header: here one.
    bytes[0] = 6;
    bytes[1] = 1;
    bytes[2] = (byte)bcdIndex;
    writeData(bytes, device);
  }
  
  /**
   * The frame must hold at least one byte. Most results go out as message 114, and the bundle key
   * tells the receiver which value it carries.
   */
  void handleResponse(byte[] response)
  		throws JSONException
  {
    if (response[0] == 2)
    {
      String serial = BleProtocolParser.decodeAscii(response);
    
      Message msg = Message.obtain(messageHandler, 114);
    
      Bundle data = new Bundle();
      data.putString("com.solrania.ble.hardspirit.sn", serial);
      msg.setData(data);
      msg.sendToTarget();
      
      return;
    }
    
    // Replies -125, -127 and -126 are answered with bare messages 120, 121 and 122; -125 and -126
    // are also the leading bytes that setRemindSettings and setDateTime send.
    if (response[0] == -125)
    {
      Message.obtain(messageHandler, 120).sendToTarget();
      return;
    }
    
    if (response[0] == -127)
    {
      Message.obtain(messageHandler, 121).sendToTarget();
      return;
    }
    
    if (response[0] == -126)
    {
      Message.obtain(messageHandler, 122).sendToTarget();
      return;
    }
    
    if (response[0] == 3)
    {
      String time = BleProtocolParser.formatDateTime(response);
      Message msg = Message.obtain(messageHandler, 114);
      Bundle data = new Bundle();
      data.putString("com.solrania.ble.hardspirit.time", time);
      msg.setData(data);
      msg.sendToTarget();
      return;
    }
    
    if (response[0] == 4)
    {
      	String userInfo = BleProtocolParser.formatUserProfile(response);
    	Message msg = Message.obtain(messageHandler, 114);
    	Bundle data = new Bundle();
		data.putString("com.solrania.ble.hardspirit.userinfo", userInfo);
		msg.setData(data);
		msg.sendToTarget();
      return;
    }
    
    // Flag reply: each positive index is queued and the first unsent one is requested; with
    // nothing queued the flow moves straight on to sleep data.
    if (response[0] == 8)
    {
      int[] dayIndices = BleProtocolParser.parseBitFlags(response);
      for (int i = 0; i < dayIndices.length; i++) {
    	  if(dayIndices[i]>0)
    		  pendingIndices.add(dayIndices[i]);
      }
      
      if (!pendingIndices.isEmpty()) {
    	// If packetIndex has already reached the end of the list, nothing is sent here and the
    	// sequence waits.
    	if(packetIndex < pendingIndices.size()){
    		sendDayRequest(currentDevice, (int)pendingIndices.get(packetIndex));
    		packetIndex++;
    	}
    	
        return;
      }
      requestSleepData(currentDevice);
      return;
    }
    
    // Start packet: a fresh buffer drops any earlier partial data before this payload is copied.
    if (response[0] == 10)
    {
      dataLength = 0;
      dataBuffer = new byte[1024];
      appendPayload(response);
      requestData();
      return;
    }
    
    // Middle packet: appends to the buffer begun by the start packet; while dataBuffer is still
    // null, appendPayload ignores it.
    if (response[0] == 11)
    {
      appendPayload(response);
      requestData();
      return;
    }
    
    // End packet: its payload completes the buffer before the buffer is parsed according to
    // dataMode.
    if (response[0] == 12)
    {
      appendPayload(response);
      Bundle data = new Bundle();
      if (dataMode == 118)
      {
        data.putString("com.solrania.ble.hardspirit.currentDayData", buildCurrentDayData());
        // The current day was added to dayDataList by the call above, so it is joined together
        // with the days gathered in the 117 phase, in comparator order, into one string that the
        // pattern is then run over.
        if ((dayDataList != null) && (dayDataList.size() > 0))
        {
          Collections.sort(dayDataList, new DateMapComparator());
          String sleepText = "";
          for (int i = 0; i < dayDataList.size(); i++)
          {
            java.util.Map<?, ?> map = (java.util.Map<?, ?>)dayDataList.get(i);
            for (Object key : map.keySet()) {
            	sleepText = sleepText + (String)map.get(key);
            }
          }
          if ((sleepText.length() > 0) && (sleepText.substring(sleepText.length() - 1).equals(","))) {
            sleepText = sleepText.substring(0, sleepText.length() - 1);
          }
          Pattern pattern = Pattern.compile("");
          Matcher matcher = pattern.matcher(sleepText);
          StringBuffer stringBuffer = new StringBuffer();
          stringBuffer.append("[");
          // The first group of each match becomes one {...} element followed by a comma.
          while (matcher.find()) {
            stringBuffer.append("{" + matcher.group(1) + "},");
          }
          // The length is over 2 only when at least one match was appended; the last comma is then
          // swapped for the closing bracket, and otherwise no sleepData key is sent.
          if (stringBuffer.toString().length() > 2)
          {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            stringBuffer.append("]");
            data.putString("com.solrania.ble.hardspirit.sleepData", stringBuffer.toString());
          }
        }
        Message msg = Message.obtain(messageHandler, 114);
        msg.setData(data);
        msg.sendToTarget();
        // Resets all transfer state so that the next flag reply starts a fresh sequence.
        pendingIndices.clear();
        dayDataList.clear();
        packetIndex = 0;
        return;
      }
      
      if (dataMode == 117)
      {
    	data.putString("com.solrania.ble.hardspirit.oneDayData", buildOneDayData());
    	Message message = Message.obtain(messageHandler, 114);
        message.setData(data);
        message.sendToTarget();
        // After the last queued day the flow moves on to sleep data; otherwise the next queued day
        // is requested and the cursor advances.
        if (packetIndex >= pendingIndices.size())
        {
          requestSleepData(currentDevice);
          return;
        }
        	sendDayRequest(currentDevice, (int)pendingIndices.get(packetIndex));
        	packetIndex++;
      }
    }
  }
  
  /**
   * Copies the payload of one frame after the dataLength bytes already stored; the frame's second
   * byte gives the payload length. The count is capped by the bytes actually present and by the
   * space left in the buffer, so any excess is dropped, and a length byte above 127 reads as
   * negative and copies nothing. Example: a 20-byte frame with length byte 18 and 1000 bytes
   * already stored copies min(18, 18, 24) = 18 bytes.
   */
  private static void appendPayload(byte[] response)
  {
    if (dataBuffer == null || response.length < 2) {
      return;
    }
    int count = Math.min(response[1], response.length - 2);
    count = Math.min(count, dataBuffer.length - dataLength);
    for (int i = 0; i < count; i++) {
      dataBuffer[dataLength] = response[(i + 2)];
      dataLength += 1;
    }
  }
  
  /**
   * The write result is neither awaited nor checked, and a missing service or characteristic drops
   * the frame silently; when neither nativeMode nor sdkLevel 42 applies, nothing is sent.
   */
  @SuppressLint("NewApi")
  public static void writeData(byte[] bytes, BluetoothDevice device)
  {
    if (nativeMode)
    {
      BluetoothGattService gattService = gatt.getService(serviceUuid);
      if (gattService != null)
      {
        BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(characteristicUuid);
        if (gattCharacteristic != null)
        {
          gattCharacteristic.setValue(bytes);
          gatt.writeCharacteristic(gattCharacteristic);
        }
      }
      return;
    }
    
    if (MyApplication.sdkLevel == 42)
    {
    	// The Samsung SDK looks up services per device, so the device argument matters only on
    	// this path.
    	com.samsung.android.sdk.bt.gatt.BluetoothGattService gattService = samsungGatt.getService(device, serviceUuid);
      if (gattService != null)
      {
    	  com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUuid);
        if (characteristic != null)
        {
        	characteristic.setValue(bytes);
        	samsungGatt.writeCharacteristic(characteristic);
        }
      }
    }
  }
  
  /**
   * Returns true only when the adapter is already enabled or when a step throws. When Bluetooth is
   * off, it asks through HomeFragment.activeInstance for it to be enabled and returns false, so
   * the caller must check again after the activity result.
   */
  public static boolean checkBluetooth(Activity activity)
  {
	  boolean result = false;
    try
    {
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      if (adapter == null)
      {
    	  Toast.makeText(activity, "蓝牙不可用！", Toast.LENGTH_LONG).show();
    	  return result;
      }
      if (MyApplication.sdkLevel == 43)
      {
        if (!activity.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le"))
        {
        	Toast.makeText(activity, "您的手机不支持蓝牙4.0", Toast.LENGTH_SHORT).show();
        	return result;
        }
        // Set before the enabled check, so it stays true even when Bluetooth is off.
        nativeMode = true;
      }
      
      if (adapter.isEnabled())
      {
    	  return true;
      }
    }
    catch (Exception e)
    {
    	result = true;
    	e.printStackTrace();
    	return result;
    }
    try
    {
    	  Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        HomeFragment.activeInstance.startActivityForResult(intent, 1);
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
	return result;
  }
  
  /**
   * The descriptor is written only after the notification flag was accepted; the result is false
   * when samsungGatt is null, the flag fails or the descriptor is missing, and otherwise it is the
   * result of writeDescriptor.
   */
  public static boolean setNotification(boolean enable, com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic characteristic)
  {
    boolean written = false;
    if ((samsungGatt != null) && (samsungGatt.setCharacteristicNotification(characteristic, enable)))
    {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
    	if(descriptor != null)
    	{
    		if(enable){
    			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    		}
			else
			{
				descriptor
						.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			}
            written=samsungGatt.writeDescriptor(descriptor);
    	}
    }
    return written;
  }
  
  /**
   * Parses one stored day: buffer bytes 0 to 2 are BCD year (offset from 2000), month and day, and
   * two-byte records start at byte 12.
   */
  private static String buildOneDayData()
  {
    int offset = 0;
    int step = 0;
    int hour = 0;
    String strYear = String.valueOf(BleProtocolParser.decodeBcd(dataBuffer[0]) + 2000);
    String strMonth = String.format("", BleProtocolParser.decodeBcd(dataBuffer[1]));
    String strDay = String.format("", BleProtocolParser.decodeBcd(dataBuffer[2]));
    String strReturn = strYear + "-" + strMonth + "-" + strDay + "\",";
    String strMap = "";
    String stepData = "[";
    double sumDis = 0.0D;
    int sumStep = 0;
    double sumCal = 0.0D;
    
    for(int x=12,y=2;x<dataLength;x+=y){
    	byte[] bArray = new byte[y];
    	for (int i = 0; i < y; i++) {
    		bArray[i] = dataBuffer[(x + i)];
    	}
    	int bcdInt = BleProtocolParser.parseUint16(bArray);
	    // the top two bits hold the record type, the rest the value
	    int type = bcdInt >> 14;
	    // Example: 0x4823 gives type 0x4823 >> 14 = 1 and value 0x0823, whose high byte is 0x08
	    // and low byte 0x23.
	    bcdInt &= 0x3FFF;
	    hour++;
	      if (type == 1)
	      {
		        int date = bcdInt >> 8;
		        step = bcdInt & 0xFF;
		        // BCD decode: 0x23 = 35 gives 35/16*10 + 35%16 = 20 + 3 = 23.
		        offset = date/16*10+date%16;
		        step=step/16*10+step%16;
		        strMap +=  "" + strYear + "-" + strMonth + "-" + strDay + 
		        		" " + String.format("", offset) + 
		          ":" + String.format("", step) + "";
		        stepData += "";
	      }
		    else if (type == 3)
		    {
		        int date = bcdInt >> 8;
		        step = bcdInt & 0xFF;
		        offset = date/16*10+date%16;
		        step=step/16*10+step%16;
		        // A type 3 record first removes the trailing comma left by the record before it.
		        if ((strMap.length() > 0) && (strMap.substring(strMap.length() - 1).equals(","))) {
		        	strMap = strMap.substring(0, strMap.length() - 1);
		        }
		    
		        strMap +=  "" + strYear + "-" + strMonth + "-" + strDay + " " + String.format("", offset) + ":" + 
		          String.format("", step) + "";
		        stepData += "";
		    }
		    else if (type == 2)
		    {
		        int date = bcdInt >> 8;
		        step = bcdInt & 0xFF;
		        // Type 2 values are written raw, without BCD decoding.
		        strMap += date + ",0,0,0,0," + step + "]],";
		        stepData += date + ",0,0,0,0," + step + "]],";
		    }
		    else
		    {
				// Type 0 holds a step count; AppConfig.height and weight must parse as numbers.
				// Example: 1000 steps, height 175 and weight 60 give 1000*80/100 = 800 and
				// 1000*60/2000 = 30.
				double dis = bcdInt * (Double.parseDouble(AppConfig.height) - 95.0D) / 100.0D;
				double cal = bcdInt * Double.parseDouble(AppConfig.weight) / 2000.0D;
				sumDis += dis;
				sumCal += cal;
				sumStep += bcdInt;
				stepData += "[1," + dis + "," + cal + "," + bcdInt + "],";
		    }
    }
  
	    hour++;
	      for (int i = hour; i <= 144; i++) {
	    	  stepData += "";
	      }
	      // The substring drops the last character of stepData, the comma after the final step
	      // record.
	      strReturn = strReturn + "" + sumDis + "" + sumCal + "" + sumStep + "" + 
	    		  stepData.substring(0, stepData.length() - 1) + "]}";
	      String newDate = strYear + "-" + strMonth + "-" + strDay;
	      // Only days that produced type 1, 2 or 3 records are kept for the sleep report.
	      if ((strMap != null) && (!strMap.equals("")))
	      {
	        java.util.Map<String, String> map = new HashMap<String, String>();
	        map.put(newDate, strMap);
	        dayDataList.add(map);
	      }
    return strReturn;
  }
  
  static void notifyDeviceFound(BluetoothDevice device)
  {
    if (device == null) {
      return;
    }
    // Only devices whose advertised name starts with "19" are reported, as message 115; devices
    // with no name are skipped.
    if (device.getName() != null && device.getName().startsWith("19"))
    {
      Bundle dataBundle = new Bundle();
      Message msg = Message.obtain(messageHandler, 115);
      dataBundle.putParcelable("android.bluetooth.device.extra.DEVICE", device);
      msg.setData(dataBundle);
      msg.sendToTarget();
    }
  }
  
  /**
   * Samsung path only; samsungGatt must already be set, and the read result arrives through the
   * GATT callback.
   */
  public static void readDescriptorValue(BluetoothDevice device)
  {
    currentDevice = device;
    	com.samsung.android.sdk.bt.gatt.BluetoothGattService service = samsungGatt.getService(device, serviceUuid);
        if (service != null)
        {
        	com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
          if (characteristic != null)
          {
        	  BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
            if (descriptor != null) {
            	samsungGatt.readDescriptor(descriptor);
            }
          }
        }
  }
  
  /**
   * Parses the current-day reply: totals sit in the header bytes and two-byte records start at
   * byte 40, decoded like those in buildOneDayData.
   */
  private static String buildCurrentDayData() throws JSONException
  {
    long currentTimeMillis = System.currentTimeMillis();
    Date date = new Date(currentTimeMillis);
    Calendar gregorianCalendar = new GregorianCalendar();
    gregorianCalendar.setTime(date);
    int year = gregorianCalendar.get(Calendar.YEAR);
    String strYear = String.valueOf(year);
    int month = gregorianCalendar.get(Calendar.MONTH) + 1;
    String strMonth = String.format("", month);
    int day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
    String strDay = String.format("", day);
    byte[] cal = new byte[4];
    byte[] distance = new byte[4];
    byte[] step = new byte[4];
    byte[] time = new byte[2];
    byte[] oneDayTime = new byte[2];
    for (int i = 0; i < 4; i++)
    {
      cal[i] = dataBuffer[i];//卡路里
      distance[i] = dataBuffer[(i + 4)];//距离
      step[i] = dataBuffer[(i + 8)];//步数
    }
    for (int i = 0; i < 2; i++)
    {
      time[i] = dataBuffer[(i + 12)];//总运动时间
      oneDayTime[i] = dataBuffer[(i + 16)];//当天0点起始分钟数
    }
    // These are raw signed bytes, so a value above 127 comes out negative in the text.
    String goalValue = dataBuffer[14]+"";//目标值
    String batteryValue = dataBuffer[15]+"";//电池点亮个数
    int calVal = BleProtocolParser.parseUint32(cal);
    int distanceVal = BleProtocolParser.parseUint32(distance);
    int stepVal = BleProtocolParser.parseUint16(step);
    int totalTime = BleProtocolParser.parseUint16(time);
    int oneDayTimeVal = BleProtocolParser.parseUint16(oneDayTime);
    
    int bcdInt = oneDayTimeVal & 0x3FFF;
    int date1 = bcdInt >> 8;
    int time1 = bcdInt & 0xFF;
    int step1 = date1/16*10+date1%16;
    int offset = time1/16*10+time1%16;
    
    JSONObject jsonObj = new JSONObject();
    jsonObj.put("activityTime", totalTime + "");
    jsonObj.put("goalValue", goalValue);
    jsonObj.put("batteryValue", batteryValue);
    // Turning the closing brace into a comma leaves the JSON object open, so the date and totals
    // can be appended after it.
    String strJson = jsonObj.toString().replace("}", ",");
    String strMap = "";
    String stepData = "";
    int hour=0;
    int type =0;
    for(int b=40,k=2;b<dataLength;b+=k){
    	byte[] e = new byte[k];
    	for (int i = 0; i < k; i++) {
    		e[i] = dataBuffer[(b + i)];
    	}
    	int bcdInt2 = BleProtocolParser.parseUint16(e);
	    type = bcdInt2 >> 14;
	    bcdInt2 &= 0x3FFF;
	    hour++;
      if (type == 1)
      {
        int date2 = bcdInt2 >> 8;
        int step2 = bcdInt2 & 0xFF;
        date2 = date2/16*10+date2%16;
        step2 = step2/16*10+step2%16;
        strMap += "" + strYear + "-" + strMonth + "-" + strDay + 
        		" " + String.format("", date2) + 
          ":" + String.format("", step2) + "";
        stepData += "";
      }
      else if (type == 3)
      {
        int date2 = bcdInt2 >> 8;
        int step2 = bcdInt2 & 0xFF;
        date2 = date2/16*10+date2%16;
        step2 = step2/16*10+step2%16;
        if ((strMap.length() > 0) && (strMap.substring(strMap.length() - 1).equals(","))) {
        	strMap = strMap.substring(0, strMap.length() - 1);
        }
        strMap +=  "" + strYear + "-" + strMonth + "-" + strDay + " " + String.format("", date2) + ":" + 
          String.format("", step2) + "";
        stepData += "";
      }
      else if (type == 2)
      {
        int date2 = bcdInt2 >> 8;
        int step2 = bcdInt2 & 0xFF;
        strMap += "" + date2 + ",0,0,0,0," + step2 + "]],";
        stepData += "" + date2 + ",0,0,0,0," + step2 + "]],";
      }
      else
      {
    	  // No totals are summed here, because they come from the header fields read above.
    	  double dis = bcdInt2 * (Double.parseDouble(AppConfig.height) - 95.0D) / 100.0D;
    	  double cal2 = bcdInt2 * Double.parseDouble(AppConfig.weight) / 2000.0D;
    	  stepData += "[1," + dis + "," + cal2 + "," + bcdInt2 + "],";
      }
    }
    

      hour++;
      for (int i = hour; i <= 144; i++) {
    	  stepData += "";
      }
      stepData = stepData.substring(0, stepData.length() - 1) + "]}";
      // Distance is divided by 1000 before it is written.
      String reportData = strJson + "" + strYear + "-" + strMonth + "-" + strDay + 
    		  "\"," + "" + 
          distanceVal / 1000.0D + "" + (double) stepVal + "" + 
          calVal + "" + stepData;
      // The trailing comma of the record text is stripped only when the minutes field is positive.
      if (oneDayTimeVal > 0)
      {
        if ((strMap.length() > 0) && (strMap.substring(strMap.length() - 1).equals(","))) {
        	strMap = strMap.substring(0, strMap.length() - 1);
        }
      }
      String strDate = strYear + "-" + strMonth + "-" + strDay;
      if ((strMap != null) && (!strMap.equals("")))
      {
        java.util.Map<String, String> addDayMapData = new HashMap<String, String>();
        addDayMapData.put(strDate, strMap);
        dayDataList.add(addDayMapData);
      }
    return reportData;
  }
  
  /**
   * autoConnect is false, so the call tries one direct connection; the gatt it returns is the one
   * later used by writeData and enableNotification.
   */
  @SuppressLint("NewApi")
  public void connect(BluetoothDevice device)
  {
    if (nativeMode) {
      gatt = device.connectGatt(this, false, gattCallback);
    } else if (samsungMode) {
      samsungGatt.connect(device, false);
    }
  }
  
  /**
   * Releases both stacks: the Samsung connection to currentDevice is cancelled and its profile
   * proxy closed, after which onCreate must obtain a proxy again before that path works.
   */
  public void closeGatt()
  {
    if (gatt != null)
    {
      gatt.close();
      gatt = null;
    }
    if (samsungGatt != null)
    {
      samsungGatt.cancelConnection(currentDevice);
      BluetoothGattAdapter.closeProfileProxy(BluetoothProfile.GATT, samsungGatt);
      samsungGatt = null;
    }
  }
  
  /**
   * Removes the bond before disconnecting, then closes the connections.
   */
  public void removeBoundDevice(BluetoothDevice device)
  {
    if (samsungGatt != null)
    {
      samsungGatt.removeBond(device);
    }
    disconnect(device);
    closeGatt();
  }
  
  /**
   * On the native path, disconnect is followed by closeGatt, so gatt is null afterwards and
   * connect is needed again.
   */
  @SuppressLint("NewApi")
  public void disconnect(BluetoothDevice device)
  {
    if (nativeMode)
    {
      if ((bluetoothAdapter != null) && (gatt != null)) {
        gatt.disconnect();
        closeGatt();
      }
    }
    else if (MyApplication.sdkLevel == 42)
    {
      if ((samsungGatt != null) && (samsungGatt != null)) {
    	  samsungGatt.cancelConnection(device);
      }
    }
  }
  
  /**
   * Native path only: notifications are enabled locally and then on the device through the
   * descriptor write.
   */
  @SuppressLint("NewApi")
  public static void enableNotification(BluetoothDevice device)
  {
	    BluetoothGattService service = gatt.getService(serviceUuid);
	    if (service != null)
	    {
	      BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
	      if (characteristic != null)
	      {
	        gatt.setCharacteristicNotification(characteristic, true);
	        android.bluetooth.BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
	        if (descriptor != null)
	        {
	          descriptor.setValue(android.bluetooth.BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
	          gatt.writeDescriptor(descriptor);
	        }
	      }
	    }
  }
  
  public void requestBindInfo(BluetoothDevice device)
  {
    commandCode = 1123;
    currentDevice = device;
    writeData(new byte[0], currentDevice);
  }
  
  /**
   * Flags the retry before re-sending the bind-info request.
   */
  public void reconnect(BluetoothDevice device)
  {
    retryFlag = true;
    requestBindInfo(device);
  }
  
  /**
   * Unlike the other requests, this leaves currentDevice unchanged.
   */
  public void requestDeviceInfo(BluetoothDevice device)
  {
    commandCode = 1120;
    writeData(new byte[0], device);
  }
  
  public void requestStatus(BluetoothDevice device)
  {
    currentDevice = device;
    writeData(new byte[0], device);
  }
  
  /**
   * Stopping needs the same leScanCallback object that started the scan, which onCreate creates
   * only when sdkLevel is 43.
   */
  @SuppressLint("NewApi")
  public void scanDevices(boolean scan)
  {
    if (nativeMode)
    {
      if (scan) {
    	  bluetoothAdapter.startLeScan(this.leScanCallback);
      } else {
    	  bluetoothAdapter.stopLeScan(this.leScanCallback);
      }
    }
    else if ((samsungMode) && (samsungGatt != null))
    {
      if (scan) {
    	  samsungGatt.startScan();
      } else {
    	  samsungGatt.stopScan();
      }
    }
  }
  
  /**
   * Frame -126, length 6, then year minus 2000, month, day, hour, minute and second, each passed
   * through encodeBcd.
   */
  public void setDateTime(BluetoothDevice device)
  {
    commandCode = 1126;
    long currentTimeMillis = System.currentTimeMillis();
    Date date = new Date(currentTimeMillis);
    Calendar gregorianCalendar = new GregorianCalendar();
    gregorianCalendar.setTime(date);
    int year = gregorianCalendar.get(Calendar.YEAR) - 2000;
    int month = gregorianCalendar.get(Calendar.MONTH) + 1;
    int day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
    int hour = gregorianCalendar.get(Calendar.HOUR_OF_DAY);
    int minute = gregorianCalendar.get(Calendar.MINUTE);
    int second = gregorianCalendar.get(Calendar.SECOND);
    writeData(new byte[] { -126, 6, (byte)BleProtocolParser.encodeBcd(year), 
    		(byte)BleProtocolParser.encodeBcd(month), (byte)BleProtocolParser.encodeBcd(day), 
    		(byte)BleProtocolParser.encodeBcd(hour), (byte)BleProtocolParser.encodeBcd(minute), 
    		(byte)BleProtocolParser.encodeBcd(second) }, device);
  }
  
  public void setMessageHandler(Handler handler)
  {
    messageHandler = handler;
  }
  
  /**
   * Needs at least six numeric settings; Integer.parseInt throws on any other text, and the byte
   * casts keep only the low eight bits. Bytes 7 to 9 stay zero and bytes 10 to 13 hold settings[5]
   * as encoded by encodeUint32.
   */
  public void setRemindSettings(BluetoothDevice device, String[] settings)
  {
    byte[] typeArray = new byte[14];
    typeArray[0] = -125;
    typeArray[1] = 12;
    typeArray[2] = (byte)Integer.parseInt(settings[0]);
    typeArray[3] = (byte)Integer.parseInt(settings[1]);
    typeArray[4] = (byte)Integer.parseInt(settings[2]);
    typeArray[5] = (byte)Integer.parseInt(settings[3]);
    typeArray[6] = (byte)Integer.parseInt(settings[4]);
    typeArray[7] = 0;
    typeArray[8] = 0;
    typeArray[9] = 0;
    byte[] byteArray = BleProtocolParser.encodeUint32(Integer.parseInt(settings[5]));
    for (int i = 0; i < 4; i++) {
    	typeArray[(i + 10)] = byteArray[i];
    }
    writeData(typeArray, device);
  }
  
  /**
   * Writes the char codes of the first four characters of timeKey after the header -117, 4, so
   * timeKey must have at least four characters.
   */
  public void syncTime(BluetoothDevice device)
  {
    byte[] syncTypeArray = new byte[6];
    syncTypeArray[0] = -117;
    syncTypeArray[1] = 4;
     long timeInMillis = System.currentTimeMillis();
    Date date = new Date(timeInMillis);
    Calendar gregorianCalendar = new GregorianCalendar();
    gregorianCalendar.setTime(date);
    int minute = gregorianCalendar.get(Calendar.MINUTE);
    String bcdMinute = String.format("", minute);
    int second = gregorianCalendar.get(Calendar.SECOND);
    String bcdSecond = String.format("", second);
    timeKey = bcdMinute + bcdSecond;
    char[] bcdArray = timeKey.toCharArray();
    for (int i = 0; i < 4; i++) {
    	syncTypeArray[(i + 2)] = (byte)bcdArray[i];
    }
    writeData(syncTypeArray, device);
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    return binder;
  }
  
  /**
   * Without an adapter it returns early, and no callbacks or proxy are set up. sdkLevel 42
   * requests the Samsung proxy only if none is held yet.
   */
  @Override
  @SuppressLint("NewApi")
public void onCreate()
  {
    super.onCreate();
    if (bluetoothAdapter == null)
    {
    	bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (bluetoothAdapter == null) {
        return;
      }
    }
    if ((MyApplication.sdkLevel == 42) && (samsungGatt == null)) {
      BluetoothGattAdapter.getProfileProxy(this, profileListener, BluetoothProfile.GATT);
    }
    // Any level other than 43 gets the Samsung callback.
    if (MyApplication.sdkLevel == 43)
    {
    	leScanCallback = new LeScanListener(this);
    	gattCallback = new BleGattCallback(this);
    }
    else
    {
    	samsungGattCallback = new SamsungGattCallback(this);
    }
  }
  
  /**
   * The Samsung profile proxy is closed only when one is still held.
   */
  @Override
  public void onDestroy()
  {
    if ((bluetoothAdapter != null) && (samsungGatt != null)) {
      BluetoothGattAdapter.closeProfileProxy(BluetoothProfile.GATT, samsungGatt);
    }
    super.onDestroy();
  }
  
  /**
   * Unbinding closes both GATT connections.
   */
  @Override
  public boolean onUnbind(Intent intent)
  {
    closeGatt();
    return super.onUnbind(intent);
  }
}
