/*
 * Builds one list row for each transaction record on the account transactions screen. Each entry
 * in items is a HashMap keyed by column name. getView inflates a new row every time, shows one of
 * four sub-layouts (refresh, load more, no-data header or a transaction) and attaches a click
 * listener that carries the row position as its tag. Those listeners read items and context back
 * from this adapter and cast context to AccountTran. Any exception inside a row is swallowed, so
 * that row is shown blank or only partly filled.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.syndicatepassbook.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Adapter to load account transactions
 */

public final class AccountTranAdapter extends BaseAdapter {
	ContentValues values = new ContentValues();
	Context context;
	ArrayList items;
	private Activity activity;
	static String TAG = "";
	/**
	 * Static, so every new adapter replaces it with the inflater of its own activity, and getView
	 * uses whichever one was set last.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * The decimal point of the stored amounts, whatever the device locale.
	 */
	private final char decimalSeparator = '.';
	/**
	 * The character the amount text is split at; a backslash is put in front of it when it is used
	 * as a regex, so it is matched literally.
	 */
	private char separator = decimalSeparator;
	/**
	 * Matches every character that is neither a digit nor the decimal point, such as commas or
	 * currency signs, so "1,234" becomes "1234".
	 */
	private String nonDigitPattern = "[^\\d\\"+decimalSeparator+"]";
	/**
	 * Strips leading zeros, but the lookahead keeps one zero when the string is all zeros: "007"
	 * becomes "7" and "000" becomes "0".
	 */
	private final String leadingZeroPattern = "^0+(?!$)";
	private boolean skipGrouping = false;
	
