/*
 * Masks what is typed into the shared OTP field by drawing each character as an ic_lens image,
 * while the real characters stay in the field's text. Only onTextChanged does any work. It
 * detaches itself, rebuilds the text with one image span per character, puts it back, then
 * reattaches. When the field holds exactly six characters, it asks the activity to validate the
 * OTP.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;

import com.mobile.syndicatepassbook.EbookOtpActivity;
import com.mobile.syndicatepassbook.R;

public final class OtpTextWatcher implements TextWatcher {
    final EbookOtpActivity activity;
    private View view;

    private OtpTextWatcher(EbookOtpActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The byte argument is ignored. This constructor just forwards to the private one.
     */
    public OtpTextWatcher(EbookOtpActivity activity, View view, byte unused) {
        this(activity, view);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher only reacts when it is attached to the view whose id is R.id.otp.
        if (view.getId() == R.id.otp) {
            // Removing the watcher first stops the setText and append below from calling
            // onTextChanged again, which would otherwise repeat without end.
            EbookOtpActivity.otpInput.removeTextChangedListener(this);
            String finalString = String.valueOf(EbookOtpActivity.otpInput.getText());
            // The field is cleared and the same characters are appended back with spans, so the
            // underlying text does not change. For "123", the result is "123" with three spans.
            EbookOtpActivity.otpInput.setText("");
            SpannableString otpString = new SpannableString(finalString);
            char[] characters = finalString.toCharArray();
            for (int k = 0; k < characters.length; k++) {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_lens);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // Each span covers one character, [k, k+1). For "123", that is [0,1), [1,2) and
                // [2,3).
                otpString.setSpan(span, k, k + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            EbookOtpActivity.otpInput.append(otpString);
            EbookOtpActivity.otpInput.addTextChangedListener(this);
            // Reading the text again after append gives the real character count. When it reaches
            // 6, the VALIDATEOTP request starts.
            if (EbookOtpActivity.otpInput.getText().toString().length() == 6)
                activity.startRequest("VALIDATEOTP");
        }
    }

}
