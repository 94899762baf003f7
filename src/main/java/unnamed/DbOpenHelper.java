/*
 * Builds the SQLCipher schema for the database that DatabaseManager.open opens. The constructor
 * passes the database name and DB_VERSION to the library. The library calls onCreate when the file
 * has no schema yet. onCreate clears DatabaseManager's table cache and then runs fourteen CREATE
 * TABLE statements in a fixed order. onUpgrade does nothing, so raising DB_VERSION leaves existing
 * tables unchanged. Column names that DatabaseManager.query decrypts appear across several tables
 * here. Values in those columns must be written in encrypt's form, or they read back as null.
 */
package unnamed;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The Class DbOpenHelper.
 */
public final class DbOpenHelper extends SQLiteOpenHelper {
    
    /** The open manager. */
    final DatabaseManager owner;
                     
    /** The Constant DB_VERSION. */
    public static final int DB_VERSION = 1;

    /** The create stmt users. */
    static final String createStmt_USERS = "CREATE TABLE LCODEPB_USERS ( USER_ID              TEXT, USER_MOBILE_NO       TEXT, USER_IMEI_NO         TEXT, USER_REGISTN_TIME    TEXT, USER_LAST_ACCESS_TIME TEXT, USER_OTP             TEXT, USER_MOBILE_PIN      TEXT, USER_SYNC_DATE       TEXT, USER_TRN_MAXDATE     TEXT, USER_NEWOTP_FLG      TEXT, USER_FINGER_PRINT    TEXT, PRIMARY KEY (USER_ID,USER_MOBILE_NO,USER_IMEI_NO) ) ";

    /**
     * The tabs inside the column list are whitespace to SQLite. CUSTID is one of the columns query
     * decrypts.
     */
    static final String createStmt_CUS = "CREATE TABLE IF NOT EXISTS  CUSTOMER ( CUSTID            TEXT, CUSTNAME       \tTEXT, CUSTADDR         \tTEXT, CUSTCITY    \t\tTEXT, CUSTSTATE \t\tTEXT, CUSTCOUNTRY       TEXT, CUSTPIN       \tTEXT, CUSTEMAIL       \tTEXT, CUSTEDOB      \tTEXT, PRIMARY KEY (CUSTID)) ";

    /** The create stmt ACCOUNT. */
    static final String createStmt_ACCOUNT = "CREATE TABLE IF NOT EXISTS  ACCOUNT ( CUSTID            TEXT, AC_BRN       \t\tTEXT, AC_NO         \tTEXT, AC_TYPE    \t\tTEXT, AVL_BAL \t\t\tTEXT, AC_NAME       \tTEXT, ACC_CUR_CODE      TEXT, PRIMARY KEY (CUSTID,AC_BRN,AC_NO,AC_TYPE)) ";

    /**
     * Keyed by AC_NO alone, so the table holds one row per account number. AC_NO is decrypted when
     * read.
     */
    static final String createStmt_ACCOUNT_DTL = "CREATE TABLE IF NOT EXISTS  ACCOUNT_DTL ( AC_NO             TEXT, AC_LABEL          TEXT, AC_VALUES         TEXT, PRIMARY KEY (AC_NO)) ";

    /**
     * ACC_NUM and BAL_AFTER_TXN are decrypted by query. The three-column key allows one row per
     * account, date and transaction id.
     */
    static final String createStmt_ACCOUNT_TRAN = "CREATE TABLE IF NOT EXISTS  ACCOUNT_TRAN ( ACC_NUM             TEXT, TRAN_DATE           TEXT, TXN_ID          \t  TEXT, TXN_DB_CR           TEXT, TXN_AMT          \t  TEXT, BAL_AFTER_TXN       TEXT, TXN_NARRATION       TEXT, DTL_SL       \t\t  INTEGER, TXN_VALUE_DATE      TEXT, PRIMARY KEY (ACC_NUM,TRAN_DATE,TXN_ID)) ";

    /**
     * Uses the same key as ACCOUNT_TRAN, so there is at most one note row per transaction.
     */
    static final String createStmt_ACCOUNT_TRAN_NOTES = "CREATE TABLE IF NOT EXISTS  ACCOUNT_TRAN_NOTES ( ACC_NUM             TEXT, TRAN_DATE           TEXT, TXN_ID          \t  TEXT, TXN_NOTES       \t  TEXT, PRIMARY KEY (ACC_NUM,TRAN_DATE,TXN_ID)) ";

    /**
     * None of these columns is in query's decrypt list, so HOLIDAY values are read as stored.
     */
    static final String createStmt_HOLIDAY = "CREATE TABLE IF NOT EXISTS HOLIDAY(  HOL_SL \t\tTEXT, HOL_DATE \t\tTEXT, HOL_DESCN \tTEXT, HOL_GLOBAL  \tTEXT, HOL_KEY \t\tTEXT, STATE_NAME \tTEXT, PRIMARY KEY (HOL_SL,HOL_KEY,STATE_NAME))";

