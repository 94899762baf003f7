package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mobile.syndicatepassbook.EbookCreateLedger;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final EbookCreateLedger ledger;

    public DateSetListener2(EbookCreateLedger ebookCreateLedger) {
        this.ledger = ebookCreateLedger;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + Integer.toString(year));
            month++;
            this.ledger.pickedDay = year;
            this.ledger.pickedMonth = month;
            this.ledger.pickedYear = dayOfMonth;
            String format = String.format("%02d", new Object[]{Integer.valueOf(this.ledger.pickedYear)});
            String format2 = String.format("%02d", new Object[]{Integer.valueOf(this.ledger.pickedMonth)});
            this.ledger.openingDate = Integer.toString(this.ledger.pickedDay) + format2 + format;
            this.ledger.openingDateButton.setText(format + "-" + format2 + "-" + Integer.toString(this.ledger.pickedDay));
        } catch (ParseException e) {
        }
    }
}
