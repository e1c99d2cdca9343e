/*
 * A countdown timer that, when it runs out, hides the hotspot view and calls onHotSpotFlg on the
 * shared location manager; ticks do nothing. HotSpotView runs it for one minute after showing a
 * spot.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

public class CountDownTimerEx extends CountDownTimer{
	private static final String TAG = CountDownTimerEx.class.getSimpleName();
	private Context mContext;
	private Activity mActivity;
	private MyLocationManager mMyLocationManager;
	
	
	/**
	 * コンストラクタ
	 *
	 * @param millisInFuture millisUntilFinishedが、0になるときのミリ秒時間(msec)
	 * @param countDownInterval onTick()を実行するインターバル時間(msec)
	 *
	 */
	public CountDownTimerEx(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	
	/**
	 * Must run before the timer finishes: it stores the activity and fetches the location manager
	 * from the application object, and onFinish uses both.
	 */
	public void setField(Context context,Activity activity){
		mContext = context;
		mActivity = activity;
		mMyLocationManager = ((MyApplication) mContext.getApplicationContext()).getLocationManager();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	/**
	 * タイマー終了時の処理内容
	 */
	@Override
	public void onFinish() {
		HotSpotView hotSpotView = (HotSpotView)mActivity.findViewById(R.id.hotspotView);
		hotSpotView.setVisibility(View.GONE);
		mMyLocationManager.onHotSpotFlg();
	}

}
