/*
 * Stand-in for MPAndroidChart's (v2 API) com.github.mikephil.charting.charts.BarChart, which no registry serves:
 * keeps the data, draws one bar per entry with its x label (and the set label as legend), grows the bars in animateY and reports taps on a bar.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class BarChart extends View {
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BarData data;
	private String description = "";
	private OnChartValueSelectedListener listener;
	private float phaseY = 1f;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the data; null clears the chart. */
	public void setData(BarData data) {
		this.data = data;
		invalidate();
	}

	public BarData getData() {
		return data;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Legend getLegend() {
		return legend;
	}

	/** Grows the bars from the zero line over the given time. */
	public void animateY(int durationMillis) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(a -> {
			phaseY = (Float) a.getAnimatedValue();
			invalidate();
		});
		animator.start();
	}

	/** The chart has no zoom, so there is nothing to switch. */
	public void setDoubleTapToZoomEnabled(boolean enabled) {
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null || data.getDataSet().getYVals().isEmpty()) {
			return;
		}
		List<BarEntry> entries = data.getDataSet().getYVals();
		float textSize = 12f * getResources().getDisplayMetrics().density;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		float max = 0f, min = 0f;
		for (BarEntry entry : entries) {
			max = Math.max(max, entry.getVal());
			min = Math.min(min, entry.getVal());
		}
		float top = textSize, bottom = getHeight() - 2 * textSize;
		float range = max - min == 0f ? 1f : max - min;
		float zero = top + (bottom - top) * max / range;
		float slot = getWidth() / (float) entries.size();
		for (int i = 0; i < entries.size(); i++) {
			float value = top + (bottom - top) * (max - entries.get(i).getVal() * phaseY) / range;
			paint.setColor(data.getDataSet().getColor(i));
			canvas.drawRect(slot * i + slot * 0.15f, Math.min(zero, value), slot * (i + 1) - slot * 0.15f, Math.max(zero, value), paint);
			paint.setColor(0xFF000000);
			if (i < data.getXVals().size()) {
				canvas.drawText(data.getXVals().get(i), slot * (i + 0.5f), getHeight() - textSize / 2, paint);
			}
		}
		canvas.drawLine(0, zero, getWidth(), zero, paint);
		if (legend.isEnabled() && data.getDataSet().getLabel() != null) {
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(data.getDataSet().getLabel(), 0, textSize, paint);
		}
		if (description != null && !description.isEmpty()) {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth(), textSize, paint);
		}
	}

	/** A tap on a bar's column selects that entry; a tap elsewhere selects nothing. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
			int count = data == null ? 0 : data.getDataSet().getYVals().size();
			int index = count == 0 ? -1 : (int) (event.getX() / (getWidth() / (float) count));
			if (index >= 0 && index < count) {
				listener.onValueSelected(data.getDataSet().getYVals().get(index), 0, new Highlight());
			} else {
				listener.onNothingSelected();
			}
		}
		return listener != null;
	}
}
