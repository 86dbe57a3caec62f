/*
 * Draws a circular progress indicator: a full ring, an arc or filled sector over it for the
 * progress, and an optional centred percentage. Colours, sizes, max, text visibility and style
 * come from styled attributes in the constructor, and setMax and setProgress change the state
 * later. onDraw reuses one Paint and resets its colour, width and style before each of its three
 * drawing steps.
 */
package com.solmerix.wifi.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.solmerix.wifi.AttrIdHolder;

/**
 * 文 件 名: RoundProgressBar.java
 * 描    述: 圆形进度条
 *
 */
public class RoundProgressBar extends View {
	// 画笔
	private Paint paint;
	// 圆环颜色
	private int roundColor;
	// 圆环进度颜色
	private int progressColor;
	// 中间进度百分比字符串的颜色
	private int textColor;
	// 中间进度百分比字符串的字体
	private float textSize;
	// 圆环的宽度
	private float roundWidth;
	// 最大进度
	private int max;
	// 当前进度
	private int progress;
	// 是否显示中间的进度
	private boolean textVisible;
	// 中间进度圆形的样式
	private int style;
	private Context context;

	public RoundProgressBar(Context context) {
		this(context, null);
		this.context = context;
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		paint = new Paint();

		// Indices below are positions within AttrIdHolder.attrIds, so reordering that
		// array changes which attribute each read returns.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AttrIdHolder.attrIds);

		// 获取自定义属性和默认值
		roundColor = mTypedArray.getColor(0, Color.RED);
		progressColor = mTypedArray.getColor(1, Color.GREEN);
		textColor = mTypedArray.getColor(3, Color.GREEN);
		// The defaults 15 and 5 are raw pixels, since getDimension returns the default unchanged
		// when the attribute is absent.
		textSize = mTypedArray.getDimension(4, 15);
		roundWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(5, 100);
		textVisible = mTypedArray.getBoolean(6, true);
		style = mTypedArray.getInt(7, 0);

		mTypedArray.recycle();
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public final synchronized void setMax(int max) {
		// Only negative values are rejected. The stored progress is not clamped to the new max and
		// no redraw is requested.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public final synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are stored as max, so 150 with max 100 becomes 100. postInvalidate lets
		// threads other than the UI thread request the redraw.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画最外层的大圆环
		 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The width sets both centre coordinates. Subtracting half the stroke keeps the ring
		// inside the view: width 200 and roundWidth 10 give centre 100 and radius 95, so the
		// stroke covers 90 to 100 from the centre.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(roundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		Log.e("log", centre + "");
		/**
		 * 画进度百分比
		 */
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		// Text is shown only in style 0 and is hidden at 0%. Half the measured width centres it
		// horizontally, and a baseline at centre + textSize/2 roughly centres it vertically.
		if (textVisible && percent != 0 && style == 0) {
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */

		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(progressColor); // 设置进度的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

		switch (style) {
		case 0: {
			paint.setStyle(Paint.Style.STROKE);
			// The sweep starts at 3 o'clock and runs clockwise, in integer arithmetic: progress 50
			// of max 100 gives 180 degrees.
			canvas.drawArc(oval, 0, 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
		}
		// Style 1 draws a filled pie slice with the same sweep, skipped at zero progress. Any
		// other style value draws only the ring.
		case 1: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0)
				canvas.drawArc(oval, 0, 360 * progress / max, true, paint); // 根据进度画圆弧
			break;
		}
		}

	}

}
