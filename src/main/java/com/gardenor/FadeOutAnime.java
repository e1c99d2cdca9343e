/*
 * Mirrors FadeInAnime: setField fades the compass in from transparent over FADE_TIME, and when
 * this timer runs out TopView makes the compass visible.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeOutAnime extends CountDownTimer{
	private View mCompass;
	private Activity mActivity;
	private Context mContext;
	private AlphaAnimation mAlpha;
	private static final String TAG = FadeOutAnime.class.getSimpleName();
	
	/**
	 * @param millisInFuture
	 * @param countDownInterval
	 */
public FadeOutAnime(long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
}

public void setField(Context context,Activity activity){
	mContext = context;
	mActivity = activity;
	mCompass = mActivity.findViewById(R.id.Compass);
	// Built once and reused; setField starts the fade at once, while onFinish waits for the timer,
	// which the caller starts separately.
	if(mAlpha ==null){
		mAlpha = new AlphaAnimation(0f,1f);
	}
	mAlpha.setDuration(Config.FADE_TIME);
	mCompass.startAnimation(mAlpha);
}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		TopView topView = (TopView)mActivity.findViewById(R.id.TopView);
		topView.setVisibleCompass();
	}

}
