/*
 * Shows a full-screen rating prompt that cannot be cancelled, and acts on the user's answer when
 * it closes. Listeners set the shared feedback field before dismissing: SubmitClickListener sets
 * PLAYSTORE or FEEDBACK from the stars, and RemindClickListener sets REMIND_LATER.
 * RatingChangeListener only restyles the submit button. When the host is UserLogoutActivity,
 * onDismiss saves the answer with the week number, then either opens the store page or returns to
 * the splash screen with the session cleared.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mobile.syndicatepassbook.EbookSplashActivity;
import com.mobile.syndicatepassbook.R;
import com.mobile.syndicatepassbook.UserLogoutActivity;

import java.util.Calendar;

public final class LogoutRatingDialog extends DialogFragment {

    TextView headerView;
    TextView messageView;
    TextView remindView;

    Button submitButton;

    RatingBar ratingBar;

    Activity activity;

    /**
     * Empty means no answer was chosen, and onDismiss then does nothing.
     */
    String feedback = "";

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Creates a new Dialog
        final Dialog dialog = new Dialog(getActivity());
        // Hides the title bar
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflates the dialog with custom layout
        dialog.setContentView(R.layout.apprating);
        // The transparent window background lets the apprating layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Neither back nor an outside touch closes the dialog. It ends only through the submit or
        // remind handlers, and each of them sets feedback first.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        activity = getActivity();

        headerView = (TextView) dialog.findViewById(R.id.lblmessage1);
        messageView = (TextView) dialog.findViewById(R.id.lblmessage2);
        remindView = (TextView) dialog.findViewById(R.id.remind);

        submitButton = (Button) dialog.findViewById(R.id.submit);

        ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);

        headerView.setText("You have been successfully logged out from " + getResources().getString(R.string.app_name));
        messageView.setText("Please Rate Us");

        String color = "<font color=#8b8b8b>";
        String remindA = "<u>Remind Me Later</u></font>";
        String reminder = color.concat(remindA);
        remindView.setText(Html.fromHtml(reminder));

        headerView.setTypeface(AppConfig.regularTypeface);
        messageView.setTypeface(AppConfig.regularTypeface);


        // Submit starts grey. RatingChangeListener switches it to rounded_submitbtn once the
        // rating is above zero.
        submitButton.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_button_grey));

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        remindView.setOnClickListener(new RemindClickListener(this));

        // Prevents screenshots of the dialog
        try {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
        }
        return dialog;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (activity instanceof UserLogoutActivity) {


            if (!feedback.equalsIgnoreCase("")) {

                String intentName = "RATING";


                UserLogoutActivity act = (UserLogoutActivity) activity;


                if ("RATING".equalsIgnoreCase(intentName)) {

                    final Calendar c = Calendar.getInstance();
                    int wk = c.get(Calendar.WEEK_OF_YEAR);
                    // The saved value joins the answer and the current week of the year with @@@,
                    // for example PLAYSTORE@@@12. FEEDBACK and REMIND_LATER are saved the same
                    // way.
                    UserLogoutActivity.saveRate(act.logoutActivity, feedback + "@@@" + wk);

                    // Only PLAYSTORE opens the store. FEEDBACK and REMIND_LATER both take the else
                    // branch.
                    if (feedback.equalsIgnoreCase("PLAYSTORE")) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.playStoreUrl));
                            // NEW_TASK with CLEAR_TASK starts the target in a fresh task, clearing
                            // that task's earlier activities, and the logout activity then
                            // finishes.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            act.startActivity(intent);
                            act.finish();
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + act.getPackageName()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            act.startActivity(intent);
                            act.finish();
                        } catch (Exception e) {
                            // Clearing customerId and sessionToken ends the session before the
                            // splash screen opens. This is the same path that non-store answers
                            // take.
                            AppConfig.customerId = null;
                            AppConfig.sessionToken = null;
                            Intent i = new Intent(act.logoutActivity,
                                    EbookSplashActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            act.startActivity(i);
                            act.finish();
                        }
                    } else {
                        AppConfig.customerId = null;
                        AppConfig.sessionToken = null;
                        Intent i = new Intent(act.logoutActivity,
                                EbookSplashActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        act.startActivity(i);
                        act.finish();
                    }


                }

            }
        }
    }


}
