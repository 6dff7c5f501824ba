/*
 * Keeps the power modes in one SQLite table inside savemode.db. On first creation the table is
 * made and seeded with three built-in modes; after that the methods on the shared writable handle
 * insert, update, delete and read rows, converting each row to and from SaveModeData. Every
 * setting is stored as text, so callers must write the same strings they later compare against.
 */
package dr.smart.power.battery.saver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SaveModeDatabase extends SQLiteOpenHelper {

	/**
	 * Field initializers run after the super constructor, so the helper is already configured
	 * here; on first use this call creates the file and runs onCreate before the field is
	 * assigned.
	 */
	SQLiteDatabase database = this.getWritableDatabase();

	public SaveModeDatabase(Context context) {
		// Version 1 with the default cursor factory; raising the number makes onUpgrade drop and
		// rebuild the table.
		super(context, "savemode.db", null, 1);
	}

	/**
	 * Returns how many rows were deleted: 1 when the _id exists and 0 when it does not.
	 */
	public long deleteMode(int _id) {
		return database.delete("savemodetable", "_id=?",
				new String[]{_id + ""});
	}

	/**
	 * Takes the database as a parameter because onCreate runs inside getWritableDatabase, before
	 * the database field has been assigned.
	 */
	public long insertGeneralMode(SQLiteDatabase database) {

		ContentValues values = new ContentValues();
		values.put("name", "General");
		values.put("WIFI", "ON");
		values.put("brightness", "Auto");
		values.put("timeout", "1 Min");
		values.put("sync", "ON");
		values.put("hapticfeedback", "OFF");
		values.put("sound", "ON");
		values.put("bluetooth", "OFF");
		values.put("airplane", "OFF");
		values.put("editcheckbtton", "false");
		values.put("radiochk", "false");
		long row = database.insert("savemodetable", null, values);

		return row;
	}

	/**
	 * With checkModeColumn true it updates the row whose _id equals editId and returns the number
	 * of rows changed; otherwise it inserts and returns the new row id, or -1 if the insert fails,
	 * for example when a new mode reuses a name such as General, since name is unique.
	 */
	public long saveMode(SaveModeData data, boolean checkModeColumn, int editId) {
		ContentValues values = new ContentValues();

		values.put("name", data.getName());
		values.put("WIFI", data.getWifi());
		values.put("brightness", data.getBrightness());
		values.put("timeout", data.getTimeout());
		values.put("sync", data.getSync());
		values.put("hapticfeedback", data.getHapticFeedback());
		values.put("sound", data.getSound());
		values.put("bluetooth", data.getBluetooth());
		values.put("airplane", data.getAirplane());
		// Every mode saved here is marked True, which sets user-saved modes apart from the seeded
		// ones that hold false.
		values.put("editcheckbtton", "True");
		values.put("radiochk", data.getRadioCheck());
		if (checkModeColumn)
			return database.update("savemodetable", values, "_id=?",
					new String[]{editId + ""});
		else
			return database.insert("savemodetable", null, values);
	}

	/**
	 * Builds one SaveModeData per row in the order SQLite returns them, since there is no ORDER
	 * BY; an empty table gives an empty list.
	 */
	public ArrayList<SaveModeData> getAllModes() {
		ArrayList<SaveModeData> data = new ArrayList<SaveModeData>();
		Cursor cursor = database.query("savemodetable", null, null, null,
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {

				SaveModeData modeData = new SaveModeData();
				modeData.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				modeData.setName(cursor.getString(cursor.getColumnIndex("name")));
				modeData.setWifi(cursor.getString(cursor.getColumnIndex("WIFI")));
				modeData.setTimeout(cursor.getString(cursor
						.getColumnIndex("timeout")));
				modeData.setBrightness(cursor.getString(cursor
						.getColumnIndex("brightness")));
				modeData.setBluetooth(cursor.getString(cursor
						.getColumnIndex("bluetooth")));
				modeData.setHapticFeedback(cursor.getString(cursor
						.getColumnIndex("hapticfeedback")));
				modeData.setSync(cursor.getString(cursor.getColumnIndex("sync")));
				modeData.setAirplane(cursor.getString(cursor
						.getColumnIndex("airplane")));
				modeData.setSound(cursor.getString(cursor.getColumnIndex("sound")));
				modeData.setEditCheckButton(cursor.getString(cursor
						.getColumnIndex("editcheckbtton")));
				modeData.setRadioCheck(cursor.getString(cursor
						.getColumnIndex("radiochk")));

				data.add(modeData);

			}// While loop ends
		}
		// The cursor is closed on both the empty and the filled path before returning.
		if (cursor != null) {
			cursor.close();
		}
		return data;
	}

	/**
	 * Returns a list with at most one entry, because _id is the primary key; an unknown id gives
	 * an empty list.
	 */
	public ArrayList<SaveModeData> getModeById(String _id) {
		ArrayList<SaveModeData> data = new ArrayList<SaveModeData>();
		Cursor cursor = database.query("savemodetable", null, "_id=?",
				new String[]{_id}, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {

			// Reads only the first row and skips _id and radiochk, so the entry keeps id 0 and a
			// null radio value.
			cursor.moveToFirst();
			SaveModeData modeData = new SaveModeData();
			modeData.setName(cursor.getString(cursor.getColumnIndex("name")));
			modeData.setWifi(cursor.getString(cursor.getColumnIndex("WIFI")));
			modeData.setTimeout(cursor.getString(cursor
					.getColumnIndex("timeout")));
			modeData.setBrightness(cursor.getString(cursor
					.getColumnIndex("brightness")));
			modeData.setBluetooth(cursor.getString(cursor
					.getColumnIndex("bluetooth")));
			modeData.setHapticFeedback(cursor.getString(cursor
					.getColumnIndex("hapticfeedback")));
			modeData.setSync(cursor.getString(cursor.getColumnIndex("sync")));
			modeData.setAirplane(cursor.getString(cursor
					.getColumnIndex("airplane")));
			modeData.setSound(cursor.getString(cursor.getColumnIndex("sound")));
			modeData.setEditCheckButton(cursor.getString(cursor
					.getColumnIndex("editcheckbtton")));

			data.add(modeData);

		}
		if (cursor != null) {
			cursor.close();
		}
		return data;

	}

	public long insertSleepMode(SQLiteDatabase database) {
		ContentValues values = new ContentValues();
		values.put("name", "Sleep mode");
		values.put("WIFI", "OFF");
		values.put("brightness", "20%");
		values.put("timeout", "30 Secs");
		values.put("sync", "OFF");
		values.put("hapticfeedback", "OFF");
		values.put("sound", "ON");
		values.put("airplane", "OFF");
		values.put("bluetooth", "OFF");
		values.put("editcheckbtton", "false");
		values.put("radiochk", "false");
		long row = database.insert("savemodetable", null, values);

		return row;
	}

	public long insertProlongMode(SQLiteDatabase database) {
		ContentValues values = new ContentValues();
		values.put("name", "Prolong");
		values.put("WIFI", "OFF");
		values.put("brightness", "10%");
		values.put("timeout", "15 Secs");
		values.put("sync", "OFF");
		values.put("hapticfeedback", "OFF");
		values.put("sound", "OFF");
		values.put("airplane", "OFF");
		values.put("bluetooth", "OFF");
		values.put("editcheckbtton", "false");
		values.put("radiochk", "false");
		long row = database.insert("savemodetable", null, values);

		return row;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		// name is unique and not null; the columns declared as String get numeric affinity in
		// SQLite, so a value written purely as digits would be stored as a number, while texts
		// like 20% or 1 Min stay text.
		String savemodequery = "create table savemodetable(_id integer primary key autoincrement, name text not null unique,WIFI String,brightness String,timeout String,sync String,hapticfeedback String,sound String,bluetooth String,airplane String,editcheckbtton String,radiochk String)";
		database.execSQL(savemodequery);
		// On a new database these three inserts run in this order, so General, Sleep mode and
		// Prolong get _id 1, 2 and 3.
		insertGeneralMode(database);
		insertSleepMode(database);
		insertProlongMode(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.w(SaveModeDatabase.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// Dropping the table removes user-saved modes too; onCreate then rebuilds it with only the
		// three built-in modes.
		db.execSQL("DROP TABLE IF EXISTS " + "savemodetable");
		onCreate(db);

	}

}
