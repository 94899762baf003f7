/*
 * Receives SMS Retriever broadcasts and passes a six-digit code from the message to the registered
 * MessageCallback. setOtpListener stores the callback and a tag in static fields. Because they are
 * static, one listener is shared by every receiver instance, and it has to be set before a message
 * arrives for the code to be delivered.
 */
package com.mobile.syndicatepassbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MessageCallback;

public class IncomingSms extends BroadcastReceiver {

	private static MessageCallback otpListener = null;
	private static String otpTag;

	public IncomingSms() {
	}


	public static void setOtpListener(MessageCallback listener, String tag) {
		otpListener = listener;
		otpTag = tag;
	}



	String otpCode ="";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

			Bundle extras = intent.getExtras();
			Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

			switch (status.getStatusCode()) {
				case CommonStatusCodes.SUCCESS:
					String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
					// Takes the first run of six digits anywhere in the text. In a longer run such
					// as 1234567 it returns 123456, and a message with no six consecutive digits
					// gives an empty code.
					final Pattern pattern = Pattern.compile("(\\d{6})");
					final Matcher matcher = pattern.matcher(message);
					otpCode  = matcher.find() ? matcher.group(0) : "";

					boolean isNumeric;
					// An empty code is rejected. A matched code is already made of digits, so it
					// passes the loop.
					if (otpCode == null || otpCode.length() == 0) {
						isNumeric = false;
					}else {
						isNumeric = true;
						for (char c : otpCode.toCharArray())
						{
							if (!Character.isDigit(c))
							{
								isNumeric = false;
								break;
							}
						}
					}

					// The code is forwarded only when a listener is set and
					// EbookOtpActivity.isVisible() returns true. Statuses other than SUCCESS
					// are ignored.
					if(isNumeric && otpListener!=null && EbookOtpActivity.isVisible())
						otpListener.onMessage(otpCode);

					break;
			}
		}



	}


}
