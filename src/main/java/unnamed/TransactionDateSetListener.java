/*
 * Stores the date picked for a transaction. The compact yyyyMMdd form is kept for the database,
 * and dd-MM-yyyy is shown on screen.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mobile.syndicatepassbook.EbookLedgerTran;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TransactionDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EbookLedgerTran tran;

    public TransactionDateSetListener(EbookLedgerTran tran) {
        this.tran = tran;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        try {
            // The parse only validates the picked values; its result is discarded.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            simpleDateFormat.parse(day + "/" + (month + 1) + "/" + Integer.toString(year));
            this.tran.selectedYear = year;
            // DatePicker months start at 0, so one is added.
            this.tran.selectedMonth = month + 1;
            this.tran.selectedDay = day;
            String selectedDayString = String.format("%02d", this.tran.selectedDay);
            String selectedMonthString = String.format("%02d", this.tran.selectedMonth);
            // For example, 2024, month 2, day 5 gives "20240305".
            this.tran.transactionDate =
                    Integer.toString(this.tran.selectedYear) + selectedMonthString + selectedDayString;

            // The same date is shown as "05-03-2024".
            this.tran.dateView.setText(selectedDayString + "-" + selectedMonthString + "-" + Integer.toString(this.tran.selectedYear));

        } catch (ParseException ignored) {
        }
    }
}
