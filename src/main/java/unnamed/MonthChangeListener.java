/*
 * Runs when the calendar moves to another month. It builds that month's first and last day as
 * yyyyMMdd strings and asks the holiday screen to load holidays between them.
 */
package unnamed;

import com.mobile.syndicatepassbook.EbookHoliday;

import io.blackbox_vision.materialcalendarview.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class MonthChangeListener implements CalendarView.OnMonthChangeListener {
    final EbookHoliday holiday;

    public MonthChangeListener(EbookHoliday ebookHoliday) {
        this.holiday = ebookHoliday;
    }

    @Override
    public final void onMonthChange(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int actualMinimum = calendar.getActualMinimum(Calendar.DATE);
        int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
        String month = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
        // The first day of the month is 1, so this appends 01. The last day is 28 to 31, always
        // two digits, so it needs no padding.
        String firstDay = month + "0" + actualMinimum;
        String lastDay = month + actualMaximum;
        this.holiday.loadHolidays(firstDay, lastDay);
    }
}
