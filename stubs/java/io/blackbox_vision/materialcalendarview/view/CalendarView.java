/*
 * Stand-in for material-calendar-view's io.blackbox_vision.materialcalendarview.view.CalendarView, which no
 * registry serves: a month header with arrows, a grid of day cells with the marked days highlighted, and month
 * navigation that tells the OnMonthChangeListener.
 */
package io.blackbox_vision.materialcalendarview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps the shown month as a Calendar set to the first day at midnight, and rebuilds every view on
 * each update, mark or move. draw() writes the title, a weekday row starting at the locale's first
 * day of the week, and six rows of seven cells from that week's start. Only days of the shown
 * month get numbers. A day is highlighted when its yyyyMMdd key matches a marked date. moveMonth()
 * redraws before it tells the listener.
 */
public class CalendarView extends LinearLayout {
	/** Told the first day of the month shown after a move. */
	public interface OnMonthChangeListener {
		void onMonthChange(Date monthDate);
	}

	private static final int MARK_COLOR = 0xFF3F51B5;

	private final Calendar month = Calendar.getInstance();
	private final List<Date> marked = new ArrayList<Date>();
	private final TextView title;
	private final LinearLayout grid;
	private OnMonthChangeListener listener;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		header.addView(arrow("<"));
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		header.addView(arrow(">"));
		header.getChildAt(0).setOnClickListener(v -> showPreviousMonth());
		header.getChildAt(2).setOnClickListener(v -> showNextMonth());
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		update(Calendar.getInstance());
	}

	private TextView arrow(String text) {
		TextView arrow = new TextView(getContext());
		arrow.setText(text);
		arrow.setGravity(Gravity.CENTER);
		arrow.setPadding(32, 16, 32, 16);
		return arrow;
	}

	/** Shows the month of the calendar. */
	public void update(Calendar calendar) {
		month.setTime(calendar.getTime());
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);
		draw();
	}

	public void setOnMonthChangeListener(OnMonthChangeListener listener) {
		this.listener = listener;
	}

	/** Marks the day; marks are kept across months. */
	public void markDateAsSelected(Date date) {
		marked.add(date);
		draw();
	}

	public void showNextMonth() {
		moveMonth(1);
	}

	public void showPreviousMonth() {
		moveMonth(-1);
	}

	/** First day of the shown month. */
	public Date getShownMonth() {
		return month.getTime();
	}

	public List<Date> getMarkedDates() {
		return Collections.unmodifiableList(marked);
	}

	private void moveMonth(int months) {
		month.add(Calendar.MONTH, months);
		draw();
		if (listener != null) {
			listener.onMonthChange(month.getTime());
		}
	}

	private void draw() {
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
		SimpleDateFormat dayKey = new SimpleDateFormat("yyyyMMdd", Locale.US);
		Set<String> marks = new HashSet<String>();
		for (Date date : marked) {
			marks.add(dayKey.format(date));
		}
		grid.removeAllViews();
		Calendar day = (Calendar) month.clone();
		day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
		String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		LinearLayout row = new LinearLayout(getContext());
		for (int i = 0; i < 7; i++) {
			row.addView(cell(weekdays[(day.getFirstDayOfWeek() - 1 + i) % 7 + 1]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		grid.addView(row);
		for (int week = 0; week < 6; week++) {
			row = new LinearLayout(getContext());
			for (int i = 0; i < 7; i++) {
				TextView cell = cell("");
				if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
					cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
					if (marks.contains(dayKey.format(day.getTime()))) {
						cell.setBackgroundColor(MARK_COLOR);
						cell.setTextColor(0xFFFFFFFF);
					}
				}
				row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			grid.addView(row);
		}
	}

	private TextView cell(String text) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 12, 0, 12);
		return cell;
	}
}
