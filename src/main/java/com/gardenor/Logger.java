package com.gardenor;

import android.util.Log;

/**
 * ログ出力ラッパークラス.
 * 
 * <pre>
 * 各クラスをTAGにして、ログレベルDEBUG/WANING/ERRORのログを出力する。
 * </pre>
 */
public class Logger {

	/** アプリケーションタグ */
	private static final String APP_TAG = "";

	/** デバッグフラグ (true=有効,false=無効) */
	public static final boolean DEBUG = true;

	/**
	 * 通常メッセージ出力
	 * 
	 * @param tag 呼び出し元タグ
	 * @param msg 出力メッセージ
	 */
	public static void d(String tag, String msg) {
		// Every message uses the same app-wide tag, so the caller's tag goes into the text as "tag
		// : msg".
		Log.d(APP_TAG, combineMessage(tag, msg));
	}

	/**
	 * 警告メッセージ出力
	 * 
	 * @param tag 呼び出し元タグ
	 * @param msg 出力メッセージ
	 */
	public static void w(String tag, String msg) {
		Log.w(APP_TAG, combineMessage(tag, msg));
	}

	/**
	 * エラーメッセージ出力
	 * 
	 * @param tag 呼び出し元タグ
	 * @param msg 出力メッセージ
	 */
	public static void e(String tag, String msg) {
		Log.e(APP_TAG, combineMessage(tag, msg));
	}

	/**
	 * 呼び出し元タグとログに出力するメッセージを結合する.
	 * 
	 * @param tag 呼び出し元タグ
	 * @param msg 出力メッセージ
	 * @return 結合されたメッセージ
	 */
	private static String combineMessage(String tag, String msg) {
		StringBuilder sb = new StringBuilder();
		// Example: tag "HotSpotView" and msg "x" give "HotSpotView : x". A null tag or msg is
		// appended as the text "null".
		sb.append(tag).append(" : ").append(msg);
		return sb.toString();
	}
}
