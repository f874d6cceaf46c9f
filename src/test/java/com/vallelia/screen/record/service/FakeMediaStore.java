/*
 * Minimal media provider for the service tests. insert only records which new uri maps to which
 * file under external storage. openFile makes that file's folders and opens it, so a writer's
 * bytes land where MediaStore would put them. Queries return null, and update and delete report 0
 * rows. The map and refuse are static so tests and subclasses such as ListedMedia can read or set
 * them directly; onCreate resets both whenever the provider is set up.
 */
package com.vallelia.screen.record.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Test double of the "media" provider: an insert names a file under external storage at
 * RELATIVE_PATH/DISPLAY_NAME, as MediaStore does, and openFile opens it.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Keyed by the item uri that insert returns. Ids are the map size plus one, so the first
     * insert under a uri gets 1 and the second gets 2.
     */
    public static final Map<Uri, File> files = new HashMap<>();
    /** When set, inserts fail as on a full or unmounted volume. */
    public static boolean refuse;

    @Override
    public boolean onCreate() {
        files.clear();
        refuse = false;
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (refuse) {
            // A null uri is what the caller receives for a failed insert.
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // For example, the second insert under an images uri returns that uri with /2 appended.
        Uri item = ContentUris.withAppendedId(uri, files.size() + 1);
        files.put(item, file);
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only uris returned by insert are in the map, so only those can be opened.
        File file = files.get(uri);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
