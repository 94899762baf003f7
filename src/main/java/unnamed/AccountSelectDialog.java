/*
 * Runs a two-step account picker in a full-screen dialog: first the distinct account types of the
 * current customer, then the account numbers of the chosen type. loadAccountTypes and
 * AccountTypeCallback both refill listItems and set a new adapter, and BackClickListener reloads
 * the types. AccountNumberCallback sets selectedAccount and CancelClickListener clears it;
 * onDismiss passes it to the calling activity. The callbacks and buttons share lastClickTime as a
 * one-second guard against repeated taps.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookAcStatement;
import com.mobile.syndicatepassbook.EbookHomeActivity;
import com.mobile.syndicatepassbook.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AccountSelectDialog extends DialogFragment {

	Dialog dialog;
	TextView titleView;
	ListView listView;

	Button cancelButton, backButton;

	/**
	 * An empty value means no choice; onDismiss acts only when it is non-empty.
	 */
	String selectedAccount = "";

	Activity activity;
	Context context;

	ArrayList rows;
	AccountListAdapter typeAdapter;
	AccountListAdapter numberAdapter;

	/**
	 * Both adapters share this list and it is cleared before each reload, so the adapter on screen
	 * always reads the latest rows.
	 */
	ArrayList listItems = new ArrayList();
	DatabaseManager database;

	/**
	 * Holds the elapsedRealtime milliseconds of the last accepted tap; starting at 0 lets the
	 * first tap through.
	 */
	long lastClickTime = 0;
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity());

		// Any failure while building the dialog is ignored, and the dialog is still returned.
		try {

			activity = getActivity();
			context = activity;

			database = new DatabaseManager(context);

			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

			dialog.setContentView(R.layout.ebook_account_dialog);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			dialog.show();

			titleView = dialog.findViewById(R.id.title);
			cancelButton = dialog.findViewById(R.id.cancel);
			backButton = dialog.findViewById(R.id.back);
			listView = dialog.findViewById(R.id.accnoList);

			titleView.setText("Select Account Type");
			loadAccountTypes();

			cancelButton.setOnClickListener( new CancelClickListener(  this));
			backButton.setOnClickListener( new BackClickListener( this));
			
		} catch (Exception e) {
		}

		return dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialog1) {
		super.onDismiss(dialog1);

		Activity caller = getActivity();

		if(!selectedAccount.equalsIgnoreCase("")) {
			if(caller instanceof EbookHomeActivity) {
				EbookHomeActivity home = (EbookHomeActivity) activity;
				home.accountNumber = selectedAccount;
				home.requestCustData("ACSTAT");
				return;
			}
			if(activity instanceof EbookAcStatement) {
				EbookAcStatement statement = (EbookAcStatement) activity;
				statement.accountNumber = selectedAccount;
				EbookAcStatement.accNumButton.setText(statement.accountNumber);
			}
		}

	}

	/**
	 * Gives each type a numeric prefix so that sorting follows SBA, CAA, ODA, CCA, RDA, LAA, PPF,
	 * then all others; TDA rows are left out. For example, rows CAA, SBA, CAA give the keys 2-CAA,
	 * 1-SBA, 2-CAA. Removing duplicates and sorting leaves 1-SBA, 2-CAA, which are listed as SBA
	 * then CAA.
	 */
	public final void loadAccountTypes() {
		try {
			database.open();
			rows = database
				.query("SELECT  CASE WHEN AC_TYPE = 'SBA' THEN '1-SBA' "
				+ "    WHEN AC_TYPE = 'CAA' THEN '2-CAA' "
				+ "    WHEN AC_TYPE = 'ODA' THEN '3-ODA' "
				+ "    WHEN AC_TYPE = 'CCA' THEN '4-CCA' "
				+ "    WHEN AC_TYPE = 'TDA' THEN '5-TDA' "
				+ "    WHEN AC_TYPE = 'RDA' THEN '6-RDA' "
				+ "    WHEN AC_TYPE = 'LAA' THEN '7-LAA' "
				+ "    WHEN AC_TYPE = 'PPF' THEN '8-PPF' "
				+ "    ELSE '9-OTHER TYPE' "
				+ "    END as ACCOUNT_TYPE FROM ACCOUNT  WHERE CUSTID = '"
				+ DatabaseManager.encrypt(AppConfig.customerId) + "' AND AC_TYPE NOT IN ('TDA') ORDER BY ACCOUNT_TYPE");
				database.helper.close();

			String[] array = new String[rows.size()];
			
			for(int i = 0; i < rows.size(); i++) {
				String value = ((ContentValues) rows.get(i)).getAsString("ACCOUNT_TYPE");
				array[i] = value;
			}

			// The set removes repeated types but keeps no order, so the array is sorted
			// afterwards.
			HashSet h = new HashSet(Arrays.asList(array));
			array = (String[])h.toArray(new String[0]);

			Arrays.sort(array);

			listItems.clear();

			for (int i = 0; i < array.length; i++) {
				HashMap map = new HashMap();
				map.clear();
				// Index 1 drops the rank prefix; for example, "9-OTHER TYPE" becomes OTHER TYPE.
				String[] account = array[i].split("-");
				map.put("AC_TYPE", account[1]);

				listItems.add(map);
			}

			typeAdapter = new AccountListAdapter( activity, listItems, context, new AccountTypeCallback(this));
			listView.setAdapter(typeAdapter);

			// The Back button is hidden on the first step.
			backButton.setVisibility(View.GONE);

		} catch (Exception e) {
		}
		 
	}

}
