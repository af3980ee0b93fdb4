/*
 * Draws a level bar from one experience value. onDraw turns exp into a level through Level and
 * wraps it in a LevelRange, which picks one of three bands: 1–8, 8–15 or 15–18. The helpers then
 * draw the exp label, a progress line, the band's icons and a remaining-exp line. Layout is
 * measured in unitSize, which onMeasure sets along with the icon scale, so drawing depends on a
 * prior measure pass.
 */
package com.evlelix.group.modules.personalcenter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.elvator.enumrate.Level;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;

public class MyLevelBar extends View {
	
	/**
	 * Base color of the exp number; the shared textPaint is recolored before each draw, so this
	 * keeps the value to restore.
	 */
	private final int textColor;
	private final Paint bgPaint;
	private final Paint textPaint;
	
	private int exp;
	/**
	 * Pixel side of one layout cell; both it and scale stay 0 until onMeasure runs.
	 */
	private int unitSize;
	private float scale;
	
	public MyLevelBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.bgPaint = new Paint();
		this.textPaint = new Paint();
		
		this.textColor = context.getResources().getColor(R.color.blue);
		
		this.bgPaint.setColor(Color.GRAY);
		this.bgPaint.setStrokeWidth(12F);
		
		float density = getResources().getDisplayMetrics().density;
		this.textPaint.setTextSize(density * 12);
		this.textPaint.setColor(textColor);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setStrokeWidth(density);
		this.textPaint.setTypeface(Typeface.DEFAULT);
	}
	
	/**
	 * Centers str on the point: x moves left by half the measured width (truncated before
	 * halving), and y moves down by half the glyph height because drawText takes a baseline.
	 */
	private void drawText(Canvas canvas, String str, int xCenter, int yCenter, Paint paint) {
		canvas.save();
		
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		canvas.drawText(str, xCenter - (int) paint.measureText(str) / 2F,
				yCenter + rect.height() / 2F, paint);
		
		canvas.restore();
	}
	
	/**
	 * Below level 18 it prints the exp still needed for the next level's limit; if that limit were
	 * 800 with exp 500, it shows 300. The text is left-aligned at unit/2 on y = 5 units, by
	 * passing xPad plus half its width as the center. The spoken description still uses
	 * range.level, not the bumped local level.
	 */
	private void updateDescription(Canvas canvas, LevelRange range) {
		int unit = range.unit;
		
		int xPad = unit / 2;
		int yPad = unit * 5;
		
		int level = range.level;
		
		String description;
		
		if (level < 18) {
			level += 1;
			String levelLabel = "距升级还需 " + (Level.getLimitByLevel(level) - exp) + " 成长值";
			
			int pxLen = (int) textPaint.measureText(levelLabel);
			
			this.textPaint.setColor(getResources().getColor(R.color.vip_normal_color1));
			drawText(canvas, levelLabel, (xPad + pxLen / 2), yPad, textPaint);
			
			description = "当前" + range.level + "级，成长值" + exp + "， " + levelLabel;
			
		} else {
			String str = "已达到最高级别";
			
			int pxLen = (int) textPaint.measureText(str);
			
			this.textPaint.setColor(getResources().getColor(R.color.vip_normal_color1));
			drawText(canvas, str, (xPad + pxLen / 2), yPad, textPaint);
			description = "您已经无敌了！";
		}
		
		setContentDescription(description);
	}
	
	private void drawProgress(Canvas canvas, LevelRange range) {
		canvas.save();
		
		int unit = range.unit;
		int transX = unit / 2;
		int tranY = unit * 2;
		
		canvas.translate(transX, tranY);
		
		// Each band is split into 7 steps. With width 700 and unit 50, dis = 650/7 = 92, so level
		// 10 (offset 2 in 8–15) fills 184 px of the gray line.
		int dis = (range.width - range.unit) / 7;
		
		this.bgPaint.setColor(Color.GRAY);
		canvas.drawLine(0, 0, (range.width - range.unit), 0, bgPaint);
		
		this.bgPaint.setColor(getResources().getColor(R.color.vip_normal_color1));
		
		int levelOffset = range.getLevelOffset();
		
		if (levelOffset <= 0) {
			// At a band's first level, only a point with a 12-px stroke is drawn instead of a
			// line.
			canvas.drawPoint(0, 0, bgPaint);
		} else {
			canvas.drawLine(0, 0, levelOffset * dis, 0, bgPaint);
		}
		
		canvas.restore();
	}
	
	/**
	 * Places one icon per level at steps of dis, centered vertically by (height - unit)/2. The
	 * current level gets its colored icon and the others get gray ones. Bitmaps are decoded again
	 * on every draw.
	 */
	private void drawLevelIcons(Canvas canvas, LevelRange range) {
		canvas.save();
		
		int unit = range.unit;
		int transX = unit / 2;
		int tranY = (range.height - unit) / 2;
		canvas.translate(transX, tranY);
		
		Resources resources = getResources();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		
		int dis = (range.width - range.unit) / 7;
		
		int leftIndex = range.minLevel;
		int rightIndex = range.maxLevel;
		int levelIndex = range.level;
		
		for (int index = leftIndex; index <= rightIndex; index++) {
			canvas.save();
			
			int xOffset = (index - leftIndex) * dis;
			// Pulls the last icon left one unit so it ends inside the line; band 15–18 is exempt
			// because its icons only reach 3*dis.
			if (index == rightIndex && rightIndex != 18) {
				xOffset -= range.unit;
			}
			canvas.translate(xOffset, 0);
			
			int resId = index == levelIndex ?
					GroupUtils.getLevelIconRes(index)
					:
					GroupUtils.getGrayLevelIconRes(index);
			
			Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
			
			canvas.drawBitmap(bitmap, matrix, null);
			
			canvas.restore();
		}
		
		canvas.restore();
	}
	
	public int getExp() {
		return exp;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int level = Level.getLevelFromExp(exp);
		
		// Rebuilt on every draw from the current exp and size, so all helpers share one band and
		// unit.
		LevelRange range = LevelRange.of(level, unitSize, getWidth(), getHeight());
		
		drawExpText(canvas, range);
		drawProgress(canvas, range);
		drawLevelIcons(canvas, range);
		
		updateDescription(canvas, range);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only the bounds of lv1_icon are read to size the icons. With a 700x300 parent, unitSize
		// = min(50, 100) = 50, and icons are scaled to 80% of one unit's width.
		BitmapFactory.decodeResource(getResources(), R.drawable.lv1_icon, options);
		int srcHeight = options.outHeight;
		int srcWidth = options.outWidth;
		
		unitSize = Math.min(parentHeight / 6, parentWidth / 7);
		
		scale = ((float) unitSize / srcWidth) * 0.8F;
		
		setMeasuredDimension(parentWidth, parentHeight);
	}
	
	public void setExp(int exp) {
		// Redraws only when the value actually changes.
		if (this.exp != exp) {
			this.exp = exp;
			this.invalidate();
		}
	}
	
	/**
	 * Writes exp and then "/limit" on y = 1 unit, where limit is the next level's threshold; from
	 * level 17 up, it shows limit+1 followed by "+". At a band's first level the pair is
	 * left-aligned. Otherwise exp ends, and the limit starts, where the progress fill ends.
	 */
	private void drawExpText(Canvas canvas, LevelRange range) {
		int unit = range.unit;
		int transX = unit / 2;
		
		String expStr = String.valueOf(exp);
		int pxLen = (int) textPaint.measureText(expStr);
		int limit = Level.getLimitByLevel(range.level + 1);
		
		String expLimitStr;
		if (range.level + 1 >= 18) {
			expLimitStr = "/" + (limit + 1) + "+";
		} else {
			expLimitStr = "/" + limit;
		}
		
		int pxLimit = (int) textPaint.measureText(expLimitStr);
		
		int offset = range.getLevelOffset();
		
		if (offset <= 0) {
			this.textPaint.setColor(textColor);
			drawText(canvas, expStr, transX + pxLen / 2, unit, textPaint);
			
			this.textPaint.setColor(getResources().getColor(R.color.vip_normal_color1));
			drawText(canvas, expLimitStr, transX + pxLen + pxLimit / 2, unit, textPaint);
		} else {
			this.textPaint.setColor(textColor);
			
			int dis = (range.width - range.unit) / 7;
			
			int levelLimit = transX + offset * dis;
			
			drawText(canvas, expStr, levelLimit - pxLen / 2, unit, textPaint);
			
			this.textPaint.setColor(getResources().getColor(R.color.vip_normal_color1));
			drawText(canvas, expLimitStr, levelLimit + pxLimit / 2, unit, textPaint);
		}
	}
	
	private static class LevelRange {
		final int level;
		final int minLevel;
		final int maxLevel;
		final int unit;
		final int width;
		final int height;
		
		private LevelRange(int minLevel, int maxLevel, int level, int unit, int width,
				int height) {
			this.level = level;
			this.minLevel = minLevel;
			this.maxLevel = maxLevel;
			this.unit = unit;
			this.width = width;
			this.height = height;
		}
		
		int getLevelOffset() {
			return level - minLevel;
		}
		
		// Clamps the level to 1..18 and picks the band of levels shown on the bar
		static LevelRange of(int level, int unit, int width, int height) {
			// For example, level 0 becomes 1 in band 1–8 and level 20 becomes 18 in band 15–18.
			// Levels 8 and 15 each start the higher band, so their offset is 0.
			if (level < 1) {
				level = 1;
			} else if (level > 18) {
				level = 18;
			}
			
			return level < 8 ? new LevelRange(1, 8, level, unit, width, height)
					:
					(level < 15 ? new LevelRange(8, 15, level, unit, width, height)
							:
							new LevelRange(15, 18, level, unit, width, height));
		}
	}
}
