/*
 * Shows a list of label and value pairs, one row per HashMap in the supplied list. The label comes
 * from the map's "KEY" entry and the value from "DESC", where each "@@@" becomes a line break so
 * one value can span several lines. Any failure while building a row is swallowed.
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
import java.util.ArrayList;
import java.util.HashMap;

public final class AccountDetailsAdapter extends BaseAdapter {
   ContentValues values = new ContentValues();
   private ArrayList rows;
   private Activity activity;
   /**
    * Static, so each new adapter replaces the inflater that every instance uses.
    */
   private static LayoutInflater inflater;
   private Context context;
   static String defaultText = "";
   private final char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
   private char separator;
   private String stripPattern;
   private final String leadingZeroPattern;
   private boolean skipGrouping;

   public AccountDetailsAdapter(Activity paramActivity, ArrayList list, Context c) {
      this.leadingZeroPattern = "^0+(?!$)";
      this.skipGrouping = false;
      this.context = c;
      this.separator = this.decimalSeparator;
      this.stripPattern = "[^\\d\\" + this.decimalSeparator + "]";
      this.activity = paramActivity;
      this.rows = list;
      inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   @Override
   public final int getCount() {
      return this.rows.size();
   }

   @Override
   public final Object getItem(int position) {
      // Returns the position itself, not the row map.
      return position;
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // Placeholder that is returned if the row data cannot be read or inflation fails.
      View rowView = new View(this.context);

      try {
         HashMap rowData = new HashMap();
         rowData = (HashMap)this.rows.get(position);
         rowView = inflater.inflate(R.layout.ebook_acc_part_sub, (ViewGroup)null);
         TextView key = (TextView)rowView.findViewById(R.id.lblaccdetails);
         TextView value = (TextView)rowView.findViewById(R.id.accdetails);
         key.setText((CharSequence)rowData.get("KEY"));
         // A missing "DESC" entry throws here after the label is already set, so the row shows
         // only its label.
         value.setText(((String)rowData.get("DESC")).replace("@@@", "\n"));
         key.setTypeface(AppConfig.boldTypeface);
         value.setTypeface(AppConfig.boldTypeface);
      } catch (Exception e) {
         ;
      }

      return rowView;
   }

}
