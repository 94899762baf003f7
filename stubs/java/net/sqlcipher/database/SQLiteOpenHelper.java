/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper: SQLCipher's native libraries do not load on a
 * desktop JVM; this wraps an android.database.sqlite.SQLiteOpenHelper and ignores the password.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
	private final android.database.sqlite.SQLiteOpenHelper helper;
	private SQLiteDatabase wrapper;

	public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
			@Override
			public void onCreate(android.database.sqlite.SQLiteDatabase db) {
				SQLiteOpenHelper.this.onCreate(wrap(db));
			}

			@Override
			public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
				SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
			}
		};
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/** Opens (creating or upgrading) the database; the same wrapper is returned while the database stays open. */
	public synchronized SQLiteDatabase getReadableDatabase(char[] password) {
		return wrap(helper.getWritableDatabase());
	}

	private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
		if (wrapper == null || wrapper.db != db) {
			wrapper = new SQLiteDatabase(db);
		}
		return wrapper;
	}

	public synchronized void close() {
		helper.close();
		wrapper = null;
	}
}
