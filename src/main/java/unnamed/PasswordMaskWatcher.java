/*
 * Text watcher that draws each character typed in the PIN or confirm-PIN field of
 * EbookSetPasswordActivity as an ic_lens image and acts once the field reaches the activity's
 * minLength. The view's id decides which field it serves; any other id does nothing. Reaching the
 * length in the PIN field calls checkPassword, and in the confirm field it calls startRequest with
 * SETPIN.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;

import com.mobile.syndicatepassbook.EbookSetPasswordActivity;
import com.mobile.syndicatepassbook.R;

public final class PasswordMaskWatcher implements TextWatcher {
    final EbookSetPasswordActivity activity;
    private View view;

    public PasswordMaskWatcher(EbookSetPasswordActivity activity, View view, byte unused) {
        this(activity, view);
    }

    private PasswordMaskWatcher(EbookSetPasswordActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.view.getId()) {
            case R.id.setpassword: {
                // The watcher detaches itself before rewriting the text, because setText and
                // append would otherwise call onTextChanged again without end.
                EbookSetPasswordActivity.getPasswordEdit(this.activity).removeTextChangedListener(this);
                String password = String.valueOf(EbookSetPasswordActivity.getPasswordEdit(this.activity).getText());
                // The text is copied out and the field emptied, so append puts the same characters
                // back now carrying spans; only their drawing changes.
                EbookSetPasswordActivity.getPasswordEdit(this.activity).setText("");
                SpannableString spannableString = new SpannableString(password);
                char[] charArray = password.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    // A fresh Drawable is loaded for each character, with bounds set to its
                    // intrinsic size so the span has a size to draw at.
                    Drawable drawable = this.activity.getResources().getDrawable(R.mipmap.ic_lens);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // Each span covers one index, i to i+1, so a 4-character PIN carries 4 image
                    // spans.
                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                EbookSetPasswordActivity.getPasswordEdit(this.activity).append(spannableString);
                // Re-attached only after append, so later keystrokes are masked again.
                EbookSetPasswordActivity.getPasswordEdit(this.activity).addTextChangedListener(this);
                // Equality, not at-least: this fires only on the change that makes the length
                // exactly minLength, so a paste that jumps past it skips the check.
                if (EbookSetPasswordActivity.getPasswordEdit(this.activity).getText().toString().length() == this.activity.minLength) {
                    EbookSetPasswordActivity.checkPassword(this.activity);
                    return;
                }
                return;
            }
            case R.id.setconfirmpassword: {
                EbookSetPasswordActivity.getConfirmPasswordEdit(this.activity).removeTextChangedListener(this);
                String confirmPassword = String.valueOf(EbookSetPasswordActivity.getConfirmPasswordEdit(this.activity).getText());
                EbookSetPasswordActivity.getConfirmPasswordEdit(this.activity).setText("");
                SpannableString spannableString = new SpannableString(confirmPassword);
                char[] charArray = confirmPassword.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    Drawable drawable = this.activity.getResources().getDrawable(R.mipmap.ic_lens);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                EbookSetPasswordActivity.getConfirmPasswordEdit(this.activity).append(spannableString);
                EbookSetPasswordActivity.getConfirmPasswordEdit(this.activity).addTextChangedListener(this);
                // Same exact-length trigger as above, but a full confirm field submits the SETPIN
                // request directly.
                if (EbookSetPasswordActivity.getConfirmPasswordEdit(this.activity).getText().toString().length() == this.activity.minLength) {
                    this.activity.startRequest("SETPIN");
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
