/*
 * Starts the app. It converts an existing plain local database into an SQLCipher-encrypted one,
 * guarded by a stored marker, then loads fonts and device details into AppConfig. On a rooted
 * device it shows only a message. Otherwise it sends a GETIMAGEPRE request carrying the stored
 * promo image key and the SMS hash. When the reply arrives, saveData stores any new promo images
 * in PRE_ADV, and openNextScreen picks the next activity from the first LCODEPB_USERS row. advKey
 * and smsHash are filled in onCreate before submitRequest and are then read by loadData.
 */
package com.mobile.syndicatepassbook;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.Base64Codec;
import unnamed.DatabaseManager;
import unnamed.DeviceInfo;
import unnamed.Logger;
import unnamed.RecordList;
import unnamed.RecordMap;

public class EbookSplashActivity extends BaseActivity {
    private static int splashDelayMs = 1000;
    private DatabaseManager dbHelper;
    static ContentValues userValues = new ContentValues();
    Activity splashActivity;
    Context splashContext;
    String smsHash = "";
    ArrayList results;
    /**
     * Name of the local database file that the migration below looks up and replaces in place.
     */
    String databaseName ="L12c03D14e002_Lcode";
    String advKey = "";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        try{
            splashActivity = this;
            splashContext = splashActivity;
            try {
                File file = splashContext.getDatabasePath(databaseName);
                String filepath =  file.getPath();
                File dbfile = new File(filepath);

                // Encrypt an existing plain database once, then record that it was done
                if(dbfile.exists() && getCheckValue(splashContext) == null) {
                    Context context = splashContext;
                    String dbname = databaseName;
                    String key = AppConfig.secretKey;
                    // The key is copied into a char array for the SQLCipher openDatabase overload
                    // that takes the passphrase as char[]. The ATTACH statement uses it again as a
                    // string.
                    char [] password  = new char [key.length()];
                    key.getChars(0, key.length(),password , 0);

                    File originalFile = context.getDatabasePath(dbname);
                    // SQLCipher's native libraries have to be loaded before any SQLiteDatabase
                    // call.
                    SQLiteDatabase.loadLibs(context);

                    if (originalFile.exists()) {
                        try {
                            // The encrypted copy is built in a temp file in the cache directory,
                            // so the original file stays in place until the export and the version
                            // copy finish.
                            File newFile = File.createTempFile("L12c03D14e002_Lcode", "tmp", context.getCacheDir());
                            SQLiteDatabase db = SQLiteDatabase.openDatabase(originalFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);

                            // sqlcipher_export copies the main database's contents into the
                            // attached database, which is encrypted with the key given in ATTACH.
                            // The attachment is then detached before the original is closed.
                            db.rawExecSQL("ATTACH DATABASE '" + newFile.getAbsolutePath() + "' AS encrypted KEY '" + new String(password) + "'");
                            db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
                            db.rawExecSQL("DETACH DATABASE encrypted");

                            // The version is read from the original before it closes and is set on
                            // the encrypted file, so the new file reports the same schema version.
                            int version = db.getVersion();
                            db.close();

                            db = SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), password, null, SQLiteDatabase.OPEN_READWRITE);
                            db.setVersion(version);
                            db.close();

                            // The plain file is deleted and the temp file renamed into its place,
                            // so later opens under the same name reach the encrypted database.
                            originalFile.delete();
                            newFile.renameTo(originalFile);
                        } catch (Exception e) {
                        }
                    }

                    saveCheckValue(splashContext,"1");
                }
            } catch (Exception ex) {

            }

            // Per-launch reset: setupDone is cleared and the cached user values are dropped. The
            // three typefaces that other screens read from AppConfig, such as the set-password
            // screen, are loaded from assets.
            AppConfig.setupDone = false;
            dbHelper=new DatabaseManager(splashContext);

            AppConfig.userValues = null;
            AppConfig.lightTypeface = Typeface.createFromAsset(getAssets(),"Galano Grotesque.otf");
            AppConfig.boldTypeface = Typeface.createFromAsset(getAssets(),"Galano Grotesque Medium.otf");
            AppConfig.regularTypeface = Typeface.createFromAsset(getAssets(), "Galano Grotesque Semi Bold.otf");



            AppConfig.appName = "";
            try {
                AppConfig.buildVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                String releaseValue = android.os.Build.VERSION.RELEASE;
                int version = android.os.Build.VERSION.SDK_INT;
                // Builds a string such as Android : 29 (10) from the SDK level and the release
                // name.
                AppConfig.osName = "Android" + " : " + version + " (" + releaseValue + ")";

                // smsHash is filled only on KitKat and later, from the first id that
                // DeviceInfo.getIds returns. On older versions, or if any call here throws, it
                // stays empty and is sent empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    DeviceInfo deviceInfo = new DeviceInfo(splashContext);

                    smsHash = String.valueOf(deviceInfo.getIds().get(0));
                }



            } catch (Exception e) {
            }
            boolean deviceCheck = Logger.isRooted();

            // If either check reports root, only a message is shown. This screen then sends no
            // request and opens no next screen.
            if (deviceCheck || AppConfig.rooted) {
                showInfo(getResources().getString(R.string.app_name) + " will not run on Rooted Devices");

            } else {
                // Set from getAppDeviceId here. openNextScreen replaces it with the stored
                // USER_IMEI_NO when a user row exists.
                AppConfig.deviceId = getAppDeviceId();

                if("GETIMAGEPRE".equalsIgnoreCase("GETIMAGEPRE")) {
                    dbHelper.open();
                    // Reads the key of the promo images already stored, which loadData sends as
                    // IMG_SL_LIST. With no stored rows, advKey stays empty.
                    results = dbHelper.query("SELECT DISTINCT ADV_KEY FROM PRE_ADV");
                    dbHelper.helper.close();
                    if(results.size() > 0){
                        advKey = ((ContentValues)results.get(0)).getAsString("ADV_KEY");
                    }
                    submitRequest("getCustData2", "GETIMAGEPRE");
                }
            }

        }catch (Exception e){

        }

    }
    @Override
    public final RecordMap loadData(String executorToken, RecordMap map) {
        try {
            if(executorToken.equals("GETIMAGEPRE")) {
                map.put("EXECUTOR_TOKEN",executorToken);
                map.put("IMG_SL_LIST",advKey);
                map.put("SMS_HASH",smsHash);
            }
        } catch(Exception ex) {
        }

        return map;
    }
    @Override
    public final void saveData(String executorToken, RecordMap map) {
        try {
            if(executorToken.equals("GETIMAGEPRE")) {
                // The request error itself is not shown; the flow only moves on.
                if(hasRequestError()){
                    // Both branches route onward. Images are saved only without a request error, and
                    // routing proceeds even if that save returns false.
                    openNextScreen();

                } else {
                    savePromoImages(map);
                    openNextScreen();
                }
            }
        } catch(Exception ex) {

        }
    }
    /**
     * Chooses the next screen from the first LCODEPB_USERS row. A row restores the customer id,
     * mobile number and device id into AppConfig, and sets fingerprintEnabled only when
     * USER_FINGER_PRINT is 1. A USER_NEWOTP_FLG of null or 0 opens login, and 1 opens the OTP
     * screen with CIF and MOB_NUM extras. Any other flag value starts nothing and leaves this
     * screen open. With no row at all, the mobile number screen opens.
     */
    private void openNextScreen() {

        dbHelper.open();
        results = dbHelper.query("SELECT USER_NEWOTP_FLG,USER_ID,USER_MOBILE_NO,USER_IMEI_NO,USER_FINGER_PRINT FROM LCODEPB_USERS");
        dbHelper.helper.close();
        userValues.clear();
        if (results.size() > 0) {

            userValues  = (ContentValues) results.get(0);
            AppConfig.customerId = (userValues.get("USER_ID")).toString();
            AppConfig.mobileNumber = (userValues.get("USER_MOBILE_NO")).toString();
            AppConfig.deviceId = (userValues.get("USER_IMEI_NO")).toString();
            if(((ContentValues) results.get(0)).getAsString("USER_FINGER_PRINT").equalsIgnoreCase("1"))
                AppConfig.fingerprintEnabled = true;
            else
                AppConfig.fingerprintEnabled = false;


            if(userValues.getAsString("USER_NEWOTP_FLG")==null ||userValues.getAsString("USER_NEWOTP_FLG").equalsIgnoreCase("0")) {
                startActivity((new Intent(splashActivity, EbookLoginActivity.class)));
                finish();
            }
            else if(userValues.getAsString("USER_NEWOTP_FLG").equalsIgnoreCase("1")) {
                Intent intent = new Intent(splashActivity, EbookOtpActivity.class);
                intent.putExtra("CIF",AppConfig.customerId);
                intent.putExtra("MOB_NUM",AppConfig.mobileNumber);
                startActivity(intent);
                finish();
            }
        } else {
            AppConfig.fingerprintEnabled = false;
            startActivity((new Intent(getApplicationContext(),       EbookMobileActivity.class)));
            finish();
        }
    }
    /**
     * Replaces the stored promo images only when MBPROMOIMG holds a non-empty list. A missing key,
     * UPTODATE, or a null or empty list leaves PRE_ADV as it was and still returns true. Any
     * exception returns false, and finally closes the helper on every path.
     */
    private boolean savePromoImages(RecordMap map) {
        byte b[] = null;
        long sl = 1;
        ContentValues record = null;
        RecordList imgList = null;
        String imgKey;
        try {
            dbHelper.open();
            if(map.containsKey("MBPROMOIMG") && !String.valueOf(map.get("MBPROMOIMG")).equalsIgnoreCase("UPTODATE") ) {
                imgList = (RecordList)map.get("MBPROMOIMG");
                if(imgList != null && imgList.size() > 0) {
                    imgKey =  String.valueOf(map.get("ACTIVE_IMG_LIST"));
                    // All old rows are deleted before any insert. If an insert fails partway,
                    // PRE_ADV holds only the rows inserted before the failure.
                    dbHelper.query("DELETE FROM PRE_ADV");

                    for(int idx = 0;idx < imgList.size(); idx++) {
                        RecordMap imgMap = (RecordMap)imgList.get(idx);
                        // Each IMG_URL carries a Base64 image, stored decoded. All rows share the
                        // ACTIVE_IMG_LIST key, and ADV_SL counts 1, 2, 3 in list order.
                        b = Base64Codec.decode(String.valueOf(imgMap.get("IMG_URL")).getBytes());
                        record = new ContentValues();
                        record.put("TNAME","PRE_ADV");
                        record.put("ADV_KEY",imgKey);
                        record.put("ADV_SL",sl);
                        record.put("ADV_IMG",b);
                        record.put("ADV_URL","");
                        // tableName is taken from TNAME, and TNAME is removed before the insert,
                        // so the inserted row holds only column values.
                        dbHelper.tableName = record.getAsString("TNAME");
                        record.remove("TNAME");
                        DatabaseManager.database.insert(dbHelper.tableName, null, record);
                        sl++;
                    }
                }
            }
        } catch (Exception ex) {
            return false;
        } finally {
            dbHelper.helper.close();
        }

        return true;
    }

}
