/*
 * TextView that shrinks its text to fit the width given in onMeasure, less a horizontal padding,
 * and keeps the size within a minimum and a maximum. initAttributes sets dp defaults of 8, 14 and
 * 6, then lets XML attributes override them. onMeasure records the available width. onDraw then
 * measures the text, scales the size down in proportion if it is too wide, clamps it, and applies
 * it before drawing.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;

import app.device.LogUtils;
import app.toast.DensityUtil;
import app.strings.StringDecoder2;
import app.strings.ByteDecoderOne;

/**
 * 支持自动改变文字大小
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

	/**
	 * These initial values are replaced by initAttributes in every constructor.
	 */
	public float minTextSize = 4;
	public float maxTextSize = 10;
	/**
	 * Stays 0 until the first onMeasure.
	 */
	public int maxTextWidth;
	public float horizontalPadding = 6;


	public AutoSizeTextView(Context context) {
		this(context, null);
		initAttributes(context, null);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initAttributes(context, attrs);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	/**
	 * 计算String所占的长度
	 */
	public int measureTextWidth(Paint paint, String text) {
		// Each glyph width is rounded up before summing, so the total errs on the wide side; null
		// or empty text gives 0.
		int textWidth = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for (int j = 0; j < len; j++) {
				textWidth += (int) Math.ceil(widths[j]);
			}
		}
		return textWidth;
	}

	public final void initAttributes(Context context, AttributeSet attributeSet) {
		minTextSize = DensityUtil.dpToPx(context, 8);
		maxTextSize = DensityUtil.dpToPx(context, 14);
		horizontalPadding = DensityUtil.dpToPx(context, 6);
		if (attributeSet != null) {
			TypedArray a = context.obtainStyledAttributes(attributeSet,
					new int[] {R.attr.nvs, R.attr.b21, R.attr.lwn});
			// Indexes follow the order of the attribute array above: 0 is padding, 1 the maximum
			// and 2 the minimum.
			minTextSize = a.getDimension(2, minTextSize);
			maxTextSize = a.getDimension(1, maxTextSize);
			horizontalPadding = a.getDimension(0, horizontalPadding);
			a.recycle();
		}
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
	}

	public void setMaxTextSize(float maxTextSize) {
		this.maxTextSize = maxTextSize;
	}

	public void setHorizontalPadding(float horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	@Override
	public void onDraw(Canvas canvas) {

		float curSize = getTextSize();
		float realSize = measureTextWidth(getPaint(), getText().toString());
		if (realSize > maxTextWidth) {
			// Scales by width ratio: text 300px wide at size 30 with 200px available gives 200 /
			// (300 / 30) = 20.
			curSize =  maxTextWidth / (realSize/curSize);
		}
		// The clamps are applied after scaling, so the minimum wins and very long text can still
		// overflow; if the minimum exceeds the maximum, the maximum wins.
		if (curSize < minTextSize) {
			curSize = minTextSize;
		}
		if (curSize > maxTextSize) {
			curSize = maxTextSize;
		}
		LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 171) + curSize);
		LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 238) + maxTextSize);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, curSize);
		super.onDraw(canvas);
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		maxTextWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
	}
}
