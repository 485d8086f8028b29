/*
 * Fluent builder for a CustomDialog based on the R.layout.dialog layout. The setters only store
 * values. create inflates the layout, fills in the title, message and an optional custom view, and
 * shows each button only if its text was set. Button clicks go through PositiveClickListener or
 * NegativeClickListener, which call the stored listener with the dialog; neither closes the dialog
 * itself.
 */
package com.mirozo.smart.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirozo.smart.R;

public final class DialogBuilder {
	private Context context;
	private String title, positiveText, negativeText, message;
	/**
	 * These are package-visible because the click wrappers read them when a button is pressed, so
	 * a later setPositiveButton or setNegativeButton on this builder also changes what an already
	 * created dialog calls.
	 */
	android.content.DialogInterface.OnClickListener positiveListener, negativeListener;
	private View customView;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public final DialogBuilder setDefaultTitle() {
        title = (String)context.getText(R.string.home_common_tip);
        return this;
    }

	public final DialogBuilder setCustomView(View view) {
		customView = view;
		return this;
	}

	public final DialogBuilder setMessage(String text) {
		message = text;
		return this;
	}

	public final DialogBuilder setPositiveButton(String text, android.content.DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public final CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
		CustomDialog dialog = new CustomDialog(context);
		View view = inflater.inflate(R.layout.dialog, null);
		dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
		((TextView)view.findViewById(R.id.title)).setText(title);
		// A button with text but no listener shows its text and gets no click handler here; a
		// button without text is hidden.
		if(positiveText != null) {
			((Button)view.findViewById(R.id.positiveButton)).setText(positiveText);
			if(positiveListener != null) {
				((Button)view.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(this, dialog));
			}
		} else {
            view.findViewById(R.id.positiveButton).setVisibility(8);
		}
		if(negativeText != null) {
			((Button)view.findViewById(R.id.negativeButton)).setText(negativeText);
			if(negativeListener != null)
				((Button)view.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this, dialog));
		} else {
            view.findViewById(R.id.negativeButton).setVisibility(8);
		}
		if(message != null) {
			((TextView)view.findViewById(R.id.message)).setText(message);
		}
		// The custom view is appended to the layout's content container with the given layout
		// parameters.
		if(customView != null) {
			((LinearLayout)view.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(-1, -2));
		}
		dialog.setContentView(view);
		return dialog;
	}

	public final DialogBuilder setTitle(String text) {
		title = text;
		return this;
	}

	public final DialogBuilder setNegativeButton(String text, android.content.DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}
}
