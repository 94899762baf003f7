/*
 * Handles the Yes button of the confirm dialog by picking the next screen, starting it in a fresh
 * task that clears the old one and finishing the current activity. Without a network it goes to
 * the splash screen. With a network it reads the stored rate string and goes to the logout screen
 * when none exists, or when the status is empty or REMIND_LATER and the stored week differs from
 * the current one; otherwise it returns to the splash screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.mobile.syndicatepassbook.EbookSplashActivity;
import com.mobile.syndicatepassbook.UserLogoutActivity;

import java.util.Calendar;

final class LogoutYesListener implements DialogInterface.OnClickListener {
	final ShowConfirmRunnable owner;

	LogoutYesListener(ShowConfirmRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (BaseActivity.isNetworkConnected(owner.owner)) {
			String rateInfo = BaseActivity.getRate(owner.owner.activity);
			if(rateInfo == null){

				Intent i = new Intent(owner.owner.activity, UserLogoutActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				owner.owner.startActivity(i);
				owner.owner.finish(); 

			} else {
				String[] rateSplit = rateInfo.split("@@@");
				// Example: "REMIND_LATER@@@12" leads to the logout screen in any week but week 12,
				// while any other non-empty status goes to splash. The part after the separator
				// must parse as an integer or parseInt throws.
				if (!(rateSplit[0].equalsIgnoreCase("") || rateSplit[0].equalsIgnoreCase("REMIND_LATER"))) {

					Intent i = new Intent(owner.owner.context, EbookSplashActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					owner.owner.startActivity(i);
					owner.owner.finish();

				} else {

					if (!(Integer.parseInt(rateSplit[1]) == Calendar.getInstance().get(Calendar.WEEK_OF_YEAR))) {
						Intent i = new Intent(owner.owner.activity, UserLogoutActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						owner.owner.startActivity(i);
						owner.owner.finish(); 
					} else {
						Intent i = new Intent(owner.owner.context, EbookSplashActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						owner.owner.startActivity(i);
						owner.owner.finish();
					}
				}

			}
		} else {
			Intent i = new Intent(owner.owner.context, EbookSplashActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			owner.owner.startActivity(i);
			owner.owner.finish();
		}
	}
}
