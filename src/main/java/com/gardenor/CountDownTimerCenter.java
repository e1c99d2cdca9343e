/*
 * A countdown timer that, each time it runs out, rotates the compass center between three
 * displays: distance, time and percent. The form that comes in fades in while the previous one
 * fades out, and the static DetailFlg remembers which step is next across every instance.
 */
package com.gardenor;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class CountDownTimerCenter extends CountDownTimer{
	private Activity mActivity;
	private CompassCenterView mCompassCenterView;
	private View mDistanceForm;
	private View mTimeForm;
	private View mPercentForm;
	private AlphaAnimation mAlphaIn;
	private AlphaAnimation mAlphaOut;
	private static final String TAG = CountDownTimerCenter.class.getSimpleName();
	/**
	 * Static, so all instances share one rotation; it cycles 0 → 1 → 2 → 0. For example, a finish
	 * at 1 shows the time form, hides the distance form and moves to 2.
	 */
	static int DetailFlg = 0;
	
	
	/**
     * コンストラクタ
     *
     * @param millisInFuture millisUntilFinishedが、0になるときのミリ秒時間(msec)
     * @param countDownInterval onTick()を実行するインターバル時間(msec)
     *
     */
	public CountDownTimerCenter(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	
	public void setField(Activity activity){
		mActivity = activity;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
	
	}

	
	/**
	 * タイマー終了時に表示項目を切り替える
	 */
	@Override
	public void onFinish() {
		// Views are looked up on every finish, so setField must have been called before the timer
		// runs out.
		mCompassCenterView = (CompassCenterView)mActivity.findViewById(R.id.CompassCenterView);
		mDistanceForm = mActivity.findViewById(R.id.distanceForm);
		mTimeForm = mActivity.findViewById(R.id.timeForm);
		mPercentForm = mActivity.findViewById(R.id.percentForm);
		if(DetailFlg==0){
			fadeInText(mDistanceForm);
			mCompassCenterView.setDistanceText();
			fadeOutText(mPercentForm);
			DetailFlg ++;
		}else if(DetailFlg==1){
			fadeInText(mTimeForm);
			mCompassCenterView.setTimeText();
			fadeOutText(mDistanceForm);
			DetailFlg ++;
		}else{
			fadeInText(mPercentForm);
			mCompassCenterView.setParcentText();
			fadeOutText(mTimeForm);
			DetailFlg = 0 ;
		}
	}
	
	/**
	 * フェイドインさせ描画する。
	 */
	public void fadeInText( View view){
		if(mAlphaIn==null){
			mAlphaIn = new AlphaAnimation(Config.GONE_MODE,Config.VISIBLE_MODE);
		}
		// Each animation object is created once and reused; its duration is reset on every call.
		mAlphaIn.setDuration(Config.ALPHA_TIME);
		view.startAnimation(mAlphaIn);
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * フェイドアウトさせ非表示にする。
	 */
	public void fadeOutText(View view){
		if(mAlphaOut==null){
			mAlphaOut = new AlphaAnimation(Config.VISIBLE_MODE,Config.GONE_MODE);
		}
		mAlphaOut.setDuration(Config.ALPHA_TIME);
		view.startAnimation(mAlphaOut);
		view.setVisibility(View.GONE);
	}

}
