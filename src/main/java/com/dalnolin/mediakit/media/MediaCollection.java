/*
 * Reads and renames image and video rows in the device's shared MediaStore through a
 * ContentResolver, turning each row into a MediaData. The static initializer picks the image and
 * video collection URIs once, and every query and update targets those two URIs or item URIs built
 * from them. The by-id lookups return one item or null. The list queries read every row newest
 * first and filter in Java by album, mime type, size and duration. Each cursor is closed by a
 * Kotlin try/finally pattern, so a value returned mid-scan or a thrown exception still releases
 * it.
 */
package com.dalnolin.mediakit.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.MediaUtils;
import kotlin.Unit;
import kotlin.text.StringsKt;
import com.vallelia.screen.record.select.MediaData;
import com.vallelia.screen.record.select.MediaMimeType;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public final class MediaCollection {
   /**
    * Shared instance; the class holds no instance fields, so any instance gives the same results.
    */
   public static final MediaCollection INSTANCE = new MediaCollection();
   /**
    * Image collection URI chosen in the static block by SDK level; used as the query target and as
    * the base for per-item URIs through withAppendedId.
    */
   public static final Uri imageUri;
   /**
    * Video counterpart of imageUri, chosen by the same SDK test.
    */
   public static final Uri videoUri;

   /**
    * Looks up one image by its MediaStore _id and builds a MediaData from the first matching row.
    * Returns null if the resolver gives no cursor or no row matches. The GIF flag is set false
    * here whatever the mime type, unlike queryImages.
    */
   public final MediaData getImageById(Context context, long id) {
      Intrinsics.checkNotNullParameter(context, "context");
      // getColumnIndexOrThrow below throws IllegalArgumentException for any column it reads that
      // is not listed here, so a new field read needs its column added.
      String[] projection = new String[]{"_id", "_display_name", "mime_type", "_data", "width", "height", "date_added", "bucket_display_name", "_size"};
      ContentResolver contentResolver = context.getContentResolver();
      Uri uri = imageUri;
      String[] selectionArgs = new String[]{String.valueOf(id)};
      // The id is bound as a string argument, so id 42 becomes "42" for _id = ?; a single-row
      // lookup needs no sort order.
      Cursor cursor = contentResolver.query(uri, projection, "_id = ?", selectionArgs, (String)null);
      if (cursor != null) {
         // The cursor is held as a Closeable so the finally block can close it and attach any
         // close error as suppressed to the recorded failure.
         Closeable closeable = cursor;
         Throwable failure = null;
         try {
            // Only the first row is read; any further match is ignored.
            if (cursor.moveToNext()) {
               long imageId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
               String imageName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
               String imageMimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
               long imageSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
               // Per-item content URI: the collection URI with /42 appended for id 42.
               Uri itemUri = ContentUris.withAppendedId(uri, imageId);
               Intrinsics.checkNotNullExpressionValue(itemUri, "withAppendedId(...)");
               int imageWidth = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
               int imageHeight = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
               String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
               // Throws if the _data column is null, so the lookup ends with an exception rather
               // than returning null.
               Intrinsics.checkNotNullExpressionValue(path, "getString(...)");
               // Images pass 0 in the slot where videos pass their duration; the display name goes
               // through stripExtension for one field and is kept whole for the next.
               MediaData data = new MediaData(
                  itemUri,
                  path,
                  imageId,
                  MediaFileUtils.INSTANCE.stripExtension(imageName),
                  imageName,
                  imageMimeType,
                  0L,
                  imageWidth,
                  imageHeight,
                  imageSize,
                  MediaUtils.instance.formatFileSize(imageSize)
               );
               data.setGif(false);
               // Returning here still closes the cursor through the finally block.
               return data;
            }

            cursor.close();
            Unit unit = Unit.INSTANCE;
         } catch (Throwable t) {
            failure = t;
            throw t;
         } finally {
            CloseableKt.closeFinally(closeable, failure);
         }
      }

      // Reached when the query gave no cursor or the cursor had no rows.
      return null;
   }

   /**
    * Lists images newest first, keeping a row only if it passes every filter: a non-null bucket
    * must equal its album name; isSupportGif false drops rows isGif flags; isFilterSizeDuration
    * false drops rows isLongImage flags; and mime types starting with either skipped prefix are
    * dropped. Returns an empty list, not null, when there is no cursor or nothing passes.
    */
   public final List<MediaData> queryImages(Context context, boolean isSupportGif, boolean isFilterSizeDuration, String bucket) {
      Intrinsics.checkNotNullParameter(context, "context");
      List<MediaData> list = new ArrayList<>();
      ContentResolver contentResolver = context.getContentResolver();
      String[] projection = new String[]{"_id", "_display_name", "mime_type", "_data", "width", "height", "date_added", "bucket_display_name", "_size"};
      Uri uri = imageUri;
      // No selection, so every image row is read and the filters run per row; date_added DESC puts
      // newest first and the list keeps that order.
      Cursor cursor = contentResolver.query(uri, projection, (String)null, (String[])null, "date_added DESC");
      if (cursor != null) {
         Closeable closeable = cursor;
         Throwable failure = null;
         try {
            while (cursor.moveToNext()) {
               long imageId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
               String imageName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
               String imageMimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
               long imageSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
               // This local shadows the static imageUri field; uri still holds the collection URI,
               // so each item URI is built from the collection base.
               Uri imageUri = ContentUris.withAppendedId(uri, imageId);
               Intrinsics.checkNotNullExpressionValue(imageUri, "withAppendedId(...)");
               int imageWidth = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
               int imageHeight = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
               String albumName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
               String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
               Intrinsics.checkNotNullExpressionValue(path, "getString(...)");
               // Exact, case-sensitive match; with a non-null bucket, a row whose album name is
               // null is also skipped. A null bucket keeps all albums.
               if (bucket != null && !Intrinsics.areEqual(albumName, bucket)) {
                  continue;
               }

               MediaMimeType mimeTypes = MediaMimeType.INSTANCE;
               boolean isGif;
               // Rows that isImage rejects skip the GIF and long-image checks, get the GIF flag
               // false and are kept unless the prefix test below drops them.
               if (!mimeTypes.isImage(imageMimeType)) {
                  isGif = false;
               } else {
                  isGif = mimeTypes.isGif(imageMimeType);
                  // Example: with isSupportGif false, a row isGif flags is skipped; with
                  // isFilterSizeDuration true, long images are kept.
                  if (!isSupportGif && isGif || !isFilterSizeDuration && mimeTypes.isLongImage(imageWidth, imageHeight)) {
                     continue;
                  }
               }

               // A null mime type throws here and aborts the whole scan; the cursor is still
               // closed by the finally block.
               Intrinsics.checkNotNull(imageMimeType);
               // Both prefix tests are case-sensitive (ignoreCase false).
               if (!StringsKt.startsWith(imageMimeType, mimeTypes.skippedMimePrefix(), false) && !StringsKt.startsWith(imageMimeType, mimeTypes.otherSkippedMimePrefix(), false)) {
                  MediaData data = new MediaData(
                     imageUri,
                     path,
                     imageId,
                     MediaFileUtils.INSTANCE.stripExtension(imageName),
                     imageName,
                     imageMimeType,
                     0L,
                     imageWidth,
                     imageHeight,
                     imageSize,
                     MediaUtils.instance.formatFileSize(imageSize)
                  );
                  // Keeps the isGif result computed above on the item for callers.
                  data.setGif(isGif);
                  list.add(data);
               }
            }

            cursor.close();
            Unit unit = Unit.INSTANCE;
         } catch (Throwable t) {
            failure = t;
            throw t;
         } finally {
            CloseableKt.closeFinally(closeable, failure);
         }
      }

      return list;
   }

   /**
    * Looks up one video by _id in the same way as getImageById, but stores the duration column in
    * MediaData and sets no GIF flag. Returns null when there is no cursor or no matching row.
    */
   public final MediaData getVideoById(Context context, long id) {
      Intrinsics.checkNotNullParameter(context, "context");
      String[] projection = new String[]{"_id", "duration", "mime_type", "_data", "_display_name", "width", "height", "date_added", "bucket_display_name", "_size"};
      ContentResolver contentResolver = context.getContentResolver();
      Uri uri = videoUri;
      String[] selectionArgs = new String[]{String.valueOf(id)};
      Cursor cursor = contentResolver.query(uri, projection, "_id = ?", selectionArgs, (String)null);
      if (cursor != null) {
         Closeable closeable = cursor;
         Throwable failure = null;
         try {
            if (cursor.moveToNext()) {
               long mediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
               String mediaName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
               String mediaMimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
               // Taken as read; unlike queryVideos, a duration of 0 is not rejected here.
               long mediaDuration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
               long mediaSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
               // This local shadows the static videoUri field; uri holds the collection URI the
               // item URI is built from.
               Uri videoUri = ContentUris.withAppendedId(uri, mediaId);
               Intrinsics.checkNotNullExpressionValue(videoUri, "withAppendedId(...)");
               int mediaWidth = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
               int mediaHeight = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
               String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
               Intrinsics.checkNotNullExpressionValue(path, "getString(...)");
               return new MediaData(
                  videoUri,
                  path,
                  mediaId,
                  MediaFileUtils.INSTANCE.stripExtension(mediaName),
                  mediaName,
                  mediaMimeType,
                  mediaDuration,
                  mediaWidth,
                  mediaHeight,
                  mediaSize,
                  MediaUtils.instance.formatFileSize(mediaSize)
               );
            }

            cursor.close();
            Unit unit = Unit.INSTANCE;
         } catch (Throwable t) {
            failure = t;
            throw t;
         } finally {
            CloseableKt.closeFinally(closeable, failure);
         }
      }

      return null;
   }

   /**
    * Lists videos newest first, keeping a row only if it matches bucket (when non-null) and passes
    * the size and duration limits; a limit of 0 or below turns that limit off. Rows with duration
    * exactly 0 or size of 0 or below are dropped even with every limit off. Returns an empty list,
    * not null, when there is no cursor or nothing passes.
    */
   public final List<MediaData> queryVideos(Context context, long maxVideoSizeMb, long minVideoDuration, long maxVideoDuration, String bucket) {
      Intrinsics.checkNotNullParameter(context, "context");
      List<MediaData> list = new ArrayList<>();
      ContentResolver contentResolver = context.getContentResolver();
      String[] projection = new String[]{"_id", "duration", "mime_type", "_data", "_display_name", "width", "height", "date_added", "bucket_display_name", "_size"};
      Uri uri = videoUri;
      // No selection, so every video row is read and filtered in Java; date_added DESC sets newest
      // first.
      Cursor cursor = contentResolver.query(uri, projection, (String)null, (String[])null, "date_added DESC");
      if (cursor != null) {
         Closeable closeable = cursor;
         Throwable failure = null;
         try {
            while(cursor.moveToNext()) {
               long videoId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
               String videoName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
               String videoMimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
               long videoDuration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
               long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
               Uri videoUri = ContentUris.withAppendedId(uri, videoId);
               Intrinsics.checkNotNullExpressionValue(videoUri, "withAppendedId(...)");
               int videoWidth = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
               int videoHeight = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
               String albumName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
               String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
               Intrinsics.checkNotNullExpressionValue(path, "getString(...)");
               // Same exact, case-sensitive album match as queryImages; a null bucket keeps all
               // albums.
               if (bucket != null && !Intrinsics.areEqual(albumName, bucket)) {
                  continue;
               }

               // Megabytes converted to bytes: 50 gives 50*1024*1024 = 52,428,800, so a
               // 60,000,000-byte file is skipped.
               if (maxVideoSizeMb > 0L && videoSize > maxVideoSizeMb * 1024 * 1024) {
                  continue;
               }

               // Minimum in the duration column's units, milliseconds for MediaStore: a minimum of
               // 3000 drops a 2500 ms clip.
               if (minVideoDuration > 0L && videoDuration < minVideoDuration) {
                  continue;
               }

               // Maximum applies only when it is at least 1: a maximum of 60000 drops a 61000 ms
               // video but keeps one of exactly 60000.
               if (1L <= maxVideoDuration && maxVideoDuration < videoDuration) {
                  continue;
               }

               // Checked after the limits, so it applies even when every limit is off.
               if (videoDuration == 0L || videoSize <= 0L) {
                  continue;
               }

               MediaData data = new MediaData(
                  videoUri,
                  path,
                  videoId,
                  MediaFileUtils.INSTANCE.stripExtension(videoName),
                  videoName,
                  videoMimeType,
                  videoDuration,
                  videoWidth,
                  videoHeight,
                  videoSize,
                  MediaUtils.instance.formatFileSize(videoSize)
               );
               list.add(data);
            }

            cursor.close();
            Unit unit = Unit.INSTANCE;
         } catch (Throwable t) {
            failure = t;
            throw t;
         } finally {
            CloseableKt.closeFinally(closeable, failure);
         }
      }

      return list;
   }

   /**
    * Sets title to newName and display name to newName + type on the image with this id; type is
    * appended as given, so "holiday" and ".jpg" give holiday.jpg. Returns true only when the
    * resolver reports exactly one updated row, so an unknown id gives false.
    */
   public final boolean renameImage(Context context, long id, String newName, String type) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(newName, "newName");
      Intrinsics.checkNotNullParameter(type, "type");
      ContentResolver contentResolver = context.getContentResolver();
      String[] selectionArgs = new String[]{String.valueOf(id)};
      ContentValues values = new ContentValues();
      values.put("title", newName);
      values.put("title", newName);
      values.put("title", newName);
      values.put("_display_name", newName + type);
      // The update targets the item URI and also restricts by _id = ?, both built from the same
      // id.
      Uri imageUri1 = ContentUris.withAppendedId(imageUri, id);
      Intrinsics.checkNotNullExpressionValue(imageUri1, "withAppendedId(...)");
      int update = contentResolver.update(imageUri1, values, "_id = ?", selectionArgs);
      // Logs the updated row count under the tag MyMediaCollection.
      Log.d("MyMediaCollection", "updateImageCollection() called : " + update);
      return update == 1;
   }

   /**
    * Same as renameImage but against the video collection: title becomes newName and display name
    * newName + type; true only for exactly one updated row.
    */
   public final boolean renameVideo(Context context, long id, String newName, String type) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(newName, "newName");
      Intrinsics.checkNotNullParameter(type, "type");
      ContentResolver contentResolver = context.getContentResolver();
      String[] selectionArgs = new String[]{String.valueOf(id)};
      ContentValues values = new ContentValues();
      values.put("title", newName);
      values.put("title", newName);
      values.put("title", newName);
      values.put("_display_name", newName + type);
      Uri videoUri1 = ContentUris.withAppendedId(videoUri, id);
      Intrinsics.checkNotNullExpressionValue(videoUri1, "withAppendedId(...)");
      int update = contentResolver.update(videoUri1, values, "_id = ?", selectionArgs);
      Log.d("MyMediaCollection", "updateVideoCollection() called : " + update);
      return update == 1;
   }

   static {
      // Runs once when the class is initialized. On API 29 (Android 10) and later, both
      // collections use the external_primary volume; earlier releases use the EXTERNAL_CONTENT_URI
      // constants.
      int sdkInt = Build.VERSION.SDK_INT;
      Uri uri;
      if (sdkInt >= 29) {
         uri = MediaStore.Images.Media.getContentUri("external_primary");
      } else {
         uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      }

      imageUri = uri;
      // Same SDK test for the video collection; uri is reused for the second choice after imageUri
      // has taken the first.
      if (sdkInt >= 29) {
         uri = MediaStore.Video.Media.getContentUri("external_primary");
      } else {
         uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      }

      videoUri = uri;
   }
}