    /**
     * Unlike the statements above, this one and the next four have no IF NOT EXISTS, so they would
     * fail if the table already existed. They run only from onCreate on a fresh file.
     */
    static final String createStmt_LCODEPB_UDA = "CREATE TABLE LCODEPB_UDA ( UDA_USERID\t\tTEXT, UDA_UDA_ACNUM\t\tTEXT, UDA_CURRCODE\t\tTEXT, UDA_ACOPDT\t\tTEXT, UDA_OPBAL\t\t\tTEXT, UDA_DRCR\t\t\tTEXT, UDA_CLSBAL\t\tTEXT, UDA_REMARKS\t\tTEXT, PRIMARY KEY (UDA_USERID,UDA_UDA_ACNUM))";

    /**
     * UDAT_SL is declared NUMBER, which gives the column numeric affinity in SQLite.
     */
    static final String createStmt_LCODEPB_UDATRAN = "CREATE TABLE LCODEPB_UDATRAN ( UDAT_USERID\t\tTEXT, UDAT_UDA_ACNUM\tTEXT, UDAT_SL\t\t\tNUMBER, UDAT_TRANDT\t\tTEXT, UDAT_TRANAMT\t\tTEXT, UDAT_DRCR\t\t\tTEXT, UDAT_REMARKS\t\tTEXT, PRIMARY KEY (UDAT_USERID,UDAT_UDA_ACNUM,UDAT_SL))";

    /**
     * TRAN_UDAN_ACNUM is decrypted by query.
     */
    static final String createStmt_LCODEPB_TRAN_UDANOTE = "CREATE TABLE LCODEPB_TRAN_UDANOTE(  TRAN_UDAN_ACNUM      TEXT, TRAN_UDAN_DATE       TEXT, TRAN_UDAN_CBSREFNUM  TEXT, TRAN_UDAN_HEAD_CODE  TEXT, TRAN_UDAN_NOTE       TEXT, TRAN_UDAN_SRL        NUMBER, PRIMARY KEY(TRAN_UDAN_ACNUM,TRAN_UDAN_DATE,TRAN_UDAN_CBSREFNUM))";

    /**
     * ACNUM is not in query's decrypt list and is read back exactly as stored.
     */
    static final String createStmt_ACNO_SYNC_DATE = "CREATE TABLE ACNO_SYNC_DATE(  ACNUM          TEXT, SYNC_START_DATE      TEXT, SYNC_END_DATE        TEXT, PRIMARY KEY(ACNUM))";

    /**
     * ADV_IMG is the only BLOB column in the schema.
     */
    static final String createStmt_PRE_ADV = "create table PRE_ADV ( ADV_KEY        TEXT, ADV_SL         INTEGER, ADV_IMG        BLOB, ADV_URL        TEXT, PRIMARY KEY (ADV_KEY,ADV_SL) ) ";

    /**
     * An INTEGER PRIMARY KEY aliases the rowid, so an insert without OFFER_SL gets the next number
     * automatically.
     */
    static final String createStmt_OFFERS = "CREATE TABLE IF NOT EXISTS OFFERS ( OFFER_SL       INTEGER PRIMARY KEY, OFFER_URL      TEXT, OFFER_TYPE     TEXT) ";

    /**
     * ALERT_SL is also a rowid alias. All the other columns are TEXT.
     */
    static final String createStmt_ALERTS = "CREATE TABLE IF NOT EXISTS ALERTS ( ALERT_SL       INTEGER PRIMARY KEY, ALERT_TITLE    TEXT, ALERT_URL      TEXT, ALERT_DESC     TEXT, ALERT_TYPE     TEXT, ALERT_DATE     TEXT, ALERT_STATUS   TEXT) ";

    /**
     * Instantiates a new db open helper.
     *
     * @param openManager the open manager
     * @param context the context
     * @param dbName the database name
     */
    public DbOpenHelper( final DatabaseManager openManager, final Context context, final String dbName ) {
        // No cursor factory is given. DB_VERSION is compared with the version stored in the file
        // to choose between onCreate and onUpgrade.
        super( context, dbName, null, DB_VERSION );
        this.owner = openManager;
    }
    
    @Override
    public final void onCreate( final SQLiteDatabase db) {

        // Runs before any table exists, so nothing cached for an earlier database survives a fresh
        // schema.
        DatabaseManager.tableCache.clear();

        // Each statement runs in turn. If one throws, the ones after it do not run and the
        // exception leaves onCreate.
        db.execSQL( createStmt_USERS );

        db.execSQL( createStmt_CUS );

        db.execSQL( createStmt_ACCOUNT );

        db.execSQL( createStmt_ACCOUNT_DTL );

        db.execSQL( createStmt_ACCOUNT_TRAN );

        db.execSQL( createStmt_ACCOUNT_TRAN_NOTES );

        db.execSQL( createStmt_HOLIDAY );

       db.execSQL( createStmt_LCODEPB_UDA );
       db.execSQL( createStmt_LCODEPB_UDATRAN );
       db.execSQL( createStmt_LCODEPB_TRAN_UDANOTE );
       db.execSQL( createStmt_ACNO_SYNC_DATE );
       db.execSQL( createStmt_PRE_ADV );
       db.execSQL( createStmt_OFFERS );
       db.execSQL( createStmt_ALERTS );

    }
    
    /**
     * Called only when DB_VERSION is higher than the version stored in the file. Because the body
     * is empty, existing installs keep their old tables after a version raise.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion ) {
         // Nothing to do on upgrade.
    }

}
