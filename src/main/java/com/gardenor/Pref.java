/*
 * Saves the chosen destination and a first-launch flag in the app's default SharedPreferences and
 * reads them back, falling back to defaults when nothing is stored. Numbers are written as strings
 * with String.valueOf and parsed on read, while the first-launch flag is kept as a boolean.
 * writeDestination saves all fields of a destination together and also updates two views found
 * through the Activity. OptionView reads these values to fill the intent for the map screen.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Pref {
    private static final String TAG = Pref.class.getSimpleName();

    // トップにコンパスを表示させるメソッドを呼ぶ為.
    private TopView mTopView;
    
    private CompassTopView mCompassTopView;
    

    /**
     * The Context opens the preferences; the Activity is used only to find views in
     * writeDestination.
     */
    Pref(Activity activity, Context context) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * 目的地(marker)の情報をSharedPreferencesに保存する.
     *
     * @param latitude  目的地の緯度
     * @param longitude 目的地の経度
     */
    public void writeDestination(double latitude, double longitude,
                                 String name, double StartRength, String category, String address, String categoryId) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(mContext);
        // Each value gets its own editor and a synchronous commit, so the eight writes reach
        // storage one at a time rather than as a single batch.
        sp.edit().putString(Config.MARKER_LAT_KEY, String.valueOf(latitude)).commit();
        sp.edit().putString(Config.MARKER_LON_KEY, String.valueOf(longitude)).commit();
        sp.edit().putString(Config.MARKER_TITLE_KEY, name).commit();
        sp.edit().putString(Config.MARKER_DISTANCE_KEY, String.valueOf(StartRength)).commit();
        sp.edit().putString(Config.MARKER_CATEGORY_KEY, category).commit();
        sp.edit().putString(Config.MARKER_ADDRESS_KEY, address).commit();
        sp.edit().putString(Config.MARKER_CATEGORY_ID, categoryId).commit();
        // The name is saved again under a key that only this method writes. readInitilizeName
        // therefore keeps returning this name even after writeName changes the displayed title.
        sp.edit().putString(Config.FINAL_STATIC_TITLE_KEY, name).commit();

        // Once the data is saved, the compass on TopView is made visible and the title bar shows
        // the new name. Both views must be present in the Activity's current layout.
        mTopView = (TopView) mActivity.findViewById(R.id.TopView);
        mTopView.setVisibleCompass();
        
        mCompassTopView = (CompassTopView) mActivity.findViewById(R.id.compassTopView);
        mCompassTopView.setTitle(name);
    }

    /**
     * マーカーの会社名を保存する
     *
     * @param name
     */
    public void writeName(String name) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(mContext);
        // Only the title key changes; FINAL_STATIC_TITLE_KEY keeps the name from the last
        // writeDestination.
        sp.edit().putString(Config.MARKER_TITLE_KEY, name).commit();
    }

    /**
     * マーカーまでの距離を保存する.
     *
     * @param StartRength
     */
    public void writeRength(double StartRength) {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(mContext);
        sp.edit().putString(Config.MARKER_DISTANCE_KEY, String.valueOf(StartRength)).commit();
    }

    /**
     * 保存された目的地の緯度を読み出す.
     * @return String型の緯度
     */
    public String readLatitude() {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(mContext);
        // With nothing saved, Config.iniLat is returned as a string, so callers parse the default
        // the same way as a stored value.
        String latitude = sp.getString(Config.MARKER_LAT_KEY,String.valueOf(Config.iniLat));
        return latitude;
    }

    /**
     * 保存された目的地の経度を読み出す.
     * @return String型の経度
     */
    public String readLongitude() {
        SharedPreferences sp = PreferenceManager.
                getDefaultSharedPreferences(mContext);
        String longitude = sp.getString(Config.MARKER_LON_KEY,String.valueOf(Config.iniLon));
        return longitude;
    }

    //目的地画面に表示する名前.
    public String readName() {
        String Name = PreferenceManager.
                getDefaultSharedPreferences(mContext).getString(Config.MARKER_TITLE_KEY, Config.iniName);
        return Name;
    }

    //カテゴリ名
    public String readCategory() {
        String category = PreferenceManager.
                getDefaultSharedPreferences(mContext).
                getString(Config.MARKER_CATEGORY_KEY, Config.iniCategoryName);
        return category;
    }

    //住所
    public String readAddress() {
        String address = PreferenceManager.
                getDefaultSharedPreferences(mContext).
                getString(Config.MARKER_ADDRESS_KEY, Config.iniAddress);
        return address;
    }
    
    public String readCategoryId() {
        // Unlike the other readers, this one defaults to the literal "unknown" instead of a Config
        // value.
        String categoryId = PreferenceManager.
                getDefaultSharedPreferences(mContext).
                getString(Config.MARKER_CATEGORY_ID, "unknown");
        Logger.d(TAG, " bonbon categoryId =" + categoryId);
        return categoryId;
    }
    
    public String readInitilizeName() {
        String iniName = PreferenceManager.
                getDefaultSharedPreferences(mContext).
                getString(Config.FINAL_STATIC_TITLE_KEY, "unknown");
        return iniName;
    }

    /**
     * マーカーまでの距離を表示するため確保.
     *
     * @return 距離
     */
    public double readRength() {
        // Distance is stored as text. With nothing saved, the default "10" parses to 10.0.
        String mStartRength = PreferenceManager.
                getDefaultSharedPreferences(mContext).
                getString(Config.MARKER_DISTANCE_KEY, "10");
        return Double.parseDouble(mStartRength);
    }

    /**
     * 最初の立ち上げで分岐する為.
     *
     * @param fastLoginFlg
     */
    public void writeFlg(boolean fastLoginFlg) {

        SharedPreferences spFastLogin = PreferenceManager.
                getDefaultSharedPreferences(mContext);
        // This flag is stored as a real boolean, unlike the destination fields.
        spFastLogin.edit().putBoolean(Config.FAST_LOGIN_FLAG, fastLoginFlg).commit();
    }

        /**
         * 最初の立ち上げで分岐する為.
         *
         * @return true or false
         */

        public Boolean readFlg() {
        Boolean fastLoginFlg;
        // Returns false until writeFlg has stored a value; the primitive from getBoolean is boxed
        // into a Boolean.
        fastLoginFlg = PreferenceManager.
                getDefaultSharedPreferences(mContext).
                getBoolean(Config.FAST_LOGIN_FLAG, false);
        return fastLoginFlg;
    }

    //Viewの取得に使うActivity
    private Activity mActivity;

    //SharedPreferencesの取得に使うContext
    private Context mContext;
}
