/*
 * Fills a centre panel of three number/unit TextView pairs with the distance, travel time and
 * percentage toward the destination saved in Pref, measured from the current position held by the
 * application's MyLocationManager. The TextViews are looked up in onFinishInflate, so the setters
 * may only run after inflation. The same callback builds the CountDownTimerCenter, and every
 * branch of every setter calls start() on it. A position of exactly 0,0 is taken as no fix yet,
 * and each setter then only writes its unit label.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CompassCenterView extends RelativeLayout {
	
	private static final String TAG = CompassCenterView.class.getSimpleName();
	
	private StringBuilder mTimeText;
	private Context mContext;
	private Activity mActivity;
	private String mDistance;
	private Pref mPref;
	private MyLocationManager mMyLocationManager;
	private TextView mDistanceNumber;
	private TextView mDistanceUnit;
	private TextView mTimeNumber;
	private TextView mTimeUnit;
	private TextView mPercentNumber;
	private TextView mPercentUnit;
	private double mWalkSpeed;
	private CountDownTimerCenter mChangeText;
	private double mPercent;
	
	
	public CompassCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		createInstance();
	}
	
	
	/**
	 * Takes the location manager, Pref and Activity from the application object; the cast throws
	 * ClassCastException if the application class is not MyApplication.
	 */
	public void createInstance(){
		mContext = getContext();
		mMyLocationManager = ((MyApplication)mContext.getApplicationContext()).getLocationManager();
		mPref = ((MyApplication)mContext.getApplicationContext()).getPref(); 
		mActivity = ((MyApplication)mContext.getApplicationContext()).getActivity();
	}
	
	@Override
	protected void onFinishInflate(){
		setView();
		mTimeText = new StringBuilder();
		//テキスト切れ替え用タイマーをセットする
		mChangeText = new CountDownTimerCenter(Config.CENTER_CHANGE_TIME , Config.CENTER_SPANN_TIME);
		mChangeText.setField(mActivity);
		// Runs last because it needs both the TextViews from setView and the timer built just
		// above.
		setDistanceText();
	}
	
	public void setView(){
		mDistanceNumber = (TextView)findViewById(R.id.DistanceNumber);
		mDistanceUnit = (TextView)findViewById(R.id.distanceUnit);
		mTimeNumber = (TextView)findViewById(R.id.timeNumber);
		mTimeUnit = (TextView)findViewById(R.id.timeUnit);
		mPercentNumber = (TextView)findViewById(R.id.percentNumber);
		mPercentUnit = (TextView)findViewById(R.id.percentUnit);
	}
	
	
	public void setDistanceText(){
		MyLocationManager circleManager = mMyLocationManager;
		// Exactly 0 from both getters means no fix; the number field is left untouched, so it
		// keeps any text written earlier.
		if(circleManager.getMyLat() == 0 && circleManager.getMyLon() == 0){
			mDistanceUnit.setText("Distance");
			mChangeText.start();
		}else{
			// The destination is stored as strings in Pref, and Double.parseDouble throws
			// NumberFormatException if either is empty or not numeric. setBetweenPointer is given
			// the current fix and the destination before getDesRength is read.
			circleManager.setBetweenPointer(circleManager.getMyLat() , circleManager.getMyLon() ,
					Double.parseDouble(mPref.readLatitude()) , Double.parseDouble(mPref.readLongitude()));
			
			//1000mを超えれば、単位をkmにする
			if(circleManager.getDesRength() > Config.ONE_KILOMETER){
				// Example: 2345.678 m becomes 2.345678 km, shown as 2.34 after mathOmission2
				// truncates it.
				double kilometorDistance = circleManager.getDesRength() / Config.ONE_KILOMETER;
				mDistance = String.valueOf(mathOmission2(kilometorDistance));
				mDistanceUnit.setText(Config.KILO);
			}else{
				mDistance = String.valueOf(mathOmission2(circleManager.getDesRength()));
				mDistanceUnit.setText(Config.METER);
			}
			mDistanceNumber.setText(mDistance);
			mChangeText.start();
		}
	}
	
	public void setTimeText(){
		MyLocationManager circleManager = mMyLocationManager;
		// Cleared first because the same builder is reused on every call.
		mTimeText.setLength(0);
		// The reported speed is used only when it is non-zero and not above 40; zero or anything
		// above 40 falls back to Config.WALKING_SPEED.
		if(circleManager.getSpeed() != 0 && !(circleManager.getSpeed() > 40)){
			mWalkSpeed = circleManager.getSpeed();
		}else{
			mWalkSpeed = Config.WALKING_SPEED;
		}
		if (circleManager.getMyLat() == 0 && circleManager.getMyLon() == 0) {
			mTimeUnit.setText("second");
			mChangeText.start();
		} else {
			circleManager.setBetweenPointer(circleManager.getMyLat() , circleManager.getMyLon() ,
					Double.parseDouble(mPref.readLatitude()) , Double.parseDouble(mPref.readLongitude()));
			// The time is the distance divided by the chosen speed. It is split with Config.HOUR
			// and Config.MINUETS into fields joined by " : ", and any field below
			// Config.DIGIT_CHECK gets Config.ADD_DIGIT in front of it.
			double Time = circleManager.getDesRength() / mWalkSpeed;
			//1時間以上なら、時間単位に変わる
			if (Time > Config.HOUR) {
				// Whole hours are truncated. The floored remainder below one hour is split again
				// into minutes and seconds, giving H : M : S.
				int Hour = (int)(Time / Config.HOUR);
				int minuetsSample = (int)Math.floor(Time % Config.HOUR);
				int minuets = (int)Math.floor(minuetsSample / Config.MINUETS);
				int second = (int)Math.floor(minuetsSample % Config.MINUETS);
				if (Hour < Config.DIGIT_CHECK) {
					mTimeText.append(Config.ADD_DIGIT);
				}
				mTimeText.append(Hour + " : ");
				if (minuets < Config.DIGIT_CHECK) {
					mTimeText.append(Config.ADD_DIGIT);
				}
				mTimeText.append(minuets + " : ");
				if (second < Config.DIGIT_CHECK) {
					mTimeText.append(Config.ADD_DIGIT);
				}
				mTimeText.append(second);
			}else{
				// Under one hour only minutes and seconds are written, as M : S.
				int minuets = (int)Math.floor(Time / Config.MINUETS);
				int second = (int)Math.floor(Time % Config.MINUETS);
				if (minuets < Config.DIGIT_CHECK) {
					mTimeText.append(Config.ADD_DIGIT);
				}
				mTimeText.append(minuets +" : ");
				if (second < Config.DIGIT_CHECK) {
					mTimeText.append(Config.ADD_DIGIT);
				}
				mTimeText.append(second);
			}
			mTimeNumber.setText(mTimeText);
			mTimeUnit.setText("second");
			mChangeText.start();
		}
	}
	
	public void setParcentText(){
		MyLocationManager circleManager = mMyLocationManager;
		if(circleManager.getMyLat() == 0 && circleManager.getMyLon() == 0){
			mChangeText.start();
			mPercentUnit.setText("percent");
		}
		else{
			Logger.d(TAG, "bonbon mPercent = " + mPercent);
			// Takes the percentage from the location manager, shows it, and passes the same value
			// back through setPercent.
			mPercent = mMyLocationManager.getPercent();
			mPercentNumber.setText(String.valueOf(mPercent));
			mPercentUnit.setText("percent");
			mMyLocationManager.setPercent(mPercent);
			mChangeText.start();
		}
	}
	
	//桁数の調整（小数点一位まで）
	public double mathOmission1(double latlng){
		latlng = latlng * 10;
		latlng = Math.floor(latlng);
		latlng = latlng / 10;
		return latlng;
	}

	//桁数の調整（小数点二位まで）
	public double mathOmission2(double latlng){
		latlng = latlng * 100;
		latlng = Math.floor(latlng);
		latlng = latlng / 100;
		return latlng;
	}
	
	/**
	 * stopChangeText and startChangeText let the owner cancel and re-arm the text timer from
	 * outside the view.
	 */
	public void stopChangeText(){
		mChangeText.cancel();
	}
	
	public void startChangeText(){
		mChangeText.start();
	}

	
}
