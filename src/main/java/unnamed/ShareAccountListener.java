/*
 * Shares the account shown by ParticularAccount as plain text. On click it builds a summary of the
 * holder name, number, type, IFSC code and branch, and starts an ACTION_SEND intent with it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobile.syndicatepassbook.account.ParticularAccount;

public final class ShareAccountListener implements View.OnClickListener {
   final ParticularAccount activity;

   public ShareAccountListener(ParticularAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      // The text is also kept in the activity's extra field, and a null field shows as "null".
      activity.extra = ("Account Name: " + activity.holderName + "\nAccount Number: " + activity.accountNumber + "\nAccount Type: " + activity.schemeType + "\nIFSC Code: " + activity.ifscCode + "\nBranch : " + activity.branchName + "\n");
      intent.putExtra(Intent.EXTRA_TEXT, activity.extra);
      intent.setType("text/plain");
      activity.startActivity(intent);
   }
}
