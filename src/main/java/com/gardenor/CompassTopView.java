/*
 * Lets the user edit the destination name shown in an EditText at the top of the compass screen,
 * and keeps that name in Pref. The name is loaded in onFinishInflate. It is saved when the
 * keyboard action or Enter fires, when the field loses focus, or when recoverTitle is called; an
 * empty entry is never stored and is replaced by the saved name. Gaining focus tells CompassView
 * that the keyboard is open, and checkoutForcus hides the keyboard and drops focus.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CompassTopView extends LinearLayout {

	private static final String TAG = CompassTopView.class.getSimpleName();

	private Context mContext;
	private Activity mActivity;
	private CompassView mCompassView;
	private Pref mPref;
	private InputMethodManager mInputMethodManager;
	private EditText mTitleText;
	private EditTextSize mEditTextSize;

	public CompassTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPref = ((MyApplication)mContext.getApplicationContext()).getPref();
		mActivity = ((MyApplication)mContext.getApplicationContext()).getActivity();
		mInputMethodManager= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		mEditTextSize = new EditTextSize();
	}



	@Override
	protected void onFinishInflate() {

		// EditTextSize gets the context and activity here, before setTitle uses it to size the
		// loaded name.
		mEditTextSize.setField(mContext,mActivity);
		mTitleText = (EditText) findViewById(R.id.titleText);
		setTitle(mPref.readName());

		mTitleText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// 入力確定時にタイトルを保存し、キーボードを閉じる
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					String editTitle = mTitleText.getText().toString();
					if (editTitle.equals("")) {
						mTitleText.setText(mPref.readName());
					} else {
						mPref.writeName(editTitle);
						setTitle(mPref.readName());
					}
					mInputMethodManager.hideSoftInputFromWindow(mTitleText.getWindowToken(), 0);
				}
				return true;
			}
		});

		// フォーカス取得時はキーボード表示を通知し、外れた時はタイトルを保存する
		mTitleText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					//編集モードを入れる時にOnKeybordモードに
					mCompassView = (CompassView)mActivity.findViewById(R.id.CompassView);
					mCompassView.onKeybord();
				} else {
					String editTitle = mTitleText.getText().toString();
					if (editTitle.equals("")) {
						mTitleText.setText(mPref.readName());
					} else {
						setTitle(editTitle);
						mPref.writeName(editTitle);
					}
				}
			}
		});

	}

	public void setTitle(String title){
		EditText titleText = (EditText)findViewById(R.id.titleText);
		// An empty title changes neither the text nor its size; both branches end by hiding the
		// keyboard and clearing focus.
		if(title.equals(Config.EMPTY_STRING)){
			checkoutForcus();
		}else{
			mEditTextSize.setChangeTextSize(title, titleText);
			titleText.setText(title);
			checkoutForcus();
		}
	}

	//フォーカスを外す
	public void checkoutForcus(){
		EditText titleText = (EditText)findViewById(R.id.titleText);
		mInputMethodManager.hideSoftInputFromWindow(titleText.getWindowToken(), 0);
		titleText.clearFocus();
	}

	//editTextの内容を保存し、空なら保存済みの名前に戻す
	public void recoverTitle() {
		//editTextを呼び込む
		mTitleText = (EditText) findViewById(R.id.titleText);
		// Unlike the other save paths, this one neither resizes the text nor hides the keyboard.
		String editTitle = mTitleText.getText().toString();
		if (editTitle.equals("")) {
			mTitleText.setText(mPref.readName());
		} else {
			mPref.writeName(editTitle);
		}
	}
	//これをtrueにしてあげれば、タッチイベントを有効にする
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Consuming every touch keeps taps on this bar from reaching the views drawn beneath it.
		return true;
	}
}
