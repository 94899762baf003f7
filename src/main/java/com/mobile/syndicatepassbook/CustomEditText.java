package com.mobile.syndicatepassbook;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.EditTextActionCallback;

/**
 * Input field of PINs, amounts and notes that offers no copy or paste.
 */
public class CustomEditText extends AppCompatEditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomSelectionActionModeCallback(new EditTextActionCallback(this));
	}
}
