/*
 * Drives the band pairing flow in one Robolectric test. The wake-up screen first asks to switch
 * Bluetooth on, then opens the match screen from its continue button and finishes on its back
 * arrow. StepService is declared unbindable before the match screen is built. The match screen
 * starts on its scan fragment, and its search button reveals the static select button and the
 * device list. A main-looper idle that reaches StepService is expected to throw.
 */
package com.solrania.sports.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solrania.sports.R;
import com.solrania.sports.bleService.StepService;
import com.solrania.sports.loginAndDeviceActivity.AwakeHardwareActivity;
import com.solrania.sports.loginAndDeviceActivity.DeviceListFragment;
import com.solrania.sports.loginAndDeviceActivity.MatchDeviceActivity;
import com.zxing.fragment.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WakeBandTest {

	@Test
	public void wakeBandOpensMatchScreenWithScanAndSearchTabs() {
		// setup() takes the activity through create, start and resume, so intents fired at
		// start-up are already recorded on the shadow.
		AwakeHardwareActivity awake = Robolectric.buildActivity(AwakeHardwareActivity.class).setup().get();
		// Bluetooth is off: the screen asks to switch it on
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(awake).getNextStartedActivity().getAction());
		// getNextStartedActivity removes the intent it returns, so the Bluetooth request above is
		// used up and this call reads the start caused by the click.
		awake.findViewById(R.id.continue_btn).performClick();
		assertEquals(MatchDeviceActivity.class.getName(), shadowOf(awake).getNextStartedActivity().getComponent().getClassName());
		awake.findViewById(R.id.continue_back_imageview).performClick();
		assertTrue(awake.isFinishing());

		// StepService cannot start here (its protocol literals are hidden), so it is never bound
		Application app = RuntimeEnvironment.getApplication();
		// This must come before MatchDeviceActivity is built, because it makes every bindService
		// call to StepService return false.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, StepService.class));
		MatchDeviceActivity match = Robolectric.buildActivity(MatchDeviceActivity.class).setup().get();
		assertTrue(match.getSupportFragmentManager().findFragmentById(R.id.scan_search_match_content_frame) instanceof ScanFragment);
		// selectDeviceButton is a static field on the class, so it is read without going through
		// the activity instance.
		assertEquals(View.GONE, MatchDeviceActivity.selectDeviceButton.getVisibility());

		match.findViewById(R.id.search_code_to_match_btn).performClick();
		assertEquals(View.VISIBLE, MatchDeviceActivity.selectDeviceButton.getVisibility());
		// the list is shown, then the band scan stops at the first use of StepService
		assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
		// assertSame checks that the list view holds the very adapter object stored in
		// DeviceListFragment's static field.
		assertSame(DeviceListFragment.adapter, ((ListView) match.findViewById(R.id.scan_result_list)).getAdapter());
		match.findViewById(R.id.scan_and_search_back_imageview).performClick();
		assertTrue(match.isFinishing());
	}
}
