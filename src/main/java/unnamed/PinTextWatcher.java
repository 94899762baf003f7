/*
 * Masks each PIN field by redrawing its text with one lens image per character, and triggers the
 * next step once the field reaches the screen's minimum PIN length. One watcher is attached per
 * field, and the watched view's id picks the branch: new, confirm or old PIN. A full new PIN runs
 * validateNewPin, a full confirmation starts the CHANGEPIN request, and a full old PIN runs
 * validateCurrentPin. Each step runs only while enabledFlag is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;

import com.mobile.syndicatepassbook.EbookChangeMpin;
import com.mobile.syndicatepassbook.R;

public final class PinTextWatcher implements TextWatcher {
    final EbookChangeMpin mpinScreen;
    /**
     * The field this watcher serves; its id selects the branch in onTextChanged.
     */
    private View view;

    private PinTextWatcher(EbookChangeMpin ebookChangeMpin, View view) {
        this.mpinScreen = ebookChangeMpin;
        this.view = view;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public PinTextWatcher(EbookChangeMpin ebookChangeMpin, View view, byte unused) {
        this(ebookChangeMpin, view);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int id = this.view.getId();
        if (id == R.id.changeMpin) {
            // The watcher is detached while the field is rewritten, since setText and append would
            // otherwise call onTextChanged again and loop.
            EbookChangeMpin.getNewMpinField(this.mpinScreen).removeTextChangedListener(this);
            String pin = String.valueOf(EbookChangeMpin.getNewMpinField(this.mpinScreen).getText());
            // The text is cleared and appended back as a spanned string. The characters keep their
            // values, so getText still returns the real digits, but each one is drawn as an image.
            EbookChangeMpin.getNewMpinField(this.mpinScreen).setText("");
            SpannableString spannableString = new SpannableString(pin);
            char[] charArray = pin.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                // Each character gets its own drawable sized to its intrinsic bounds, with its
                // span covering exactly that one character.
                Drawable drawable = this.mpinScreen.getResources().getDrawable(R.mipmap.ic_lens);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            EbookChangeMpin.getNewMpinField(this.mpinScreen).append(spannableString);
            EbookChangeMpin.getNewMpinField(this.mpinScreen).addTextChangedListener(this);
            // The test is for equality, so it fires on the keystroke that brings the length to
            // exactly minPinLength; with a minimum of 4 that is the fourth digit, and a fifth does
            // not fire again.
            if (EbookChangeMpin.getNewMpinField(this.mpinScreen).getText().toString().length() == this.mpinScreen.minPinLength) {
                if (this.mpinScreen.enabledFlag) {
                    EbookChangeMpin.validateNewPin(this.mpinScreen);
                }
            }
        } else if (id == R.id.confirmMpin) {
            EbookChangeMpin.getConfirmMpinField(this.mpinScreen).removeTextChangedListener(this);
            String pin = String.valueOf(EbookChangeMpin.getConfirmMpinField(this.mpinScreen).getText());
            EbookChangeMpin.getConfirmMpinField(this.mpinScreen).setText("");
            SpannableString spannableString = new SpannableString(pin);
            char[] charArray = pin.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                Drawable drawable = this.mpinScreen.getResources().getDrawable(R.mipmap.ic_lens);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            EbookChangeMpin.getConfirmMpinField(this.mpinScreen).append(spannableString);
            EbookChangeMpin.getConfirmMpinField(this.mpinScreen).addTextChangedListener(this);
            if (EbookChangeMpin.getConfirmMpinField(this.mpinScreen).getText().toString().length() == this.mpinScreen.minPinLength) {
                if (this.mpinScreen.enabledFlag) {
                    // A complete confirmation submits the change directly, the same as pressing
                    // the change button.
                    this.mpinScreen.startRequest("CHANGEPIN");
                }
            }
        } else if (id == R.id.oldMpin) {
            EbookChangeMpin.getOldMpinField(this.mpinScreen).removeTextChangedListener(this);
            String pin = String.valueOf(EbookChangeMpin.getOldMpinField(this.mpinScreen).getText());
            EbookChangeMpin.getOldMpinField(this.mpinScreen).setText("");
            SpannableString spannableString = new SpannableString(pin);
            char[] charArray = pin.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                Drawable drawable = this.mpinScreen.getResources().getDrawable(R.mipmap.ic_lens);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            EbookChangeMpin.getOldMpinField(this.mpinScreen).append(spannableString);
            EbookChangeMpin.getOldMpinField(this.mpinScreen).addTextChangedListener(this);
            // As with the other two fields, the check runs when the length reaches minPinLength.
            if (EbookChangeMpin.getOldMpinField(this.mpinScreen).getText().toString().length() == this.mpinScreen.minPinLength) {
                if (this.mpinScreen.enabledFlag) {
                    EbookChangeMpin.validateCurrentPin(this.mpinScreen);
                }
            }
        }
    }
}
