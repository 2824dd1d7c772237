/*
 * Builds the SQL text for the garbage_subscriptions table by joining column-name constants with
 * type fragments. It produces one CREATE statement, used by GarbageSubscriptionsDbHelper.onCreate,
 * and one DROP IF EXISTS statement. The nested classes hold the table name and the column names,
 * with _id taken from BaseColumns, so queries and the DDL can share one spelling of each name.
 */
package com.zalrator.utils.database;

import android.provider.BaseColumns;

// Defines the database schema associated to the garbage subscriptions
public class GarbageSubscriptionsDbSchema {
    /**
     * Type fragments start with a space because they are appended straight after a column name,
     * e.g. "name" + " TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String SEMICOLON_SEP = ";";
    public static final String SQL_DELETE_ENTRIES_GARBAGE_SUBSCRIPTIONS =
            "DROP TABLE IF EXISTS " + GarbageSubscriptionsTable.TABLE_NAME;
    /**
     * Columns come out in this order, not the declaration order of GarbageSubscriptionEntry:
     * calendar_json is last. Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias,
     * so an insert without it gets a new id.
     */
    public static final String SQL_CREATE_ENTRIES_GARBAGE_SUBSCRIPTIONS =
            "CREATE TABLE " + GarbageSubscriptionsTable.TABLE_NAME + " ("
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry._ID + " INTEGER PRIMARY KEY,"
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.CALENDAR_ID + INTEGER_TYPE + COMMA_SEP
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.MUNICIPALITY_ID + INTEGER_TYPE + COMMA_SEP
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.NAME + TEXT_TYPE + COMMA_SEP
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.NOTIFICATION_HOURS + TEXT_TYPE + COMMA_SEP
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.EARLY_NOTIFICATION + INTEGER_TYPE + COMMA_SEP
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.CALENDAR_LAST_UPDATE  + INTEGER_TYPE + COMMA_SEP
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.LAST_UPDATE_ONLINE + TEXT_TYPE + COMMA_SEP
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.CALENDAR_DAYS + INTEGER_TYPE + COMMA_SEP
                    + GarbageSubscriptionsTable.GarbageSubscriptionEntry.CALENDAR_JSON + TEXT_TYPE + " )" + SEMICOLON_SEP;
    public static final class GarbageSubscriptionsTable {
        public static final String TABLE_NAME = "garbage_subscriptions";
        /**
         * BaseColumns supplies _ID ("_id") and _COUNT; only _ID is a column of this table.
         */
        public static final class GarbageSubscriptionEntry implements BaseColumns {
            public static final String CALENDAR_ID = "calendar_id";
            public static final String MUNICIPALITY_ID = "municipality_id";
            public static final String NAME = "name";
            public static final String CALENDAR_JSON = "calendar_json";
            public static final String NOTIFICATION_HOURS = "notification_hours";
            public static final String EARLY_NOTIFICATION = "early_notification";
            public static final String CALENDAR_LAST_UPDATE = "calendar_last_update";
            public static final String LAST_UPDATE_ONLINE = "last_update_online";
            public static final String CALENDAR_DAYS = "calendar_days";
        }
     }
}
