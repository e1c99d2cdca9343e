/*
 * Holds the app's shared settings as static constants: preference key names, animation and timer
 * durations, text and drawing sizes, the default map position and place, marker colors, and
 * Foursquare query parameters kept as strings. The visibility values are copied from
 * android.view.View so they match the framework's own. FOURSQUARE_URL is the only field that is
 * not final; it is read when the class loads, so the property must be set before Config is first
 * used.
 */
package com.gardenor;

import android.view.View;

/**
 * アプリケーション設定保持クラス
 */
public class Config {

    /** 開発者用ログイン用フラグ */
	public static final String FAST_LOGIN_FLAG = "fastLoginFlag";
    
	/** 起動後最初の位置情報取得完了フラグ */
	public static final String LOCATION_INSTANCE = "locationInstance";
	
	/** フェード時間（ミリ秒） */
	public static final int FADE_TIME = 200;

	/** フェードタイム（ミリ秒） */
	public static final int FADE_SPANN_TIME = 1000;

	/** 中央文字表示のインターバル（ミリ秒） */
	public static final int CENTER_SPANN_TIME = 4000;

	/** 中央文字変更のインターバルタイム（ミリ秒） */
	public static final int CENTER_CHANGE_TIME = 5000;

	/** α値変更間隔（ミリ秒） */
	public static final int ALPHA_TIME = 350;

	/** α値変更間隔(ミリ秒) */
	public static final int ALPHA_SPANN_TIME = 350;

	/** バージョン間の差の許容範囲 */
	public static final int REFERENCE_POINT = 2;

	public static final int DIGIT_CHECK = 10;

	/** 角度変換() */
	public static final int DEGREE = 2;

	/** 空データ */
	public static final int EMPTY = 0;

	/**
	 * Holds the same 3.6 as ONCE, but as a float, so expressions using it are computed in float
	 * rather than double precision.
	 */
	public static final float TIME_TO_MINUTES = 3.6f;

	/** 1分（秒） */
	public static final int MINUETS = 60;

	/** 1時間（秒） */
	public static final int HOUR = 3600;

	/** 時速から分速へ変換 */
	public static final double HOUR_TO_MINUETS = 1.0 / 60;

	/** 前から来る場合 */
	public static final double ONCE = 3.6;

	/**
	 * No unit is given, and nearby constants mix milliseconds (FADE_TIME, ALPHA_TIME) and seconds
	 * (MINUETS, HOUR), so check how it is read before changing it.
	 */
	public static final int STANDBY_TIME = 300;

	
	/** 大きい方の文字サイズ */
	public static final int DETAIL_TEXT_SIZE = 23;

	/** 0 */
	public static final int ST_VISIBLE = View.VISIBLE;

	/** 8 */
	public static final int ST_GONE = View.GONE;

	/** 0 */
	public static final int LIST_NUMBER = 0;

	/**
	 * A one-character string holding zero; EMPTY_STRING below holds the same "0", so the two match
	 * by value but are separate constants.
	 */
	public static final String ADD_DIGIT = "0";

	/** 3 */
	public static final int REFINED_NUMBER = 3;

	/** 距離単位 */
	public static final String KILO = "kilometer";

	/** 距離単位 */
	public static final String METER = "meter";

	/** 1000 */
	public static final int ONE_KILOMETER = 1000;

	/** デフォルト文字 */
	public static final String EMPTY_STRING = "0";

	/** 中央文字非表示 */
	public static final float GONE_MODE = 0f;

	/** 中央文字表示 */
	public static final float VISIBLE_MODE = 1f;

	/** 180 */
	public static final int HALF_CIRCLE = 180;

	/** 90 */
	public static final int RIGHT_ANGLE = 90;

	/** 1230 */
	public static final int WINDOW_SIZE = 1230;

	/** 60 */
	public static final int MAX_DEGREE_RIGHT = 60;

	/** 5 */
	public static final int FULCRUM = 5;

	/** 15 */
	public static final int OVER_CIRCLE = 15;

	/** デフォルト位置（横浜ランドマークタワーの座標） */
	public static final double iniLat = 35.45468365997642;
	/**
	 * Longitude paired with iniLat; together they form one default coordinate and should be
	 * changed as a pair.
	 */
	public static final double iniLon = 139.6314024925232;

	/** 最終位置情報の保持 */
	/** MarkerInfo */
	public static final String MARKER_TITLE_KEY = "markerTitleKey";

	/** MarkerInfo */
	public static final String MARKER_CATEGORY_KEY = "markerCategoryKey";

	/** MarkerInfo */
	public static final String MARKER_DISTANCE_KEY = "markerDistanceKey";

	/** MarkerInfo */
	public static final String MARKER_LAT_KEY = "markerLatKey";

	/** MarkerInfo */
	public static final String MARKER_LON_KEY = "markerLonKey";

	/** MarkerInfo */
	public static final String MARKER_ADDRESS_KEY = "markerAddresskey";

	/** MarkerInfo */
	public static final String MARKER_CATEGORY_ID = "markerCategoryIdkey";

