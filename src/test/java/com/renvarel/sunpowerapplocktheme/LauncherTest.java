/*
 * Starts the app through the package manager's launch intent, which must name EntryActivity, and
 * checks where the entry screen leads. On a fresh install that is PIN setup; once a PIN is stored
 * it is the main screen. Native graphics mode lets the first setup screen be drawn into a PNG
 * file.
 */
package com.renvarel.sunpowerapplocktheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cytenia.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app started as Android starts it: the manifest's launcher intent. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppTest {

	static Intent launcherIntent() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(EntryActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Also the README's start command (with the stand-in server running): it writes the first screen to target/screen.png. */
	@Test
	public void freshInstallOpensPinSetup() throws Exception {
		// setup takes the entry screen through create, start and resume, by which point it has
		// already started the next screen.
		Activity entry = Robolectric.buildActivity(EntryActivity.class, launcherIntent()).setup().get();
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());

		Activity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
		View screen = first.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the image matches the screen as
		// drawn.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void storedPinOpensMainScreen() {
		// Storing the PIN is the only difference from the fresh-install case, and it alone sends
		// the entry screen to MainActivity.
		Utils.saveToUserDefaults(RuntimeEnvironment.getApplication(), "pin", "1234");
		Activity entry = Robolectric.buildActivity(EntryActivity.class, launcherIntent()).setup().get();
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity is set up from that intent to check that it opens without failing.
		Robolectric.buildActivity(MainActivity.class, next).setup();
	}
}
