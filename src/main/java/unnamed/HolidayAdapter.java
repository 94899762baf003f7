/*
 * Adapts a list of holiday rows for display. Each item must be a HashMap holding HOL_DATE and
 * HOL_DESCN. getView inflates ebook_holiday_sub, applies AppConfig fonts, and shows the date
 * converted from yyyyMMdd to dd-MM-yyyy next to the description. The count follows the backing
 * list, while getItem and getItemId both return the position rather than the row.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.syndicatepassbook.R;

import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class HolidayAdapter extends BaseAdapter {
    static String emptyText = "";
    private static LayoutInflater inflater;
    private final char decimalSeparator;
    private final String leadingZeroPattern;
    ContentValues values;
    private Activity activity;
    private ArrayList items;
    private boolean dirty;
    private String nonDigitPattern;
    private Context context;
    private char separator;

    public HolidayAdapter(Activity host, ArrayList data, Context ctx) {
        values = new ContentValues();
        decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        separator = decimalSeparator;
        // Builds a character class for anything that is neither a digit nor the locale's decimal
        // separator; with '.' it becomes [^\d\.].
        nonDigitPattern = "[^\\d\\" + decimalSeparator + "]";

        // Matches leading zeros but never the final character. Replacing the match with "" turns
        // "007" into "7" and "000" into "0".
        leadingZeroPattern = "^0+(?!$)";
        dirty = false;
        context = ctx;
        activity = host;
        items = data;
        // inflater is static, so each new adapter replaces the inflater shared by all instances
        // with one from its own host.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // This blank View is returned if anything below throws, such as a position past the end of
        // the list or a row that is not a HashMap.
        View vi = new View(context);
        try {
            HashMap holiday = (HashMap) items.get(position);
            // convertView is not reused, so a fresh row is inflated on every call.
            vi = inflater.inflate(R.layout.ebook_holiday_sub, null);
            TextView holyDate = (TextView) vi.findViewById(R.id.holyDate);
            TextView holyDesc = (TextView) vi.findViewById(R.id.holyDesc);
            holyDate.setTypeface(AppConfig.regularTypeface);
            holyDesc.setTypeface(AppConfig.boldTypeface);
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                // If HOL_DATE is missing or not in yyyyMMdd form, the date text is left blank
                // while the description still shows.
                Date date = formatter.parse((String) holiday.get("HOL_DATE"));
                SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
                holyDate.setText(displayFormat.format(date));
            } catch (Exception e) {
                holyDate.setText("");
            }
            holyDesc.setText((CharSequence) holiday.get("HOL_DESCN"));
        } catch (Exception e) {
        }
        return vi;
    }
}
