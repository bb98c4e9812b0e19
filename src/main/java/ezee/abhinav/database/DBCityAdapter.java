/*
 * Keeps a separate SQLite database, SDT, holding state, district and taluka tables, and returns
 * cursors for picking a location level by level. getState lists states, getDist takes a state_id
 * and getTaluka takes a dist_id. open() must be called first, because every query uses the db
 * field it sets. close() shuts the helper and its database.
 */
package ezee.abhinav.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCityAdapter {
	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "SDT";
	private static final String TABLE_NAME_2 = "District_Table";
	private static final String TABLE_NAME_1 = "Taluka_Table";
	private static final String TABLE_NAME_3 = "State_Table";

	/**
	 * Raising this number makes onUpgrade drop all three tables and recreate them empty, so the
	 * stored location rows are lost.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_CREATE_1 = "create table if not exists Taluka_Table (taluka_id integer primary key , dist_id integer,taluka_name text);";
	private static final String TABLE_CREATE_2 = "create table if not exists District_Table (dist_id integer primary key , state_id integer,dist_name text);";
	private static final String TABLE_CREATE_3 = "create table if not exists State_Table (state_id integer primary key,state_name text);";

	private final Context context;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public DBCityAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * On first open of SDT, onCreate creates the tables only; no rows are inserted here.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS TABLE_NAME_1");
			Log.i("Table Create ", "Table Create Success");
			db.execSQL(TABLE_CREATE_1);
			db.execSQL(TABLE_CREATE_2);
			db.execSQL(TABLE_CREATE_3);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS Taluka_Table");
			db.execSQL("DROP TABLE IF EXISTS District_Table");
			db.execSQL("DROP TABLE IF EXISTS State_Table");
			onCreate(db);
		}
	}

	// ---opens the database---
	public DBCityAdapter open() throws SQLException {
		// On first call, getWritableDatabase creates the file and runs onCreate. If the stored
		// version is lower, it runs onUpgrade instead.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		DBHelper.close();
	}

	// ---retrieves all the states---
	public Cursor getState() throws SQLException {
		Log.i("cursorrrr of getState", "getState");

		// A distinct query over every column, ordered by state_name. If the table is empty,
		// moveToFirst returns false and the cursor stays before the first row, so callers should
		// check getCount before reading.
		Cursor cur = db.query(true, TABLE_NAME_3, null, null, null, null, null,
				"state_name Asc", null);
		if (cur != null) {
			cur.moveToFirst();
		}
		Log.i("cursorrrr of getState", "getState");
		return cur;
	}

	// ---retrieves the districts of a state---
	public Cursor getDist(long id) throws SQLException {
		Log.i("cursorrrr of getDist", "getDist");

		// id is a long, so only digits are concatenated into the query. The filter dist_id <>
		// state_id leaves out any row whose ids are equal: for state 5, a row with dist_id 5 is
		// dropped while one with dist_id 12 is returned.
		String query = "select * from District_Table where state_id = " + id + " and dist_id <> state_id order by dist_name asc" ;
		Log.i("query", query);
		
		Cursor cur = db.rawQuery(query, null);
		if (cur != null) {
			cur.moveToFirst();
		}
		Log.i("cursorrrr of getDist", "getDist");
		return cur;

	}

	// ---retrieves the talukas of a district---
	public Cursor getTaluka(long id) throws SQLException {
		Log.i("cursorrrr of getTaluka", "getTaluka");

		// The district id is bound as a string argument, for example 12 becomes "12", and matching
		// talukas come back distinct and sorted by taluka_name.
		Cursor cur = db.query(true, TABLE_NAME_1, null, "dist_id = ?",
				new String[] { String.valueOf(id) }, null, null,
				"taluka_name Asc", null);

		if (cur != null) {
			cur.moveToFirst();
		}
		Log.i("cursorrrr of getTaluka", "getTaluka");
		return cur;
	}

}
