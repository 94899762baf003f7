/*
 * Turns a list of ledger row maps into list rows built from one inflated layout. Each map's keys
 * decide what it shows. OPENBAL and CLOSEBAL give a balance row with a label and an amount. HEADER
 * gives the yellow column-title row. Any other map gives a transaction row with date, remarks,
 * Dr/Cr and amount. Debit amounts are coloured red and anything else dark green. Errors while
 * filling a row are caught, and whatever view exists at that point is returned.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.syndicatepassbook.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class LedgerDetailsAdapter extends BaseAdapter {
    static String lastValue = "";
    public static int selectedPosition = 0;
    ContentValues values = new ContentValues();
    private Activity activity;
    private Context context;
    /**
     * Raw list, expected to hold one HashMap per displayed row, read by position in getView.
     */
    private ArrayList entries;
    /**
     * Static field assigned by every constructor call, so all adapters share whichever inflater
     * was created last.
     */
    private static LayoutInflater inflater;

    public LedgerDetailsAdapter(Activity activity, ArrayList arrayList, Context context) {
        this.context = context;
        this.activity = activity;
        this.entries = arrayList;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the row map, so callers get the
        // index back rather than the data.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        // One list row per map, headers and balance rows included.
        return this.entries.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CharSequence text;
        // This empty map is only a placeholder; the real entry replaces it on the next line.
        HashMap entry = new HashMap();
        try {
            // If the element is not a HashMap, the cast throws. The outer catch then skips
            // inflation and returns convertView as passed in, which may be null.
            entry = (HashMap)this.entries.get(position);
            // A new row is inflated on every call and the recycled convertView is never reused.
            // Each row therefore starts from the layout's defaults, with no leftovers from an
            // earlier row.
            convertView = this.inflater.inflate(R.layout.ebook_ledgerdtls_sub, null);
            TextView description;
            // This inner catch keeps the freshly inflated row even when filling it fails part way.
            try {
                // The keys are tested in order: OPENBAL, then CLOSEBAL, then HEADER, then the
                // transaction fallback. A map holding several of these keys takes the first match.
                if(entry.containsKey("OPENBAL")) {
                    LinearLayout linear1 = (LinearLayout)convertView.findViewById(R.id.linear1);
                    LinearLayout linear2 = (LinearLayout)convertView.findViewById(R.id.linear2);
                    // Balance rows hide the second layout line and use only description1 for the
                    // label and description5 for the amount.
                    linear2.setVisibility(View.GONE);
                    description = (TextView)convertView.findViewById(R.id.description1);
                    description.setText((CharSequence)entry.get("OPENBAL"));
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    description.setTextColor(convertView.getResources().getColor(R.color.black));
                    description = (TextView) convertView.findViewById(R.id.description3);
                    // The remarks and Dr/Cr columns are blanked so the balance spans the row as
                    // label and value only.
                    description.setText("");
                    description = (TextView)convertView.findViewById(R.id.description4);
                    description.setText("");
                    description = (TextView)convertView.findViewById(R.id.description5);
                    description.setText((CharSequence)entry.get("OPENBAL_VALUE"));
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    // The comparison ignores case, so "Dr" or "DR" gives red and any other value,
                    // such as "Cr", gives dark green. A missing OPENBAL_DBCR is null and throws
                    // here, so the white background on the next branch step is never set.
                    if (((String)entry.get("OPENBAL_DBCR")).equalsIgnoreCase("Dr")) {
                        description.setTextColor(convertView.getResources().getColor(R.color.red));
                    } else {
                        description.setTextColor(convertView.getResources().getColor(R.color.darkgreen));
                    }
                    // An explicit white background, so balance rows do not keep the layout's
                    // default colour.
                    linear1.setBackgroundColor(convertView.getResources().getColor(R.color.white));
                } else if(entry.containsKey("CLOSEBAL")) {
                    LinearLayout linear1 = (LinearLayout)convertView.findViewById(R.id.linear1);
                    LinearLayout linear2 = (LinearLayout)convertView.findViewById(R.id.linear2);
                    linear2.setVisibility(View.GONE);
                    description = (TextView)convertView.findViewById(R.id.description1);
                    description.setText((CharSequence)entry.get("CLOSEBAL"));
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    description.setTextColor(convertView.getResources().getColor(R.color.black));
                    description = (TextView) convertView.findViewById(R.id.description3);
                    description.setText("");
                    description = (TextView)convertView.findViewById(R.id.description4);
                    description.setText("");
                    description = (TextView)convertView.findViewById(R.id.description5);
                    description.setText((CharSequence)entry.get("CLOSEBAL_VALUE"));
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    // Same debit test as the opening balance: a value of "dr" in any case shows
                    // red, anything else dark green, and a null value aborts the rest of the row.
                    if (((String)entry.get("CLOSEBAL_DBCR")).equalsIgnoreCase("Dr")) {
                        description.setTextColor(convertView.getResources().getColor(R.color.red));
                    } else {
                        description.setTextColor(convertView.getResources().getColor(R.color.darkgreen));
                    }
                    linear1.setBackgroundColor(convertView.getResources().getColor(R.color.white));
                } else if(entry.containsKey("HEADER")) {
                    LinearLayout linear1 = (LinearLayout)convertView.findViewById(R.id.linear1);
                    linear1.setBackgroundColor(convertView.getResources().getColor(R.color.syndBrandYellow));
                    LinearLayout linear2 = (LinearLayout)convertView.findViewById(R.id.linear2);
                    linear2.setVisibility(View.GONE);
                    description = (TextView)convertView.findViewById(R.id.description1);
                    description.setTypeface (AppConfig.boldTypeface);
                    description.setText(R.string.lblcoldate);
                    description.setTypeface(null, Typeface.BOLD);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    description.setTextColor(convertView.getResources().getColor(R.color.white));
                    description.setTypeface (AppConfig.boldTypeface);

                    // description3 is not touched here, so the header's remarks column shows
                    // whatever the layout itself defines.
                    description = (TextView)convertView.findViewById(R.id.description4);
                    description.setTypeface (AppConfig.boldTypeface);
                    description.setText(R.string.lbldbcr);
                    description.setTypeface(null, Typeface.BOLD);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    description.setTextColor(convertView.getResources().getColor(R.color.white));
                    description.setTypeface (AppConfig.boldTypeface);
                    description = (TextView)convertView.findViewById(R.id.description5);
                    description.setTypeface (AppConfig.boldTypeface);
                    description.setText(R.string.lbltranAmt);
                    description.setTypeface(null, Typeface.BOLD);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    description.setTextColor(convertView.getResources().getColor(R.color.white));
                    description.setTypeface (AppConfig.boldTypeface);
                } else {
                    LinearLayout linear1 = (LinearLayout)convertView.findViewById(R.id.linear1);
                    linear1.setBackgroundColor(convertView.getResources().getColor(R.color.white));
                    description = (TextView)convertView.findViewById(R.id.description1);
                    text = (CharSequence)entry.get("UDAT_TRANDT");
                    description.setText(text);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    description.setTextColor(convertView.getResources().getColor(R.color.black));
                    description = (TextView) convertView.findViewById(R.id.description3);
                    text = (CharSequence)entry.get("UDAT_REMARKS");
                    description.setText(text);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    description.setTextColor(convertView.getResources().getColor(R.color.black));
                    description = (TextView)convertView.findViewById(R.id.description4);
                    text = (CharSequence)entry.get("UDAT_DRCR");
                    description.setText(text);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    // Both the marker and the amount are coloured from UDAT_DRCR. For example "Dr"
                    // makes both red and "Cr" makes both dark green.
                    if (((String)entry.get("UDAT_DRCR")).equalsIgnoreCase("Dr")) {
                        description.setTextColor(convertView.getResources().getColor(R.color.red));
                    } else {
                        description.setTextColor(convertView.getResources().getColor(R.color.darkgreen));
                    }
                    description = (TextView)convertView.findViewById(R.id.description5);
                    text = (CharSequence)entry.get("UDAT_TRANAMT");
                    description.setText(text);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                    if (((String)entry.get("UDAT_DRCR")).equalsIgnoreCase("Dr")) {
                        description.setTextColor(convertView.getResources().getColor(R.color.red));
                    } else {
                        description.setTextColor(convertView.getResources().getColor(R.color.darkgreen));
                    }
                }
            } catch(Exception e) {}
        } catch(Exception e) {}

        // Normally the new row; if the cast or the inflation failed, it is the caller's original
        // convertView.
        return convertView;
    }
}
