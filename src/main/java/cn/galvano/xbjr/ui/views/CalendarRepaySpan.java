/*
 * Draws repayment markers as icons under calendar day text, acting as a LineBackgroundSpan. The
 * main constructor records today's date and loads a plain and an _over bitmap for each of three
 * icons. drawBackground counts its own calls to choose the entry: the first pass over the list
 * draws nothing, the second draws entries in list order, and later calls match the span's text to
 * each entry's repay_date day. drawMarker then lays the icons out.
 */
package cn.galvano.xbjr.ui.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.style.LineBackgroundSpan;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.CalendarBean;
import cn.galvano.xbjr.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarRepaySpan implements LineBackgroundSpan {

	private final float verticalOffset;

	/**
	 * Holds the caller's list itself, so its size may change between draws; lastSize detects that.
	 */
	private List<CalendarBean.ValueEntity> entries = new ArrayList<>();

	private int baseIndex = 0;

	/**
	 * Calls seen in the current cycle; set to 1 when the list size changes and to 0 when it
	 * reaches twice the size.
	 */
	private int drawCounter;

	private int lastSize;

	private boolean cycleDone;

	private String today;

	private Bitmap redpacketIcon, returnedIcon, couponIcon, redpacketOverIcon, returnedOverIcon, couponOverIcon;

	/**
	 * Leaves entries empty and the icons and today unset; with an empty list drawMarker is never
	 * reached.
	 */
	public CalendarRepaySpan() {

		this.verticalOffset = 3;
		this.baseIndex = 0;
	}

	public CalendarRepaySpan(float verticalOffset, List<CalendarBean.ValueEntity> entries) {
		this.verticalOffset = verticalOffset;
		this.baseIndex = 0;
		this.entries = entries;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		today = sdf.format(new Date());

		returnedIcon = ((BitmapDrawable)CommonUtils.getResources().getDrawable(R.drawable.icon_returned)).getBitmap();
		returnedOverIcon = ((BitmapDrawable)CommonUtils.getResources().getDrawable(R.drawable.icon_returned_over)).getBitmap();
		redpacketIcon = ((BitmapDrawable)CommonUtils.getResources().getDrawable(R.drawable.icon_redpacket2)).getBitmap();
		redpacketOverIcon = ((BitmapDrawable)CommonUtils.getResources().getDrawable(R.drawable.icon_redpacket2_over)).getBitmap();
		couponIcon = ((BitmapDrawable)CommonUtils.getResources().getDrawable(R.drawable.icon_coupon2)).getBitmap();
		couponOverIcon = ((BitmapDrawable)CommonUtils.getResources().getDrawable(R.drawable.icon_coupon2_over)).getBitmap();
	}


	@Override
	public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNum) {
		final int oldColor = paint.getColor();
		
		drawCounter++;

		// A new list size restarts the cycle, with this call counted as the first.
		if (lastSize != entries.size()) {
			cycleDone = false;
			drawCounter = 1;
		}

		lastSize = entries.size();

		// With 3 entries, calls 1 to 3 draw nothing and calls 4, 5 and 6 draw entries 0, 1 and 2.
		if (drawCounter > lastSize && !cycleDone && entries.size() > 0) {
			CalendarBean.ValueEntity entity = entries.get(drawCounter - entries.size() - 1);
			drawMarker(canvas, paint, left, right, bottom,oldColor, entity);
		}

		if (cycleDone && entries.size() > 0) {
			// find the entry whose day of month matches this span's text, falling back to the first one
			int equalSpanIndex = 0;
			String numText = text.toString();
			for (int i=0;i<entries.size();i++) {
				CalendarBean.ValueEntity temp = entries.get(i);
				// Uses the last two characters of repay_date without a leading zero, so a date
				// ending in 05 matches text 5 and one ending in 15 matches 15.
				String day = temp.repay_date.substring(temp.repay_date.length() - 2);
				if (day.length() > 1 && "0".equals(day.substring(0,1))) {
					if (numText.equals(day.substring(1,2))) {
						equalSpanIndex = i;
						break;
					}
				} else {
					if (numText.equals(day)) {
						equalSpanIndex = i;
						break;
					}
				}
			}
			CalendarBean.ValueEntity entity = entries.get(equalSpanIndex);
			drawMarker(canvas, paint, left, right,bottom, oldColor, entity);
		}
		// With 3 entries this fires on call 6, switching to matching by day.
		if (drawCounter == entries.size() * 2) {
			cycleDone = true;
			drawCounter = 0;
		}
	}

	/**
	 * Centres one to three icons on (left + right) / 2 with integer division, verticalOffset below
	 * bottom; a nonzero profitAmount puts the returned icon first, and with no profit and both
	 * counts zero nothing is drawn.
	 */
	private void drawMarker(Canvas canvas, Paint paint, int left, int right, int bottom, int color, CalendarBean.ValueEntity entity) {
		if (entity != null) {
			// A result of 1 selects the _over icons throughout.
			int result = CommonUtils.compareDates(today, entity.repay_date);

			if (entity.profitAmount != 0) {
				if (entity.rateCouponCount == 0 && entity.redpacketCount != 0) {
					// With left 0, right 100 and 20 px icons, the two icons start at 50 - 20 - 5 =
					// 25 and 50 + 10 = 60.
					canvas.drawBitmap(result == 1 ? returnedOverIcon : returnedIcon, (float)((left + right) / 2) - returnedIcon.getWidth() - 5, bottom + verticalOffset, paint);
					canvas.drawBitmap(result == 1 ? redpacketOverIcon : redpacketIcon, (left + right) / 2 + 10, bottom + verticalOffset, paint);
				} else if (entity.rateCouponCount != 0 && entity.redpacketCount == 0) {
					canvas.drawBitmap(result == 1 ? returnedOverIcon : returnedIcon, (float)((left + right) / 2) - returnedIcon.getWidth() - 5, bottom + verticalOffset, paint);
					canvas.drawBitmap(result == 1 ? couponOverIcon : couponIcon, (left + right) / 2 + 10, bottom + verticalOffset, paint);
				} else if (entity.rateCouponCount != 0 && entity.redpacketCount != 0) {
					// Offsets use the returned icon's width: centre 50 and width 20 give starts
					// 15, 40 and 65, leaving 5 px gaps.
					canvas.drawBitmap(result == 1 ? returnedOverIcon : returnedIcon,
							(left + right) / 2 - returnedIcon.getWidth() * 3f / 2 - 5, bottom + verticalOffset, paint);
					canvas.drawBitmap(result == 1 ? redpacketOverIcon : redpacketIcon, (left + right) / 2 - returnedIcon.getWidth() / 2f, bottom + verticalOffset, paint);
					canvas.drawBitmap(result == 1 ? couponOverIcon : couponIcon, (left + right) / 2 + returnedIcon.getWidth() / 2f + 5, bottom + verticalOffset, paint);
				} else if (entity.rateCouponCount == 0 && entity.redpacketCount == 0) {
					canvas.drawBitmap(result == 1 ? returnedOverIcon : returnedIcon,
							(left + right) / 2 - returnedIcon.getWidth() / 2f, bottom + verticalOffset, paint);
				}
			} else {
				if (entity.rateCouponCount != 0 && entity.redpacketCount != 0) {
					canvas.drawBitmap(result == 1 ? redpacketOverIcon : redpacketIcon, (float)((left + right) / 2) - redpacketIcon.getWidth() - 5, bottom + verticalOffset, paint);
					canvas.drawBitmap(result == 1 ? couponOverIcon : couponIcon, (left + right) / 2 + 10, bottom + verticalOffset, paint);
				} else if (entity.rateCouponCount == 0 && entity.redpacketCount != 0) {
					canvas.drawBitmap(result == 1 ? redpacketOverIcon : redpacketIcon,
							(left + right) / 2 - redpacketIcon.getWidth() / 2f, bottom + verticalOffset, paint);
				} else if (entity.rateCouponCount != 0 && entity.redpacketCount == 0) {
					canvas.drawBitmap(result == 1 ? couponOverIcon : couponIcon,
							(left + right) / 2 - couponIcon.getWidth() / 2f, bottom + verticalOffset, paint);
				}
			}

			paint.setColor(color);
		}
	}
}
