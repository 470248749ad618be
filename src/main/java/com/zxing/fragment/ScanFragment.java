/*
 * Camera tab that shows the preview of the default camera on a SurfaceView, rotated 90 degrees,
 * and asks for one preview frame at a time. Each frame is decoded as a QR code over its full size.
 * A miss asks for the next frame. A hit posts message 200 with the text to
 * MatchDeviceActivity.matchActivity's handler and asks for no more frames. The camera is released
 * when the surface is destroyed.
 */
package com.zxing.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrania.sports.loginAndDeviceActivity.MatchDeviceActivity;

/**
 * Scan tab: shows the camera preview and decodes QR codes; the first code read goes to the match
 * screen's handler as message 200 with "zxing_result".
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SurfaceView preview = new SurfaceView(getActivity());
		preview.getHolder().addCallback(this);
		return preview;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// open returns null when there is no back-facing camera, and the call on the next line
			// then lands in the catch.
			camera = Camera.open();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// A one-shot callback must be registered again for each frame, which is how decoding
			// stops after a hit.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// no camera: the tab stays empty
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// Only the first width × height bytes are read, which is the luminance plane of the
			// default NV21 preview format.
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
			// Needs the static matchActivity to be non-null while this tab scans.
			Message msg = Message.obtain(MatchDeviceActivity.matchActivity.handler, 200);
			Bundle bundle = new Bundle();
			bundle.putString("zxing_result", text);
			msg.setData(bundle);
			msg.sendToTarget();
		} catch (ReaderException e) {
			// no code in this frame: look at the next one
			camera.setOneShotPreviewCallback(this);
		}
	}
}
