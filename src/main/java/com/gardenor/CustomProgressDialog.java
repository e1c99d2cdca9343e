/*
 * A Dialog that applies the custom progress dialog theme and sets its layout in the constructor,
 * so a new instance is ready to show.
 */
package com.gardenor;

import android.app.Dialog;
import android.content.Context;

public class CustomProgressDialog extends Dialog{
	
	/**
	 * @param context
	 */
public CustomProgressDialog(Context context) {
	super(context,R.style.Theme_CustomProgressDialog);
	setContentView(R.layout.custom_progress_dialog);
}

private static final String TAG = CustomProgressDialog.class.getSimpleName();

		
	
}
