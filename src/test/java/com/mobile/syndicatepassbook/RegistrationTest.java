package com.mobile.syndicatepassbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTest {

	@Test
	public void registersWithTheOtpFromTheSmsAndLogsIn() {
		logIn("100200400", "9123456780", "4321");
	}
}
