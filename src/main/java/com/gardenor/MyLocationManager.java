/*
 * Tracks the device's position from location updates and its compass heading from the
 * accelerometer and magnetic sensors, and runs Foursquare venue searches around that position.
 * Call createField for the sensors and createCriteria for location before relying on updates. Each
 * onLocationChanged stores the position, recomputes progress toward the destination saved in Pref,
 * may show the arrival view and may randomly start a hot spot task. A keyword search runs
 * setFourSquare, then dissloveJSON, then setDestination on a chosen index; the nearby-spot flow
 * runs setNearFourSquare, then dissloveNearJSON, then the getHpt getters. Both flows and
 * getIconSource share mFoursquareSource and the JSON cursor fields, so their calls must not
 * interleave.
 */
package com.gardenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLocationManager implements LocationListener, SensorEventListener {

	private static final String TAG = MyLocationManager.class.getSimpleName();

	private Pref mPref;

	// contextを取得
	private Context mContext;

	// Activityの受け皿用変数
	private Activity mActivity;

	// LocationManagerのインスタンス
	private LocationManager mLocationManager;

	// Criteriaのインスタンス
	private Criteria mCriteria;

	// ロケーションプロバイダの受け皿用変数
	private String mProvider;

	// 現在地の緯度経度、高度を入れる用
	private double mMyLatitude;
	/**
	 * Stays 0.0 until the first update that passes the Play services check, and both search URLs
	 * put these values into the ll parameter as they stand.
	 */
	private double mMyLongitude;
	/**
	 * Keeps the last non-zero altitude, because setMyPointInfo skips fixes whose altitude is 0.0.
	 */
	private double mAltitude;

	//GPS確認ダイアログを表示するかどうかのフラグ
	private boolean moveGpsFlg = true;

	// SensorManagerのインスタンス
	private SensorManager mSensorManager;
	// センサーフィルターのインスタンス
	private SensorFilter mGravityFilter, mGeomagneticFilter;

	/**
	 * A new task is created for each recommendation, and the reference is dropped right after
	 * execute.
	 */
	private SetHotSpotViewAsyncTask mSetHotSpotViewAsyncTask;

	// GPSの精度とスピード計測用
	private float mSensorAccuracy;
	private float mSensorSpeed;

	// FourSquareと通信した際のレスポンスを入れる
	private String mFoursquareSource;

	// JSONデータ処理に使用する変数
	private JSONObject sourceObject;
	/**
	 * These fields act as a cursor shared by forItemObject, forCategoryObject and the list
	 * builders; each call overwrites them, so they describe only the venue handled last.
	 */
	private JSONObject nameObject;
	private JSONArray venuesArray;
	private JSONObject venuesObject;
	private JSONObject locationObject;
	private JSONObject monoObject;
	private JSONObject pointObject;
	private JSONObject categoryObject;
	private JSONArray categoryArray;
	private JSONArray itemsArray;

	// 各JSONの情報をListに上げる用
	private List<String> mListNames = new ArrayList<String>();
	/**
	 * Index i of each of the seven search lists describes the same venue, and setDestinationName
	 * and setDestination depend on that alignment.
	 */
	private List<String> mListCategoryName = new ArrayList<String>();
	private List<String> mListCategoryId = new ArrayList<String>();
	private List<String> mListLat = new ArrayList<String>();
	private List<String> mListLon = new ArrayList<String>();
	private List<String> mListDistance = new ArrayList<String>();
	private List<String> mListAddress = new ArrayList<String>();
	/**
	 * These are the nearby-spot counterparts, filled by dissloveNearJSON and aligned by index in
	 * the same way.
	 */
	private List<String> mNearListCategoryName = new ArrayList<String>();
	private List<String> mNearListSpotIcon = new ArrayList<String>();
	private List<String> mNearListSpotName = new ArrayList<String>();
	private List<String> mNearListDistance = new ArrayList<String>();
	private List<String> mNearListAddress = new ArrayList<String>();

	private List<String> mNearListLat = new ArrayList<String>();
	private List<String> mNearListLon = new ArrayList<String>();

	// SearchLlistViewのインスタンスビュー
	private SearchListView mSearchListView;

	// 入力されたキーワードを取得（最終的にはFourSquareAPIのqueryに入れる）
	private String mDestinationKeyword;

	// FourSquareGetHotSpotで取得したpositionをSetHotSpotViewに送る用
	private String mNearSpotLat;
	private String mNearSpotLon;

	// FourSquareGetHotSpotで取得したデータを入れる
	private String mNearCategoryName;
	private String mNearSpotName;
	private String mNearSpotAddress;
	private String mNearSpotDistenace;
	private String mNearSpotIcon;

	// 目的地のRengthを受け取る用
	private double mDestinationRength;

	// 目的地のdegreeを受け取る用
	private double mDestinationDegree;

	// 目的地を持たせる用
	private double mDesLatitude;
	private double mDesLongitude;
	/**
	 * Holds the distance Foursquare reported at search time, not the live distance that
	 * setBetweenPointer computes.
	 */
	private double mDesDistanace;

	private String mDesName;
	private String mDescategoryName;
	private String mDesCategoryId;

	//検索バーのインスタンス
	private View mSearchBox;

	//コンストラクタ
	MyLocationManager(Activity _activity, Context _context) {
		// Only stores references; no sensor or location listener is registered until createField
		// and createCriteria run.
		mActivity = _activity;
		mContext = _context;
	}

	//初期設定
	public void createField() {
		// SensorManagerの取得
		mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

		// 加速度センサーと地磁気センサーのリスナー登録
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_GAME);

		// 加速度センサーフィルター取得
		mGravityFilter = new SensorFilter();
		// 地磁気センサーフィルター取得
		mGeomagneticFilter = new SensorFilter();
	}

	//ロケーションマネージャーの設定、必要な値の初期化
	public void createCriteria() {
		// LocationService系のインスタンスを取得
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		// Criteriaのインスタンスを取得
		mCriteria = new Criteria();

		// 経度、緯度の取得精度
		mCriteria.setAccuracy(Criteria.ACCURACY_COARSE);

		// getBestProvider considers only enabled providers that meet these needs, and it returns
		// null when none does.
		mCriteria.setSpeedRequired(true);

		mCriteria.setBearingRequired(true);

		mCriteria.setAltitudeRequired(true);

		// ロケーションプロバイダ
		mProvider = mLocationManager.getBestProvider(mCriteria, true);

		// 位置情報更新リクエスト
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		// Zero time and zero distance ask for every fix, and both GPS and network feed the same
		// onLocationChanged.
		mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);

		// The best provider is also registered, so that a provider other than GPS and network
		// still delivers updates.
		if (mProvider != null) {
			// 位置情報更新リクエスト
			mLocationManager.requestLocationUpdates(mProvider, 0, 0, this);
		}
		if (mProvider != null) {
			mLocationManager.requestLocationUpdates(mProvider, 0, 0, this);
		}
		// permitAll turns off all StrictMode thread checks for the calling thread, so the blocking
		// HTTP calls below do not trip its network-on-main-thread check.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	//FourSquareAPIを使用し、各地点情報をJSONフォーマットにしてString型で貰う
	public void setFourSquare(String searchWord) {
		// Backquote, double quote, percent and angle brackets are stripped before the query is
		// built. For example, "Tokyo <Tower>" becomes "TokyoTower" once the space step below has
		// also run.
		mDestinationKeyword = searchWord;

		if (mDestinationKeyword.matches(".*`.*")) mDestinationKeyword = mDestinationKeyword.replaceAll("`", "");
		if (mDestinationKeyword.matches(".*\".*")) mDestinationKeyword = mDestinationKeyword.replaceAll("\"", "");
		if (mDestinationKeyword.matches(".*%.*")) mDestinationKeyword = mDestinationKeyword.replaceAll("%", "");
		if (mDestinationKeyword.matches(".*>.*")) mDestinationKeyword = mDestinationKeyword.replaceAll(">", "");
		if (mDestinationKeyword.matches(".*<.*")) mDestinationKeyword = mDestinationKeyword.replaceAll("<", "");

		// Only the ASCII space is removed; Uri.encode then escapes whatever other characters are
		// left.
		if (mDestinationKeyword.matches(".* .*")) mDestinationKeyword = mDestinationKeyword.replaceAll(" ", "");

		// 検索URLを作る
		String searchUrl = Config.FOURSQUARE_URL + "/v2/venues/search?ll="
				+ mMyLatitude
				+ ","
				+ mMyLongitude
				+ "&query="
				+ Uri.encode(mDestinationKeyword)
				+ "&radius=" + Config.FourSquareRadius
				+ "&limit=" + Config.FourSquareLimit
				+ "&client_id="
				+ Config.CLIENT_ID
				+ "&client_secret="
				+ Config.CLIENT_SECRET;

		try {
			// A failed request leaves no response, so an earlier one is not read as this one.
			mFoursquareSource = null;
			getHtmlSource(searchUrl);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// A network failure tells the list view to show its no-network state; the following
			// dissloveJSON sees the null source and does the same again.
			mSearchListView = (SearchListView) mActivity.findViewById(R.id.SearchListView);
			mSearchListView.onNetFlg();
			e.printStackTrace();
		}
	}

	//Url(String型)を貰って、サイトに通信
	public void getHtmlSource(String _getSource) throws ClientProtocolException, IOException {
		// A new client is built for each request, and the finally block shuts down its connections
		// whether execute throws or returns.
		HttpClient client = new DefaultHttpClient();
		try {
			HttpGet hg = new HttpGet(_getSource);
			HttpResponse response = client.execute(hg);
			// A status other than 200 leaves the source null and flags the list view, so
			// dissloveJSON adds no results.
			if (response.getStatusLine().getStatusCode() != 200) {
				mFoursquareSource = null;
				mSearchListView = (SearchListView) mActivity.findViewById(R.id.SearchListView);
				mSearchListView.onNetFlg();
				return;
			} else {
				mFoursquareSource = EntityUtils.toString(response.getEntity());
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	//貰ったJSONデータを分離してから必要なところだけを初期化しListにいれる
	public void dissloveJSON() {
		// With no response, the previous result lists are left untouched.
		if (mFoursquareSource == null) {
			mSearchListView = (SearchListView) mActivity.findViewById(R.id.SearchListView);
			mSearchListView.onNetFlg();
		} else {

			initilaizeList();
			forItemObject(mFoursquareSource);

			// itemsArray is never null here, because forItemObject sets it to an empty array when
			// parsing fails.
			for (int i = 0; i < itemsArray.length(); i++) {
				forCategoryObject(i);
				searchListSample();
			}
		}
	}

	//各ListAPIの初期化
	public void initilaizeList() {

		// Clearing sourceObject matters, because forItemObject reuses a non-null one instead of
		// parsing the new response.
		mListNames.clear();
		mListLat.clear();
		mListLon.clear();
		mListDistance.clear();
		mListCategoryId.clear();
		mListCategoryName.clear();
		mListAddress.clear();
		sourceObject = null;
		nameObject = null;
		pointObject = null;
		categoryObject = null;
		locationObject = null;
		venuesObject = null;
		monoObject = null;
		itemsArray = null;
		categoryArray = null;
		venuesArray = null;

	}

	//ApiからJSONデータを取得し、その必要部分がItemsArrayに入る
	public void forItemObject(String mFoursquareSource) {
		try {
			// JSON is parsed only when sourceObject is null. Callers must reset it, as
			// initilaizeList and nearInitilizedList do, or the previous response is read again.
			if (sourceObject == null) {
				sourceObject = new JSONObject(mFoursquareSource);
			}

			// Expected shape: response.groups[0].items. If any level is missing, the catch gives
			// an empty item list.
			venuesObject = sourceObject.getJSONObject("response");
			venuesArray = venuesObject.getJSONArray("groups");
			monoObject = venuesArray.getJSONObject(0);
			itemsArray = monoObject.getJSONArray("items");

		} catch (JSONException e) {
			// A response that is not the expected JSON has no items.
			itemsArray = new JSONArray();
			e.printStackTrace();
		}

	}

	//JSONItemsからCategoryを解析
	public void forCategoryObject(int i) {
		try {
			// A venue with no category gets an empty one, not the previous venue's.
			categoryObject = new JSONObject();
			// nameObject and locationObject point at the same venue object; pointObject is its
			// location child.
			nameObject = itemsArray.getJSONObject(i);

			locationObject = itemsArray.getJSONObject(i);
			pointObject = locationObject.getJSONObject("location");

			categoryArray = locationObject.getJSONArray("categories");
			// Only the first category is used. An empty or absent categories array throws here, so
			// categoryObject stays the empty object set above.
			categoryObject = categoryArray.getJSONObject(0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//各項目をListに入れる
	public void searchListSample() {

		try {
			//検索バーに表示されるもの
			mListNames.add(nameObject.getString("name"));//名前
			mListLat.add(pointObject.getString("lat"));//緯度
			mListLon.add(pointObject.getString("lng"));//経度
			mListDistance.add(pointObject.getString("distance"));//距離

			//CategoryIDに空表記がある場合、もしくはnull化した際の対応（見やすいように誤魔化してるだけ）
			if (categoryObject != null && !categoryObject.isNull("id")) {
				mListCategoryId.add(categoryObject.getString("id"));
			} else {
				mListCategoryId.add("unKnown");
			}
			//CategoryNameに空表記がある場合、もしくはnull化した際の対応
			if (categoryObject != null && !categoryObject.isNull("name")) {
				mListCategoryName.add(categoryObject.getString("name"));
			} else {
				mListCategoryName.add("unKnown");
			}
			//Addressがnullに成っている場合の対応
			if (pointObject != null && !pointObject.isNull("address")) {
				mListAddress.add(pointObject.getString("address"));
			} else {
				// A missing address gets Config.UNKNOWN_ADDRESS, while the nearby flow uses its
				// own fixed literal.
				mListAddress.add(Config.UNKNOWN_ADDRESS);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	////////////////////////////////////////////////////////////
	//検索したListを持たせるMyLocationManger内Methodが始まる
	////////////////////////////////////////////////////////////

	//選択された項目の名前を目的地名にする
	public void setDestinationName(int position) {
		// The position is an index into the latest search results; an index outside the lists
		// throws IndexOutOfBoundsException.
		mDesName = mListNames.get(position);
	}

	public String getListCategoryName(int position) {
		return mListCategoryName.get(position);
	}

	public String getListDistance(int position) {
		return mListDistance.get(position);
	}

	public void setDestination(int position) {

		// getString returns numbers as text, so parseDouble recovers them; a non-numeric entry
		// throws NumberFormatException.
		mDesLatitude = Double.parseDouble(mListLat.get(position));
		mDesLongitude = Double.parseDouble(mListLon.get(position));
		mDesDistanace = Double.parseDouble(mListDistance.get(position));
		mDescategoryName = mListCategoryName.get(position);
		mDesCategoryId = mListCategoryId.get(position);
		mDesAddress = mListAddress.get(position);
	}

	public List<String> getListNames() {
		return mListNames;
	}

	public String getDesName() {
		return mDesName;
	}

	public double getDesLat() {
		return mDesLatitude;
	}

	public double getDesLon() {
		return mDesLongitude;
	}

	public double getDesDistance() {
		return mDesDistanace;
	}

	public String getDesCategoryName() {
		return mDescategoryName;
	}

	public String getDesCategoryId() {
		return mDesCategoryId;
	}

	public String getDesAddress() {
		return mDesAddress;
	}

	////////////////////////////////////////////////////////////
	//検索したListを持たせるMyLocationManger内Methodが終わる
	////////////////////////////////////////////////////////////

	private String mDesAddress;

	public void setNearFourSquare() {

		// The category to search comes from Pref, so the nearby search follows whatever category
		// was saved last.
		mPref = ((MyApplication) mContext.getApplicationContext()).getPref();

		// Cleared first, so a null name after dissloveNearJSON means no usable spot came from this
		// request.
		mNearSpotName = null;

		String searchUrl = Config.FOURSQUARE_URL + "/v2/venues/search?ll="
				+ mMyLatitude
				+ ","
				+ mMyLongitude
				+ "&categoryId="
				+ mPref.readCategoryId()
				+ "&radius=" + Config.FourSquareNearRadius
				+ "&sortByDistance=1&limit=" + Config.FourSquareNearLimit
				+ "&client_id="
				+ Config.CLIENT_ID
				+ "&client_secret="
				+ Config.CLIENT_SECRET;
		// The client secret value is replaced with asterisks before the URL is logged.
		Logger.d(TAG, "bonbon searchUrl = " + searchUrl.replaceAll("client_secret=[^&]*", "client_secret=***"));
		try {
			mFoursquareSource = null;
			getNearHtmlSource(searchUrl);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Urlを受け取ってサイト通信しに行く。その後SourceにFourSquareから帰ってきたsourceを持たせる用
	 */
	public void getNearHtmlSource(String _getSourceSpotHot) throws ClientProtocolException, IOException {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpGet hg = new HttpGet(_getSourceSpotHot);
			HttpResponse response = client.execute(hg);
			// Unlike getHtmlSource, a non-200 status here only nulls the source and does not flag
			// the list view.
			if (response.getStatusLine().getStatusCode() != 200) {
				mFoursquareSource = null;
			} else {
				mFoursquareSource = EntityUtils.toString(response.getEntity());
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 解析してタグの部分だけを引っ張ってくる（String）
	 */
	public void dissloveNearJSON() {
		// nearInitilizedList also resets sourceObject, so forItemObject parses this response
		// rather than reusing an older one.
		if (mFoursquareSource != null) {
			nearInitilizedList();
			try {
				forItemObject(mFoursquareSource);
				for (int i = 0; i < itemsArray.length(); i++) {
					forCategoryObject(i);
					// A venue without a category makes categoryObject.getString throw; the catch
					// then ends the whole loop, keeping the venues added before it.
					mNearListSpotName.add(nameObject.getString("name"));
					mNearListCategoryName.add(categoryObject.getString("name"));

					mNearListDistance.add(pointObject.getString("distance"));
					mNearListSpotIcon.add(categoryObject.getString("icon"));

					mNearListLat.add(pointObject.getString("lat"));
					mNearListLon.add(pointObject.getString("lng"));

					if (pointObject != null && !pointObject.isNull("address")) {
						mNearListAddress.add(pointObject.getString("address"));

					} else {
						// A missing address gets a fixed literal here instead of
						// Config.UNKNOWN_ADDRESS.
						mNearListAddress.add("日本");
					}

				}
				//保存済みの名前と異なる最初のスポットを採用する
				for (int i = 0; mNearListSpotName.size() > i; i++) {
					Logger.d(TAG, "bonbon mNearListSpotName.get(" + i + ")=" + mNearListSpotName.get(i));
					if (mPref.readInitilizeName().equals(mNearListSpotName.get(i))) {

					} else {
						mNearSpotName = mNearListSpotName.get(i);
						mNearCategoryName = mNearListCategoryName.get(i);
						mNearSpotAddress = mNearListAddress.get(i);
						mNearSpotDistenace = mNearListDistance.get(i);
						mNearSpotIcon = mNearListSpotIcon.get(i);

						mNearSpotLat = mNearListLat.get(i);
						mNearSpotLon = mNearListLon.get(i);
						break;
					}
				}
				Logger.d(TAG, "bonbon mNearSpotName =" + mNearSpotName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 周辺スポット用のListを初期化しておく
	 */
	public void nearInitilizedList() {
		sourceObject = null;
		mNearListSpotName.clear();
		mNearListCategoryName.clear();
		mNearListAddress.clear();
		mNearListDistance.clear();
		mNearListSpotIcon.clear();
		mNearListLat.clear();
		mNearListLon.clear();
	}

	/**
	 * Exceptions are only printed; on failure the source keeps whatever getIconSource set before
	 * the error.
	 */
	public void SpotIcon() {
		try {
			getIconSource(mNearSpotIcon);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Urlを受け取ってサイト通信しに行く。その後Sourceに帰ってきたsourceを持たせる用
	 */
	public void getIconSource(String _getSourceSpotIcon) throws ClientProtocolException, IOException {
		HttpClient client = new DefaultHttpClient();
		if (_getSourceSpotIcon != null) {
			try {
				HttpGet hg = new HttpGet(_getSourceSpotIcon);
				HttpResponse response = client.execute(hg);
				if (response.getStatusLine().getStatusCode() != 200) {
					// The icon response is stored in mFoursquareSource, which replaces any venue
					// response still held there.
					mFoursquareSource = null;
				} else {
					mFoursquareSource = EntityUtils.toString(response.getEntity());
				}
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
	}

	public String getHptSpotCategoryName() {
		return mNearCategoryName;
	}

	public String getHptSpotName() {
		return mNearSpotName;
	}

	public String getHptSpotAddress() {
		return mNearSpotAddress;
	}

	public String getHptSpotDistance() {
		return mNearSpotDistenace;
	}

	public String getHptSpotIcon() {
		return mNearSpotIcon;
	}

	public String getHptSpotLat() {
		return mNearSpotLat;
	}

	public String getHptSpotLon() {
		return mNearSpotLon;
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onLocationChanged(Location _location) {

		// When Play services is missing, an error dialog is shown and the position is not stored,
		// yet setPercent below still runs with the previous coordinates.
		int check = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);

		if (check != ConnectionResult.SUCCESS) {
			// check = success ならGoogle play serviceの接続OK
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(check,
					mActivity, 1);
			// ダイアログ表示
			dialog.show();
		} else {
			// MyLocationManagerに緯度、経度、高度を登録する
			setMyPointInfo(_location);

		}
		setPercent();
		// offHotSptFlg and onHotSpotFlg switch this gate; the random draw in setHotSpot decides
		// the rest.
		if (mHotSpotFlg) {
			setHotSpot();
		}
	}

	/**
	 * getMyLat,getMyLon,getAltitudeの3つに渡される、現在点の情報
	 */
	public void setMyPointInfo(Location _location) {
		mMyLatitude = _location.getLatitude();
		mMyLongitude = _location.getLongitude();
		mSensorAccuracy = _location.getAccuracy();
		mSensorSpeed = _location.getSpeed();

		// An altitude of 0.0 is treated as no reading, so the earlier value is kept.
		if (_location.getAltitude() != 0.0d) {
			mAltitude = _location.getAltitude();
		}
	}

	//パーセントの測定 & Arrive判定
	public void setPercent() {

		// Pref must hold the destination latitude and longitude as numeric strings; parseDouble
		// throws on null or non-numeric text.
		mPref = ((MyApplication) mContext.getApplicationContext()).getPref();

		//最小値を割り出すためのdistance測定、これは現在地とdistanceの為、逐次更新
		setBetweenPointer(getMyLat(), getMyLon(),
				Double.parseDouble(mPref.readLatitude()), Double.parseDouble(mPref.readLongitude()));

		//距離算出percent
		int molecule = (int) getDesRength();
		int denominator = (int) mPref.readRength();

		// Progress is the share of the saved route length already covered. With denominator 1000
		// and molecule 250, (1000 − 250) / 1000 × 100 = 75.0, and truncating to one decimal leaves
		// 75.0.
		mPercent = mathOmission1((double) (denominator - molecule) / denominator * 100);

		// 範囲外の値は0%とする
		if ((mPercent > 100) || (denominator < molecule) || (denominator > 100000)) {
			mPercent = 0;
		}

		//95%を超えたら到着とみなす
		if (mPercent > 95) {
			// onArrive shows the arrival view at most once until onAliveFlg re-arms it.
			onArrive();
		}
		Logger.d(TAG, "Percent = " + mPercent);

	}

	//ランダムに、％が閾値を超えている場合にHotSpotのレコメンドを行う
	public void setHotSpot() {
		Random rand = new Random();

		// nextInt gives 0 to RANDAM_COUNT − 1, so a recommendation starts on about one update in
		// RANDAM_COUNT, and only after progress passes 10%.
		int randomNum = rand.nextInt(Config.RANDAM_COUNT);
		if ((randomNum == Config.START_RANDAM) && (getPercent() > 10)) {
			mSetHotSpotViewAsyncTask = new SetHotSpotViewAsyncTask(mActivity);
			mSetHotSpotViewAsyncTask.execute();
			mSetHotSpotViewAsyncTask = null;
		}

	}

	private boolean mHotSpotFlg = true;

	//HotSpotのRecommendを受け付ける
	public void onHotSpotFlg() {
		mHotSpotFlg = true;
	}

	//小数第一位までに切り捨てる
	public double mathOmission1(double value) {
		// Truncates toward negative infinity at one decimal: 75.68 → 756.8 → 756 → 75.6, while
		// −12.34 → −123.4 → −124 → −12.4.
		value *= 10;
		value = Math.floor(value);
		value /= 10;
		return value;
	}

	private boolean AliveFlag = true;

	//95パーセント以上でDestinationのViewにアプリ側から移動させる
	public void onArrive() {
		// The arrival view is shown only while the search box is visible; otherwise the flag stays
		// set and a later update tries again.
		mSearchBox = mActivity.findViewById(R.id.SearchBox);

		if ((AliveFlag)) {
			if ((mSearchBox.getVisibility() == View.VISIBLE)) {

				TopView topView = (TopView) mActivity.findViewById(R.id.TopView);
				topView.setArriveView();
				AliveFlag = false;
			}
		}
	}

	//HotSpotのRecommendを止める
	public void offHotSptFlg() {
		mHotSpotFlg = false;
	}

	//arriveViewを再び起動できるようにする
	public void onAliveFlg() {
		AliveFlag = true;
	}

	private double mPercent;

	public void setPercent(double _percent) {
		mPercent = _percent;
	}

	public double getPercent() {
		return mPercent;
	}

	public double getMyLat() {
		return mMyLatitude;
	}

	public double getMyLon() {
		return mMyLongitude;
	}

	public float getAccuracy() {
		return mSensorAccuracy;
	}

	public float getSpeed() {
		return mSensorSpeed;
	}

	public double getAltitude() {
		return mAltitude;
	}

	public void setBetweenPointer(double _myLat, double _myLon, double _desLat, double _desLon) {
		// distanceBetween writes the distance in meters to index 0, the initial bearing to 1 and
		// the final bearing to 2, which is why the array has three slots.
		float desDistance[] = new float[3];
		Location.distanceBetween(_myLat, _myLon, _desLat, _desLon, desDistance);
		mDestinationRength = desDistance[0];
		// The final bearing is stored as the destination degree, not the initial one.
		mDestinationDegree = desDistance[2];
	}

	/**
	 * 目的地までのRengthを取得
	 */
	public double getDesRength() {
		return mDestinationRength;
	}

	/**
	 * 目的地までのdegreeを取得
	 */
	public double getDesDegree() {
		return mDestinationDegree;
	}

	/**
	 * These are working buffers for getRotationMatrix and getOrientation, sized from Config and
	 * reused on every sensor event.
	 */
	private float mInR[] = new float[Config.MATRIX_SIZE];
	private float mOutR[] = new float[Config.MATRIX_SIZE];
	private float mI[] = new float[Config.MATRIX_SIZE];
	private float mGravity[] = new float[Config.AXIS_NUM];
	private float mGeomagnetic[] = new float[Config.AXIS_NUM];
	private float mOrientation[] = new float[3];
	/**
	 * Holds the last accepted orientation; index 0 is the azimuth in radians, and setDegree
	 * changes it only when the new reading moves enough.
	 */
	private float mNorthDegree[] = new float[3];

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {
		setSensorNum(event);
		setDegree();
	}

	public void setSensorNum(SensorEvent event) {

		mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

		switch (event.sensor.getType()) {
		case (Sensor.TYPE_ACCELEROMETER):
			// The values are cloned before filtering, because the framework may reuse the event's
			// array for later events.
			mGravity = event.values.clone();
			mGravityFilter.addSample(mGravity);
			mGravity = mGravityFilter.getParam();
			break;
		case (Sensor.TYPE_MAGNETIC_FIELD):
			mGeomagnetic = event.values.clone();
			mGeomagneticFilter.addSample(mGeomagnetic);
			mGeomagnetic = mGeomagneticFilter.getParam();
			break;
		}
	}

	public void setDegree() {
		if (mGravity != null && mGeomagnetic != null && mOrientation != null) {
			// Each step needs both filtered vectors; a reading from one sensor is combined with
			// the latest filtered reading from the other.
			SensorManager.getRotationMatrix(mInR, mI, mGravity, mGeomagnetic);
			SensorManager.remapCoordinateSystem(mInR, SensorManager.AXIS_X, SensorManager.AXIS_Y, mOutR);
			float[] JugdeNorth = new float[3];
			SensorManager.getOrientation(mOutR, JugdeNorth);

			// 前回値から0.03以上変化した場合のみ方位を更新する
			if (!((mNorthDegree[0] + 0.03F > JugdeNorth[0]) && (mNorthDegree[0] - 0.03F < JugdeNorth[0]))) {
				// 0.03 radians is about 1.7 degrees, so smaller jitter leaves the heading
				// unchanged.
				SensorManager.getOrientation(mOutR, mNorthDegree);
			}
		}

	}

	public double getNorth() {
		// getOrientation gives azimuth in radians between −π and π, so this returns −180 to 180
		// degrees.
		return Math.toDegrees(mNorthDegree[0]);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Status changes are ignored, and only onLocationChanged reacts to providers.
		switch (status) {
		default:
			break;

		}

	}

	private AlertDialog.Builder mAlertDialog;

	//Gpsがoffの場合のdialog表示
	public void chkGpsService() {
		// The builder is created and shown once per instance; later calls with both providers off
		// show nothing because mAlertDialog is no longer null.
		if (moveGpsFlg) {

			// GPSセンサーが利用可能か？
			boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			// ネットワークが利用可能か？
			boolean networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!gpsEnabled && !networkEnabled) {

				// GPSとネットワークが有効になっていなければ警告出して終わる
				if (mAlertDialog == null) {
					// createCriteria must have run first, since mLocationManager is read above.
					mAlertDialog = new AlertDialog.Builder(mActivity);
					mAlertDialog.setTitle(R.string.GPS_title);
					mAlertDialog.setMessage(R.string.GPS_message);
					mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// OK opens the system location settings, while Cancel only closes the
							// dialog.
							enableLocationSettings();
						}
					});
					mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					mAlertDialog.show();
				}
			}
		}
	}

	private void enableLocationSettings() {
		Intent settingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		mActivity.startActivity(settingsIntent);
	}



	  /**

	* Location Providerの更新を停止します。

	*/

	public void offUpdates() {

	// Removes this listener from every provider and from the sensors; createField registers the
	// sensors again.
	mLocationManager.removeUpdates(this);
	mSensorManager.unregisterListener(this);

	}


/**

* センサーの更新リクエストを開始します。

*/

	public void onUpdates() {
		// Only the sensor listeners are registered again, with new filters that drop the smoothing
		// history; location updates removed by offUpdates are not requested again here.
		createField();
	}
}
