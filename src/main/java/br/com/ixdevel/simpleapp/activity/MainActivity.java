/*
 * Shows a landscape screen whose navigation drawer lists video categories and their subcategories,
 * and plays the chosen subcategory's video in a VideoView. onCreate sets up the ad SDKs and
 * downloads an insert script when online. prepareListMenu then fills the database through
 * DataHelper and reads the rows into mListGroup and mListChild, which the adapter and the child
 * click handler share. A child click shows an ad chosen by the child id, then calls playVideo,
 * which buffers the stream behind a progress dialog and starts playback once it is prepared. The
 * other lifecycle callbacks forward to the drawer toggle and the StartAppAd instance.
 */
package br.com.ixdevel.simpleapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import br.com.ixdevel.simpleapp.adapter.ExpandableListAdapter;
import br.com.ixdevel.simpleapp.db.DataHelper;
import br.com.ixdevel.simpleapp.db.dao.CategoryDAO;
import br.com.ixdevel.simpleapp.db.dao.SubCategoryDAO;
import br.com.ixdevel.simpleapp.db.entity.Category;
import br.com.ixdevel.simpleapp.db.entity.Subcategory;

import com.clashhclanguides.clashhclanguides.R;
import com.startapp.android.publish.StartAppAd;
import com.xsqaicojuxzmsnb.AdController;
import com.yhwt.vhxs159024.AirSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends ActionBarActivity {
	private DataHelper dataHelper;
	private ExpandableListView mExpandableView;
	private ExpandableListAdapter mListAdapter;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private ActionBar mActionBar;
	private CharSequence mDrawerTitle;

	/**
	 * The action bar shows this when the drawer closes; mDrawerTitle is shown while it is open.
	 */
	private String mTitle = "Your Guide For Clash of Clans";
	private List<Category> mListGroup;
	/**
	 * Keyed by category id; prepareListMenu stores a list, possibly empty, for every category in
	 * mListGroup, so the child click lookup always finds a list for a listed category.
	 */
	private HashMap<Long, List<Subcategory>> mListChild;
	private VideoView video;
	private static final int RQS_ErrorDialog = 1;
	private ProgressDialog progressDialog;
	private SQLiteDatabase database;
	/**
	 * DataHelper appends ".sql" to this base name: insertData reads it from the AmazonS3 folder
	 * under the files dir, and createTable reads it from assets.
	 */
	private final String INSERT_SQL = "insert";

	private AdController adcontrol, Reengage;
	public static final String LEADBOLT_WALL_ID = "YOUR_LEADBOLT_WALL_ID";
	private AdController ad;
	AirSDK airPlay;
	private String videoPath = "";
	/**
	 * Built with this activity at field initialisation; onResume, onPause and the instance state
	 * callbacks forward to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		// Any exception during setup prints its trace, shows a toast and finishes the activity, so
		// a half-built screen is never left open.
		try {
			super.onCreate(savedInstanceState);

			// Ad SDK failures are swallowed here so that setup goes on without the ads.
			try {
				StartAppAd.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID"); 
				StartAppAd.showSlider(this);
				StartAppAd.showSplash(this, savedInstanceState);
			} catch (Exception e) {
			}

			setContentView(R.layout.navdrawer_main);
			dataHelper = new DataHelper(this);
			video = findViewById(R.id.videoView);

			// Permits all operations on the main thread, including disk and network access that
			// StrictMode would otherwise flag; this is set before the download below runs.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			// Online state is checked again in prepareListMenu to choose between the downloaded
			// script and the bundled asset, so the two checks are made separately.
			if (Constants.isOnline(this)) {
				downloadInsertFile();
			} else {
				Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
			}

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			if (airPlay == null) {
				airPlay = new AirSDK(this, null, false);
			}

			try {

				if (ad == null) {
					ad = new AdController(this, "YOUR_AUDIO_AD_ID");
				}

				adcontrol = new AdController(this, LEADBOLT_WALL_ID);
			} catch (Exception e) {
			}

			// Unlike the ad controllers above, this sits outside the inner try, so a failure here
			// reaches the outer catch and finishes the activity.
			Reengage = new AdController(getApplicationContext(), "YOUR_REENGAGEMENT_AD_ID");
			Reengage.loadReEngagement();

			mActionBar = getSupportActionBar();
			mDrawerLayout = findViewById(R.id.drawer_layout);
			mDrawerTitle = getResources().getText(R.string.drawer_open);

			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					R.drawable.ic_drawer, R.string.drawer_open,
					R.string.drawer_close) {

				@Override
				public void onDrawerClosed(View view) {
					mActionBar.setTitle(mTitle);
				}

				@Override
				public void onDrawerOpened(View drawerView) {
					mActionBar.setTitle(mDrawerTitle);
				}

			};

			mDrawerLayout.setDrawerListener(mDrawerToggle);
			// The drawer starts open so that the category list is visible at once.
			mDrawerLayout.openDrawer(Gravity.START);

			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setHomeButtonEnabled(true);

			// Must run before the adapter is built, because it is what fills mListGroup and
			// mListChild.
			prepareListMenu();

			mExpandableView = mDrawerLayout
					.findViewById(R.id.left_drawer);
			mListAdapter = new ExpandableListAdapter(this, mListGroup,
					mListChild);
			mExpandableView.setAdapter(mListAdapter);
			mExpandableView.expandGroup(0);

			mExpandableView
					.setOnGroupExpandListener(new OnGroupExpandListener() {

						@Override
						public void onGroupExpand(int groupPosition) {
						}
					});

			mExpandableView
					.setOnGroupCollapseListener(new OnGroupCollapseListener() {

						@Override
						public void onGroupCollapse(int groupPosition) {
						}
					});

			mExpandableView
					.setOnChildClickListener(new OnChildClickListener() {

						@SuppressLint("NewApi")
						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int groupPosition, int childPosition,
								long id) {

							// The child id selects which ad network is shown
							if (id <= 10) {
								// Ids up to 10, for example 7, land here: the current StartApp ad
								// is shown and the next one is loaded.
								try {
									startAppAd.showAd();
									startAppAd.loadAd();
								} catch (Exception e) {
								}
							}
							// FOR SmartWall
							else if (id > 10 && id <= 20) {
								try {
									airPlay.startSmartWallAd(); // Show SmartWall.
								} catch (Exception e) {
								}
							}
							else if (id > 20) {
								// Ids above 20, for example 25, load both the audio ad and the
								// wall ad; the null checks cover a failed construction in the
								// guarded block of onCreate.
								try {
									if (ad != null)
										ad.loadAudioAd();
									if (adcontrol != null)
										adcontrol.loadAd();
								} catch (Exception e) {
								}
							}

							// The video plays whichever ad branch ran and whether or not it
							// failed.
							Category category = mListGroup.get(groupPosition);
							Subcategory sub = mListChild.get(category.getId()).get(childPosition);
							playVideo("https://media.example/clash/videos/" + sub.getUrl());
							videoPath = "https://media.example/clash/videos/" + sub.getUrl();
							return false;
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Could not load the video guides", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Shows a non-cancelable buffering dialog and points the VideoView at the URL with a
	 * MediaController anchored to it. Playback itself is left to the prepared listener. The dialog
	 * is dismissed on prepare, on a player error, or if setup throws.
	 */
	private void playVideo(String videoName) {
		Log.e("", "Video Path : " + videoName);
		progressDialog = ProgressDialog.show(MainActivity.this, "",
				"Buffering video...", false, false);
		try {
			video.setVideoPath(videoName);

			getWindow().setFormat(PixelFormat.TRANSLUCENT);

			MediaController mediaController = new MediaController(
					MainActivity.this);
			mediaController.setAnchorView(video);

			video.setMediaController(mediaController);
		} catch (Exception e) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			e.printStackTrace();
		}

		video.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				return false;
			}
		});

		video.requestFocus();

		video.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Playback is started only here, so it begins once the player reports the stream
				// prepared.
				video.start();
			}
		});

	}

	/**
	 * The saved name matches INSERT_SQL plus ".sql", which is the file insertData later reads.
	 */
	private void downloadInsertFile() {
		Constants
				.downloadFile(this,
						"https://media.example/clash/scripts/insert.sql",
						"insert.sql");
	}

	/**
	 * Online, runs the downloaded statements through DataHelper; offline, runs the bundled asset
	 * of the same name instead. Either way it then reads every category and, for each category id,
	 * its subcategories.
	 */
	private void prepareListMenu() {

		if (Constants.isOnline(this)) {
			database = dataHelper.getWritableDatabase();
			dataHelper.insertData(INSERT_SQL);
			dataHelper.close();
		} else {
			database = dataHelper.getWritableDatabase();
			dataHelper.createTable(INSERT_SQL);
			dataHelper.close();
		}

		// getWritableDatabase is called again because dataHelper.close() above shut the helper's
		// connection.
		CategoryDAO cateDAO = CategoryDAO
				.getInstance(dataHelper.getWritableDatabase());
		SubCategoryDAO subCateDAO = SubCategoryDAO.getInstance(dataHelper
				.getWritableDatabase());

		mListGroup = cateDAO.selectAll();
		mListChild = new HashMap<Long, List<Subcategory>>();

		for (Category cateDB : mListGroup) {
			List<Subcategory> listName = subCateDAO.selectAll(cateDB.getId());

			// Guarantees each category has a list, so the adapter and the click handler never look
			// up a missing key.
			if (listName == null || listName.isEmpty()) {
				listName = new ArrayList<Subcategory>();
			}

			mListChild.put(cateDB.getId(), listName);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Run after state restore so that the drawer indicator matches whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only the first press of a held back key goes to onBackPressed; repeats and all other keys
	 * fall through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean resultado;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			super.onBackPressed();
			resultado = true;
		} else {
			resultado = super.onKeyDown(keyCode, event);
		}

		return resultado;
	}

	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		startAppAd.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// StartAppAd restores its state before the framework restores the views.
		startAppAd.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

}
