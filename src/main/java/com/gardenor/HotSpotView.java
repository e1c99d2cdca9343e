/*
 * Shows a nearby recommended spot as a panel that slides up from the bottom. setHotSpot has the
 * location manager load nearby spot data and copies the name, category, address, distance text and
 * icon URL into fields. drawHotSpot then puts these into the activity's views, downloads the icon,
 * vibrates and starts a one-minute timer that hides the panel. Tapping the panel offers to make
 * the spot the destination; offHotSptFlg is called when the panel appears and onHotSpotFlg when it
 * closes.
 */
package com.gardenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HotSpotView extends LinearLayout{
	private Context mContext;
	private MyLocationManager mMyLocationManager;
	private CountDownTimerEx mCdEx;
	private boolean mTouchDeleateButton;
	private static final String TAG = HotSpotView.class.getSimpleName();

	private TextView mSpotCategoryName;
	private TextView mSpotName;
	private TextView mSpotDistance;
	private TextView mAddress;
	private ImageView mDeleteView;

	private Pref mPref;
	private Activity mActivity;

	private StringBuilder mHptDistance;
	private StringBuilder mHptIcon;
	private String mHptCategoryName;
	private String mHptSpotName;
	private String mShowAddress;

	/**
	 * Everything shared comes from the application object, and the panel stays hidden until
	 * drawHotSpot finds a spot name.
	 */
	public HotSpotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mMyLocationManager = ((MyApplication) mContext.getApplicationContext()).getLocationManager();
		mPref = ((MyApplication) mContext.getApplicationContext()).getPref();
		mActivity = ((MyApplication) mContext.getApplicationContext()).getActivity();
		setVisibility(View.GONE); // set GONE
		mHptDistance = new StringBuilder();
		mHptIcon = new StringBuilder();
	}

	/**
	 * Refer hotspot information.
	 */
	public void setHotSpot(){
		getHotSpot();
		setHotSpotInfo();
		mTouchDeleateButton = true;
	}

	/**
	 * 描画ボタン等の取得
	 */
	public void setView() {
		mSpotCategoryName = (TextView) mActivity.findViewById(R.id.categoryName);
		mSpotName= (TextView) mActivity.findViewById(R.id.spotName);
		mSpotDistance = (TextView) mActivity.findViewById(R.id.spotDistance);
		mAddress = (TextView) mActivity.findViewById(R.id.address);
		mDeleteView = (ImageView) mActivity.findViewById(R.id.moveDes);
	}

	/**
	 * 情報の取得
	 */
	public void getHotSpot(){
		mMyLocationManager.setNearFourSquare();
		mMyLocationManager.dissloveNearJSON();
		mMyLocationManager.SpotIcon();
	}

	/**
	 * テキストの設定
	 */
	public void setHotSpotInfo(){
		// Both builders are cleared first so that repeated calls do not append to the previous
		// spot's text.
		mHptDistance.setLength(Config.EMPTY);
		mHptIcon.setLength(Config.EMPTY);

		mHptCategoryName = mMyLocationManager.getHptSpotCategoryName();
		mHptSpotName = mMyLocationManager.getHptSpotName();
		mShowAddress = mMyLocationManager.getHptSpotAddress();
		mHptIcon.append(mMyLocationManager.getHptSpotIcon());
		// Inserts the size suffix before the last four characters, so ".../food.png" becomes
		// ".../food_64.png"; an icon string shorter than four characters makes insert throw.
		mHptIcon.insert(mHptIcon.length()-4, Config.ICON_SIZE);

		mHptDistance.append(getResources().getString(R.string.preDistance));
		mHptDistance.append(mMyLocationManager.getHptSpotDistance());
		mHptDistance.append(getResources().getString(R.string.sufDistance));
	}

	/**
	 * Dialog
	 */
	public void setDialog(){
		//インタンスを作成
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
		//ダイアログの設定
		alertDialog.setTitle(R.string.recommend_title);
		alertDialog.setMessage(R.string.recommend_message);
		alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				// The spot's latitude, longitude and distance strings must parse as doubles, or
				// this throws NumberFormatException; the address and category id come from the
				// stored preferences, not from the spot.
				mPref.writeDestination(Double.parseDouble(mMyLocationManager.getHptSpotLat()),
						Double.parseDouble(mMyLocationManager.getHptSpotLon()),
						mHptSpotName,
						Double.parseDouble(mMyLocationManager.getHptSpotDistance()),
						mHptCategoryName,
						mPref.readAddress(),
						mPref.readCategoryId());
				HotSpotView hotspot = (HotSpotView)mActivity.findViewById(R.id.hotspotView);
				// Slides the panel 900 px down over 500 ms before marking it GONE; both dialog
				// buttons end by calling onHotSpotFlg.
				TranslateAnimation animationAppreared = new TranslateAnimation(0f, 0f, 0f, 900f);
				animationAppreared.setDuration(500);
				hotspot.startAnimation(animationAppreared);
				hotspot.setVisibility(View.GONE);
				mMyLocationManager.onHotSpotFlg();
			}
		});
		alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				mMyLocationManager.onHotSpotFlg();
			}
		});
		alertDialog.create();
		alertDialog.show();
	}

	/**
	 * Call this after setHotSpot, since it displays the fields that method fills; setView must run
	 * first because the text views and delete button are looked up there.
	 */
	public void drawHotSpot(){
		setView();

		mDeleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HotSpotView hotspot = (HotSpotView)mActivity.findViewById(R.id.hotspotView);
				TranslateAnimation animationAppreared = new TranslateAnimation(0f, 0f, 0f, 900f);
				animationAppreared.setDuration(500);
				hotspot.startAnimation(animationAppreared);
				hotspot.setVisibility(View.GONE);
				// With the flag cleared, the next drawHotSpot attaches no tap listener unless
				// setHotSpot has set the flag again.
				mTouchDeleateButton = false;
			}
		});
		if(mTouchDeleateButton){
			setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setDialog();
				}
			});
		}
		mSpotCategoryName.setText(mHptCategoryName);
		mSpotName.setText(mHptSpotName);
		mSpotDistance.setText(mHptDistance);
		mAddress.setText(mShowAddress);
		// The previous spot's icon stays hidden unless this spot's icon is downloaded.
		ImageView img = (ImageView) mActivity.findViewById(R.id.categoryimgView);
		img.setVisibility(View.GONE);
		try {
			// The icon is fetched synchronously on the calling thread. The builder is cleared only
			// when the download completes, and an IOException just leaves the icon hidden.
			URL url = new URL(mHptIcon.toString());
			HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
			httpCon.setDoInput(true);
			httpCon.connect();
			InputStream is = httpCon.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			httpCon.disconnect();

			if(bmp != null){
				img.setVisibility(View.VISIBLE);
				img.setImageBitmap(bmp);
			}
			mHptIcon.setLength(Config.EMPTY);
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		Logger.d(TAG, "bonbon mHptSpotName = " +mHptSpotName);
		if(mHptSpotName!=null){
			// When the address is only the country name for Japan, its text size is set to 0 so
			// the line shows nothing; the text itself was already set above.
			if("日本".equals(mShowAddress)){
				mShowAddress = null;
				mAddress.setTextSize(Config.EMPTY);
			}
			setVisibility(View.VISIBLE);//set VISIBLE
			TranslateAnimation animationAppreared = new TranslateAnimation(0f, 0f, 600f, 0f);
			animationAppreared.setDuration(900);
			startAnimation(animationAppreared);
			Vibrator vibrator =(Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(Config.BIBRATE_TIME); 
			mMyLocationManager.offHotSptFlg();
			// One timer is reused across spots; it runs for 60,000 ms with one-second ticks and
			// then hides the panel.
			if(mCdEx==null){
				mCdEx = new CountDownTimerEx(1*60*1000,1000);
			}
			mCdEx.setField(mContext,mActivity);
			mCdEx.start();

		}
	}
}
