/*
 * Masks MPIN input and logs in automatically. Each time the mpin field's text changes, the watcher
 * detaches itself and empties the field. It then appends the same text with every character drawn
 * as a dot image and reattaches itself. When the text length reaches the activity's pinLength, it
 * clears mobilePin and starts the LOGIN request. The other two callbacks do nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;

import com.mobile.syndicatepassbook.EbookLoginActivity;
import com.mobile.syndicatepassbook.R;

public final class PinMaskTextWatcher implements TextWatcher {
    final EbookLoginActivity activity;
    private View view;

    public PinMaskTextWatcher(EbookLoginActivity ebookLoginActivity, View changeView, byte unused) {
        this(ebookLoginActivity, changeView);
    }

    private PinMaskTextWatcher(EbookLoginActivity ebookLoginActivity, View changeView) {
        this.activity = ebookLoginActivity;
        this.view = changeView;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the view whose id is R.id.mpin is handled; for any other view this callback does
        // nothing.
        if(this.view.getId() == R.id.mpin) {
            String text;
            // The watcher detaches first because its own setText and append calls change the text.
            // Left attached, those changes would call this method again, and it would keep
            // re-entering itself.
            EbookLoginActivity.getMpinField(this.activity).removeTextChangedListener(this);
            // The current text is captured before the field is cleared; this copy is what gets
            // masked.
            text = String.valueOf(EbookLoginActivity.getMpinField(this.activity).getText());
            EbookLoginActivity.getMpinField(this.activity).setText("");
            // Show every entered digit as a dot image
            SpannableString spannableString = new SpannableString(text);
            char[] charArray = text.toCharArray();
            for(int i = 0; i < charArray.length; i++) {
                // A fresh drawable is fetched for each character, so no two spans share one
                // Drawable object.
                Drawable drawable = this.activity.getResources().getDrawable(R.mipmap.ic_lens);
                // An ImageSpan draws its drawable within its bounds, so the bounds are set to the
                // image's own size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // Each span covers one character, i to i+1, so the text keeps the real digits and
                // only drawing changes.
                spannableString.setSpan(imageSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Appending the spanned copy to the now empty field puts the same characters back,
            // this time drawn as dots.
            EbookLoginActivity.getMpinField(this.activity).append(spannableString);
            // The watcher reattaches only after every edit is done, so the next keystroke is
            // masked again.
            EbookLoginActivity.getMpinField(this.activity).addTextChangedListener(this);
            // Log in as soon as the full PIN has been entered
            if(EbookLoginActivity.getMpinField(this.activity).getText().toString().length() == this.activity.pinLength) {
                // Example: with pinLength 4, the fourth digit makes the length 4 and login starts.
                // Lengths 1 to 3 only mask the text.
                this.activity.mobilePin = "";
                this.activity.startRequest("LOGIN");
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
