/*
 * Wraps one static SQLCipher database handle shared by every instance. The constructor loads the
 * native libraries. open() builds a DbOpenHelper and opens the database with a password taken from
 * AppConfig.secretKey. After that, execSql, query and delete run SQL through the handle that
 * open() assigned, so open() must come first. query returns each row as a ContentValues map and
 * passes a fixed set of column names through decrypt. encrypt and decrypt share one AES key from
 * AppConfig.cipherKey and use Base64Codec, so values written with encrypt read back as plain text
 * through query.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseManager {
    /**
     * Static, so every instance and the static delete use whichever handle open() assigned last.
     */
    public static SQLiteDatabase database;
    /**
     * DbOpenHelper.onCreate clears this map when the schema is first built.
     */
    static HashMap tableCache = new HashMap();

    public String tag = "";
    public String label = "";
    public String tableName = "";
    public DbOpenHelper helper;
    public Context context;
    /**
     * Rebuilt on each query call with one entry per column per row, so a result of 3 rows by 4
     * columns leaves 12 names, with repeats.
     */
    private ArrayList columnNames;

    public DatabaseManager( Context appContext) {

        this.context = appContext;
        // SQLCipher needs its native libraries loaded before the helper opens any database.
        SQLiteDatabase.loadLibs(this.context);
    }

    /**
     * Open.
     *
     * @return the database manager
     */
    public final DatabaseManager open() {

        helper = new DbOpenHelper( this, context, "L12c03D14e002_Lcode" );
        // Copies the key string into a char array because getReadableDatabase takes the passphrase
        // as char[].
        final char[] password = new char[ AppConfig.secretKey.length() ];
        AppConfig.secretKey.getChars( 0, AppConfig.secretKey.length(), password, 0 );
        // On first open of a new file, this call runs DbOpenHelper.onCreate to build the tables.
        database = helper.getReadableDatabase(password);
        return this;
    }

    public final void execSql(String sql) {
        database.execSQL(sql);
    }

    public final ArrayList query(String selectString){
        ArrayList rows = new ArrayList();
        Cursor rs=null;
        boolean encryptedColumn;
        // No selection arguments are passed, so any values must already be embedded in the SQL
        // text.
        rs=database.rawQuery(selectString, null);
        int columnCount=rs.getColumnCount();
        String[] columns = rs.getColumnNames();
        ContentValues values;
        columnNames = new ArrayList();
        // The cursor starts before the first row, so the first moveToNext lands on row 0 and
        // getCount moves cover every row.
        for (int i=0;i<rs.getCount();i++) {
            rs.moveToNext();
            values=new ContentValues();
            for(int j=0;j<columnCount;j++){
                columnNames.add(columns[j]);
                try{

                    encryptedColumn= false;
                    // contains is case-sensitive: decryption only happens when the SQL holds
                    // upper-case "SELECT", and a lower-case "select" reads these columns raw.
                    if (selectString.contains( "SELECT" )) {
                        String column = columns[j];
                        // The comparison ignores case, so a column named "ac_no" matches "AC_NO".
                        encryptedColumn = column.toUpperCase().equalsIgnoreCase( "USER_ID" ) || column.toUpperCase().equalsIgnoreCase( "USER_MOBILE_NO" ) || column.toUpperCase().equalsIgnoreCase( "USER_IMEI_NO" ) || column.toUpperCase().equalsIgnoreCase( "CUSTID" ) || column.toUpperCase().equalsIgnoreCase( "AC_NO" ) || column.toUpperCase().equalsIgnoreCase( "AVL_BAL" ) || column.toUpperCase().equalsIgnoreCase( "ACC_NUM" ) || column.toUpperCase().equalsIgnoreCase( "BAL_AFTER_TXN" ) || column.toUpperCase().equalsIgnoreCase( "UDA_USERID" ) || column.toUpperCase().equalsIgnoreCase( "UDAT_USERID" ) || column.toUpperCase().equalsIgnoreCase( "TRAN_UDAN_ACNUM" );
                    }
                    if (encryptedColumn) {
                        // decrypt returns null on any failure, so a stored value that is not in
                        // encrypt's form becomes null instead of raising.
                        values.put(columns[j], decrypt(rs.getString(j)));
                    } else {
                        values.put(columns[j], rs.getString(j));
                    }
                }catch(Exception ex){
                    // If reading the column as text throws, the raw bytes from getBlob are stored
                    // instead.
                    values.put(columns[j], rs.getBlob(j));
                }
            }
            rows.add(values);
        }
        rs.close();

        return rows;
    }

    public static int delete( final String table, final String whereClause) {
        // Because no arguments are bound, whereClause must be complete SQL. The library returns
        // the number of rows deleted.
        return database.delete(table, whereClause, (String[]) null);
    }

    /**
     * Encrypts the value with the AES cipher key and encodes the result with Base64Codec.
     *
     * @param rawString the plain value
     * @return the encoded value, or null on failure
     */
    public static String encrypt(String rawString) {
        try{
            // The transformation name is built from a hex string by HexDecoder. decrypt uses the
            // same string and key, so outputs of the two methods round-trip.
            Cipher cipher = Cipher.getInstance( HexDecoder.hexToString("4145532f4543422f504b43533550616464696e67"));
            SecretKeySpec key = new SecretKeySpec( AppConfig.cipherKey, "AES" );
            cipher.init( Cipher.ENCRYPT_MODE, key);
            // getBytes here and new String in decrypt both use the platform default charset, so
            // the round trip depends on that charset being the same.
            return new String(Base64Codec.encode(cipher.doFinal( rawString.getBytes())));
        }catch(Exception ex) {
            // Any failure, including a null rawString, gives null.
            return null;
        }
    }

    /**
     * Decodes the value with Base64Codec and decrypts it with the AES cipher key.
     *
     * @param encoded the encoded value
     * @return the plain value, or null on failure
     */
    private static String decrypt(String encoded){
        try{
            Cipher cipher = Cipher.getInstance( HexDecoder.hexToString( "4145532f4543422f504b43533550616464696e67"));
            SecretKeySpec key = new SecretKeySpec( AppConfig.cipherKey, "AES" );
            cipher.init( Cipher.DECRYPT_MODE, key);
            // Reverses encrypt: Base64 decode first, then the cipher.
            return new String(cipher.doFinal( Base64Codec.decode( encoded.getBytes())));
        }catch(Exception ex){
            return null;
        }
    }


}
