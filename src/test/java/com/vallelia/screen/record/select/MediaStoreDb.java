package com.vallelia.screen.record.select;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Test double of the "media" provider: the images and video tables in an in-memory database (and
 * the files table over both), items open as the file in their _data column, a new display name
 * moves the file as MediaStore does, a scan answers with the item's uri and a write request
 * answers with a PendingIntent.
 */
public class MediaStoreDb extends ContentProvider {
    /**
     * Static so add can insert without the provider instance; each onCreate replaces it.
     */
    public static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives only in memory.
        db = SQLiteDatabase.create(null);
        for (String t : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY, _display_name TEXT, title TEXT, mime_type TEXT,"
                    + " _data TEXT, width INTEGER, height INTEGER, date_added INTEGER, bucket_display_name TEXT,"
                    + " _size INTEGER, duration INTEGER)");
        }
        // UNION ALL matches columns by position. This lines up only because both tables are
        // created from the same column list, and the video branch adds its two extra columns in
        // the same order.
        db.execSQL("CREATE VIEW file AS SELECT *, CAST(1 AS INTEGER) AS media_type, date_added AS date_modified FROM images"
                + " UNION ALL SELECT *, CAST(3 AS INTEGER), date_added FROM video");
        return true;
    }

    private static String table(Uri uri) {
        // "file" is checked first, and any uri with neither segment reads images; for example, a
        // uri whose path contains "video" reads the video table.
        return uri.getPathSegments().contains("file") ? "file" : uri.getPathSegments().contains("video") ? "video" : "images";
    }

    /** Adds a row and returns its uri; the file at path, if any, is what the uri opens. */
    public static Uri add(boolean video, String path, String mime, int w, int h, long size, long duration, long dateAdded) {
        ContentValues v = new ContentValues();
        // The display name is the path's last element, so "/x/a.png" gives "a.png".
        v.put("_display_name", new File(path).getName());
        v.put("mime_type", mime);
        v.put("_data", path);
        v.put("width", w);
        v.put("height", h);
        v.put("date_added", dateAdded);
        v.put("bucket_display_name", "DCIM");
        v.put("_size", size);
        v.put("duration", duration);
        // The returned id is the inserted row id, which is _id because _id is the INTEGER PRIMARY
        // KEY.
        Uri base = video ? MediaStore.Video.Media.getContentUri("external_primary") : MediaStore.Images.Media.getContentUri("external_primary");
        return ContentUris.withAppendedId(base, db.insert(video ? "video" : "images", null, v));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri's last segment is taken as the _id. No row means FileNotFoundException;
        // otherwise the file named in _data is opened with the caller's mode.
        try (Cursor c = db.query(table(uri), new String[]{"_data"}, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("scan_file".equals(method)) {
            for (String t : new String[]{"images", "video"}) {
                // scan_file looks for a row whose _data equals arg in both tables. Video is
                // searched second, so its match overwrites an image match, and no match returns an
                // empty bundle.
                try (Cursor c = db.query(t, new String[]{"_id"}, "_data = ?", new String[]{arg}, null, null, null)) {
                    if (c.moveToFirst()) result.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(t.equals("video")
                            ? MediaStore.Video.Media.getContentUri("external_primary") : MediaStore.Images.Media.getContentUri("external_primary"), c.getLong(0)));
                }
            }
            return result;
        }
        // Any method other than scan_file gets an immutable PendingIntent under "result".
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("write_request"), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dir = values.getAsString("relative_path");
        // relative_path and date_modified are removed because neither table has those columns.
        // _data is set to the file's place under external storage, for example dir "Pictures/x"
        // and name "a.png" give <external>/Pictures/x/a.png.
        if (dir != null) { // a new item's file goes where MediaStore would put it
            File file = new File(android.os.Environment.getExternalStorageDirectory(), dir + "/" + values.getAsString("_display_name"));
            // Parent folders are made now, so a later open for writing finds its directory.
            file.getParentFile().mkdirs();
            values.put("_data", file.getPath());
            values.remove("relative_path");
            values.remove("date_modified");
        }
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // A new display name renames only the first matching row's file, inside its own directory,
        // and rewrites _data so later opens follow the move.
        if (values.containsKey("_display_name")) {
            try (Cursor c = db.query(table(uri), new String[]{"_data"}, selection, args, null, null, null)) {
                if (c.moveToFirst()) {
                    File moved = new File(new File(c.getString(0)).getParent(), values.getAsString("_display_name"));
                    new File(c.getString(0)).renameTo(moved);
                    values.put("_data", moved.getPath());
                }
            }
        }
        // The update itself still covers every row the selection matches.
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // Returns the stored mime type for the id in the uri, or null when no row has it.
        try (Cursor c = db.query(table(uri), new String[]{"mime_type"}, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
