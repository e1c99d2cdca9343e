package com.gardenor;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lists the venues that a search found. A tapped row becomes the destination.
 */
public class SearchListView extends ListView implements AdapterView.OnItemClickListener {

	private MyApplication mMyApplication;

	// Raised on the search task's background thread and read on the main thread when it ends.
	private volatile boolean mNetFlg = false;

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMyApplication = (MyApplication) context.getApplicationContext();
		setOnItemClickListener(this);
	}

	//検索結果を消す
	public void removeItem() {
		setAdapter(null);
	}

	//通信に失敗したことを記録する
	public void onNetFlg() {
		mNetFlg = true;
	}

	/**
	 * Called when the search task ends: tells of a network failure or of no result, or lists the
	 * names with their category and distance.
	 */
	public void setList() {
		final MyLocationManager manager = mMyApplication.getLocationManager();
		if (mNetFlg) {
			mNetFlg = false;
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
			alertDialog.setTitle(R.string.alert_title_err);
			alertDialog.setMessage(R.string.alert_msg_err);
			alertDialog.setPositiveButton("OK", null);
			alertDialog.show();
		} else if (manager.getListNames().isEmpty()) {
			Toast.makeText(getContext(), R.string.no_result, Toast.LENGTH_LONG).show();
		} else {
			setAdapter(new ArrayAdapter<String>(getContext(), R.layout.search_list_item, R.id.SearchMain,
					manager.getListNames()) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					((TextView) view.findViewById(R.id.searchCategory)).setText(manager.getListCategoryName(position));
					((TextView) view.findViewById(R.id.searchDistance)).setText(manager.getListDistance(position) + "m");
					return view;
				}
			});
		}
	}

	//選んだ項目を目的地として保存し、コンパスに戻る
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyLocationManager manager = mMyApplication.getLocationManager();
		manager.setDestination(position);
		manager.setDestinationName(position);
		mMyApplication.getPref().writeDestination(manager.getDesLat(), manager.getDesLon(), manager.getDesName(),
				manager.getDesDistance(), manager.getDesCategoryName(), manager.getDesAddress(),
				manager.getDesCategoryId());
		((SearchBarView) mMyApplication.getActivity().findViewById(R.id.searchBarView)).hideKeybord();
		// As after saving on the map, the arrival view may open again for the new destination.
		manager.setPercent();
		manager.onAliveFlg();
	}
}
