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
    private View view;

    private PinTextWatcher(EbookChangeMpin ebookChangeMpin, View view) {
        this.mpinScreen = ebookChangeMpin;
        this.view = view;
    }

    public PinTextWatcher(EbookChangeMpin ebookChangeMpin, View view, byte b) {
        this(ebookChangeMpin, view);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int id = this.view.getId();
        if (id == R.id.changeMpin) {
            EbookChangeMpin.getNewMpinField(this.mpinScreen).removeTextChangedListener(this);
            String valueOf = String.valueOf(EbookChangeMpin.getNewMpinField(this.mpinScreen).getText());
            EbookChangeMpin.getNewMpinField(this.mpinScreen).setText("");
            SpannableString spannableString = new SpannableString(valueOf);
            char[] charArray = valueOf.toCharArray();
            for (int i4 = 0; i4 < charArray.length; i4++) {
                Drawable drawable = this.mpinScreen.getResources().getDrawable(R.mipmap.ic_lens);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i4, i4 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            EbookChangeMpin.getNewMpinField(this.mpinScreen).append(spannableString);
            EbookChangeMpin.getNewMpinField(this.mpinScreen).addTextChangedListener(this);
            if (EbookChangeMpin.getNewMpinField(this.mpinScreen).getText().toString().length() == this.mpinScreen.minPinLength) {
                if (this.mpinScreen.enabledFlag) {
                    EbookChangeMpin.validateNewPin(this.mpinScreen);
                }
            }
        } else if (id == R.id.confirmMpin) {
            EbookChangeMpin.getConfirmMpinField(this.mpinScreen).removeTextChangedListener(this);
            String valueOf2 = String.valueOf(EbookChangeMpin.getConfirmMpinField(this.mpinScreen).getText());
            EbookChangeMpin.getConfirmMpinField(this.mpinScreen).setText("");
            SpannableString spannableString2 = new SpannableString(valueOf2);
            char[] charArray2 = valueOf2.toCharArray();
            for (int i5 = 0; i5 < charArray2.length; i5++) {
                Drawable drawable2 = this.mpinScreen.getResources().getDrawable(R.mipmap.ic_lens);
                drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                spannableString2.setSpan(new ImageSpan(drawable2, ImageSpan.ALIGN_BOTTOM), i5, i5 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            EbookChangeMpin.getConfirmMpinField(this.mpinScreen).append(spannableString2);
            EbookChangeMpin.getConfirmMpinField(this.mpinScreen).addTextChangedListener(this);
            if (EbookChangeMpin.getConfirmMpinField(this.mpinScreen).getText().toString().length() == this.mpinScreen.minPinLength) {
                if (this.mpinScreen.enabledFlag) {
                    this.mpinScreen.startRequest("CHANGEPIN");
                }
            }
        } else if (id == R.id.oldMpin) {
            EbookChangeMpin.getOldMpinField(this.mpinScreen).removeTextChangedListener(this);
            String valueOf3 = String.valueOf(EbookChangeMpin.getOldMpinField(this.mpinScreen).getText());
            EbookChangeMpin.getOldMpinField(this.mpinScreen).setText("");
            SpannableString spannableString3 = new SpannableString(valueOf3);
            char[] charArray3 = valueOf3.toCharArray();
            for (int i6 = 0; i6 < charArray3.length; i6++) {
                Drawable drawable3 = this.mpinScreen.getResources().getDrawable(R.mipmap.ic_lens);
                drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
                spannableString3.setSpan(new ImageSpan(drawable3, ImageSpan.ALIGN_BOTTOM), i6, i6 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            EbookChangeMpin.getOldMpinField(this.mpinScreen).append(spannableString3);
            EbookChangeMpin.getOldMpinField(this.mpinScreen).addTextChangedListener(this);
            if (EbookChangeMpin.getOldMpinField(this.mpinScreen).getText().toString().length() == this.mpinScreen.minPinLength) {
                if (this.mpinScreen.enabledFlag) {
                    EbookChangeMpin.validateCurrentPin(this.mpinScreen);
                }
            }
        }
    }
}
