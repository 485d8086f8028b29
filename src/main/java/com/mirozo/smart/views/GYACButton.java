/*
 * Draws one air-conditioner mode button on a remote-control layout and turns touches on it into
 * clicks, long presses and, in silent mode, resize drags. The constructor picks a normal, a
 * no-study and a selected drawable from AppState.statusCode and the RemoteButton's code in a
 * lazily built lookup table. onMeasure fixes the drawn size (width2, height2), the hit rectangle
 * bounds2 and the resize handle on its first pass. onTouchEvent changes pressed3, clickPending,
 * dragging and the size, then requests a redraw, and onDraw reads those fields to pick the image
 * and the label style. bounds2 is created in the first measure, so a layout pass must come before
 * any touch.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mirozo.smart.R;
import com.mirozo.smart.ScrollLayout;
import com.mirozo.smart.device.RemoteButton;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.EventMarker;

/**
 * Extends CustomShapeView and uses its pressed, silent, width, height, bounds, textSize, label,
 * customLabel, mode and listener fields without declaring them here.
 */
public class GYACButton extends CustomShapeView {

	/**
	 * Measured again on every onDraw from the current label and text size; onDraw uses them to
	 * centre the text and anchor the gradient.
	 */
	private int textWidth, textHeight;
	private Paint textPaint;
	Context context;
	private boolean firstMeasure, dragging, touchEnabled;
	/**
	 * width2 and height2 are the size the view draws and measures itself at, seeded in the first
	 * onMeasure and then grown or shrunk by resize drags; the min fields hold the drawables'
	 * minimum sizes.
	 */
	private int width2, height2, minWidth, minHeight, selectedMinWidth, selectedMinHeight;
	/**
	 * bounds2 is the hit area (0,0)-(width2,height2); handleRect is a textSize-sided square in the
	 * bottom-right corner that starts a resize drag when silent.
	 */
	private Rect bounds2, handleRect = new Rect();
	private Drawable normalDrawable, selectedDrawable, noStudyDrawable, resizeIcon;
	/**
	 * Last view-local finger position of a resize drag; it is moved forward after each step, so
	 * each delta is measured from the previous event and not from the original down.
	 */
	private float downX, downY;
	private int deltaX = 0, deltaY = 0;

	/**
	 * Previous raw screen position; the 40-pixel cancel threshold in ACTION_MOVE compares against
	 * this value, which is updated on every move.
	 */
	private float lastRawX;
	private float lastRawY;
	/**
	 * Set true once a move crosses the 40-pixel threshold and cleared on the next ACTION_DOWN.
	 */
	boolean moved;
	boolean holdReady;
	/**
	 * True from a down inside bounds2 until an up, cancel, large move or onReleased; it selects
	 * the selected drawable and the pressed text styles in onDraw.
	 */
	boolean pressed3;
	/**
	 * Has the same lifetime as pressed3 but is not cleared by onReleased; it decides whether
	 * ACTION_UP starts ACButtonVibrateThread.
	 */
	private boolean clickPending;
	boolean longPressFired;
	private final int delayMs = 300;
	/**
	 * Posted on ACTION_DOWN and removed on a large move, ACTION_UP and ACTION_CANCEL.
	 */
	public Runnable longPressRunnable = new ACButtonClickTask(this);

