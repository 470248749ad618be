/*
 * Start-up run under Robolectric. It starts SportsServer and prints its URL, then creates and
 * resumes HelloFriendsActivity, lets the main looper run its pending work, renders the window to
 * target/app-start.png, and finally walks the view tree to print each shown TextView's text.
 */
package com.solrania.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.sports.loginAndDeviceActivity.HelloFriendsActivity;
import com.solrania.sports.server.SportsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): the server replacement on a loopback port, then the launcher screen under
 * Robolectric; writes target/app-start.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + SportsServer.start().url());
		Activity activity = Robolectric.buildActivity(HelloFriendsActivity.class).setup().get();
		// Runs the tasks posted during setup, so the screen is in its settled state before it is
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist; the try block closes the file even if compress
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(root);
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any ancestor is not visible, so hidden texts are
		// skipped while the walk still goes through every group.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
