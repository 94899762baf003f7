/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase: SQLCipher's native libraries do not load on a
 * desktop JVM; this delegates to android.database.sqlite and keeps no encryption (keys are ignored).
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SQLiteDatabase {
	public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

	/** Cursor factory type; only null is passed, so it has no members. */
	public interface CursorFactory {
	}

	private static final Pattern EXPORT = Pattern.compile("(?is)\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'([^']+)'\\s*\\)\\s*;?\\s*");

	final android.database.sqlite.SQLiteDatabase db;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** Nothing to load: there is no native library. */
	public static void loadLibs(Context context) {
	}

	public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
	}

	public static SQLiteDatabase openDatabase(String path, char[] password, CursorFactory factory, int flags) {
		return openDatabase(path, (String) null, factory, flags);
	}

	/**
	 * Runs the statement as is (ATTACH ... KEY '...' is accepted by plain SQLite), except
	 * SELECT sqlcipher_export('schema'), which copies every table and index of main into that schema.
	 */
	public void rawExecSQL(String sql) {
		Matcher m = EXPORT.matcher(sql);
		if (m.matches()) {
			export(m.group(1));
		} else {
			db.execSQL(sql);
		}
	}

	private void export(String schema) {
		List<String[]> objects = new ArrayList<String[]>();
		Cursor c = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql NOT NULL AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata' ORDER BY CASE type WHEN 'table' THEN 0 ELSE 1 END", null);
		try {
			while (c.moveToNext()) {
				objects.add(new String[] { c.getString(0), c.getString(1), c.getString(2) });
			}
		} finally {
			c.close();
		}
		db.beginTransaction();
		try {
			for (String[] o : objects) {
				db.execSQL(o[2].replaceFirst("(?is)^\\s*CREATE\\s+(UNIQUE\\s+INDEX|INDEX|TABLE|VIEW|TRIGGER)\\s+(IF\\s+NOT\\s+EXISTS\\s+)?",
						"CREATE $1 $2" + schema + "."));
				if (o[0].equals("table")) {
					db.execSQL("INSERT INTO " + schema + ".\"" + o[1] + "\" SELECT * FROM main.\"" + o[1] + "\"");
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public int getVersion() {
		return db.getVersion();
	}

	public void setVersion(int version) {
		db.setVersion(version);
	}

	public void close() {
		db.close();
	}
}
