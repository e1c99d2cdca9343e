/*
 * Main compass screen. On create it applies the theme and window flags, registers itself with
 * MyApplication and fetches the shared location manager, all before inflating the layout. Resume
 * rebuilds the location criteria and view bitmaps and checks GPS. Pause stops updates and recycles
 * the option bitmap, and stop and restart halt and restart the compass center text thread. The
 * back key either sends the task to the background or runs a fade-out animation.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;

public class MainActivity extends Activity{
	private static final String TAG = MainActivity.class.getSimpleName();
	private SearchBarView mSearchBarView;
	private CompassView mCompassView;
	private OptionView mOptionView;
	private FadeOutAnime mOpenAnime;
	private MyLocationManager mMyLocationManager;
	private SearchAsyncTask mMyAsyncTask;
	private MyApplication mMyApplication;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before the layout is inflated so the inflated views pick it up.
		setTheme(R.style.AppTheme);
		// Must run before setContentView, because Android rejects requestWindowFeature once
		// content has been added.
		initialize();
		// MyApplication builds a new location manager and Pref for this activity here; onResume
		// relies on the manager being non-null.
		makeInstance();
		setContentView(R.layout.activity_main);	
	}
	
	public void initialize(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// With the keyboard open the window pans instead of resizing, so the layout keeps its
		// size.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	public void makeInstance(){
		mMyApplication = (MyApplication)getApplication(); 
		mMyApplication.setActivity(this);
		mMyLocationManager = ((MyApplication)getApplicationContext()).getLocationManager();
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnFlg = false;
		
		// Only the back key is handled, and it is always consumed; other keys return false and get
		// default handling.
		switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	View compass = findViewById(R.id.Compass);
        	// A visible compass keeps the activity alive in the background instead of finishing
        	// it. With compass GONE the keyboard is hidden and a fade-out runs. With INVISIBLE
        	// nothing happens, but the key is still consumed.
        	if(compass.getVisibility()==View.VISIBLE){
        		moveTaskToBack(true);
        	}else if(compass.getVisibility()==View.GONE){
				mSearchBarView = (SearchBarView)findViewById(R.id.searchBarView);
				mSearchBarView.hideKeybord();
				// Each back press builds a fresh animation from the Config fade timings.
				mOpenAnime = new FadeOutAnime(Config.FADE_TIME, Config.FADE_SPANN_TIME);
				mOpenAnime.setField(MainActivity.this, this);
				mOpenAnime.start();
        	}
            returnFlg = true;
            break;
		}
		return returnFlg;
	}
	
	/*↓スクリーンのライフサイクルメソッド↓*/
	
	@Override
	protected void onResume() {
		// Fields and criteria are rebuilt on every resume, before chkGpsService reads them.
		mMyLocationManager.createField();
		mMyLocationManager.createCriteria();
		mCompassView = (CompassView)findViewById(R.id.CompassView);
		// Bitmaps are recreated here because onPause recycles the option bitmap.
		mCompassView.setBitmap();
		mOptionView = (OptionView)findViewById(R.id.optionView);
		mOptionView.setView();
		mMyLocationManager.chkGpsService();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location updates stop while the screen is not in the foreground.
		mMyLocationManager.offUpdates();
		if(mMyAsyncTask != null){
			mMyAsyncTask = new SearchAsyncTask(this, this);
			mMyAsyncTask.cancel(true);
		}
	
		/*
		 * 終了時にOptionViewのBitmapをrecycleして再びresumeでBitmapをつくる
		 */
		mOptionView = (OptionView)findViewById(R.id.optionView);
		mOptionView.optionBitmapRecycle();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CompassCenterView compassCenterView = (CompassCenterView)findViewById(R.id.CompassCenterView);
		// Restarts the text thread that onStop halted; onRestart only follows an onStop, so the
		// two stay paired.
		compassCenterView.startChangeText();	
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Analytics session tracking is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		
		/*
		 * 終了時にCompassCenterViewのスレッドを停止させて再びonRestartで起動させる
		 */
		CompassCenterView compassCenterView = (CompassCenterView)findViewById(R.id.CompassCenterView);
		compassCenterView.stopChangeText();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the return transition animation is set; request and result codes are ignored.
		overridePendingTransition(R.anim.left_in,  R.anim.right_out);		
	}
	
	 /*↑スクリーンのライフサイクルメソッド↑*/
}
