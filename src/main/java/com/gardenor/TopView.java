package com.gardenor;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root view of the compass screen. It switches between the compass and the search bar, and shows
 * the arrival message.
 */
public class TopView extends FrameLayout {

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//コンパスを隠して検索バーを出す
	public void setGoneCompass() {
		findViewById(R.id.Compass).setVisibility(View.GONE);
		findViewById(R.id.searchBarView).setVisibility(View.VISIBLE);
	}

	//検索バーを隠してコンパスを出す
	public void setVisibleCompass() {
		findViewById(R.id.Compass).setVisibility(View.VISIBLE);
		findViewById(R.id.searchBarView).setVisibility(View.GONE);
	}

	//目的地に着いたことを知らせる
	public void setArriveView() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
		alertDialog.setMessage(R.string.arrive);
		alertDialog.setPositiveButton("OK", null);
		alertDialog.show();
	}
}