	/**
	 * textSize becomes the resize handle's side and the smallest width and height a drag allows.
	 * button must be one of the six AC constants and statusCode 0, 1 or 2; otherwise all three
	 * drawables stay null and onMeasure and onDraw dereference them.
	 */
	public GYACButton(Context context, int textSize, RemoteButton button) {
		super(context);
		this.context = context;
		holdReady = true;
		pressed3 = false;
		clickPending = false;
		longPressFired = false;
		touchEnabled = true;
		this.textSize = textSize;
		// the skin index picks the gyac, qx or ios7 drawable set
		if (AppState.statusCode == 0) {
			// Codes 23 to 28 are those the lookup table gives GYACSW, GYACCOOL, GYACWIND,
			// GYACAUTO, GYACDRY and GYACHEAT, so each case loads that mode's images for the
			// current skin.
			switch (getOrdinalCodes()[button.ordinal()]) {
			case 23:
				normalDrawable = context.getResources().getDrawable(R.drawable.gyac_sw_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.gyac_sw_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gyac_sw_select);
				break;
			case 24:	
				normalDrawable = context.getResources().getDrawable(R.drawable.gyac_cool_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.gyac_cool_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gyac_cool_select);
				break;
			case 25:	
				normalDrawable = context.getResources().getDrawable(R.drawable.gyac_wind_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.gyac_wind_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gyac_wind_select);
				break;
			case 26:	
				normalDrawable = context.getResources().getDrawable(R.drawable.gyac_auto_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.gyac_auto_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gyac_auto_select);
				break;
			case 27:	
				normalDrawable = context.getResources().getDrawable(R.drawable.gyac_dry_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.gyac_dry_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gyac_dry_select);
				break;
			case 28:	
				normalDrawable = context.getResources().getDrawable(R.drawable.gyac_heat_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.gyac_heat_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.gyac_heat_select);
				break;
			}
		}else if(AppState.statusCode == 1){
			switch (getOrdinalCodes()[button.ordinal()]) {
			case 23:
				normalDrawable = context.getResources().getDrawable(R.drawable.qxfan_sw_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.qxfan_sw_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qxfan_sw_select);
				break;
			case 24:	
				normalDrawable = context.getResources().getDrawable(R.drawable.qxac_cool_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.qxac_cool_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qxac_cool_select);
				break;
			case 25:	
				normalDrawable = context.getResources().getDrawable(R.drawable.qxac_wind_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.qxac_wind_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qxac_wind_select);
				break;
			case 26:	
				normalDrawable = context.getResources().getDrawable(R.drawable.qxac_auto_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.qxac_auto_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qxac_auto_select);
				break;
			case 27:	
				normalDrawable = context.getResources().getDrawable(R.drawable.qxac_dry_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.qxac_dry_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qxac_dry_select);
				break;
			case 28:	
				normalDrawable = context.getResources().getDrawable(R.drawable.qxac_heat_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.qxac_heat_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.qxac_heat_select);
				break;
			}
		}else if(AppState.statusCode == 2){
			switch (getOrdinalCodes()[button.ordinal()]) {
			case 23:
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7fan_sw_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.ios7fan_sw_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7fan_sw_select);
				break;
			case 24:	
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7ac_cool_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.ios7ac_cool_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7ac_cool_select);
				break;
			case 25:	
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7ac_wind_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.ios7ac_wind_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7ac_wind_select);
				break;
			case 26:	
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7ac_auto_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.ios7ac_auto_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7ac_auto_select);
				break;
			case 27:	
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7ac_dry_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.ios7ac_dry_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7ac_dry_select);
				break;
			case 28:	
				normalDrawable = context.getResources().getDrawable(R.drawable.ios7ac_heat_normal);
				noStudyDrawable = context.getResources().getDrawable(R.drawable.ios7ac_heat_nostudy);
				selectedDrawable = context.getResources().getDrawable(R.drawable.ios7ac_heat_select);
				break;
			}
		}
		// The resize icon is loaded for every skin and is drawn only while silent.
		resizeIcon = context.getResources().getDrawable(R.drawable.icon_resize);
		// label is set to the creation time in milliseconds, as a decimal string; the text drawn
		// on the button comes from customLabel instead.
		label = Long.toString(System.currentTimeMillis());
		firstMeasure = true;
		dragging = false;
	}

	/**
	 * Built once by getOrdinalCodes and then shared by every instance.
	 */
	private static int[] ordinalCodes;

	/**
	 * Maps each RemoteButton ordinal to a fixed int code, with 0 for constants given no code. Each
	 * store sits in its own try so a constant missing from RemoteButton at run time skips only
	 * that entry, and the rest of the table is still built. The table is assigned to ordinalCodes
	 * only after it is filled, so a reader sees either null or a full table; a second concurrent
	 * builder would produce identical contents.
	 */
	private static int[] getOrdinalCodes() {
		int[] tmp = ordinalCodes;
		if (tmp == null) {
			tmp = new int[RemoteButton.values().length];
			try {
				tmp[RemoteButton.GYABBUTTON.ordinal()] = 43;
			} catch (NoSuchFieldError localNoSuchFieldError1) {
			}
			try {
				tmp[RemoteButton.GYABCBUTTON.ordinal()] = 44;
			} catch (NoSuchFieldError localNoSuchFieldError2) {
			}
			try {
				tmp[RemoteButton.GYABUTTON.ordinal()] = 42;
			} catch (NoSuchFieldError localNoSuchFieldError3) {
			}
			try {
				tmp[RemoteButton.GYACAUTO.ordinal()] = 26;
			} catch (NoSuchFieldError localNoSuchFieldError4) {
			}
			try {
				tmp[RemoteButton.GYACCOOL.ordinal()] = 24;
			} catch (NoSuchFieldError localNoSuchFieldError5) {
			}
			try {
				tmp[RemoteButton.GYACDRY.ordinal()] = 27;
			} catch (NoSuchFieldError localNoSuchFieldError6) {
			}
			try {
				tmp[RemoteButton.GYACHEAT.ordinal()] = 28;
			} catch (NoSuchFieldError localNoSuchFieldError7) {
			}
			try {
				tmp[RemoteButton.GYACSW.ordinal()] = 23;
			} catch (NoSuchFieldError localNoSuchFieldError8) {
			}
			try {
				tmp[RemoteButton.GYACWIND.ordinal()] = 25;
			} catch (NoSuchFieldError localNoSuchFieldError9) {
			}
			try {
				tmp[RemoteButton.GYDVDBACKWARD.ordinal()] = 9;
			} catch (NoSuchFieldError localNoSuchFieldError10) {
			}
			try {
				tmp[RemoteButton.GYDVDFORWARD.ordinal()] = 8;
			} catch (NoSuchFieldError localNoSuchFieldError11) {
			}
			try {
				tmp[RemoteButton.GYDVDMINUS.ordinal()] = 13;
			} catch (NoSuchFieldError localNoSuchFieldError12) {
			}
			try {
				tmp[RemoteButton.GYDVDMOVEOUT.ordinal()] = 22;
			} catch (NoSuchFieldError localNoSuchFieldError13) {
			}
			try {
				tmp[RemoteButton.GYDVDNEXT.ordinal()] = 10;
			} catch (NoSuchFieldError localNoSuchFieldError14) {
			}
			try {
				tmp[RemoteButton.GYDVDPLAYSTOP.ordinal()] = 7;
			} catch (NoSuchFieldError localNoSuchFieldError15) {
			}
			try {
				tmp[RemoteButton.GYDVDPLUS.ordinal()] = 12;
			} catch (NoSuchFieldError localNoSuchFieldError16) {
			}
			try {
				tmp[RemoteButton.GYDVDPREVIOUS.ordinal()] = 11;
			} catch (NoSuchFieldError localNoSuchFieldError17) {
			}
			try {
				tmp[RemoteButton.GYDVDRANDOM.ordinal()] = 16;
			} catch (NoSuchFieldError localNoSuchFieldError18) {
			}
			try {
				tmp[RemoteButton.GYDVDREPEAT.ordinal()] = 17;
			} catch (NoSuchFieldError localNoSuchFieldError19) {
			}
			try {
				tmp[RemoteButton.GYDVDVOLMINUS.ordinal()] = 15;
			} catch (NoSuchFieldError localNoSuchFieldError20) {
			}
			try {
				tmp[RemoteButton.GYDVDVOLPLUS.ordinal()] = 14;
			} catch (NoSuchFieldError localNoSuchFieldError21) {
			}
			try {
				tmp[RemoteButton.GYFANCOOLWIND.ordinal()] = 30;
			} catch (NoSuchFieldError localNoSuchFieldError22) {
			}
			try {
				tmp[RemoteButton.GYFANDIR.ordinal()] = 31;
			} catch (NoSuchFieldError localNoSuchFieldError23) {
			}
			try {
				tmp[RemoteButton.GYFANO2.ordinal()] = 32;
			} catch (NoSuchFieldError localNoSuchFieldError24) {
			}
			try {
				tmp[RemoteButton.GYFANSPEED.ordinal()] = 33;
			} catch (NoSuchFieldError localNoSuchFieldError25) {
			}
			try {
				tmp[RemoteButton.GYFANTIME.ordinal()] = 34;
			} catch (NoSuchFieldError localNoSuchFieldError26) {
			}
			try {
				tmp[RemoteButton.GYFANWIND.ordinal()] = 29;
			} catch (NoSuchFieldError localNoSuchFieldError27) {
			}
			try {
				tmp[RemoteButton.GYGEEKLINKA.ordinal()] = 39;
			} catch (NoSuchFieldError localNoSuchFieldError28) {
			}
			try {
				tmp[RemoteButton.GYGEEKLINKB.ordinal()] = 40;
			} catch (NoSuchFieldError localNoSuchFieldError29) {
			}
			try {
				tmp[RemoteButton.GYGEEKLINKC.ordinal()] = 41;
			} catch (NoSuchFieldError localNoSuchFieldError30) {
			}
			try {
				tmp[RemoteButton.GYOUTLET.ordinal()] = 35;
			} catch (NoSuchFieldError localNoSuchFieldError31) {
			}
			try {
				tmp[RemoteButton.GYPNGVIEW.ordinal()] = 45;
			} catch (NoSuchFieldError localNoSuchFieldError32) {
			}
			try {
				tmp[RemoteButton.GYRECT.ordinal()] = 1;
			} catch (NoSuchFieldError localNoSuchFieldError33) {
			}
			try {
				tmp[RemoteButton.GYROUND.ordinal()] = 3;
			} catch (NoSuchFieldError localNoSuchFieldError34) {
			}
			try {
				tmp[RemoteButton.GYROUNDRECT.ordinal()] = 2;
			} catch (NoSuchFieldError localNoSuchFieldError35) {
			}
			try {
				tmp[RemoteButton.GYROUNDSW.ordinal()] = 20;
			} catch (NoSuchFieldError localNoSuchFieldError36) {
			}
			try {
				tmp[RemoteButton.GYSW.ordinal()] = 36;
			} catch (NoSuchFieldError localNoSuchFieldError37) {
			}
			try {
				tmp[RemoteButton.GYSWITCHBUTTON.ordinal()] = 38;
			} catch (NoSuchFieldError localNoSuchFieldError38) {
			}
			try {
				tmp[RemoteButton.GYTEXT.ordinal()] = 46;
			} catch (NoSuchFieldError localNoSuchFieldError39) {
			}
			try {
				tmp[RemoteButton.GYTRANSPARENT.ordinal()] = 37;
			} catch (NoSuchFieldError localNoSuchFieldError40) {
			}
			try {
				tmp[RemoteButton.GYTVCH.ordinal()] = 6;
			} catch (NoSuchFieldError localNoSuchFieldError41) {
			}
			try {
				tmp[RemoteButton.GYTVDIR.ordinal()] = 4;
			} catch (NoSuchFieldError localNoSuchFieldError42) {
			}
			try {
				tmp[RemoteButton.GYTVEXIT.ordinal()] = 18;
			} catch (NoSuchFieldError localNoSuchFieldError43) {
			}
			try {
				tmp[RemoteButton.GYTVRETURN.ordinal()] = 19;
			} catch (NoSuchFieldError localNoSuchFieldError44) {
			}
			try {
				tmp[RemoteButton.GYTVROUNDNOSOUND.ordinal()] = 21;
			} catch (NoSuchFieldError localNoSuchFieldError45) {
			}
			try {
				tmp[RemoteButton.GYTVVOL.ordinal()] = 5;
			} catch (NoSuchFieldError localNoSuchFieldError46) {
			}
			ordinalCodes = tmp;
		}
		return tmp;
	}

	/**
	 * Calls only the superclass constructor and leaves every field here at its Java default, so
	 * touchEnabled is false and onTouchEvent ignores all events.
	 */
	public GYACButton(Context context, AttributeSet attrs) {
		super(context);
	}

	/**
	 * Truncates the float coordinates toward zero and tests all four edges inclusively, so for
	 * bounds2 = (0,0)-(200,100) the points (200.7, 50) and (0, 100) both count as inside.
	 */
	private static boolean contains(float x, float y, Rect rect) {
		int eventX = (int) x;
		int eventY = (int) y;
		return ((eventX >= rect.left) && (eventY >= rect.top) && (eventX <= rect.right) && (eventY <= rect.bottom));
	}
 
	@Override
	public final void onPressed() {
		// Only requests a redraw; onDraw then reads the superclass pressed flag to choose the
		// normal image.
		invalidate();
	}

	@Override
	public final void onReleased() {
		// Invalidates only when pressed3 was set, so repeated releases cost no redraw;
		// clickPending is left as it is.
		if (pressed3) {
			this.pressed3 = false;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With pressed3 the selected image wins; otherwise pressed chooses the normal image and
		// its absence the no-study image. Skin 2 skips the selected image here because it paints
		// it later into a bitmap with the text cut out.
		if (!pressed3) {
			if (!pressed) {
				noStudyDrawable.setBounds(0, 0, width2, height2);
				noStudyDrawable.draw(canvas);
			} else {
				normalDrawable.setBounds(0, 0, width2, height2);
				normalDrawable.draw(canvas);
			}
		} else {
			if(AppState.statusCode != 2){
				selectedDrawable.setBounds(0, 0, width2, height2);
				selectedDrawable.draw(canvas);
			}
		}

		/*
		 * text
		 */
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
        if(AppState.pageIndex == 2)
        	textPaint.setTextSize(40);
        else if(AppState.pageIndex == 1)
			textPaint.setTextSize(32);
        else if(AppState.pageIndex == 0)
			textPaint.setTextSize(24);

		String text = customLabel;

		Rect bounds = new Rect();
		textPaint.setAntiAlias(true);
		// baseline and text size are derived from the view height
		float textheightratio = 0.71f;
		// Worked through for height2 = 100: boardheight 71 and baseline 91 leave availableHeight
		// 20, which the two ratios below turn into a text baseline y of 87 and a text size of 15.
		int boardheight = (int) Math.rint(textheightratio * height2);
		float baselineratio = 0.91f;
		int baseline = (int) Math.rint(baselineratio * height2);
		int availableHeight = baseline - boardheight;
		double fontHeightRatio = 0.795;
		double fontWidthRatio = 0.753;

		int[] textSizes = new int[2];

		// textSizes[0] is the baseline y for drawText, while textSizes[1] is the paint's text
		// size.
		int correctedSize = boardheight
				+ (int) Math.rint(fontHeightRatio * availableHeight);
		textSizes[0] = correctedSize;
		correctedSize = (int) Math.rint(fontWidthRatio * availableHeight);
		textSizes[1] = correctedSize;

		// This size replaces the one chosen from AppState.pageIndex above, so the label always
		// scales with height2.
		textPaint.setTextSize(textSizes[1]);
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		textWidth = bounds.width();
		textHeight = bounds.height();
		// Centres the text horizontally; for width2 = 200 and a 60-pixel-wide label, x = 70. The
		// value can go negative when the label is wider than the view.
		int x = (width2 - textWidth) / 2;
		int y = textSizes[0];
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// The gradient below runs over this full font height, from y - totalHeight down to the
		// baseline.
		int totalHeight = (int) (fontMetrics.bottom - fontMetrics.top);

		if(pressed3){
			if(AppState.statusCode == 0){
				// The filter is created but never set on textPaint, so it has no effect on
				// drawing.
				BlurMaskFilter blurMaskFilter= 
						new BlurMaskFilter(15.0F,BlurMaskFilter.Blur.NORMAL);
				textPaint.setColor(getResources().getColor(R.color.green_start));
				textPaint.setTextSize(textSizes[1]);
				canvas.drawText(text, x, y , textPaint);

				textPaint.setColor(Color.WHITE);
				// Alpha 76 of 255 is about 30 percent opacity, giving a faint white copy one pixel
				// down and right under the gradient layer.
				textPaint.setAlpha(76);
				canvas.drawText(text, x +1, y +1 , textPaint);
				textPaint.setAlpha(255);

				int linegradientend = getResources().getColor(
						R.color.green_start);
				int linegradientstart = getResources().getColor(
						R.color.green_end);

				// Vertical gradient through the text's centre column, green_start at the top
				// fading to green_end at the baseline; CLAMP repeats the edge colours beyond that
				// span.
				Shader mShader = new LinearGradient(x + textWidth / 2, y
						- totalHeight, x + textWidth / 2, y, linegradientend,
						linegradientstart, Shader.TileMode.CLAMP);
				textPaint.setShader(mShader);
				canvas.drawText(text, x, y , textPaint);

				// Clears the shader so later drawing with textPaint in this pass, such as the
				// silent-mode icon step, is not tinted.
				textPaint.setShader(null);
			}else if(AppState.statusCode == 1){
				textPaint.setColor(Color.BLACK);
				canvas.drawText(text, x +1, y +1 , textPaint);

				textPaint.setColor(Color.WHITE);
				canvas.drawText(text, x, y , textPaint);
			}else if(AppState.statusCode == 2){
				// punch the text out of the selected drawable
				Bitmap bitmap = Bitmap.createBitmap(width2,height2, Bitmap.Config.ARGB_8888);
				Canvas cvs = new Canvas(bitmap);

				Paint maskPaint = new Paint();
				maskPaint.setAntiAlias(true);
				maskPaint.setTextSize(textSizes[1]);

				selectedDrawable.setBounds(0, 0, width2, height2);
				selectedDrawable.draw(cvs);
				// DST_OUT keeps the destination only where the source text is absent, so the
				// glyphs become transparent holes in the selected image.
				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				cvs.drawText(text, x, y , maskPaint);

				// textPaint has no shader at this point and is used only to composite the bitmap
				// at the view's origin.
				canvas.drawBitmap(bitmap, 0,0, textPaint);
			}
		}else{
			if(AppState.statusCode == 0){
				int linegradientend = getResources().getColor(
						R.color.white_start);
				int linegradientstart = getResources().getColor(
						R.color.white_end);
				textPaint.setShader(null);
				
				// A black copy one pixel down and right acts as a drop shadow for the gradient
				// text drawn next.
				textPaint.setColor(Color.BLACK);
				canvas.drawText(text, x +1, y +1 , textPaint);
				
				
				// Same geometry as the pressed gradient, but from white_start to white_end.
				Shader mShader = new LinearGradient(x + textWidth / 2, y
						- totalHeight, x + textWidth / 2, y, linegradientend,
						linegradientstart, Shader.TileMode.CLAMP);
				textPaint.setShader(mShader);
				canvas.drawText(text, x, y, textPaint);
			}else if(AppState.statusCode == 1){
				// The coloured copy is drawn one pixel down and right on top of the black one, so
				// black shows only along the upper-left edges; qxgray is used when not pressed and
				// qxblue when pressed.
				if(!pressed){
					textPaint.setColor(Color.BLACK);	
					canvas.drawText(text, x, y , textPaint);
					
					textPaint.setColor(getResources().getColor(R.color.qxgray_start));
					canvas.drawText(text, x +1, y +1 , textPaint);
				}else{
					textPaint.setColor(Color.BLACK);	
					canvas.drawText(text, x, y , textPaint);
					
					textPaint.setColor(getResources().getColor(R.color.qxblue_start));
					canvas.drawText(text, x +1, y +1 , textPaint);
				}
			}else if(AppState.statusCode == 2){
				// The iOS7 skin draws flat text with no shadow, dark blue when not pressed and
				// blue when pressed.
				int color = 0;
				if(!pressed){
					color = getResources().getColor(R.color.ios7_darkblue);
				}else{
					color = getResources().getColor(R.color.ios7_blue);
				}
				textPaint.setColor(color);
				canvas.drawText(text, x, y , textPaint);
			}
		}
		
		 // save and restore keep the translation from leaking into later drawing on this canvas;
		 // the icon fills the textSize square at handleRect's top-left corner.
		 if (silent) {
			 canvas.save();
			 canvas.translate(handleRect.left, handleRect.top);
			 resizeIcon.setBounds(0, 0, textSize, textSize);
			 resizeIcon.draw(canvas); 
			 canvas.restore();
		 }
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The first pass reports the normal drawable's minimum size as the measured size, while
		// width2 and height2 are taken from the superclass width and height, or from bounds when
		// that rectangle has a positive right or bottom edge.
		if (firstMeasure) {
			minHeight = normalDrawable.getMinimumHeight();
			minWidth = normalDrawable.getMinimumWidth();
			width2 = width;
			height2 = height;
			if ((bounds.right > 0) || (bounds.bottom > 0)) {
				width2 = bounds.right - bounds.left;
				height2 = bounds.bottom - bounds.top;
			}
			// For width2 = 200, height2 = 100 and textSize = 30, the handle covers
			// (170,70)-(200,100).
			handleRect.left = (width2 - textSize);
			handleRect.top = (height2 - textSize);
			handleRect.right = (handleRect.left + textSize);
			handleRect.bottom = (handleRect.top + textSize);
			selectedMinWidth = selectedDrawable.getMinimumWidth();
			selectedMinHeight = selectedDrawable.getMinimumHeight();
			setMeasuredDimension(minWidth, minHeight);
			firstMeasure = false;
			bounds2 = new Rect(0, 0, width2, height2);
		} else {
			// Later passes report the possibly resized width2 by height2, so a resize drag takes
			// effect on the next layout.
			setMeasuredDimension(width2, height2);
		}
		// Refreshed on every pass so the hit area follows resize drags; before the first pass
		// bounds2 is null.
		bounds2.left = 0;
		bounds2.top = 0;
		bounds2.right = width2;
		bounds2.bottom = height2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event, even when touchEnabled is false, keeps this view as the
		// target for the rest of the gesture.
		if (touchEnabled) {
			float eventX = event.getX();
			float eventY = event.getY();
			float rawX = event.getRawX();
			float rawY = event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ScrollLayout.scrollState = 0;
				// Outside silent mode every down starts ACButtonResetThread; in silent mode a down
				// inside the handle starts a resize drag instead.
				if (!silent){
					new ACButtonResetThread(this).start();
				}
				if (silent){
					if (contains(eventX, eventY, handleRect)) {
						dragging = true;
					}
				}
				// A down outside bounds2 still posts the long press and runs the hold logic below,
				// but it neither marks the button pressed nor queues a click.
				if (contains(eventX, eventY, bounds2)) {
					pressed3 = true;
					clickPending = true;
				}
				downX = eventX;
				downY = eventY;
				lastRawX = rawX;
				lastRawY = rawY;
				moved = false;
				// The long press uses the platform's long-press timeout. It is cancelled on a
				// large move and on ACTION_UP or ACTION_CANCEL, so a fired long press always comes from a held,
				// mostly still finger.
				postDelayed(longPressRunnable,
						ViewConfiguration.getLongPressTimeout());
				// holdReady alternates between downs within this method: a down with it true
				// clears it and starts ACButtonHoldThread, and a down with it false sets it back
				// to true without starting one.
				if (this.holdReady) {
					this.holdReady = false;
					new ACButtonHoldThread(this).start();
					break;
				}
				this.holdReady = true;
				if (valueListener != null) {
					EventMarker marker = valueListener;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The 40-pixel test is against the previous move event, not the down point, so a
				// finger that moves 30 pixels per event never cancels the press however far it
				// travels.
				float xDiff = lastRawX - rawX;
				if (Math.abs(xDiff) > 40) {
					pressed3 = false;
					clickPending = false;
					moved = true;
					removeCallbacks(longPressRunnable);
				}
				float yDiff = lastRawY - rawY;
				if (Math.abs(yDiff) > 40) {
					pressed3 = false;
					clickPending = false;
					moved = true;
					removeCallbacks(longPressRunnable);
				}
				lastRawX = rawX;
				lastRawY = rawY;
				// Outside silent mode a move only checks the threshold and records the raw
				// position.
				if (!silent){
					break;
				}
				
				if (dragging) {
					// Deltas use view-local coordinates, which stay comparable because resizing
					// changes the view's size and not its position. For width2 = 200, a 15-pixel
					// move to the right gives 215; any result at or below textSize is held at
					// textSize, which keeps the handle inside the view.
					deltaX = (int) (eventX - downX);
					deltaY = (int) (eventY - downY);
					width2 += deltaX;
					height2 += deltaY;
					if (width2 <= textSize) {
						width2 = textSize;
					}
					if (height2 <= textSize) {
						height2 = textSize;
					}
					handleRect.left = (width2 - textSize);
					handleRect.top = (height2 - textSize);
					handleRect.right = (handleRect.left + textSize);
					handleRect.bottom = (handleRect.top + textSize);
					downX = eventX;
					downY = eventY;
				}
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longPressRunnable);
				// Once longPressFired has been set, the up refreshes through shapeListener and
				// does not report a click.
				if (longPressFired) {
					longPressFired = false;
					if (shapeListener != null && !silent)
						shapeListener.onRefresh();
				} else if (pressed3) {
					// A click is reported only if the finger is released inside bounds2 and
					// outside silent mode; the mode argument comes from the superclass.
					if (contains(eventX, eventY, bounds2)) {
						if (touchListener != null && !silent) {
							touchListener.onItemChecked(this, mode);
						}
					}
				}
				// clickPending is still true only if no large move occurred, so a drag that
				// cancelled the press starts no vibration.
				if (!silent && AppState.isLoggedIn && clickPending) {
					new ACButtonVibrateThread(this).start();
				}
				pressed3 = false;
				clickPending = false;
				// dragging is cleared only on the silent path, the only one that sets it.
				if (!silent) {
					break;
				}
				dragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel resets every gesture flag without reporting a click, long press or
				// vibration.
				removeCallbacks(longPressRunnable);
				longPressFired = false;
				pressed3 = false;
				clickPending = false;
				dragging = false;
			}
			// postInvalidate runs after every action, including unhandled ones, so onDraw always
			// sees the latest size and flags.
			postInvalidate();
		}
		return true;
	}
}
