/*
 * Shares image or video files through the system chooser and decides when a praise dialog appears.
 * shareVideo sends videos over 1 GiB through a DialogHelper warning whose click still shares.
 * Everything else goes straight to shareFileViaScanner, which scans the path with
 * MediaScannerConnection and opens the chooser only once the scan returns a Uri. shareMultiple
 * sends a ready Uri list in one SEND_MULTIPLE chooser. checkShareQuota reads and writes
 * AppPreferences flags to decide whether PraiseDialog shows. collapseStatusBar asks the status bar
 * service, by reflection, to collapse its panels.
 */
package com.dalnolin.mediakit.prefs;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import com.zenvivel.umlibrary.UMPostUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ShareHelper {
    public static final ShareHelper instance = new ShareHelper();

    /**
     * The "statusbar" service is called through reflection; any failure, including a null service
     * failing checkNotNull, is printed and ignored.
     */
    public final void collapseStatusBar(Context context) {
        try {
            Object systemService = context.getSystemService("statusbar");
            Intrinsics.checkNotNull(systemService);
            Class<?> cls = Class.forName("android.app.StatusBarManager");
            Method method = cls.getMethod("collapsePanels", new Class[0]);
            method.setAccessible(true);
            method.invoke(systemService, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareFileViaScanner(final Context context, final String path, final boolean isImage) {
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isImage) {
            intent.setType("image/*");
        } else {
            intent.setType("video/*");
        }
        // The client exists before the connection does, so its callbacks reach the connection
        // through this holder. The holder is filled before connect(), so onMediaScannerConnected
        // finds it set.
        final Ref.ObjectRef connectionRef = new Ref.ObjectRef();
        MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                MediaScannerConnection mediaScannerConnection2 = (MediaScannerConnection) connectionRef.element;
                Intrinsics.checkNotNull(mediaScannerConnection2);
                mediaScannerConnection2.scanFile(path, null);
            }

            @Override
            public void onScanCompleted(String scannedPath, Uri uri) {
                // The chooser opens only here, after the scan has returned a Uri, and the
                // connection is disconnected only on this path.
                intent.putExtra("android.intent.extra.STREAM", uri);
                context.startActivity(Intent.createChooser(intent, "分享到"));
                MediaScannerConnection mediaScannerConnection2 = (MediaScannerConnection) connectionRef.element;
                Intrinsics.checkNotNull(mediaScannerConnection2);
                mediaScannerConnection2.disconnect();
            }
        });
        connectionRef.element = mediaScannerConnection;
        mediaScannerConnection.connect();
        intent.addFlags(1);
    }

    /**
     * Returns for good once thumbuped is set. The dialog shows only when the thumbup flag is
     * already set and no put-off is recorded for today. In every other case the flag gets set, so
     * the first call never shows the dialog and a later call can.
     */
    public final void checkShareQuota(FragmentActivity fragmentActivity) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        final Context applicationContext = fragmentActivity.getApplicationContext();
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        Intrinsics.checkNotNull(applicationContext);
        if (appPreferences.isShowThumbuped(applicationContext)) {
            return;
        }
        // A value of 0 is taken to mean no day has been stored.
        long lastRuntime = appPreferences.getLastRuntime(applicationContext);
        String today = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        if (appPreferences.isShowThumbup(applicationContext)) {
            // The dialog is shown at most once per day
            boolean shownToday = false;
            if (lastRuntime != 0) {
                Intrinsics.checkNotNull(today);
                // A yyyyMMdd string parsed as a long keeps calendar order, so this is true when
                // the stored day is today or later.
                shownToday = Long.parseLong(today) <= lastRuntime;
            }
            if (!shownToday) {
                new PraiseDialog(fragmentActivity, new PraiseDialog.Listener() {
                    @Override
                    public void onPraised() {
                        AppPreferences appPreferences2 = AppPreferences.INSTANCE;
                        Context context = applicationContext;
                        Intrinsics.checkNotNullExpressionValue(context, "$context");
                        appPreferences2.setShowThumbuped(context, true);
                    }

                    @Override
                    public void onStoreMissing(boolean thumbuped) {
                        AppPreferences appPreferences2 = AppPreferences.INSTANCE;
                        Context context = applicationContext;
                        Intrinsics.checkNotNullExpressionValue(context, "$context");
                        appPreferences2.setShowThumbuped(context, thumbuped);
                    }

                    @Override
                    public void onDeclined() {
                        AppPreferences appPreferences2 = AppPreferences.INSTANCE;
                        Context context = applicationContext;
                        Intrinsics.checkNotNullExpressionValue(context, "$context");
                        appPreferences2.setShowThumbuped(context, true);
                    }

                    @Override
                    public void onPutOff() {
                        // onPutOff() records today so the dialog is skipped for the rest of the day.
                        // onPraised() and onDeclined() set thumbuped permanently, and
                        // onStoreMissing() stores the value it is given.
                        Date date = new Date(System.currentTimeMillis());
                        String todayText = simpleDateFormat.format(date);
                        AppPreferences appPreferences2 = AppPreferences.INSTANCE;
                        Context context = applicationContext;
                        Intrinsics.checkNotNullExpressionValue(context, "$context");
                        Intrinsics.checkNotNull(todayText);
                        appPreferences2.setLastRuntime(context, Long.parseLong(todayText));
                    }
                }).show();
                return;
            }
        }
        appPreferences.setShowThumbup(applicationContext, true);
    }

    /**
     * Runs when the limit dialog is clicked, so after the size warning the share still goes ahead
     * through the scanner.
     */
    public static final void shareVideo$lambda$0(Context context, String path, boolean isImage, View view) {
        instance.shareFileViaScanner(context, path, isImage);
    }

    public final void shareMultiple(Context context, ArrayList uris, boolean isVideo) {
        try {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isVideo) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            context.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void shareVideo(final Context context, final String path, final boolean isImage) {
        try {
            // Images skip the size check. A video file that does not exist measures 0 bytes and is
            // shared directly.
            if (isImage) {
                shareFileViaScanner(context, path, isImage);
            } else {
                MediaUtils mediaUtils = MediaUtils.instance;
                // 1073741824 bytes is 1 GiB. A larger video logs the "share_limit_show" event and
                // is shared only after the dialog is clicked.
                if (mediaUtils.getFileSize(new File(path)) > 1073741824) {
                    UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    uMPostUtils.onEvent(applicationContext, "share_limit_show");
                    DialogHelper.INSTANCE.showLimitDialog(context, "部分应用可能无法分享大小超过1G的视频", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ShareHelper.shareVideo$lambda$0(context, path, isImage, view);
                        }
                    });
                } else {
                    shareFileViaScanner(context, path, isImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
