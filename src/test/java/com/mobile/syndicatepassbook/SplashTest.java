/*
 * Starts the app from the splash and checks that the registration screen opens. It also checks
 * that the promo images the bank served from its seed were stored in the local database, one row
 * per image.
 */
package com.mobile.syndicatepassbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Base64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTest {

	@Test
	public void firstStartStoresThePromoImagesAndOpensRegistration() throws Exception {
		launch(EbookSplashActivity.class, new Intent());
		follow(EbookMobileActivity.class);

		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		db.open();
		// Rows come back in ADV_SL order and are compared by position with the seed's images, each
		// decoded from Base64, and each row must carry the promo key.
		ArrayList rows = db.query("SELECT ADV_KEY, ADV_SL, ADV_IMG FROM PRE_ADV ORDER BY ADV_SL");
		db.helper.close();
		JSONObject promo = seed().getJSONObject("promo");
		JSONArray images = promo.getJSONArray("images");
		assertEquals(images.length(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			ContentValues row = (ContentValues) rows.get(i);
			assertEquals(promo.getString("key"), row.getAsString("ADV_KEY"));
			assertArrayEquals(Base64.decode(images.getString(i), Base64.DEFAULT), row.getAsByteArray("ADV_IMG"));
		}
	}
}
