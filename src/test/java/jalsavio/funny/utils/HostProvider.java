/*
 * An in-memory ContentProvider that tests register under a chosen authority to serve the host's
 * media and contacts providers. insert stores a copy of the values under an increasing id and
 * returns that id appended to the URI. update merges new values into the row named by the URI's
 * id, and delete removes every row whose DATA column equals the first selection argument. Queries
 * return null, and every URI has one fixed MIME type.
 */
package jalsavio.funny.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part in the tests: the media and contacts providers, keeping their rows in memory.
 */
public class HostProvider extends ContentProvider {
    /**
     * Public so tests can read stored rows directly. LinkedHashMap keeps them in insertion order.
     */
    public final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    /**
     * Ids start at 1 and are never reused after a delete.
     */
    private long nextId = 1;

    public static HostProvider register(String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        // Attaches the provider with that authority, so resolver calls to it reach this instance.
        return Robolectric.buildContentProvider(HostProvider.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores a copy, so later changes the caller makes to values do not reach the stored row.
        rows.put(nextId, new ContentValues(values));
        return ContentUris.withAppendedId(uri, nextId++);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        // An id with no row updates nothing and reports 0.
        if (row == null) return 0;
        // Keys in values overwrite the old ones, and all other columns stay.
        row.putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext(); ) {
            // The URI and the selection text are ignored. Every row whose DATA equals
            // selectionArgs[0] is removed and counted.
            if (selectionArgs[0].equals(it.next().getAsString(MediaStore.MediaColumns.DATA))) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/mpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
