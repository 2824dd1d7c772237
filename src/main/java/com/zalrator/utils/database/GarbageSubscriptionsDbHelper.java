/*
 * Opens GarbageSubscriptions.db at version 1 and, on first creation, runs the schema's CREATE
 * statement for the subscriptions table.
 */
package com.zalrator.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GarbageSubscriptionsDbHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "GarbageSubscriptions.db";

    public GarbageSubscriptionsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, so edits to the CREATE statement
        // never reach an existing file.
        db.execSQL(GarbageSubscriptionsDbSchema.SQL_CREATE_ENTRIES_GARBAGE_SUBSCRIPTIONS);
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
