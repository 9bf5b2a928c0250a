/*
 * Runs MainActivity under Robolectric and checks it through what it shows and logs: the drawer's
 * category list, the toast when offline, the video path and buffering dialog after a click, and
 * which ad calls a click triggers. Helpers launch the activity, read group titles from the
 * adapter, click a child row while capturing ad logs, and drive the drawer animation to its end.
 */
package br.com.ixdevel.simpleapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.clashhclanguides.clashhclanguides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Brings the activity through its start-up lifecycle to a resumed, visible state, so its views
	 * are laid out before any check.
	 */
	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	private static ExpandableListView list(MainActivity activity) {
		return activity.findViewById(R.id.left_drawer);
	}

	private static List<String> groups(MainActivity activity) {
		ExpandableListView list = list(activity);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row; the cast relies on the
			// group row itself being the TextView that holds the title.
			names.add(((TextView) adapter.getGroupView(i, false, null, list)).getText().toString());
		}
		return names;
	}

	@Test
	public void launchShowsTheServedCategoriesInTheOpenDrawer() {
		MainActivity activity = launch();
		ExpandableListView list = list(activity);

		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
		assertEquals(Arrays.asList("New this week", "Upgrades"), groups(activity));
		assertTrue(list.isGroupExpanded(0));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(new File(activity.getFilesDir(), "AmazonS3/insert.sql").exists());
	}

	@Test
	public void failedDownloadIsCaughtAndSavesNothing() {
		Context context = RuntimeEnvironment.getApplication();
		Constants.downloadFile(context, "https://media.example/clash/scripts/missing.sql", "missing.sql");

		assertFalse(new File(context.getFilesDir(), "AmazonS3/missing.sql").exists());
	}

	@Test
	public void aFailedSetupClosesTheActivity() throws Exception {
		// The folder that should hold db_videos.db is deleted and an empty file of the same name
		// put in its place, so the database cannot be created there and create alone must already
		// finish the activity.
		File databases = RuntimeEnvironment.getApplication().getDatabasePath("db_videos.db").getParentFile();
		databases.delete();
		databases.createNewFile();

		assertTrue(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
	}

	@Test
	public void offlineStartWarnsAndShowsTheBundledList() {
		// With no active network info, isOnline returns false, which must make the activity warn
		// with a toast and fill the drawer from its bundled list.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = launch();

		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Getting started", "Attack", "Defense"), groups(activity));
	}

	/**
	 * Returns the ad calls that one child click causes, as tag.message words joined by spaces, for
	 * example "StartAppAd.showAd StartAppAd.loadAd".
	 */
	private static String click(MainActivity activity, int group, int child) {
		ExpandableListView list = list(activity);
		// The group must be expanded, or the child has no flat position in the list to click.
		list.expandGroup(group);
		// Clearing the log first keeps calls made during launch or earlier clicks out of the
		// result.
		ShadowLog.reset();
		list.performItemClick(null,
				list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)),
				list.getExpandableListAdapter().getChildId(group, child));
		StringBuilder ads = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.matches("StartAppAd|AirSDK|AdController")) {
				ads.append(item.tag).append('.').append(item.msg).append(' ');
			}
		}
		return ads.toString().trim();
	}

	@Test
	public void clickingAVideoPlaysItWhileBufferingAndItsIdPicksTheAd() {
		MainActivity activity = launch();
		VideoView video = activity.findViewById(R.id.videoView);

		assertEquals("StartAppAd.showAd StartAppAd.loadAd", click(activity, 0, 0));
		assertEquals("https://media.example/clash/videos/season-event.mp4", shadowOf(video).getVideoPath());
		ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(buffering.isShowing());
		assertEquals("Buffering video...", shadowOf(buffering).getMessage());
		// Firing the prepared listener directly mimics the player becoming ready, which must
		// dismiss the buffering dialog.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertFalse(buffering.isShowing());

		// Each clicked child leads to a different ad call, so the choice of ad follows from which
		// row's id was clicked.
		assertEquals("AirSDK.startSmartWallAd", click(activity, 0, 1));
		assertEquals("AdController.loadAudioAd AdController.loadAd", click(activity, 1, 0));
		assertEquals("https://media.example/clash/videos/upgrade-order.mp4", shadowOf(video).getVideoPath());
	}

	@Test
	public void homeButtonClosesAndOpensTheDrawerAndSwitchesTheTitle() {
		MainActivity activity = launch();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		CharSequence open = activity.getText(R.string.drawer_open);

		toggle(activity, drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(open.equals(activity.getSupportActionBar().getTitle()));

		toggle(activity, drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		assertEquals(open, activity.getSupportActionBar().getTitle());
	}

	/**
	 * Presses the home button, then advances the main looper 100 times by 16 ms, about 1.6 seconds
	 * in all, calling computeScroll each time so the drawer's slide runs to its end before the
	 * test checks it.
	 */
	private static void toggle(MainActivity activity, DrawerLayout drawer) {
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	@Test
	public void backLeavesTheActivity() {
		MainActivity activity = launch();

		// onKeyDown must report the back key as handled and finish the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}
}
