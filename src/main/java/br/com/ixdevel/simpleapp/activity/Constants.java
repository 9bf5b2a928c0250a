/*
 * Offers two static helpers: isOnline asks the system ConnectivityManager whether an active
 * network is connected, and downloadFile streams a URL into an AmazonS3 folder under the app's
 * private files directory, creating that folder first.
 */
package br.com.ixdevel.simpleapp.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Constants {

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void downloadFile(Context context, String url, String fileName) {
		File dir = new File(context.getFilesDir(), "AmazonS3");
		dir.mkdirs();

		// Resources open in order, so when the URL stream cannot be opened no output file is ever
		// created; any failure is only printed, never reported to the caller.
		try (InputStream is = new URL(url).openStream();
				OutputStream os = new FileOutputStream(new File(dir, fileName))) {
			byte[] buffer = new byte[8192];
			int read;

			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
