/*
 * Builds a cancelable dialog with one clickable row per PopupItem. It shows the dialog if the
 * context is an Activity that is not finishing. Each row is inflated from the item's own layout,
 * and its popup_text view shows the item's title. A click on a row runs the item's action and
 * dismisses the dialog through PopupItemClickListener.
 */
package com.mirozo.smart.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirozo.smart.R;

import java.util.Iterator;
import java.util.List;

/**
 * Factory for producing popup windows as specified by a list of items.
 * 
 * 
 */
public final class PopupDialogFactory {

	public static Dialog createPopupDialog(Context context, List list) {
        LinearLayout linearlayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        Dialog dialog = new Dialog(context, R.style.CustomDialogNew);
        // Every list element must be a PopupItem or the cast fails; an empty list produces a
        // dialog with no rows.
        for(Iterator iterator = list.iterator(); iterator.hasNext();) {
            PopupItem popupItem = (PopupItem)iterator.next();
            LinearLayout linearlayout1 = (LinearLayout)LayoutInflater.from(context).inflate(popupItem.getLayoutRes(), null);
            TextView appNameTextView = (TextView)linearlayout1.findViewById(R.id.popup_text);
            int id = popupItem.getTitleRes();
            appNameTextView.setText(id);
            appNameTextView.setOnClickListener(new PopupItemClickListener(popupItem, dialog));
            linearlayout.addView(linearlayout1);
        }
        android.view.WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
        layoutparams.x = 0;
        layoutparams.y = -1000;
        layoutparams.gravity = 80;
        linearlayout.setMinimumWidth(10000);
        dialog.onWindowAttributesChanged(layoutparams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(linearlayout);
        // With any other context the dialog is returned without being shown, and showing it is
        // left to the caller.
        if(context instanceof Activity && !((Activity)context).isFinishing()) {
            dialog.show();
        }
        return dialog;
	}

}
