/*
 * Holds the current Activity, location manager and Pref for the whole app. Each setActivity call
 * replaces all three with new instances, and every getter returns null until the first call.
 */
package com.gardenor;

import android.app.Activity;
import android.app.Application;

/**
 * Appクラスのインスタンスを生成するクラス。
 * 各インスタンスはライフサイクル内で有効となる。
 * 初期化処理やインスタンスの生成・破棄はActiviryクラスで生成する。
 */
public class MyApplication extends Application {
	private static final String TAG = MyApplication.class.getSimpleName();

	private Pref mPref;
	private Activity mActivity;
	private MyLocationManager mLocationManager;

	@Override
	public void onCreate() {
	}
	
	public void setActivity(Activity activity){
		mActivity = activity;
		mLocationManager = new MyLocationManager(mActivity, getBaseContext());
		mPref = new Pref(mActivity, getBaseContext());
	}
	
	public Activity getActivity(){
		return mActivity;
	}
		
	public MyLocationManager getLocationManager(){
		return mLocationManager;
	}
	
	public Pref getPref(){
		return mPref;
	}
}
