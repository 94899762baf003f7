package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mobile.syndicatepassbook.account.ParticularAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import unnamed.AppConfig;
import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {

	/** The first card of the tab for this account type. */
	private static View card(EbookAccount screen, String type) {
		// Tabs build their fragments and views lazily, so the test waits for one whose TYPE
		// argument matches and whose view exists.
		waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> type.equals(f.getArguments().getString("TYPE")) && f.getView() != null));
		for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
			if (type.equals(tab.getArguments().getString("TYPE"))) {
				ListView list = tab.getView().findViewById(android.R.id.list);
				// Asks the adapter for a fresh row at position 0, with no view to recycle, instead
				// of reading a row already on screen.
				return list.getAdapter().getView(0, null, list);
			}
		}
		return null;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Every test here uses the MPIN 4321.
	 */
	private EbookAccount accounts(String cif, String mobile) {
		EbookHomeActivity home = logIn(cif, mobile, "4321");
		tap(home, R.id.accounts);
		return follow(EbookAccount.class);
	}

	@Test
	public void showsTheAccountsByTypeAndSharesTheDetailsOfATappedCard() {
		EbookAccount screen = accounts("100200300", "9876543210");
		TabLayout tabs = screen.findViewById(R.id.tabs);
		// Four tabs, with SAVINGS first and LOAN last.
		assertEquals(4, tabs.getTabCount());
		assertEquals("SAVINGS", tabs.getTabAt(0).getText());
		assertEquals("LOAN", tabs.getTabAt(3).getText());
		// Amounts use Indian grouping: the last three digits, then pairs, as in 4,53,200.75.
		assertEquals("4,53,200.75", text(screen.getWindow().getDecorView(), R.id.label4b));
		assertEquals("-18,45,000.00", text(screen.getWindow().getDecorView(), R.id.label5b));
		View card = card(screen, "SBA");
		assertEquals("100101000123", text(card, R.id.custacntno));
		assertEquals("1,24,250.75", text(card, R.id.amount));

		card.findViewById(R.id.card_view).performClick();
		ParticularAccount details = follow(ParticularAccount.class);
		assertEquals(10, ((ListView) details.findViewById(android.R.id.list)).getAdapter().getCount());
		tap(details, R.id.share);
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Account Name: Asha Verma\nAccount Number: 100101000123\nAccount Type: Savings Bank\nIFSC Code: ACME0001001\nBranch : MG Road\n",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aCardKeepsItsBalancesDecimalPointUnderACommaDecimalLanguage() {
		EbookAccount screen = accounts("100200300", "9876543210");
		// the device's language turns to one that writes decimals with a comma; a later tab's cards
		// are built after that
		RuntimeEnvironment.setQualifiers("de-rDE");
		((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(2).select();
		// The amount still uses a point for decimals and commas for grouping after the switch to
		// German.
		assertEquals("2,03,550.00", text(card(screen, "TDA"), R.id.amount));
	}

	@Test
	public void refreshShowsTheBanksBalances() {
		EbookHomeActivity home = logIn("100200400", "9123456780", "4321");
		DatabaseManager db = new DatabaseManager(home);
		db.open();
		// Every stored row gets the encrypted balance "100.00", so the first screen shows stored
		// data rather than the bank's.
		db.execSql("UPDATE ACCOUNT SET AVL_BAL = '" + DatabaseManager.encrypt("100.00") + "'");
		db.helper.close();
		tap(home, R.id.accounts);
		EbookAccount screen = follow(EbookAccount.class);
		assertEquals("100.00", text(screen.getWindow().getDecorView(), R.id.label4b));
		// Proceed fetches again from the bank, and the new screen shows the seed's total instead
		// of the stored 100.00.
		tap(screen, R.id.proceed);
		assertEquals("19,320.50", text(follow(EbookAccount.class).getWindow().getDecorView(), R.id.label4b));
	}

	@Test
	public void failedRepliesShowTheirMessageAndStoredDetailsStayAvailable() {
		EbookAccount screen = accounts("100200300", "9876543210");
		card(screen, "SBA").findViewById(R.id.card_view).performClick();
		follow(ParticularAccount.class);
		// Offline, the details stored on the first visit are still shown
		ShadowConnectivityManager network = shadowOf(screen.getSystemService(ConnectivityManager.class));
		NetworkInfo online = screen.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// With no active network the app treats itself as offline. The details screen still opens
		// from stored data, but the no-Internet dialog appears.
		network.setActiveNetworkInfo(null);
		card(screen, "SBA").findViewById(R.id.card_view).performClick();
		follow(ParticularAccount.class);
		dialogSaying("Please check your Internet.");
		network.setActiveNetworkInfo(online);

		bank.expireSession("100200300");
		tap(screen, R.id.proceed);
		// After expiry, a refresh shows the server's message, and OK dismisses it.
		dialogSaying("Session Expired Login Again").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// None stored: the session ends
		card(screen, "CAA").findViewById(R.id.card_view).performClick();
		// No details for CAA were stored, so the session ends and the customer id is cleared.
		dialogSaying("Session Expired! Please LOGIN again");
		assertNull(AppConfig.customerId);
	}
}