	public AccountTranAdapter(Activity activity, ArrayList items,Context context) {
		this.context = context;
		this.activity = activity;
		this.items = items;
		// The inflater is taken from activity, not from context, so both arguments are needed.
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public int getCount() {
		return this.items.size();
	}
	/**
	 * Returns the position itself, not the record; the click listeners read the record from items
	 * instead.
	 */
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
        //create a new view
		View view = new View(context);
		try {			
			HashMap tranRecord = new HashMap();
            tranRecord = (HashMap) items.get(position);
			//load a single row into the list view from the layout sub xml
			view = inflater.inflate(R.layout.ebook_acc_tran_sub,null);
			//sub layouts
			RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
			RelativeLayout refreshLayout = (RelativeLayout) view.findViewById(R.id.refreshLayout);
			RelativeLayout moreLayout = (RelativeLayout) view.findViewById(R.id.moreLayout);
			RelativeLayout headLayout = (RelativeLayout) view.findViewById(R.id.headLayout);
			//load all transaction items			
			final TextView lblTranDate = (TextView) view.findViewById(R.id.tranDate);
			final TextView lblTranType = (TextView) view.findViewById(R.id.tranType);
			final TextView tranAmount = (TextView) view.findViewById(R.id.tranAmount);
			final TextView tranBalance = (TextView) view.findViewById(R.id.tranBalance);
			final TextView tranNarration = (TextView) view.findViewById(R.id.tranNarration);
			final ImageView imgNotes = (ImageView) view.findViewById(R.id.notes);
			// warnings - first line of narration or no transactions.
			final TextView lblhead = (TextView) view.findViewById(R.id.lblhead);
			final TextView lblnoData = (TextView) view.findViewById(R.id.lblnoData);

			lblTranDate.setTypeface(AppConfig.boldTypeface);
			lblTranType.setTypeface(AppConfig.regularTypeface);
			tranAmount.setTypeface(AppConfig.boldTypeface);
			tranBalance.setTypeface(AppConfig.regularTypeface);
			tranNarration.setTypeface(AppConfig.boldTypeface);
			lblhead.setTypeface(AppConfig.regularTypeface);
			lblnoData.setTypeface(AppConfig.boldTypeface);
			
			/*
			 * Logic used to determine which screen needs to be displayed
			 */
			 mainLayout.setVisibility(View.GONE);
			 refreshLayout.setVisibility(View.GONE);
			 moreLayout.setVisibility(View.GONE);
			 headLayout.setVisibility(View.GONE);
			// load more refresh row
			 if(tranRecord.containsKey("REFRESH")){			 
				 mainLayout.setVisibility(View.GONE);
				 moreLayout.setVisibility(View.GONE);
				 refreshLayout.setVisibility(View.VISIBLE);
				 headLayout.setVisibility(View.GONE);
				 
				 // LoadMoreClickListener reads this tag back by casting it to Integer.
				 refreshLayout.setTag(position);
				 refreshLayout.setOnClickListener(new LoadMoreClickListener(AccountTranAdapter.this));
			 }
			 //load more transactions
			 else if(tranRecord.containsKey("MORE")){
				 mainLayout.setVisibility(View.GONE);
				 moreLayout.setVisibility(View.VISIBLE);
				 refreshLayout.setVisibility(View.GONE);
				 headLayout.setVisibility(View.GONE);
				 
				 moreLayout.setTag(position);
				 moreLayout.setOnClickListener(new LoadMoreTagClickListener(AccountTranAdapter.this));
			 }
			 //no transactions displayed
			 else if(((String) tranRecord.get("TXN_NARRATION")).contains("NO_ROW") && ((String) tranRecord.get("TXN_ID")).equalsIgnoreCase("0") && ((String) tranRecord.get("TXN_DB_CR")).equalsIgnoreCase("0")){
				 // This branch needs TXN_NARRATION to contain NO_ROW and both TXN_ID and TXN_DB_CR
				 // to equal "0". If any of these keys is missing, the condition throws and the row
				 // stays with every sub-layout hidden.
				 mainLayout.setVisibility(View.GONE);
				 moreLayout.setVisibility(View.GONE);
				 refreshLayout.setVisibility(View.GONE);
				 headLayout.setVisibility(View.VISIBLE);
				 // The header shows the text after the first "@@@". A narration without that
				 // marker throws here, so lblnoData is never filled.
				 lblhead.setText(((String) tranRecord.get("TXN_NARRATION")).split("@@@")[1]);
				 lblnoData.setText("No Transaction found for this month!");
			 }
			 else{
				//transaction data to display
				 mainLayout.setVisibility(View.VISIBLE);
				 moreLayout.setVisibility(View.GONE);
				 refreshLayout.setVisibility(View.GONE);
				 headLayout.setVisibility(View.GONE);
				 
				 // TRAN_DATE display
				 try{
					 // TRAN_DATE in yyyyMMdd form is rewritten as dd-MM-yyyy; a missing value or
					 // one that does not parse leaves the date blank.
					 SimpleDateFormat dt = new SimpleDateFormat("yyyyMMdd");
					 Date dateTime = dt.parse((String) tranRecord.get("TRAN_DATE"));
					 dt= new SimpleDateFormat("dd-MM-yyyy");
					 lblTranDate.setText(dt.format(dateTime));
				 }catch(Exception e){
					 lblTranDate.setText("");
				 }
				 //transaction type
				if(((String) tranRecord.get("TXN_DB_CR")).equalsIgnoreCase("D")){
					lblTranType.setText("Dr");
					lblTranType.setTextColor(view.getResources().getColor(R.color.red));
					tranAmount.setTextColor(view.getResources().getColor(R.color.red));
				}else if(((String) tranRecord.get("TXN_DB_CR")).equalsIgnoreCase("C")){
					lblTranType.setText("Cr");
					lblTranType.setTextColor(view.getResources().getColor(R.color.darkgreen));
					tranAmount.setTextColor(view.getResources().getColor(R.color.darkgreen));
				}
				//narration
				tranNarration.setText((CharSequence) tranRecord.get("TXN_NARRATION"));
				//amount
				final String []amt=((String) tranRecord.get("TXN_AMT")).split("\\"+separator,-1);
				// Splitting with limit -1 keeps a trailing empty part, so "150." still goes
				// through the fraction branch and ends with a bare dot. Here the integer part
				// loses its non-digits and leading zeros, so "0012,345" becomes "12345".
				String entireNumber = amt[0].replaceAll(this.nonDigitPattern, "").replaceFirst(leadingZeroPattern, "");
				if(!skipGrouping){
					entireNumber = formatAmount(entireNumber);
				}
				// At most two fraction digits are kept and none are padded: "5" stays "5" and
				// "567" becomes "56". For example, "1234.5" is shown as "1,234.5".
				if (amt.length>1) {
					String fractionNumber = "";
					if(amt[1].length() < 3) {
						fractionNumber = amt[1];
						entireNumber += separator+fractionNumber;
					}else {
						fractionNumber = amt[1].substring(0,2);
						entireNumber += separator+fractionNumber;
					}
				}else {
					// Without a separator ".00" is appended.
					entireNumber += (".00");
				}			
				tranAmount.setText(entireNumber);
				//balance
				tranBalance.setText((CharSequence) tranRecord.get("BAL_AFTER_TXN"));
				// The balance is displayed as stored and read without commas only to test its
				// sign. A missing value becomes the text "null", which BigDecimal rejects, so the
				// notes icon and the click listener are never set up.
				final String balValue = String.valueOf(tranRecord.get("BAL_AFTER_TXN")).replace(",", "");
				final BigDecimal txnAmount = new BigDecimal(balValue);
                // negative balance - red, positive balance - dark green
				if(txnAmount.compareTo(BigDecimal.ZERO)>=0){
					// A zero balance is treated like a positive one and shown in dark green.
					tranBalance.setTextColor(view.getResources().getColor(R.color.darkgreen));
				}else{
					tranBalance.setTextColor(view.getResources().getColor(R.color.red));
				}
				//notes
				imgNotes.setVisibility(View.GONE);
				// A missing or empty TXN_NOTES keeps the icon hidden; any other text shows it.
				if(tranRecord.get("TXN_NOTES")!=null && !((String) tranRecord.get("TXN_NOTES")).equalsIgnoreCase("")){
					imgNotes.setVisibility(View.VISIBLE);
				}
				// AddNotesClickListener reads this tag to find the record in items.
				mainLayout.setTag(position);
				mainLayout.setOnClickListener(new AddNotesClickListener(AccountTranAdapter.this));
			}
		
		} catch(Exception e) {}
		// Because every failure above is swallowed, a bad record gives a partly filled or empty
		// row instead of a crash.
		return view;
	}

	/**
	 * transform the amount by separating big amount by commas.
	 */
	private static String formatAmount(String formattedString) {
		formattedString = formattedString.replace(",","");
		// The last digit is set aside and the rest are grouped in pairs from the right. An empty
		// input throws here, and getView catches it.
		char last = formattedString.charAt(formattedString.length()-1);
		formattedString = formattedString.substring(0, formattedString.length()-1);
		String formattedEntireNumber = "";
		int counter = 0;
		for(int i = formattedString.length()-1 ; i >=0 ; i--){
			formattedEntireNumber = formattedString.charAt(i)+formattedEntireNumber;
			counter++;
			// For "1234567", the last digit '7' is set aside and "123456" is rebuilt from the
			// right with a comma after every second digit except at the start, giving "12,34,56";
			// adding '7' back gives "12,34,567".
			if(counter%2==0 && i>0){
				formattedEntireNumber = ","+formattedEntireNumber;
			}
		}
		formattedEntireNumber += last;
		return formattedEntireNumber;
	}
}
