package com.xiaomi.greendao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Simple assorted helper methods.
 */
public class DbUtils {

	/**
	 * Executes the statements in the given SQL assets file with
	 * {@link SQLiteDatabase#execSQL(String)} within a transaction.
	 * 
	 * @param context
	 *            a context to access the assets
	 * @param db
	 *            the database used in {@link SQLiteDatabase#execSQL(String)}
	 * @param sqlAssetName
	 *            name of the SQL asset containing SQL statements
	 * @return number of executed statements
	 */
	public static int a(Context context, SQLiteDatabase db, String sqlAssetName)
			throws IOException {
		return a(context, db, sqlAssetName, true);
	}

	/**
	 * Executes the statements in the given SQL assets file with
	 * {@link SQLiteDatabase#execSQL(String)}.
	 * 
	 * @param context
	 *            a context to access the assets
	 * @param db
	 *            the database used in {@link SQLiteDatabase#execSQL(String)}
	 * @param sqlAssetName
	 *            name of the SQL asset containing SQL statements
	 * @param withTransaction
	 *            set false if SQLs are already surrounded by a transaction
	 * @return number of executed statements
	 */
	public static int a(Context context, SQLiteDatabase db, String sqlAssetName,
			boolean withTransaction) throws IOException {
		byte[] sqlBytes = a(context, sqlAssetName);
		String sql = new String(sqlBytes, StringDecoder.decode(new byte[]{}, 135));

		String[] statements = sql.split(StringDecoder.decode(new byte[]{}, 129));
		int stmtCount = withTransaction ? a(db, statements) :
				b(db, statements);
		DaoLog.c(StringDecoder2.decode(new byte[]{}, 55) + stmtCount +
				StringDecoder2.decode(new byte[]{}, 240) + sqlAssetName +
				StringDecoder2.decode(new byte[]{}, 177));
		return stmtCount;
	}

	public static int a(SQLiteDatabase db, String[] statements) {
		int executed;
		db.beginTransaction();
		try {
			executed = b(db, statements);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return executed;
	}

	public static int a(InputStream in, OutputStream out) throws IOException {
		int byteCount = 0;
		byte[] buffer = new byte[4096];
		while (true) {
			int read = in.read(buffer);
			if (read == -1) {
				break;
			}
			out.write(buffer, 0, read);
			byteCount += read;
		}
		return byteCount;
	}

	public static void a(SQLiteDatabase db) {
		String sql = StringDecoder.decode(new byte[]{}, 0);

				db.execSQL(sql);
	}

	public static void a(SQLiteDatabase db, String tableName) {
		Cursor cursor = db.query(tableName, null, null, null, null, null, null);
		try {
			String dump = DatabaseUtils.dumpCursorToString(cursor);
			DaoLog.b(dump);
		} finally {
			cursor.close();
		}
	}

	public static int b(SQLiteDatabase db, String[] statements) {
		int executed = 0;
		for (String statement : statements) {
			String trimmed = statement.trim();
			if (trimmed.length() > 0) {
				db.execSQL(trimmed);
				executed++;
			}
		}
		return executed;
	}

	public static byte[] a(Context context, String path) throws IOException {
		InputStream in = context.getResources().getAssets().open(path);
		try {
			return a(in);
		} finally {
			in.close();
		}
	}

	public static byte[] a(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		a(in, bytes);
		return bytes.toByteArray();
	}

}
