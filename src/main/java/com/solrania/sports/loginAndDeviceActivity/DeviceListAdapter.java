/*
 * Feeds a list of discovered Bluetooth devices into a list view: each row shows the device name,
 * and the row at selectedPosition gets the pressed background. Each item's id is its position.
 * Elements are cast to BluetoothDevice, so the list must hold only those.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrania.sports.R;

import java.util.List;

/**
 * @Description: adapter of discover ble device list
 */
public class DeviceListAdapter extends BaseAdapter {  

	Context context;  
	List devices;  
	LayoutInflater inflater;  
	
	// position of selected item
	private int selectedPosition = -1;
	
	final DeviceListFragment owner;
	   
	public DeviceListAdapter(DeviceListFragment owner, Context context, List devices) {  
	    this.owner = owner;
	    this.context = context;  
	    this.devices = devices;  
	    inflater = LayoutInflater.from(context);  
	 }
	
	public BluetoothDevice getDevice(int position) {
		// Throws ClassCastException if an element is not a BluetoothDevice, and throws from
		// List.get for an index outside 0 to size minus 1.
		return (BluetoothDevice) devices.get(position);  
	}
	
	/**
	 * Only stores the index, and a row's look changes only when getView rebuilds it; the start
	 * value of -1 matches no row, so nothing is highlighted.
	 */
	public void setSelectedPosition(int position) {  
		selectedPosition = position;  
	}
	
	@Override  
	public int getCount() {  
		return devices.size();  
	}
	
	@Override  
	public Object getItem(int position) {  
	    return getDevice(position);  
	}
	
	@Override  
	public long getItemId(int position) {  
	    return position;  
	 }
	
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {  
		  // Reuses a recycled row when the list offers one and inflates a new row only otherwise.
		  if (convertView == null) {    
		   convertView = inflater.inflate(R.layout.ble_device_list_item, null);  
		  }      
		  BluetoothDevice device = (BluetoothDevice) devices.get(position);    
		  TextView devNameTextView = (TextView) convertView.findViewById(R.id.device_name);
		  devNameTextView.setText(device.getName());
		  
		  // Both branches set a background because a recycled row keeps the one from its last
		  // position; e.g. a row reused from highlighted position 2 for position 5 must be reset.
		  if(position == selectedPosition) {
			  convertView.setBackgroundResource(R.color.listbgpressed);
		  } else {
			  convertView.setBackgroundResource(R.color.listbg); 
		  }
		  return convertView;
	 }   
}
