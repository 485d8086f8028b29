/*
 * Dialog fixed to the R.style.Dialog theme, produced by DialogBuilder's create method.
 */
package com.mirozo.smart.custom;

import android.app.Dialog;
import android.content.Context;

import com.mirozo.smart.R;

public final class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.Dialog);
	}

}
