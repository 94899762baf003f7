/*
 * Takes the date chosen in the opening-date picker, stores its parts on the ledger screen, and
 * shows it on the button. It also builds a year-month-day string for the ledger's opening date.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mobile.syndicatepassbook.EbookCreateLedger;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class OpeningDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EbookCreateLedger ledger;

    public OpeningDateSetListener(EbookCreateLedger ebookCreateLedger) {
        this.ledger = ebookCreateLedger;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            // The picker's month is 0-based, so one is added to build the text that is parsed. If
            // parsing throws, the catch leaves the ledger unchanged.
            new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + Integer.toString(year));
            month++;
            this.ledger.pickedYear = year;
            this.ledger.pickedMonth = month;
            this.ledger.pickedDay = dayOfMonth;
            String dayText = String.format("%02d", this.ledger.pickedDay);
            String monthText = String.format("%02d", this.ledger.pickedMonth);
            // Month index 2 and day 5 become monthText "03" and dayText "05", so openingDate is
            // the year followed by "0305", and the button shows "05-03-" followed by the year.
            this.ledger.openingDate = Integer.toString(this.ledger.pickedYear) + monthText + dayText;
            this.ledger.openingDateButton.setText(dayText + "-" + monthText + "-" + Integer.toString(this.ledger.pickedYear));
        } catch (ParseException e) {
        }
    }
}
