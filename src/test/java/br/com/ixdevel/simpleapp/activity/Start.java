/*
 * Launches MainActivity through its full start-up, draws its whole window into an ARGB bitmap
 * sized to the laid-out window, writes it as a PNG under target and prints the absolute path.
 */
package br.com.ixdevel.simpleapp.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app as the launcher does and saves a picture of its window: mvn test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		View window = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the window must already be laid out,
		// which launching it visible provides.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target/main.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		// Native graphics mode is what gives draw real pixels; PNG is lossless, so the quality of
		// 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("The app's window: " + png);
	}
}
