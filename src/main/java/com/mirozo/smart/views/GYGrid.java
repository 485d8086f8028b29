/*
 * Draws a square grid of lines one cellHeight (60 px) apart across an area the size of
 * ScreenMetrics.screenWidth by screenHeight, in one fixed colour, then lets the base View draw on
 * top.
 */
package com.mirozo.smart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mirozo.smart.ScreenMetrics;

/**
 * 按屏幕尺寸绘制网格背景
 */
public class GYGrid extends View {

	private Context context;
	private Paint grid;
	/**
	 * Spacing used both across and down, in pixels, so the cells are square.
	 */
	private int cellHeight;
	public GYGrid(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        this.cellHeight = 60;
    }
      
	@Override
	protected void onDraw(Canvas canvas) {
		grid = new Paint();
		grid.setStrokeWidth(3);
		grid.setColor(0xFF00AD0C);
		grid.setStrokeWidth(2);
		int x = 0;
		int y = 0;
		int i = 0;
		int j = 0;
		// Vertical lines start at x = 0 and step by 60; for a 1080‑wide screen that gives 18
		// lines, at 0 through 1020, since the loop stops once x reaches the width.
		while(x<ScreenMetrics.screenWidth){
			canvas.drawLine(i*this.cellHeight, 0, i*this.cellHeight, ScreenMetrics.screenHeight, grid);
			x = x + this.cellHeight;
			i++;
		}
		while(y<ScreenMetrics.screenHeight){
			canvas.drawLine(0, j*this.cellHeight, ScreenMetrics.screenWidth, j*this.cellHeight, grid);
			y = y + this.cellHeight;
			j++;
		}	
		grid.setColor(0xFFFFF0F0);
		super.onDraw(canvas);
	}
}
