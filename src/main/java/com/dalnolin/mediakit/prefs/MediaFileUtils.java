/*
 * Finds, lists, moves, renames and deletes the app's recordings and screenshots on shared storage,
 * and keeps the Android media store in step with those changes. loadScreenshots and loadVideos
 * query the store's files table newest first. They keep only existing files whose parent folder
 * name matches the screenshot or record folder, and wrap each in an ImgInfo or VideoInfo with a
 * content URI built from its row id. Deleting, renaming, and loadVideos when a duration is missing
 * all end by calling scanMedia, so the store re-reads the affected path. The class holds no
 * mutable state; everything it shares is a static constant.
 */
package com.dalnolin.mediakit.prefs;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import com.vallelia.screen.record.bean.ImgInfo;
import com.vallelia.screen.record.bean.VideoInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class MediaFileUtils {
    public static final MediaFileUtils INSTANCE = new MediaFileUtils();
    /**
     * Root folder for recordings under DCIM. It ends in a separator so file names can be appended
     * directly, and loadVideos only accepts files whose parent folder's last segment equals this
     * folder's name.
     */
    public static final String RECORD_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "YiJianLuPing" + File.separator;
    /**
     * Screenshots sit in a subfolder of RECORD_DIR, and loadScreenshots matches files by this
     * subfolder's last segment.
     */
    public static final String SCREENSHOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "YiJianLuPing" + File.separator + "LuPing_ScreenShot" + File.separator;
    /**
     * RECOVERY_DIR and INVERT_DIR are relative folder names, not full paths, so callers must put a
     * base directory in front, as clearInvertCache and getInvertTempDir do.
     */
    public static final String RECOVERY_DIR = ".YiJianLuPingRecovery" + File.separator;
    public static final String INVERT_DIR = ".YiJianLuPingInvert" + File.separator;
    /**
     * Matches media_type against the bound selection arguments, and drops rows for empty files
     * through _size>0.
     */
    public static final String IMAGE_VIDEO_SELECTION = "(media_type=? OR media_type=?) AND _size>0";
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    public static final String SORT_ORDER = "date_modified DESC";
    /**
     * On API 29 and later, item URIs are built on the primary external volume; older versions use
     * the legacy external content URI. The loaders join either one with a row _id through
     * ContentUris.withAppendedId.
     */
    public static final Uri IMAGE_URI = Build.VERSION.SDK_INT >= 29 ? MediaStore.Images.Media.getContentUri("external_primary") : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEO_URI = Build.VERSION.SDK_INT >= 29 ? MediaStore.Video.Media.getContentUri("external_primary") : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * Deletes the top-level entries of the INVERT_DIR folder inside the app's external Movies
     * directory. Non-empty nested folders are not emptied, and File.delete results are ignored.
     * Throws NullPointerException when getExternalFilesDir returns null because external storage
     * is unavailable.
     */
    public final void clearInvertCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        Intrinsics.checkNotNull(externalFilesDir);
        String str = externalFilesDir.getAbsolutePath() + File.separator + INVERT_DIR;
        // listFiles returns null when the folder is missing or is not a directory, so both null
        // and an empty folder end here with nothing deleted.
        File[] listFiles = new File(str).listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return;
        }
        Intrinsics.checkNotNull(listFiles);
        for (File file : listFiles) {
            file.delete();
        }
    }

    /**
     * Creates the folder and any missing parents. If the path already exists, even as a regular
     * file, nothing is done, and the mkdirs result is not reported.
     */
    public final void ensureDir(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        File file = new File(path);
        if (file.exists()) {
            return;
        }
        file.mkdirs();
    }

    /**
     * Returns true when the path is missing or is a directory, because delete is only tried on an
     * existing regular file. The result reflects the delete alone, not the notifications.
     */
    public final boolean deleteFileAndNotify(Context context, String filePath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File file = new File(filePath);
        boolean deleted = true;
        if (file.isFile() && file.exists()) {
            deleted = file.delete();
        }
        // Broadcasts a scan request for the record folder through a FileProvider URI with
        // authority packageName + ".fileprovider". If the provider cannot map that folder, the
        // exception is printed and the method carries on.
        try {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setFlags(1);
            intent.setData(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(RECORD_DIR)));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rescans the deleted path whatever happened to the broadcast, so the media store can drop
        // its row.
        scanMedia(context, filePath);
        return deleted;
    }

    public final boolean fileExists(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        return new File(path).exists();
    }

    /**
     * Compares only the text after the last dot with "gif" or "GIF". "clip.gif" is true and
     * "clip.Gif" is false, while a path with no dot compares its whole text.
     */
    public final boolean isGif(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        List parts = StringsKt.split(filePath, new String[]{"."}, false, 0);
        String str = (String) parts.get(parts.size() - 1);
        return Intrinsics.areEqual(str, "gif") || Intrinsics.areEqual(str, "GIF");
    }

    /**
     * Cuts at the last dot: "clip.mp4" gives "clip", "a.tar.gz" gives "a.tar" and ".nomedia" gives
     * "". A name without a dot, null or empty is returned unchanged.
     */
    public final String stripExtension(String fileName) {
        int dotIndex;
        if (fileName == null || fileName.length() == 0 || (dotIndex = StringsKt.lastIndexOf(fileName, '.', StringsKt.getLastIndex(fileName), false)) <= -1 || dotIndex >= fileName.length()) {
            return fileName;
        }
        String substring = fileName.substring(0, dotIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    /**
     * Returns an empty list if the query fails or matches nothing. An exception midway returns the
     * items collected so far, because the catch only prints.
     */
    public final ArrayList<ImgInfo> loadScreenshots(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<ImgInfo> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] selectionArgs = {"1"};
            ContentResolver contentResolver = context.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
            cursor = contentResolver.query(FILES_URI, new String[]{"_id", "_display_name", "mime_type", "_data", "_size"}, IMAGE_VIDEO_SELECTION, selectionArgs, SORT_ORDER);
            // moveToFirst is false for an empty result, so the do-while loop below runs only when
            // at least one row exists.
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int dataIndex = cursor.getColumnIndex("_data");
                int nameIndex = cursor.getColumnIndex("_display_name");
                int mimeTypeIndex = cursor.getColumnIndex("mime_type");
                do {
                    long id = cursor.getLong(idIndex);
                    String path = cursor.getString(dataIndex);
                    String name = cursor.getString(nameIndex);
                    String mimeType = cursor.getString(mimeTypeIndex);
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(mimeType)) {
                        Intrinsics.checkNotNull(mimeType);
                        // The check is case-sensitive, and any MIME type containing "video" is
                        // skipped, so only non-video entries reach the list.
                        if (!StringsKt.contains(mimeType, "video", false)) {
                            File file = new File(path);
                            if (file.exists() && file.isFile()) {
                                File parentFile = new File(path).getParentFile();
                                // Keeps a row only when its folder's own name equals the
                                // screenshot folder name. A file in a deeper subfolder, such as
                                // LuPing_ScreenShot/sub/x.png, has "sub" as parent and is left
                                // out.
                                if (parentFile != null && Intrinsics.areEqual(getLastPathSegment(parentFile.getAbsolutePath()), "LuPing_ScreenShot")) {
                                    ImgInfo imgInfo = new ImgInfo();
                                    Uri withAppendedId = ContentUris.withAppendedId(IMAGE_URI, id);
                                    Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(...)");
                                    imgInfo.setPath(path);
                                    imgInfo.setName(name);
                                    imgInfo.setUri(withAppendedId);
                                    if (Intrinsics.areEqual(mimeType, "image/gif")) {
                                        imgInfo.setGif(true);
                                    } else if (Intrinsics.areEqual(mimeType, "image/*")) {
                                        Intrinsics.checkNotNull(path);
                                        imgInfo.setGif(isGif(path));
                                    }
                                    arrayList.add(imgInfo);
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * On API 29 and later, returns a folder inside the app-specific external files directory;
     * older versions use the hidden invert folder under RECORD_DIR. The folder is not created
     * here; ensureDir can do that.
     */
    public final String getInvertTempDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= 29) {
            File externalFilesDir = context.getExternalFilesDir("");
            Intrinsics.checkNotNull(externalFilesDir);
            return externalFilesDir.getAbsolutePath() + File.separator + "InvertedTempVideo";
        }
        return RECORD_DIR + INVERT_DIR;
    }

    /**
     * Splits on "/" and returns the last piece, so "/sdcard/DCIM/x" gives "x". A trailing slash
     * gives "" because Kotlin's split keeps trailing empty pieces, and null or empty input also
     * gives "".
     */
    public final String getLastPathSegment(String filePath) {
        if (filePath != null && filePath.length() != 0) {
            String[] segments = (String[]) new Regex("/").split(filePath, 0).toArray(new String[0]);
            if (!(segments.length == 0)) {
                return segments[segments.length - 1];
            }
        }
        return "";
    }

    /**
     * Prefers File.getParentFile, so "/a/b.mp4" gives "/a". When there is no parent, as for a bare
     * "b.mp4", the slash search below also finds nothing and the result is "".
     */
    public final String getParentDirPath(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return "";
        }
        File parentFile = new File(filePath).getParentFile();
        String absolutePath = parentFile != null ? parentFile.getAbsolutePath() : null;
        if (absolutePath != null && absolutePath.length() != 0) {
            return absolutePath;
        }
        int slashIndex = StringsKt.lastIndexOf(filePath, '/', StringsKt.getLastIndex(filePath), false);
        return slashIndex < 0 ? "" : filePath.subSequence(0, slashIndex).toString();
    }

    public final String getScreenshotDir() {
        return SCREENSHOT_DIR;
    }

    public final String getRecordDir() {
        return RECORD_DIR;
    }

    public final String getRecoveryDir() {
        return RECOVERY_DIR;
    }

    /** Free space of the external storage, as the settings page shows it. */
    public final String getLeftRoom() {
        return MediaUtils.instance.formatFileSize(Environment.getExternalStorageDirectory().getUsableSpace());
    }

    /**
     * Reads a representative frame from the URI when one is given, and otherwise from the path. An
     * IllegalArgumentException from a bad source is printed and yields null. Any other throwable,
     * a null context included, is rethrown unchecked through sneakyThrow, and the retriever is
     * released in every case.
     */
    public final Bitmap getVideoFrame(Context context, String path, Uri uri) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                if (uri != null) {
                    mediaMetadataRetriever.setDataSource(context, uri);
                } else {
                    mediaMetadataRetriever.setDataSource(path);
                }
                return mediaMetadataRetriever.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                mediaMetadataRetriever.release();
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * A non-numeric duration string raises NumberFormatException, which the catch also turns into
     * 0.
     */
    public final long getVideoDuration(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            retriever.setDataSource(path);
            // The duration is in milliseconds. The result is 0 when the value is
            // missing or the file cannot be read.
            String extractMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Long valueOf = extractMetadata != null ? Long.valueOf(Long.parseLong(extractMetadata)) : null;
            if (valueOf != null) {
                duration = valueOf.longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return duration;
    }

    /**
     * Runs the same query as loadScreenshots with a different selection argument and extra size
     * and duration columns. Rows are kept only when the file exists directly in the record folder,
     * and failures are handled as in loadScreenshots.
     */
    public final ArrayList<VideoInfo> loadVideos(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<VideoInfo> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] selectionArgs = {"3"};
            ContentResolver contentResolver = context.getContentResolver();
            Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
            cursor = contentResolver.query(FILES_URI, new String[]{"_id", "duration", "mime_type", "_data", "_display_name", "date_added", "_size"}, IMAGE_VIDEO_SELECTION, selectionArgs, SORT_ORDER);
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int dataIndex = cursor.getColumnIndex("_data");
                int nameIndex = cursor.getColumnIndex("_display_name");
                int mimeTypeIndex = cursor.getColumnIndex("mime_type");
                int sizeIndex = cursor.getColumnIndex("_size");
                int durationIndex = cursor.getColumnIndex("duration");
                do {
                    long id = cursor.getLong(idIndex);
                    String path = cursor.getString(dataIndex);
                    String name = cursor.getString(nameIndex);
                    String mimeType = cursor.getString(mimeTypeIndex);
                    long size = cursor.getLong(sizeIndex);
                    long duration = cursor.getLong(durationIndex);
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(mimeType)) {
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            File parentFile = new File(path).getParentFile();
                            // Files in the screenshot subfolder have that subfolder as their
                            // parent, so they never pass this check.
                            if (parentFile != null && Intrinsics.areEqual(getLastPathSegment(parentFile.getAbsolutePath()), "YiJianLuPing")) {
                                VideoInfo videoInfo = new VideoInfo();
                                Uri withAppendedId = ContentUris.withAppendedId(VIDEO_URI, id);
                                Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(...)");
                                videoInfo.setPath(path);
                                videoInfo.setName(name);
                                videoInfo.setUri(withAppendedId);
                                // The size is stored as text formatted by MediaUtils, not as a
                                // byte count.
                                videoInfo.setSize(MediaUtils.instance.formatFileSize(size));
                                // The stored duration is trusted when it is positive, and also for
                                // files under 1024 bytes, so tiny files are never opened. For
                                // example, a 5 MB file with duration 0 is rescanned and measured,
                                // while a 500-byte file keeps 0.
                                if (size < 1024 || duration > 0) {
                                    videoInfo.setDuration(duration);
                                } else {
                                    // Duration not yet indexed: rescan the file and read it directly
                                    Context applicationContext = context.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                                    Intrinsics.checkNotNull(path);
                                    // scanFile returns before scanning ends, so the duration below
                                    // is read from the file itself rather than waiting for the
                                    // store.
                                    scanMedia(applicationContext, path);
                                    videoInfo.setDuration(getVideoDuration(path));
                                }
                                arrayList.add(videoInfo);
                            }
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Returns true only if every URI opens a non-null descriptor in the given mode, and stops at
     * the first that does not. An empty list returns false, since granted starts false. Any
     * exception, such as a missing file or denied access, is logged and gives false. Each opened
     * descriptor is closed before the next URI.
     */
    public final boolean hasUriPermission(Context context, ArrayList uris, String mode) {
        ParcelFileDescriptor openFileDescriptor;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uris, "uris");
        Intrinsics.checkNotNullParameter(mode, "mode");
        ContentResolver contentResolver = context.getContentResolver();
        try {
            int size = uris.size();
            boolean granted = false;
            for (int i = 0; i < size; i++) {
                openFileDescriptor = contentResolver.openFileDescriptor((Uri) uris.get(i), mode);
                if (openFileDescriptor != null) {
                    granted = true;
                } else {
                    granted = false;
                }
                if (openFileDescriptor != null) {
                    openFileDescriptor.close();
                }
                if (!granted) {
                    return granted;
                }
            }
            return granted;
        } catch (Exception e) {
            Log.e("FilePermission", "Error: Uri no permission");
            return false;
        }
    }

    /**
     * Queues the path for the system media scanner with no MIME hint and no callback; the call
     * returns before the scan finishes.
     */
    public final void scanMedia(Context context, String filePath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * Works like scanMedia, but the listener is told when the scan of this one path finishes.
     */
    public final void scanMediaWithListener(Context context, String filePath, MediaScannerConnection.OnScanCompletedListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, listener);
    }

    /**
     * Moves a file, or a folder's contents recursively, into directoryPath and returns the target
     * paths of the files actually moved. directoryPath is created if missing, and
     * IllegalArgumentException is thrown if it exists but is not a directory. With skipExisting
     * set, files whose name is already taken stay in the source; otherwise they get a numbered
     * name. A source folder is deleted only once it is empty.
     */
    public final List<String> moveFiles(File source, File directoryPath, boolean skipExisting) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(directoryPath, "directoryPath");
        if (!directoryPath.exists()) {
            directoryPath.mkdirs();
        } else if (!directoryPath.isDirectory()) {
            throw new IllegalArgumentException("target must is directory!!!".toString());
        }
        String path = source.getPath();
        String targetPath = directoryPath.getPath();
        // For a single file, path switches to its parent and the one-slot array holds the file's
        // name, so the loop below handles files and folders the same way.
        String[] list = source.isDirectory() ? source.list() : new String[1];
        if (!source.isDirectory()) {
            path = source.getParent();
            Intrinsics.checkNotNull(path);
            String name = source.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            list[0] = name;
        }
        Intrinsics.checkNotNull(list);
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : list) {
            File file = new File(path + File.separator + str);
            File targetFile = new File(targetPath + File.separator + str);
            if (file.isDirectory()) {
                // Recursing keeps the folder structure under the target, and the nested call
                // removes the subfolder once it is empty.
                List<String> moved = moveFiles(file, targetFile, skipExisting);
                if (!moved.isEmpty()) {
                    arrayList.addAll(moved);
                }
            } else if (targetFile.exists()) {
                if (!skipExisting) {
                    // Find a free "name(n).ext" in the target directory
                    String baseName = stripExtension(str);
                    List parts = StringsKt.split(str, new String[]{"."}, false, 0);
                    int i = 1;
                    File freeFile = null;
                    // Tries n = 1, 2, ... until a name is free. With "a.mp4" and "a(1).mp4" taken,
                    // the file becomes "a(2).mp4"; "a.tar.gz" becomes "a.tar(1).gz" and "readme"
                    // becomes "readme(1)".
                    while (true) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(baseName);
                        sb.append("(");
                        int next = i + 1;
                        sb.append(i);
                        sb.append(")");
                        if (parts.size() > 1) {
                            sb.append(".");
                            sb.append(parts.get(parts.size() - 1));
                        }
                        File candidate = new File(directoryPath, sb.toString());
                        if (!candidate.exists()) {
                            freeFile = candidate;
                            break;
                        }
                        freeFile = candidate;
                        i = next;
                    }
                    String moveFile = moveFile(file, freeFile);
                    if (moveFile != null && moveFile.length() != 0) {
                        arrayList.add(moveFile);
                    }
                }
            } else {
                String moveFile2 = moveFile(file, targetFile);
                if (moveFile2 != null && moveFile2.length() != 0) {
                    arrayList.add(moveFile2);
                }
            }
        }
        // Anything left behind, such as skipped or failed files, keeps the source folder in place.
        if (source.isDirectory()) {
            if (source.list() != null) {
                String[] remaining = source.list();
                Intrinsics.checkNotNull(remaining);
                if (remaining.length != 0) {
                    return arrayList;
                }
            }
            source.delete();
        }
        return arrayList;
    }

    /**
     * Returns the target path on success and null on failure. Below API 26 it uses File.renameTo;
     * later versions use Files.move without options, which throws an IOException if the target
     * already exists, so callers pick a free name first.
     */
    public final String moveFile(File sourceFileRef, File targetFileRef) {
        if (Build.VERSION.SDK_INT < 26) {
            if (sourceFileRef.renameTo(targetFileRef)) {
                return targetFileRef.getPath();
            }
            return null;
        }
        try {
            Files.move(sourceFileRef.toPath(), targetFileRef.toPath());
            return targetFileRef.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as renameFileWithListener, with no scan callback.
     */
    public final boolean renameFile(Context context, String oldFilePath, String newFilePath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(oldFilePath, "oldPath");
        Intrinsics.checkNotNullParameter(newFilePath, "newPath");
        return renameFileWithListener(context, oldFilePath, newFilePath, null);
    }

    /**
     * Returns false if the old file is missing, the rename fails or an exception occurs. On
     * success both paths are rescanned: the old one so the store drops its row, and the new one so
     * it is indexed. Only the new path's scan reports to the listener.
     */
    public final boolean renameFileWithListener(Context context, String oldFilePath, String newFilePath, MediaScannerConnection.OnScanCompletedListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(oldFilePath, "oldPath");
        Intrinsics.checkNotNullParameter(newFilePath, "newPath");
        try {
            File file = new File(oldFilePath);
            if (!file.exists() || !file.renameTo(new File(newFilePath))) {
                return false;
            }
            scanMedia(context, oldFilePath);
            scanMediaWithListener(context, newFilePath, listener);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns normally. The RuntimeException return type only lets callers write
        // throw sneakyThrow(th).
        throw (T) thrown;
    }
}
