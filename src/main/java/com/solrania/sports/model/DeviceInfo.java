package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Holds details reported for one device. type is a public field, so callers can write it directly
 * without going through a setter.
 */
public class DeviceInfo implements Serializable {
	public int type;
	
	private String macAddress;
	
	private String deviceName;
	
	private int batteryLevel;
	
	private int rssi;
	
    private String model;
	
	private String firmware;
	
	private String serial;
	

	public String getDeviceName() {
		return deviceName;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setRssi(int rssi) {

		this.rssi = rssi;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	public String getFirmware() {

		return firmware;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getRssi() {
		return rssi;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getModel() {

		return model;
	}
	
	public String getSerial() {

		return serial;
	}
}
