/*
 * Shows the recycle bin. On start it scans a recovery subfolder of the app's movies folder for
 * .mp4 files, newest first. On Android 10 and below, if that folder yields nothing, it scans a
 * fixed folder on external storage instead. The resulting list object is handed to the adapter,
 * the item restore/delete callbacks and the clear dialog's ClearConfirmCallback. Each of them
 * edits that same object and then calls refreshList, which reaches updateList. A restore sets
 * dataChanged, so leaving through back raises the app view model's video-list-changed flag.
 */
package com.vallelia.screen.record.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.MediaUtils;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.adapter.RecoveryListVideoAdapter;
import com.vallelia.screen.record.base.AppBaseMVVMActivity;
import com.vallelia.screen.record.bean.VideoInfo;
import com.vallelia.screen.record.databinding.ActivityRecoveryBinding;
import com.vallelia.screen.record.ui.viewholder.ItemRecoveryVideoListView;
import com.bratalia.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

/**
 * 回收站
 */
@SuppressLint("NotifyDataSetChanged")
public final class RecoveryActivity extends AppBaseMVVMActivity<BaseViewModel, ActivityRecoveryBinding> {

    /**
     * Set only when an item is restored. onBackPressed reads it to raise getVideoListChanged;
     * deletes never set it.
     */
    public boolean dataChanged;
    public final RecoveryListVideoAdapter adapter = new RecoveryListVideoAdapter();

    @Override
    public void initView() {
        UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "recycle_show");
        //点击事件
        getBinding().recoveryToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        getBinding().videoRecyclerView.setHasFixedSize(true);
        getBinding().videoRecyclerView.setAdapter(adapter);
        ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
        // Videos are listed only when getStorageGranted is exactly true. A null or false value
        // leaves the list empty, so the empty layout is shown.
        if (Objects.equals(getAppViewModel().getStorageGranted().getValue(), true)) {
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            // The scanned folder is the app's movies directory plus the subfolder name returned by
            // MediaFileUtils.getRecoveryDir().
            String s = externalFilesDir.getAbsolutePath() + File.separator + MediaFileUtils.INSTANCE.getRecoveryDir();
            list = loadVideosFrom(s);
            // SDK_INT <= Q covers API 29 (Android 10) and lower, so the legacy folder is never
            // read on newer releases.
            if (list.isEmpty() && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // Fall back to the legacy folder on external storage.
                list = loadDefaultVideos();
            }
        }
        updateList(list);
        // list is reassigned above, so the anonymous listener and the lambda need this effectively
        // final reference. Every later edit goes through this one object.
        ArrayList<VideoInfo> finalList = list;
        adapter.setChangeListener(new ItemRecoveryVideoListView.RecoveryVideoItemChangeListener() {
            @Override
            public void onRestore(@NonNull VideoInfo data) {
                // Restoring marks the data as changed, drops the item, passes its path to
                // scanMedia and redraws.
                dataChanged = true;
                finalList.remove(data);
                MediaFileUtils.INSTANCE.scanMedia(getApplicationContext(), data.getPath());
                refreshList(RecoveryActivity.this, finalList);
            }

            @Override
            public void onDelete(@NonNull VideoInfo data) {
                // A delete only drops the item from the list and redraws; dataChanged is left as
                // it was.
                finalList.remove(data);
                refreshList(RecoveryActivity.this, finalList);
            }
        });
        // The listener is set before the items are handed to the adapter.
        adapter.setItems(list);

