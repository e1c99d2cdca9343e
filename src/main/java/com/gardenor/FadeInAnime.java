/*
 * Starts fading the compass out over FADE_TIME as soon as setField runs. When this timer runs out,
 * it hides the compass through TopView and brings up the keyboard through SearchBarView.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeInAnime extends CountDownTimer{
	private View mCompass;
	private Activity mActivity;
	private Context mContext;
	AlphaAnimation mAlpha;
	private static final String TAG = FadeInAnime.class.getSimpleName();
	
	/**
	 * @param millisInFuture
	 * @param countDownInterval
	 */
public FadeInAnime(long millisInFuture, long countDownInterval) {
	super(millisInFuture, countDownInterval);
}

public void setField(Context context,Activity activity){
	mContext = context;
	mActivity = ((MyApplication) mContext.getApplicationContext()).getActivity();
	mCompass = mActivity.findViewById(R.id.Compass);
	// The animation is built once and restarted on later calls; the timer itself must still be
	// started separately, so onFinish runs after the fade.
	if(mAlpha ==null){
		mAlpha = new AlphaAnimation(1f,0f);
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
		topView.setGoneCompass();
		SearchBarView searchBarView = (SearchBarView)mActivity.findViewById(R.id.searchBarView);
		searchBarView.displayKeybord();
	}

}
