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

/**
 * Lists ledger heads. Each item is a HashMap holding LEADER_HEAD, LEADER_BALANCE and LEADER_COLOR,
 * plus an optional LEADER_BALANCE_TYPE.
 */
public final class LedgerAdapter extends BaseAdapter {

    static String empty = "";
    private static LayoutInflater inflater;
    ContentValues values = new ContentValues();
    private final char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    private char decimalChar = this.decimalSeparator;

    private String nonDigitPattern = "[^\\d\\" + this.decimalSeparator + "]";
    private final String leadingZeroPattern = "^0+(?!$)";

    Context context;
    ArrayList items;
    private Activity activity;
    private boolean flag = false;

    public LedgerAdapter(Activity activity, ArrayList items, Context context) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        // The inflater is static, so the most recently built adapter sets it for every instance.
        inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position, not the row map; the click listener reads items directly.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // This placeholder is returned if inflating throws.
        View view2 = new View(this.context);
        try {
            HashMap hashMap = new HashMap();
            hashMap = (HashMap) this.items.get(i);


            // The convertView argument is never reused; every call inflates a fresh row.
            view2 = inflater.inflate(R.layout.ebook_ledger_sub, null);
            RelativeLayout relativeLayout = (RelativeLayout) view2.findViewById(R.id.mainLayout);
            TextView textView = (TextView) view2.findViewById(R.id.description);
            TextView textView2 = (TextView) view2.findViewById(R.id.balance);

            view2.findViewById(R.id.butRightNav);

            textView.setTypeface(AppConfig.regularTypeface);

            textView2.setTypeface(AppConfig.regularTypeface);

            CharSequence leaderHead = (CharSequence) hashMap.get("LEADER_HEAD");
            CharSequence leaderBalance = (CharSequence) hashMap.get("LEADER_BALANCE");
            textView.setText(leaderHead);
            textView2.setText(leaderBalance);

            String leaderColor = (String) hashMap.get("LEADER_COLOR");
            // LEADER_COLOR must hold a decimal color int as text. A non-numeric value stops setup
            // here, leaving the row without a balance color or click handler.
            textView.setTextColor(Integer.parseInt(leaderColor));

            // The balance is green for POSITIVE and red for NEGATIVE. A missing or other type
            // keeps the layout's color.
            if (hashMap.containsKey("LEADER_BALANCE_TYPE")
                    && ((String) hashMap.get(
                    "LEADER_BALANCE_TYPE")).equalsIgnoreCase("POSITIVE")) {
                textView2.setTextColor(view2.getResources().getColor(R.color.darkgreen));
            } else if (hashMap.containsKey("LEADER_BALANCE_TYPE")
                    && ((String) hashMap.get(
                    "LEADER_BALANCE_TYPE")).equalsIgnoreCase("NEGATIVE")) {
                textView2.setTextColor(view2.getResources().getColor(R.color.red));
            }


            // The position tag tells LedgerRowClickListener which item was tapped.
            relativeLayout.setTag(Integer.valueOf(i));
            relativeLayout.setOnClickListener(new LedgerRowClickListener(this));

        } catch (Exception ignored) {

        }
        return view2;
    }
}
