/*
 * Turns a date picked in a DatePickerDialog into dd-MM-yyyy text on one of EbookSearchFilter's two
 * static date buttons. The activity's dialogMode picks the button, and the other button's current
 * text is parsed as the opposite end of the range. On acceptance the pick is stored in pickedYear,
 * pickedMonth and pickedDay and shown zero-padded; on rejection a message is shown and nothing
 * changes.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mobile.syndicatepassbook.EbookSearchFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date picker callback for the from button (dialogMode 1) and the upto button (dialogMode 2). A
 * pick is written back only when isValidDateRange accepts the pair.
 */
public final class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EbookSearchFilter activity;

    public FilterDateSetListener(EbookSearchFilter activity) {
        super();
        this.activity = activity;
    }

    /**
     * DatePicker gives a zero-based month, so it is shifted by one before use; a dialogMode other
     * than 1 or 2 does nothing.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Date date;
        String month2;
        String day2;
        // A ParseException from any parse, such as a button whose text is not dd-MM-yyyy, ends the
        // callback with no message and no change.
        try {
            if(this.activity.dialogMode == 1) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                StringBuilder builder = new StringBuilder();
                builder.append(day);
                builder.append("-");
                // Example: day 5 with month index 2 builds the text 5-3 followed by the year,
                // which the dd-MM-yyyy pattern still parses without padding.
                int calendarMonth = month + 1;
                builder.append(calendarMonth);
                builder.append("-");
                builder.append(Integer.toString(year));
                date = dateFormat.parse(builder.toString());
                // Both modes pass (upto, from) to isValidDateRange; keep that order.
                if(EbookSearchFilter.isValidDateRange(dateFormat.parse(String.valueOf(EbookSearchFilter.uptoDateButton.getText())), date)) {
                    this.activity.pickedYear = year;
                    this.activity.pickedMonth = calendarMonth;
                    this.activity.pickedDay = day;
                    // The stored month is one-based; %02d pads both parts, so day 5 and month 3
                    // are shown as 05-03 followed by the year.
                    day2 = String.format("%02d", this.activity.pickedDay);
                    month2 = String.format("%02d", this.activity.pickedMonth);
                    EbookSearchFilter.fromDateButton.setText(day2 + "-" + month2 + "-" + Integer.toString(this.activity.pickedYear));
                }
                else {
                    // Returns before anything is stored, leaving the earlier from date and picked
                    // fields as they were.
                    this.activity.showMessage("From Date cannot be greater than Upto Date");
                    return;
                }
                
            }
            else if(this.activity.dialogMode == 2) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                // In mode 2 the from button's text is parsed before the new pick is built.
                date = dateFormat.parse(String.valueOf(EbookSearchFilter.fromDateButton.getText()));
                StringBuilder builder2 = new StringBuilder();
                builder2.append(day);
                builder2.append("-");
                int calendarMonth = month + 1;
                builder2.append(calendarMonth);
                builder2.append("-");
                builder2.append(Integer.toString(year));
                if(EbookSearchFilter.isValidDateRange(dateFormat.parse(builder2.toString()), date)) {
                    this.activity.pickedYear = year;
                    this.activity.pickedMonth = calendarMonth;
                    this.activity.pickedDay = day;
                    day2 = String.format("%02d", this.activity.pickedDay);
                    month2 = String.format("%02d", this.activity.pickedMonth);
                    EbookSearchFilter.uptoDateButton.setText(day2 + "-" + month2 + "-" + Integer.toString(this.activity.pickedYear));
                }
                else {
                    this.activity.showMessage("Upto Date cannot be less than From Date");
                }
            }
        }
        catch(ParseException ignored) {
        }
    }
}
