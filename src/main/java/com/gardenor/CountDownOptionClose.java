/*
 * A countdown timer that does nothing per tick and, when it runs out, hides the option view and
 * sets its start-to-last value to false.
 */
package com.gardenor;

import android.app.Activity;
import android.os.CountDownTimer;

public class CountDownOptionClose extends CountDownTimer{
	private Activity mActivity;
	private OptionView mOptionView;
	private static final String TAG = CountDownOptionClose.class.getSimpleName();
		
	/**
     * コンストラクタ
     *
     * @param millisInFuture millisUntilFinishedが、0になるときのミリ秒時間(msec)
     * @param countDownInterval onTick()を実行するインターバル時間(msec)
     *
     */
public CountDownOptionClose(long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
}

/**
 * Must be called before the timer finishes, since onFinish reads mActivity without a null check.
 */
public void setField(Activity activity){
	mActivity = activity;
}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	/**
	 * タイマー終了時の処理内容
	 */
	@Override
	public void onFinish() {
		mOptionView = (OptionView)mActivity.findViewById(R.id.optionView);
		mOptionView.setGone();
		mOptionView.setStartToLast(false);
	}
}
