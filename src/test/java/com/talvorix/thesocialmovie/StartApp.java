/*
 * Runs the app from its launch screen to the first real screen, against the StubServer that
 * AppTest starts, and dumps that screen. The welcome screen either opens the next screen by itself
 * or is clicked through its two enter buttons. The intent it starts is then built into that
 * screen, whose visible texts go to standard output and whose window is drawn at 720×1280 into a
 * PNG.
 */
package com.talvorix.thesocialmovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvorix.thesocialmovie.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not part of the test suite): `mvn test -Dtest=StartApp` launches
 * WelcomeActivity as the launcher does against the stand-in server, follows it to the screen it
 * opens, prints that screen's texts and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Waits for whichever comes first: a started activity, or the enter-on-video button
		// showing. Only when nothing was started does the test click through both enter buttons,
		// waiting for each to show first.
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null
				|| welcome.findViewById(R.id.iv_enter_on_video).isShown());
		if (shadowOf(welcome).peekNextStartedActivity() == null) {
			welcome.findViewById(R.id.iv_enter_on_video).performClick();
			waitFor(() -> welcome.findViewById(R.id.iv_enter_welcome).isShown());
			welcome.findViewById(R.id.iv_enter_welcome).performClick();
		}
		// getNextStartedActivity takes the intent off the queue, and its component names the
		// screen class to build.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(type, next).setup().get();
		View root = screen.getWindow().getDecorView();
		// The window is marked visible and the main looper is idled once, since the condition is
		// already true, so the screen's first posted work runs before its texts are read.
		root.getViewRootImpl().dispatchAppVisibility(true);
		waitFor(() -> true);
		System.out.println("Screen: " + type.getSimpleName());
		printTexts(root);
		// Measured and laid out at exactly the bitmap's size, so the draw fills the 720×1280 PNG.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth first and skips any view that is not VISIBLE together with all its
	 * children. It prints each TextView that holds text, which includes buttons and edit fields.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
