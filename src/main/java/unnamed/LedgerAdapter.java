/*
 * Builds one list row per ledger head, showing its name and balance and colouring them from values
 * stored in that head's map. Each row's clickable layout is tagged with its position, and a
 * LedgerRowClickListener reads that tag to open the head's details.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.syndicatepassbook.R;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;

public final class LedgerAdapter extends BaseAdapter {

    static String empty = "";
    /**
     * Static, so it is shared by every adapter, and each new adapter replaces it with an inflater
     * from its own activity.
     */
    private static LayoutInflater inflater;
    ContentValues values = new ContentValues();
    private final char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    private char decimalChar = this.decimalSeparator;

    private String nonDigitPattern = "[^\\d\\" + this.decimalSeparator + "]";
    private final String leadingZeroPattern = "^0+(?!$)";

    Context context;
    /**
     * Each element is a HashMap keyed by LEADER_HEAD, LEADER_BALANCE, LEADER_COLOR and,
     * optionally, LEADER_BALANCE_TYPE.
     */
    ArrayList items;
    private Activity activity;
    private boolean flag = false;

    public LedgerAdapter(Activity activity, ArrayList items, Context context) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself, not the row's map; callers needing data must read items
        // directly.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // If anything below throws, this blank view is returned, or else the row as filled up to
        // that point.
        View row = new View(this.context);
        try {
            HashMap head = (HashMap) this.items.get(i);


            // The recycled view is ignored, so each call inflates a fresh row.
            row = inflater.inflate(R.layout.ebook_ledger_sub, null);
            RelativeLayout relativeLayout = (RelativeLayout) row.findViewById(R.id.mainLayout);
            TextView descriptionView = (TextView) row.findViewById(R.id.description);
            TextView balanceView = (TextView) row.findViewById(R.id.balance);

            descriptionView.setTypeface(AppConfig.regularTypeface);

            balanceView.setTypeface(AppConfig.regularTypeface);

            CharSequence leaderHead = (CharSequence) head.get("LEADER_HEAD");
            CharSequence leaderBalance = (CharSequence) head.get("LEADER_BALANCE");
            descriptionView.setText(leaderHead);
            balanceView.setText(leaderBalance);

            String leaderColor = (String) head.get("LEADER_COLOR");
            // LEADER_COLOR must be a decimal integer string; a parse failure jumps to the catch,
            // leaving the text set but the colour at its default.
            descriptionView.setTextColor(Integer.parseInt(leaderColor));

            // POSITIVE gives green and NEGATIVE gives red; a missing or other value leaves the
            // layout's colour.
            if (head.containsKey("LEADER_BALANCE_TYPE")
                    && ((String) head.get(
                    "LEADER_BALANCE_TYPE")).equalsIgnoreCase("POSITIVE")) {
                balanceView.setTextColor(row.getResources().getColor(R.color.darkgreen));
            } else if (head.containsKey("LEADER_BALANCE_TYPE")
                    && ((String) head.get(
                    "LEADER_BALANCE_TYPE")).equalsIgnoreCase("NEGATIVE")) {
                balanceView.setTextColor(row.getResources().getColor(R.color.red));
            }


            // The position tag is what LedgerRowClickListener uses to find this row's map in
            // items.
            relativeLayout.setTag(Integer.valueOf(i));
            relativeLayout.setOnClickListener(new LedgerRowClickListener(this));

        } catch (Exception ignored) {

        }
        return row;
    }
}
