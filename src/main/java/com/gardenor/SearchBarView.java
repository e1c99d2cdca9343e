/*
 * Search input that the compass screen swaps in for the compass. A search action with a nonempty
 * keyword starts a background venue search. The public helpers let other views show or hide the
 * soft keyboard and clear the typed text. The activity it passes to each search is taken from the
 * application object when the view is built.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar shown in place of the compass. The keyboard's search action starts SearchAsyncTask
 * with the typed keyword.
 */
public class SearchBarView extends LinearLayout {

	private Activity mActivity;
	private InputMethodManager mInputMethodManager;
	private EditText mSearchText;

	public SearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mActivity = ((MyApplication) context.getApplicationContext()).getActivity();
		mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// mSearchText exists only after inflation, so displayKeybord, hideKeybord and initText
		// must not run before this.
		mSearchText = (EditText) findViewById(R.id.searchText);
		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 空のキーワードでは検索しない
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					// Reached for a null event, which an IME action button gives, or for a key
					// down. A hardware Enter sends down then up, so it searches once.
					String keyword = mSearchText.getText().toString();
					if (!keyword.equals("")) {
						new SearchAsyncTask(getContext(), mActivity).execute(keyword);
					}
				}
				// True consumes every editor action, even one that started no search.
				return true;
			}
		});
	}

	//キーボードを表示する
	public void displayKeybord() {
		mSearchText.requestFocus();
		mInputMethodManager.showSoftInput(mSearchText, 0);
	}

	//キーボードを隠す
	public void hideKeybord() {
		mInputMethodManager.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
	}

	//入力を空にする
	public void initText() {
		mSearchText.setText("");
	}
}
