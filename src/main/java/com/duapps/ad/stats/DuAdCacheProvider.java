/*
 * Serves two SQLite tables through content URIs under the app's own authority, the package name
 * plus ".DuAdCacheProvider". The zone numbers 2 and 5 serve both as UriMatcher codes and as keys
 * of table(). A URI maps to a table by matching it and then looking up the code, and anything else
 * is rejected. Inserts, and updates or deletes that change rows, notify observers of the URI.
 */
package com.duapps.ad.stats;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The SDK's ad cache, one SQLite table per zone: zone 5 holds the served ads by package (ad_id,
 * pkgName, data, ctime; written by AdCacheWriter, read by AdStore), zone 2 the cached data of an
 * installed package (pkgName, cdata, ctime; read and dropped by PackageReceiver).
 */
public class DuAdCacheProvider extends ContentProvider {
    public static final String AUTHORITY_SUFFIX = ".DuAdCacheProvider";
    public static final String TABLE_PACKAGE = "pkg_cache";
    public static final String TABLE_ADS = "ad_cache";
    /**
     * The database is opened lazily by getReadableDatabase or getWritableDatabase on first use,
     * not in onCreate.
     */
    public CacheDbHelper helper;
    public UriMatcher matcher;

    /**
     * The uri of a zone's table: content://&lt;package&gt;.DuAdCacheProvider/&lt;table&gt;.
     */
    public static Uri tableUri(Context context, int zone) {
        return Uri.parse("content://" + context.getPackageName() + AUTHORITY_SUFFIX + "/" + table(zone));
    }

    public static String table(int zone) {
        // Zones other than 2 and 5 give null.
        return zone == 2 ? TABLE_PACKAGE : zone == 5 ? TABLE_ADS : null;
    }

    @Override
    public boolean onCreate() {
        helper = new CacheDbHelper(getContext());
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = getContext().getPackageName() + AUTHORITY_SUFFIX;
        // The match codes equal the zone numbers, so match results can go straight to table().
        matcher.addURI(authority, TABLE_PACKAGE, 2);
        matcher.addURI(authority, TABLE_ADS, 5);
        return true;
    }

    public String tableOf(Uri uri) {
        // An unmatched URI returns UriMatcher.NO_MATCH (-1); table(-1) is null, so the call fails
        // with IllegalArgumentException.
        String table = table(matcher.match(uri));
        if (table == null) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // The query has no grouping or having clause, and the cursor is returned without a
        // notification URI set.
        return helper.getReadableDatabase().query(tableOf(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(tableOf(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; then no change is announced and null is
        // returned. Otherwise the row id is appended, for example .../ad_cache/7.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(tableOf(uri), selection, selectionArgs);
        // Observers are notified only when at least one row changed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(tableOf(uri), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    public static class CacheDbHelper extends SQLiteOpenHelper {

        public CacheDbHelper(Context context) {
            // The database file is du_ad_cache.db at schema version 1; onCreate runs only when the
            // database does not exist yet.
            super(context, "du_ad_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the autoincrement key that the insert result URI is built from. ad_id and
            // pkgName are plain columns with no uniqueness constraint, so duplicate rows are
            // allowed.
            db.execSQL("CREATE TABLE " + TABLE_ADS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " ad_id INTEGER, pkgName TEXT, data TEXT, ctime INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_PACKAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " pkgName TEXT, cdata TEXT, ctime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