	/** MarkerInfo 起動時に表示する位置情報保持 */
	public static final String FINAL_STATIC_TITLE_KEY = "finalStaticTitleKey";

	/** 住所不明を表すスニペット */
	public static final String UNKNOWN_ADDRESS = "unknownAddress";

	/** デフォルト位置情報 */
	/** Yokohama Landmark Tower */
	public static final String iniName = "Yokohama Landmark Tower";

	/** 2-2-1 minatomirai */
	public static final String iniAddress = "2-2-1 minatomirai";

	/** デフォルトカテゴリー */
	public static final String iniCategoryName = "Office";

	/** 起動時の基準値 */
	public static final int INI_LOCATION = 0;

	/**
	 * Equal in value to MATRIXARRAY_SIZE but declared on its own, so changing one leaves the other
	 * at 9.
	 */
	public static final int SAMPLE_COUNT = 9;

	/**
	 * Nine entries, the element count of a 3×3 matrix stored as a flat array.
	 */
	public static final int MATRIXARRAY_SIZE = 9;

	/**
	 * Sixteen entries, the element count of a 4×4 matrix stored as a flat array.
	 */
	public static final int MATRIX_SIZE = 16;

	public static final int RANDAM_COUNT = 40;

	public static final int START_RANDAM = 10;

	public static final int AXIS_NUM = 3;

	public static final int RENGTH = 0;

	/** 小円の半径 */
	public static final float SMALL_RADIUS = 12f;

	/** 360 */
	public static final int ONE_CIRCLE = 360;

	/** 0 */
	public static final int DRAW_START = 0;

	/** 360 */
	public static final int DRAW_END = 360;

	/** コンパス描画用 評価値 */
	public static final int SAMPLE_NUMBER = 5;

	/** 移動を起動する最小値(m)(APP) */
	public static final int MOVE_MINIMUM = 100;

	/** スワイプ判定距離 */
	public static final int SWIP_DISTANCE = 150;

	/** タッチ判定値 */
	public static final int TOUCH_POINT = 1000;

	/** マーカー描画用 余白 */
	public static final int CAMERA_PADDING = 150;

	/** マップズーム度 */
	public static final int ZOOM_LEVEL = 15;

	/** ステータスバーを下ろすためのピクセル数 */
	public static final double PULL_STATUS_BAR = 0.9;

	/**
	 * Another int constant equal to zero, alongside EMPTY, LIST_NUMBER, INI_LOCATION, RENGTH and
	 * DRAW_START; each is separate, so editing one does not move the others.
	 */
	public static final int CLEAR = 0;

	/** Google Voice Response ループ回数 */
	public static final int RESPONSE_GOOGLE = 3;

	/**
	 * Base address of the Foursquare API, set by the system property foursquare.url. Tests and a
	 * local stand-in point it elsewhere.
	 */
	public static String FOURSQUARE_URL = System.getProperty("foursquare.url", "https://api.foursquare.com");

	/** Forsquare 取得半径 */
	public static final String FourSquareRadius = "2000";

	/** Foursquare 最大取得数 */
	public static final String FourSquareLimit = "100";

	/** Foursquare 近くのスポット取得数 */
	public static final String FourSquareNearLimit = "2";

	/** Foursquare 近くのスポット取得半径 */
	public static final String FourSquareNearRadius = "300";
	
	/**
	 * A compile-time constant, unlike FOURSQUARE_URL, so it cannot be supplied through a system
	 * property; being a final String literal, it is inlined into the classes that read it, which
	 * must be recompiled when it changes.
	 */
	public static final String CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET"; 
	
	/**
	 * Declared the same way as CLIENT_SECRET; the two make up one pair of Foursquare client values
	 * and are changed together.
	 */
	public static final String CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";

	/** アニメーションカウント保持値 */
	public static final int ACTIVITY_NUMBER = 1;

	/** スプラッシュの表示時間 */
	public static final int SPLASH_TIME = 500;

	/** Sensor取得間隔 */
	public static final int UPDATE_TIME = 100;

	/** フェイドアウト用値 */
	public static final float FADE_OUT_TIME = 200;

	/** 指定上限率 */
	public static final int LIMIT_PERCENT = 30;

	/** アイコンのサイズ変更 */
	public static final String ICON_SIZE = "_64";

	/** 陣営区別 */
	/** 右 */
	public static final String RIGHT_COLOR = "#FFADD4";

	/** 接近中 */
	public static final String ENGAGE = "#abe4d3";

	/** コンパスとインジケータとの間隔 **/
	public static final float INDICATOR_MARGIN_X = 10;
	/**
	 * Vertical counterpart of INDICATOR_MARGIN_X; both are floats although written as whole
	 * numbers.
	 */
	public static final float INDICATOR_MARGIN_Y = 70;

	/** インジケータの半径 **/
	public static final float INDICATOR_RADIOUS  = 10;

	/** インジケータの縁の太さ **/
	public static final int INDIGATOR_RING = 12;

	/** 歩行速度 */
	public static final double WALKING_SPEED = 1.0;

	/** バイブレーション時間（ミリ秒） */
	public static final int BIBRATE_TIME = 100;

	/** Angle check */
	public static final int HALF = 2;

}
