/*
 * Binds a list of HashMap rows to a ListView, one inflated row per item, shown either as an
 * account-type header or as an account number with its branch. Each row's radio button and outer
 * layout carry the row position as a tag. Their click listeners update the shared checked array
 * and call the SelectionListener given to the constructor. AccountSelectDialog uses this one class
 * for both of its steps; the steps differ only in which keys each map holds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mobile.syndicatepassbook.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class AccountListAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * getView and the click listeners cast each element to HashMap. Type rows hold only AC_TYPE;
	 * account rows also hold AC_NO and AC_BRN.
	 */
	ArrayList items;

	Context context;

	private static LayoutInflater inflater = null;
	AccountRowHolder holder = null;
	
	SelectionListener listener;
	/**
	 * Holds one flag per item and is sized from the list in the constructor, so items must not
	 * grow afterwards. After a click, the listeners leave only the tapped row's flag true.
	 */
	boolean[] checked;

	public AccountListAdapter(Activity a,  ArrayList list,Context c, SelectionListener listener) {
		activity = a;
		items = list;
		context = c;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checked = new boolean[items.size()];
		this.listener = listener;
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
		View view = convertView;

		holder = null;
		
		HashMap map = new HashMap();
		map = (HashMap) items.get(position);
	
		view = new View(context);
		view = inflater.inflate(R.layout.ebook_account_dialog_sub, null);

		holder = new AccountRowHolder();

		holder.accTypeListLayout = view
				.findViewById(R.id.accTypeListLayout);

		holder.labelMainAccType = view
				.findViewById(R.id.lblmainacctype);
		holder.mainAccTypeView = view
				.findViewById(R.id.mainacctype);

		holder.labelMainAccType.setTypeface(AppConfig.boldTypeface);
		holder.mainAccTypeView.setTypeface(AppConfig.lightTypeface);


		holder.accountListLayout = view
				.findViewById(R.id.accountListLayout);

		holder.mainLayout = view.findViewById(R.id.mainLayout);

		holder.accNoView = view.findViewById(R.id.accno);
		holder.brnCodeView = view.findViewById(R.id.brncode);
		holder.accTypeView = view.findViewById(R.id.acctype);

		holder.radioSelect = view.findViewById(R.id.radioselect);

		holder.labelAccNo = view.findViewById(R.id.lblaccno);
		holder.labelBrnCode = view.findViewById(R.id.lblbrncode);
		holder.labelAccType = view.findViewById(R.id.lblacctype);

		holder.labelAccNo.setTypeface(AppConfig.lightTypeface);
		holder.labelBrnCode.setTypeface(AppConfig.lightTypeface);
		holder.labelAccType.setTypeface(AppConfig.lightTypeface);

		// The position tag lets the shared listener classes find this row's map and its flag.
		holder.radioSelect.setTag(position);
		// Restores the selection after notifyDataSetChanged rebuilds the rows.
		holder.radioSelect.setChecked(checked[position]);

		holder.radioSelect.setOnClickListener( new RowCheckClickListener(this));

		holder.mainLayout.setTag(position);
		holder.mainLayout.setOnClickListener( new RowLayoutClickListener(this));

		// Codes match without regard to case, and both labels get the same text. For example,
		// "caa" shows CURRENT, and an unlisted code such as "XYZ" shows OTHER TYPE.
		if(((String) map.get("AC_TYPE"))
			.toString().equalsIgnoreCase("SBA")) {
			holder.accTypeView
				.setText("SAVINGS");
			holder.mainAccTypeView
				.setText("SAVINGS");
		} else if (((String) map
			.get("AC_TYPE")).toString()
			.equalsIgnoreCase("CAA")) {
			holder.accTypeView
				.setText("CURRENT");
			holder.mainAccTypeView
				.setText("CURRENT");
		} else if (((String) map
			.get("AC_TYPE")).toString()
			.equalsIgnoreCase("ODA")) {
			holder.accTypeView
				.setText("OVER DRAFT");
			holder.mainAccTypeView
				.setText("OVER DRAFT");
		} else if (((String) map
			.get("AC_TYPE")).toString()
			.equalsIgnoreCase("CCA")) {
			holder.accTypeView
				.setText("CASH CREDIT");
			holder.mainAccTypeView
				.setText("CASH CREDIT");
		} else if (((String) map
			.get("AC_TYPE")).toString()
			.equalsIgnoreCase("TDA")) {
			holder.accTypeView
				.setText("TERM DEPOSIT");
			holder.mainAccTypeView
				.setText("TERM DEPOSIT");
		} else if (((String) map
			.get("AC_TYPE")).toString()
			.equalsIgnoreCase("RDA")) {
			holder.accTypeView
				.setText("RECURRING DEPOSIT");
			holder.mainAccTypeView
				.setText("RECURRING DEPOSIT");
		} else if (((String) map
			.get("AC_TYPE")).toString()
			.equalsIgnoreCase("LAA")) {
			holder.accTypeView
				.setText("LOAN");
			holder.mainAccTypeView
				.setText("LOAN");
		} else if (((String) map
			.get("AC_TYPE")).toString()
			.equalsIgnoreCase("PPF")) {
			holder.accTypeView
				.setText("PPF");
			holder.mainAccTypeView
				.setText("PPF");
		} else {
			holder.accTypeView
				.setText("OTHER TYPE");
			holder.mainAccTypeView
				.setText("OTHER TYPE");
		}
			

		// A map with only AC_TYPE is a type row: it shows the header and hides the account block.
		// A row with AC_NO or AC_BRN shows the number and branch instead.
		if (map.containsKey("AC_TYPE")
				&& !map.containsKey("AC_NO")
				&& !map.containsKey("AC_BRN")) {

			holder.accTypeListLayout.setVisibility(View.VISIBLE);
		
			holder.accountListLayout.setVisibility(View.GONE);
						
		} else {

			holder.accTypeListLayout.setVisibility(View.GONE);
		
			holder.accountListLayout.setVisibility(View.VISIBLE);

			holder.accNoView
				.setText((CharSequence) map.get("AC_NO"));
			holder.brnCodeView
				.setText((CharSequence) map.get("AC_BRN"));
		}

		return view;
	}
	
	
}
