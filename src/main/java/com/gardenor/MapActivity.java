/*
 * Shows a map with the user's location layer and, when the launching intent carries nonzero
 * destination coordinates, a draggable destination marker whose info window opens at once. The
 * camera frames the user and the destination, or falls back to a single point or a fixed Config
 * position. Tapping the info window reads the marker's current position and recomputes the
 * distance. It then saves the destination to Pref, updates the location manager and finishes. The
 * LocationListener callbacks do nothing; positions come from MyLocationManager getters.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * GoogleMapsAPIを用いてMAPを表示するクラス。
 * 目的地にもMarkerを作り、InfoWindowAdapterで目的地の情報を表示する
 *
 */
public class MapActivity extends FragmentActivity implements LocationListener{

	private static final String TAG = MapActivity.class.getSimpleName();

	private Context mContext = this;
	private Activity mActivity = this;
	/**
	 * Built in moveToDestination and read later by the Runnable posted to the map view.
	 */
	private LatLngBounds mBonds;
	private GoogleMap mMap;
	private MyLocationManager mMyLocationManager;
	private Marker mDestinationFlag;
	private Pref mPref;
	private String mMarkerTittle;
	private String mMarkerAddress;
	private String mMarkerCategory;
	private String mMarkerCategoryId;
	/**
	 * Starts from the intent extras and is recomputed from the live position when the info window
	 * is tapped.
	 */
	private double mMarkerDistance;
	private int mViewWidth;
	/**
	 * A value of 0 means no destination; the marker and info window need both coordinates nonzero.
	 */
	private double mMarkerLat;
	private double mMarkerLon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
	}

	public void initialize(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout must be inflated before createFields can look up the map fragment.
		setContentView(R.layout.map);
		createFields();
		if(mMap != null){
			setDesMarker();// Pinnの設定をする
			moveToDestination();
			// Repeats the marker condition from setDesMarker, so mDestinationFlag is non-null
			// whenever setInfoWindow runs.
			if(mMarkerLat != 0 && mMarkerLon != 0){
				setInfoWindow();
			}
		}
	}
	
	/**
	 * フィールドのインスタンス化
	 */
	public void createFields(){
		mMyLocationManager = ((MyApplication)getApplicationContext()).getLocationManager();
		mPref = ((MyApplication)getApplicationContext()).getPref();
		mMap = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapView)).getMap();
		// getMap returns null when the map is not available; initialize then skips the map set-up.
		if(mMap != null){
			// Hides the on-screen zoom buttons; gestures still zoom.
			mMap.getUiSettings().setZoomControlsEnabled(false);
		}
	}

	/**
	 * Pinnの設定をする。
	 * 目的地の座標がある場合はその座標にピンを作成する
	 */
	public void setDesMarker(){
		mMap.setMyLocationEnabled(true);			
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			// Bundle.getDouble returns 0.0 for a missing key, so absent coordinates count as no
			// destination.
			mMarkerLat = extras.getDouble(Config.MARKER_LAT_KEY);
			mMarkerLon = extras.getDouble(Config.MARKER_LON_KEY);	
			/*
			 * マーカー情報のLat, Lonが0,0の場合はマーカーを設置しない。
			 */
			if(mMarkerLat != 0 && mMarkerLon !=0){
				mMarkerTittle = extras.getString(Config.MARKER_TITLE_KEY);
				mMarkerDistance = extras.getDouble(Config.MARKER_DISTANCE_KEY);
				mMarkerCategory = extras.getString(Config.MARKER_CATEGORY_KEY);
				mMarkerAddress = extras.getString(Config.MARKER_ADDRESS_KEY);
				mMarkerCategoryId = extras.getString(Config.MARKER_CATEGORY_ID);
				LatLng detinationPoint = new LatLng(mMarkerLat, mMarkerLon);
				MarkerOptions desMarkOption = new MarkerOptions();
				desMarkOption.position(detinationPoint);
				desMarkOption.title(mMarkerTittle);
				// mMarkerAddress must be non-null here, or equals throws.
				if(mMarkerAddress.equals(Config.UNKNOWN_ADDRESS)){
					desMarkOption.snippet(Config.UNKNOWN_ADDRESS);
				}else{
					desMarkOption.snippet(mMarkerAddress);
				}
				// Draggable so the user can adjust the point; the click handler reads the marker's
				// current position, not the extras.
				desMarkOption.draggable(true);
				mDestinationFlag = mMap.addMarker(desMarkOption);		
			}
		}
	}

	/**
	 * カスタムAdapterをInput
	 */
	private void setInfoWindow(){
		mMap.setInfoWindowAdapter(new CustomInfoAdapter(mContext, mActivity,mDestinationFlag));
		// Opens the info window immediately, rendered by CustomInfoAdapter.
		mDestinationFlag.showInfoWindow();
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				if(marker.equals(mDestinationFlag)) {
					LatLng point = mDestinationFlag.getPosition();
					mMarkerLat = point.latitude;
					mMarkerLon = point.longitude;
					// Distance is measured from the current location to the possibly moved marker,
					// via setBetweenPointer and then getDesRength.
					mMyLocationManager.setBetweenPointer(mMyLocationManager.getMyLat(),
							mMyLocationManager.getMyLon(),mMarkerLat,mMarkerLon);
					mMarkerDistance = mMyLocationManager.getDesRength();
					
					Logger.d(TAG, "bonbon mMarkerCategoryId = " + mMarkerCategoryId);
					Logger.d(TAG, "bonbon mMarkerCategory = " + mMarkerCategory);
					
					// Persists all destination details before the location manager updates its
					// percent and alive flag and the screen closes.
					mPref.writeDestination(mMarkerLat, mMarkerLon, mMarkerTittle, mMarkerDistance, mMarkerCategory, mMarkerAddress, mMarkerCategoryId);
					mMyLocationManager.setPercent();
					mMyLocationManager.onAliveFlg();
					finish();
				}
			}
		});
	}
	
	/**
	 * カメラ移動を目的地に設定する。
	 */
	protected  void moveToDestination() {
		/*
		 * 初回起動時
		 */
		if(mPref.readLatitude().equals(Config.EMPTY_STRING) && mPref.readLongitude().equals(Config.EMPTY_STRING)){
			CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(mMyLocationManager.getMyLat(), mMyLocationManager.getMyLon()), 14.0F);
			mMap.moveCamera(cu);
		
		/*
		 * 初回じゃなくて検索結果からきたとき
		 */
		}else{
			/*
			 * もし測位失敗？アプリキルの後にここにきた場合
			 */
			if(mMyLocationManager.getMyLat() == 0.0 && mMyLocationManager.getMyLon() == 0.0){
				CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(mMarkerLat, mMarkerLon), Config.ZOOM_LEVEL);
				mMap.moveCamera(cu);
			/*
			 * 通常パターン
			 */
			}else{
				// The four branches put the smaller latitude and longitude in the southwest corner
				// and the larger in the northeast. Example: me at (35.7, 139.8) and marker at
				// (35.6, 139.7) take the first branch, giving SW (35.6, 139.7) and NE (35.7,
				// 139.8). Equal values fall to the else branches and still form valid bounds.
				if(mMyLocationManager.getMyLat() > mMarkerLat){
					if(mMyLocationManager.getMyLon() > mMarkerLon){
						mBonds = new LatLngBounds(
								new LatLng(mMarkerLat, mMarkerLon),new LatLng(mMyLocationManager.getMyLat(), mMyLocationManager.getMyLon()));
					}else{
						mBonds = new LatLngBounds(
								new LatLng(mMarkerLat, mMyLocationManager.getMyLon()),new LatLng(mMyLocationManager.getMyLat(), mMarkerLon));
					}
				}else{
					if(mMyLocationManager.getMyLon() > mMarkerLon){
						mBonds = new LatLngBounds(
								new LatLng(mMyLocationManager.getMyLat(), mMarkerLon),new LatLng(mMarkerLat, mMyLocationManager.getMyLon()));
					}else{
						mBonds = new LatLngBounds(
								new LatLng(mMyLocationManager.getMyLat(),mMyLocationManager.getMyLon()),new LatLng(mMarkerLat, mMarkerLon));
					}
				}
				SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);

				/*
				 * 地図Viewのレイアウト後にカメラを移動する
				 */
				mapFragment.getView().post(new Runnable() {
					@Override
					public void run() {
						CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mBonds, Config.CAMERA_PADDING);
						mMap.moveCamera(cu);
						float cameraZoomLevel = mMap.getCameraPosition().zoom;
						Logger.d(TAG, "cameraZoomLevel = " + cameraZoomLevel);
						// A zoom below 8 means the two points are very far apart. The camera then
						// jumps to a fixed Config point and animates to zoom 13.
						if(cameraZoomLevel < 8.0F){
							//関東エリアの中心に移動する
							LatLng LatLngYOKOHAMA = new LatLng(Config.iniLat, Config.iniLon);
						    mMap.moveCamera(CameraUpdateFactory.newLatLng(LatLngYOKOHAMA));
						    mMap.animateCamera(CameraUpdateFactory.zoomTo(13.0F));
						}
					}
				});
			}
		}
	}

	@Override
	public void onLocationChanged(Location arg0) {
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		View layoutView = findViewById(R.id.mapView);
		// Read after focus changes, when layout has given the map view its width.
		mViewWidth = layoutView.getWidth();
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}
}
