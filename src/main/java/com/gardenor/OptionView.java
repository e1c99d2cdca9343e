/*
 * Shows a pop-up bar of three image buttons and turns their taps into app actions. Search clears
 * the result list, resets the search bar and starts a delayed fade-in of it. Detail toggles the
 * compass between detail and normal mode and swaps its own icon. Map opens MapActivity with the
 * saved destination read from Pref. setVisible slides the bar up and starts a countdown to close
 * it, setGone hides it and cancels that countdown, and both keep a popup flag that callers read
 * through getPopupOption.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 検索・詳細・マップの3つのボタンを持つオプション用View.
 */
public class OptionView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = OptionView.class.getSimpleName();

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The application context must be a MyApplication or the cast throws ClassCastException;
        // its Pref and Activity are cached here because the click handlers use both.
        mContext = context;
        mPref = ((MyApplication) mContext.getApplicationContext()).getPref();
        mActivity = ((MyApplication) mContext.getApplicationContext())
                .getActivity();

    }

    /**
     * レイアウト表示イベントハンドラ.
     */
    @Override
    protected void onFinishInflate() {
        // The image fields stay null until setView binds them, so it has to run before any
        // listener is attached below.
        setView();
        //検索ボタン
        mSearchImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The list and the search bar are looked up on each click in the Activity's whole
                // layout, not among this view's children.
                mSearchListView = (SearchListView) mActivity
                        .findViewById(R.id.SearchListView);
                mSearchBarView = (SearchBarView) mActivity
                        .findViewById(R.id.searchBarView);
                //検索結果リストを消して検索バーを初期化
                mSearchListView.removeItem();
                mSearchBarView.initText();
                //時間差で検索バーを表示
                if (mFadeIn == null) {
                    // The fade-in animator is built on the first search tap and reused afterwards,
                    // but setField is still called before every start.
                    mFadeIn = new FadeInAnime(Config.FADE_TIME, Config.FADE_SPANN_TIME);
                }
                mFadeIn.setField(mContext, mActivity);
                mFadeIn.start();
                //OptionView自身は消す
                setGone();
            }
        });
        //詳細ボタン
        mDetailImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                mCompassView = (CompassView) mActivity
                        .findViewById(R.id.CompassView);
                // mDeatilModeIcon tracks the compass mode. While it is false the tap switches the
                // compass to detail and shows the alternate icon; while it is true the tap
                // switches back. detailPicture and backgroundPicture keep the flag in step with
                // the icon.
                if (mDeatilModeIcon == false) {
                    mCompassView.setDetail();
                    detailPicture();
                } else {
                    mCompassView.removeDetail();
                    backgroundPicture();
                }
                //OptionView自身は消す
                setGone();
            }
        });
        //マップボタン
        mMapImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapActivity.class);
                intent.putExtra(Config.MARKER_TITLE_KEY, mPref.readName());
                // Pref stores coordinates as strings, so they are parsed here. Double.parseDouble
                // throws NumberFormatException if a stored value is not numeric.
                intent.putExtra(Config.MARKER_LAT_KEY,
                        Double.parseDouble(mPref.readLatitude()));
                intent.putExtra(Config.MARKER_LON_KEY,
                        Double.parseDouble(mPref.readLongitude()));
                intent.putExtra(Config.MARKER_CATEGORY_KEY, mPref.readCategory());
                intent.putExtra(Config.MARKER_DISTANCE_KEY, mPref.readRength());
                intent.putExtra(Config.MARKER_ADDRESS_KEY, mPref.readAddress());
                intent.putExtra(Config.MARKER_CATEGORY_ID, mPref.readCategoryId());
                ((Activity) mContext).startActivity(intent);
                //画面遷移アニメーション
                ((Activity) mContext).overridePendingTransition(
                        R.anim.right_in, R.anim.left_out);
            }
        });
    }

    /**
     * 各Imageの画像設定.
     */
    public void setView() {
        mSearchImage = (ImageView) findViewById(R.id.search);
        mSearchImage.setImageResource(R.drawable.search);
        mDetailImage = (ImageView) findViewById(R.id.detail);
        mDetailImage.setImageResource(R.drawable.detail);
        mMapImage = (ImageView) findViewById(R.id.map);
        mMapImage.setImageResource(R.drawable.map);
    }

    /**
     * OptionViewを表示する.
     * 下からスライドして現れ、自動で閉じるためのカウントダウンを開始する.
     */
    public void setVisible() {
        setVisibility(View.VISIBLE);
        mPopupOption = true;
        // Marks that the bar has been opened. setGone does not clear this flag; only a call to
        // setStartToLast(false) resets it.
        setStartToLast(true);
        if (mFadeOut == null) {
            // Auto-close countdown of 3000 ms with 1000 ms ticks. It is created on the first show
            // and restarted on every later show.
            mFadeOut = new CountDownOptionClose(3000, 1000);
            mFadeOut.setField(mActivity);
        }
        mFadeOut.start();
        //こっちはOptionViewがスライドするやつ
        if (mAnimationIn == null) {
            // Slides the bar from 200 pixels below its resting place up to zero offset over 300
            // ms.
            mAnimationIn = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        }
        mAnimationIn.setDuration(300);
        startAnimation(mAnimationIn);
    }

    /**
     * OptionViewを隠すだけ.
     */
    public void setGone() {
        setVisibility(View.GONE);
        mPopupOption = false;
        // Stops the auto-close countdown so it does not run on after the bar was closed by a tap.
        mFadeOut.cancel();
        //こっちはOptionViewがスライドするやつ
        if (mAnimationOut == null) {
            // Mirror of the show animation: it moves from zero offset down 200 pixels over 300 ms.
            mAnimationOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, 200.0f);
        }
        mAnimationOut.setDuration(300);
        startAnimation(mAnimationOut);
    }

    /**
     * 詳細ボタンを押した時の画像変更.
     */
    public void backgroundPicture() {
        ((ImageView) findViewById(R.id.detail))
                .setImageResource(R.drawable.detail);
        mDeatilModeIcon = false;
    }

    /**
     * 詳細ボタンが起動してる時の画像変更.
     */
    public void detailPicture() {
        ((ImageView) findViewById(R.id.detail))
                .setImageResource(R.drawable.prego);
        mDeatilModeIcon = true;
    }

    /**
     * The buttons handle taps with their own listeners set in onFinishInflate, so this method has
     * an empty body.
     */
    public void onClick(View v) {
    }

    /**
     * TouchEvent対応. x座標が1000以下のタッチはここで消費し、下のViewに渡さない.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        // A touch with x at or below Config.TOUCH_POINT returns true and is consumed here. A touch
        // further right returns false for every action, because the switch has only a default
        // branch, so it goes on to views underneath.
        if (ev.getX() > Config.TOUCH_POINT) {
            switch (ev.getAction()) {
                //何もしない
                default:
                    result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * OptionViewを自動で閉じるまでのカウントダウン.
     */
    private CountDownOptionClose mFadeOut;
    /**
     * OptionViewの表示アニメーション.
     */
    TranslateAnimation mAnimationIn;
    /**
     * OptionViewの非表示アニメーション.
     */
    TranslateAnimation mAnimationOut;

    /**
     * イメージの数は全部で3つ.
     */
    //検索ボタン
    private ImageView mSearchImage;
    //詳細ボタン
    private ImageView mDetailImage;
    //マップに飛ぶ
    private ImageView mMapImage;

    private Context mContext;
    //目的地情報の保存・読み出し
    private Pref mPref;
    //詳細モードの画像を表示中ならtrue
    private boolean mDeatilModeIcon = false;
    //検索バー
    private SearchBarView mSearchBarView;

    //時間差による検索バーのフェードインを調整するクラス
    private FadeInAnime mFadeIn;

    //詳細表示を切り替えるCompassView
    private CompassView mCompassView;

    //検索結果のリストクラス
    private SearchListView mSearchListView;

    private Activity mActivity;

    //OptionViewが表示中ならtrue
    private boolean mPopupOption = false;

    /**
     * OptionViewがpopupしたらtrueにする.
     */
    public boolean getPopupOption() {
        return mPopupOption;
    }

    /**
     * OptionViewを表示した時にtrueになるフラグ
     */

    private boolean mStartToLast = false;

    /**
     * フラグを設定する.
     */
    public void setStartToLast(boolean check) {
        // setVisible sets this to true; nothing in this class sets it back to false.
        mStartToLast = check;
    }

    /**
     * フラグを返す.
     */
    public boolean getStartToLast() {
        return mStartToLast;
    }

    public void optionBitmapRecycle() {
        // Removes the drawables from all three buttons so their images can be released. The
        // buttons stay blank until setView assigns the images again.
        mMapImage.setImageDrawable(null);
        mDetailImage.setImageDrawable(null);
        mSearchImage.setImageDrawable(null);
    }

}
