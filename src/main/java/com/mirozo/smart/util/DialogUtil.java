/*
 * Builds loading dialogs with a rotating image and a message, and prints byte arrays as hex.
 * createLoadingDialog wires an end button, and optionally a continue button, to the caller's
 * Handler. createSimpleLoadingDialog has no buttons.
 */
package com.mirozo.smart.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirozo.smart.R;

public final class DialogUtil {
	/** 创建自定义加载界面 */
	public static Dialog createLoadingDialog(Context context, Handler han,
			String msg, boolean flag) {

		// 得到布局填充器
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog_ex, null);
		// 得到加载View
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
		// 加载图标
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		// 提示文字
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.rotate);

		// 使用ImageView来显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		// 设置加载信息
		tipTextView.setText(msg);

		// 结束按钮
		Button button_end = (Button) v.findViewById(R.id.button_end);
		// The end button sends a Message with what 25 to han, so that handler must treat 25 as the
		// end request.
		button_end.setOnClickListener(new EndClickListener(han));

		// flag only decides whether the continue button is wired to han or hidden; INVISIBLE still
		// keeps the button's space in the layout.
		if(flag == true) {
			// 显示继续按钮
			Button button_cont = (Button) v.findViewById(R.id.button_continue);
			button_cont.setOnClickListener(new SendMessageClickListener(han));
		} else {
			// 隐去继续按钮
			Button button_cont = (Button) v.findViewById(R.id.button_continue);
			button_cont.setVisibility(View.INVISIBLE);
		}

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// flag is reused and set to true, so dialogs from this method can always be closed with
		// the back key, whatever the caller passed.
		flag = true;
		loadingDialog.setCancelable(flag);// 是否可以按“返回键”对话框可否取消
		loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		return loadingDialog;
	}
	
	/** 创建自定义加载界面 */
	public static Dialog createSimpleLoadingDialog(Context context,
			String msg, boolean flag) {

		// 得到布局填充器
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		// 得到加载View
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
		// 加载图标
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		// 提示文字
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.rotate);

		// 使用ImageView来显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		// 设置加载信息
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Here flag passes through unchanged, so the caller decides whether the back key cancels
		// the dialog.
		loadingDialog.setCancelable(flag);// 是否可以按“返回键”对话框可否取消
		loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		return loadingDialog;
	}

	/*打印数组*/
	public static void printBytes(byte[] arr) {
		System.out.println("==========print array===========");
		// Each byte prints as two uppercase hex digits and a space. %X on a Byte adds 256 to
		// negative values, so -1 prints as FF and 10 as 0A. A null array throws
		// NullPointerException.
		for (int i = 0; i < arr.length; i++) {
			System.out.printf("%02X ", arr[i]);
		}
		System.out.println("");
	}
}
