/*
 * Renders each account in the list as a card: getView inflates a row, fills its labels from the
 * AccountEntry at that position, colours the currency and amount by the sign of the balance, and
 * formats the balance as grouped digits with at most two decimals. The position is stored as the
 * card's tag, so CardClickListener can report the tapped row to the AccountSelectCallback passed
 * in. Any failure while filling a row is swallowed, and the partly filled row is still returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mobile.syndicatepassbook.R;

import java.math.BigDecimal;
import java.util.List;

public final class AccountCardAdapter extends ArrayAdapter {
   Context context;
   /**
    * Receives card taps through CardClickListener, which reads this field directly.
    */
   AccountSelectCallback listener;
   private LayoutInflater inflater;
   private List accounts;
   boolean[] checkedFlags;
   private final char decimalSeparator = '.';
   /**
    * Character the balance is split on. It is set only in the constructor, to '.', which matches
    * the fixed ".00" suffix used when there is no fraction.
    */
   private char separator;
   private String stripPattern;
   private final String leadingZeroPattern;
   private boolean skipGrouping;

   public AccountCardAdapter(Activity activity, List accounts, AccountSelectCallback listener) {
      super(activity, R.layout.ebook_account_sub, accounts);
      this.separator = this.decimalSeparator;
      // Keeps only digits and the decimal point of the stored balances. The separator is escaped
      // so it stays literal inside the character class.
      this.stripPattern = "[^\\d\\" + this.decimalSeparator + "]";
      this.leadingZeroPattern = "^0+(?!$)";
      this.skipGrouping = false;
      this.accounts = accounts;
      this.inflater = activity.getLayoutInflater();
      this.context = activity;
      this.checkedFlags = new boolean[accounts.size()];
      this.listener = listener;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View rowView = this.inflater.inflate(R.layout.ebook_account_sub, (ViewGroup)null);

      try {
         CardView cardView = (CardView)rowView.findViewById(R.id.card_view);
         TextView acnttype = (TextView)rowView.findViewById(R.id.acnttype);
         TextView branch = (TextView)rowView.findViewById(R.id.branch);
         TextView branchname = (TextView)rowView.findViewById(R.id.branchcode);
         TextView custName = (TextView)rowView.findViewById(R.id.custname);
         TextView customerid = (TextView)rowView.findViewById(R.id.customerId);
         TextView custacntno = (TextView)rowView.findViewById(R.id.custacntno);
         TextView currency = (TextView)rowView.findViewById(R.id.cur);
         TextView country = (TextView)rowView.findViewById(R.id.country);
         TextView balance = (TextView)rowView.findViewById(R.id.balance);
         TextView amount = (TextView)rowView.findViewById(R.id.amount);
         acnttype.setTypeface(AppConfig.regularTypeface);
         branch.setTypeface(AppConfig.boldTypeface);
         branchname.setTypeface(AppConfig.boldTypeface);
         custName.setTypeface(AppConfig.lightTypeface);
         customerid.setTypeface(AppConfig.lightTypeface);
         custacntno.setTypeface(AppConfig.lightTypeface);
         currency.setTypeface(AppConfig.boldTypeface);
         country.setTypeface(AppConfig.regularTypeface);
         balance.setTypeface(AppConfig.boldTypeface);
         amount.setTypeface(AppConfig.regularTypeface);
         // new BigDecimal throws on a balance that is not a plain number, for instance one still
         // holding grouping commas. The catch below then returns the row with only its typefaces
         // set.
         BigDecimal balVal = new BigDecimal(((AccountEntry)this.accounts.get(position)).balance);
         // Only a strictly positive balance is green; zero and negative balances are red.
         if (balVal.compareTo(BigDecimal.ZERO) > 0) {
            country.setTextColor(this.context.getResources().getColor(R.color.green));
            amount.setTextColor(this.context.getResources().getColor(R.color.green));
         } else {
            country.setTextColor(this.context.getResources().getColor(R.color.red));
            amount.setTextColor(this.context.getResources().getColor(R.color.red));
         }

         acnttype.setText(String.valueOf(((AccountEntry)this.accounts.get(position)).accountType));
         branchname.setText(String.valueOf(((AccountEntry)this.accounts.get(position)).branch));
         custName.setText(String.valueOf(((AccountEntry)this.accounts.get(position)).name));
         customerid.setText(String.valueOf(((AccountEntry)this.accounts.get(position)).customerId));
         custacntno.setText(String.valueOf(((AccountEntry)this.accounts.get(position)).accountNumber));
         country.setText(String.valueOf(((AccountEntry)this.accounts.get(position)).currency));
         String amtwithCurr = String.valueOf(((AccountEntry)this.accounts.get(position)).balance);
         // The -1 limit keeps an empty fraction, so "12." splits into "12" and "".
         String[] amtSplit = amtwithCurr.split("\\" + this.separator, -1);
         String amtWithComma = amtSplit[0];
         // Stripping keeps only digits and the point, so a minus sign is dropped and the red
         // colour alone marks a negative balance. The leading-zero pattern keeps one zero, so
         // "000" becomes "0" and "0045" becomes "45".
         amtWithComma = amtWithComma.replaceAll(this.stripPattern, "").replaceFirst("^0+(?!$)", "");
         if (!this.skipGrouping) {
            amtWithComma = groupThousands(amtWithComma);
         }

         // Example: "0001234567.891" gives the integer part "1234567", which is grouped to
         // "12,34,567". The fraction is cut, not rounded, to "89", so the card shows
         // "12,34,567.89". "12.5" keeps its single digit as "12.5", and "12" becomes "12.00".
         if (amtSplit.length > 1) {
            if (amtSplit[1].length() < 3) {
               amtWithComma = amtWithComma + this.separator + amtSplit[1];
            } else {
               String _amt = amtSplit[1].substring(0, 2);
               amtWithComma = amtWithComma + this.separator + _amt;
            }
         } else {
            amtWithComma = amtWithComma + ".00";
         }

         amount.setText(amtWithComma);
         branch.setText("BRANCH");
         currency.setText("CUR");
         balance.setText("BALANCE");
         // The tag carries the position to CardClickListener, which unboxes it as an Integer.
         cardView.setTag(position);
         cardView.setOnClickListener(new CardClickListener(this));
         currency.setVisibility(View.VISIBLE);
         country.setVisibility(View.VISIBLE);
         balance.setVisibility(View.VISIBLE);
         amount.setVisibility(View.VISIBLE);
      } catch (Exception e) {
         ;
      }

      return rowView;
   }

   // keeps the last digit apart and separates the remaining digits in pairs
   private static String groupThousands(String amount) {
      // With "1234567" the last digit 7 is held back. The digits before it are rebuilt right to
      // left with a comma after every second one, giving "12,34,56", and appending the 7 gives
      // "12,34,567". "1234" becomes "1,234".
      String amt = amount.replace(",", "");
      // An empty string throws here; in getView that lands in its catch and the amount is left
      // unset.
      char _last = amt.charAt(amt.length() - 1);
      String revAmt = "";
      int digitCount = 0;

      for(int _i = amt.length() - 1 - 1; _i >= 0; --_i) {
         String digit = "" + amt.charAt(_i);
         revAmt = digit + revAmt;
         digitCount++;
         // The _i > 0 test stops a comma being placed before the first digit, so "12345" becomes
         // "12,345" and not ",12,345".
         if (digitCount % 2 == 0 && _i > 0) {
            revAmt = "," + revAmt;
         }
      }

      revAmt = revAmt + _last;
      return revAmt;
   }
}