        // Confirming the dialog gives ClearConfirmCallback the same finalList, so it deletes every
        // file still listed and empties the list.
        getBinding().recoveryClearText.setOnClickListener(v ->
                DialogHelper.INSTANCE.showConfirmDialog(RecoveryActivity.this, false, getResources().getString(R.string.dialog_delete_hint), getResources().getString(R.string.dialog_recovery_clear_video), getResources().getString(R.string.ok), getResources().getString(R.string.cancel),
                        new ClearConfirmCallback(RecoveryActivity.this, finalList)));
    }

    /**
     * Only ever switches to the empty state. A non-empty list leaves both visibilities unchanged,
     * and notifyDataSetChanged then redraws every row in either case.
     */
    public void updateList(ArrayList<VideoInfo> list) {
        if (list.isEmpty()) {
            getBinding().noVideoLayout.setVisibility(View.VISIBLE);
            getBinding().recoveryClearText.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty list, after logging, when the legacy folder is missing. It also returns an
     * empty list when listFiles gives null, which happens if the path is not a directory or cannot
     * be read.
     */
    public ArrayList<VideoInfo> loadDefaultVideos() {
        ArrayList<VideoInfo> files = new ArrayList<>();
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "YiJianLuPing" + File.separator + ".Recovery" + File.separator;
        File rootFile = new File(filePath);
        if (!rootFile.exists()) {
            Log.e("录屏", "文件夹不存在");
            return files;
        }
        File[] listFiles = rootFile.listFiles();
        if (listFiles == null) {
            return files;
        }
        try {
            // If sorting throws, the error is printed and the files are still scanned in whatever
            // order the array holds.
            Arrays.sort(listFiles, new FileModifiedComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < listFiles.length; i++) {
            // Each file has its own try, so one failing file is printed and skipped while the rest
            // are still read.
            try {
                if (!listFiles[i].isDirectory()) {
                    // The name is trimmed and lower-cased only for the extension test, so
                    // "Clip.MP4" matches. The stored name comes from stripExtension on the
                    // untrimmed original.
                    String fileName = listFiles[i].getName().trim().toLowerCase();
                    if (fileName.endsWith(".mp4")) {
                        String filePath2 = listFiles[i].getPath();
                        VideoInfo vi = new VideoInfo();
                        vi.setPath(filePath2);
                        vi.setName(MediaFileUtils.INSTANCE.stripExtension(listFiles[i].getName()));
                        MediaUtils instance = MediaUtils.instance;
                        vi.setDuration(instance.getVideoDuration(listFiles[i].getPath()));
                        // Size text is looked up only for a positive duration and kept only when
                        // non-empty. A zero-duration .mp4 is still added, just without a size.
                        if (vi.getDuration() > 0) {
                            String sizeText = instance.getFileSizeText(vi.getPath());
                            if (!sizeText.equals("")) {
                                vi.setSize(sizeText);
                            }
                        }
                        files.add(vi);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return files;
    }

    /**
     * Does the same steps as loadDefaultVideos for the given folder, but returns an empty list
     * silently when the folder is missing.
     */
    public ArrayList<VideoInfo> loadVideosFrom(@NonNull String filePath) {
        ArrayList<VideoInfo> files = new ArrayList<>();
        File rootFile = new File(filePath);
        if (!rootFile.exists()) {
            return files;
        }
        File[] listFiles = rootFile.listFiles();
        if (listFiles == null) {
            return files;
        }
        try {
            Arrays.sort(listFiles, new FileModifiedComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < listFiles.length; i++) {
            try {
                if (!listFiles[i].isDirectory()) {
                    String fileName = listFiles[i].getName().trim().toLowerCase();
                    if (fileName.endsWith(".mp4")) {
                        String filePath2 = listFiles[i].getPath();
                        VideoInfo vi = new VideoInfo();
                        vi.setPath(filePath2);
                        vi.setName(MediaFileUtils.INSTANCE.stripExtension(listFiles[i].getName()));
                        MediaUtils instance = MediaUtils.instance;
                        vi.setDuration(instance.getVideoDuration(listFiles[i].getPath()));
                        if (vi.getDuration() > 0) {
                            String sizeText = instance.getFileSizeText(vi.getPath());
                            if (!sizeText.equals("")) {
                                vi.setSize(sizeText);
                            }
                        }
                        files.add(vi);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return files;
    }

    /**
     * Static entry point used by the item callbacks and ClearConfirmCallback to reach updateList.
     */
    public static void refreshList(RecoveryActivity activity, ArrayList<VideoInfo> data) {
        activity.updateList(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recovery;
    }

    @Override
    public void onBackPressed() {
        // The toolbar's navigation click also comes here, so both ways out raise the flag when a
        // restore happened.
        super.onBackPressed();
        if (dataChanged) {
            getAppViewModel().getVideoListChanged().setValue(true);
        }
    }

    public static final class FileModifiedComparator implements Comparator<File> {

        // Newest files first
        @Override
        public int compare(File leftFile, File rightFile) {
            // Arguments are swapped to sort in descending order. With left modified at 100 and
            // right at 200, Long.compare(200, 100) is 1, so left sorts after right.
            return Long.compare(rightFile.lastModified(), leftFile.lastModified());
        }
    }

}
