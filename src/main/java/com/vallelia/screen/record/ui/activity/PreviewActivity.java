/*
 * Shows a still preview of a recorded video and offers edit, share, play and delete actions on it.
 * The media comes from the intent, either as a "file_uri" string or a "video_path" file path.
 * onCreate asks the base class for manual binding, setupContent inflates the layout, and initView
 * installs the click handler and calls loadMedia; onNewIntent runs loadMedia again. The handler's
 * actions read the fileUri and videoPath fields that loadMedia fills in, pass them on to the
 * editor or player screen, and then close this screen. Deleting goes through a confirm dialog and
 * then sets videoListChanged on the shared app view model.
 */
package com.vallelia.screen.record.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalnolin.mediakit.callback.ItemCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import com.bumptech.glide.RequestBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.GlideUtils;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ShareHelper;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.ActivityPreviewBinding;
import com.vallelia.screen.record.ui.viewmodel.AppViewModel;
import com.bratalia.base.BaseActivity;
import com.bratalia.base.BaseApp;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class PreviewActivity extends BaseActivity {
    /**
     * Reassigned from the intent on every loadMedia call, so it becomes null when the extra is
     * absent.
     */
    public String videoPath;
    /**
     * Assigned only when a "file_uri" extra is present; a later loadMedia call without that extra
     * keeps the earlier Uri.
     */
    public Uri fileUri;
    public ActivityPreviewBinding binding;
    public final Lazy appViewModel;

    public PreviewActivity() {
        // The shared view model is only available when the application extends BaseApp
        this.appViewModel = LazyKt.lazy(new Function0() {
            @Override
            @NotNull
            public final AppViewModel invoke() {
                // The lazy block runs on the first getValue, which happens only in the delete
                // confirm callback, so the exception below surfaces there.
                Application applicationCtx = getApplication();
                if (applicationCtx instanceof BaseApp) {
                    return (AppViewModel) ((BaseApp) applicationCtx).createAppViewModelProvider().get(AppViewModel.class);
                }
                throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
            }
        });
    }

    private final AppViewModel getAppViewModel() {
        return (AppViewModel) this.appViewModel.getValue();
    }

    @Override
    public void setupContent() {
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, getLayoutId());
        this.binding = (ActivityPreviewBinding) contentView;
        // The lifecycle owner lets LiveData used in the layout's binding expressions refresh while
        // this activity is active.
        this.binding.setLifecycleOwner(this);
        initView();
    }

    @Override
    public void initView() {
        Context applicationContext = getApplicationContext();
        UMPostUtils.INSTANCE.onEvent(applicationContext, "prepage_show");
        ActivityPreviewBinding activityPreviewBinding = this.binding;
        // The layout's binding expressions call the edit, share, play and delete methods of this
        // handler.
        activityPreviewBinding.setHandler(new PreviewClickHandler());
        ActivityPreviewBinding activityPreviewBinding2 = this.binding;
        activityPreviewBinding2.backButton.setOnClickListener(view -> finish());
        loadMedia();
    }

    private final void loadMedia() {
        String intentVideoPath = getIntent().getStringExtra("video_path");
        this.videoPath = intentVideoPath;
        String intentFileUri = getIntent().getStringExtra("file_uri");
        // A content Uri wins over a path: if both extras arrive, Glide loads the Uri, but
        // videoPath is still kept for play, share fallback and delete.
        if (intentFileUri != null) {
            this.fileUri = Uri.parse(intentFileUri);
            RequestBuilder requestBuilder = GlideUtils.requestManager(getApplicationContext()).load(this.fileUri);
            ActivityPreviewBinding activityPreviewBinding = this.binding;
            requestBuilder.into(activityPreviewBinding.previewImage);
            return;
        }
        // With neither extra there is nothing to show, so the screen closes at once.
        if (intentVideoPath == null) {
            finish();
            return;
        }
        // Example: an intent carrying only video_path "/rec/a.mp4" makes Glide load that path into
        // previewImage.
        RequestBuilder requestBuilder2 = GlideUtils.requestManager(getApplicationContext()).load(this.videoPath);
        ActivityPreviewBinding activityPreviewBinding2 = this.binding;
        requestBuilder2.into(activityPreviewBinding2.previewImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setManualBinding(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Passing 0 for both animations suppresses the transition animation.
        overridePendingTransition(0, 0);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the preview so a reused instance reflects the newer media.
        loadMedia();
    }

    public final class PreviewClickHandler extends ItemCallback {
        public PreviewClickHandler() {
        }

        public final void onBackClick(@NotNull View v) {
            finish();
        }

        public final void onEditClick(@NotNull View v) {
            // Only proceeds when isValidClick accepts the view.
            if (isValidClick(v)) {
                Intent intent = new Intent(getApplicationContext(), EditVideoActivity.class);
                // The editor receives each extra as a one-element string list, unlike the player,
                // which gets plain strings; both lists are sent when both values are set.
                if (fileUri != null) {
                    ArrayList<String> uris = new ArrayList<>();
                    uris.add(fileUri.toString());
                    intent.putStringArrayListExtra("file_uri", uris);
                }
                if (videoPath != null) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoPath);
                    intent.putStringArrayListExtra("video_path", paths);
                }
                startActivity(intent);
                // The preview closes once the editor is launched.
                finish();
            }
        }

        public final void onShareClick(@NotNull View v) {
            if (isValidClick(v)) {
                Context applicationContext = getApplicationContext();
                UMPostUtils.INSTANCE.onEvent(applicationContext, "prepage_share_click");
                // A Uri is shared through shareMultiple as a one-element list; otherwise the file
                // path is shared, and a null videoPath throws NullPointerException.
                if (fileUri != null) {
                    ShareHelper shareHelper = ShareHelper.instance;
                    Uri videoURI = fileUri;
                    shareHelper.shareMultiple(PreviewActivity.this, CollectionsKt.arrayListOf(videoURI), false);
                } else {
                    ShareHelper shareHelper2 = ShareHelper.instance;
                    PreviewActivity previewActivity = PreviewActivity.this;
                    String str = videoPath;
                    Objects.requireNonNull(str);
                    shareHelper2.shareVideo(previewActivity, str, false);
                }
            }
        }

        public final void onPlayClick(@NotNull View v) {
            if (isValidClick(v)) {
                Context applicationContext = getApplicationContext();
                UMPostUtils.INSTANCE.onEvent(applicationContext, "prepage_play_click");
                Intent intent = new Intent(getApplicationContext(), PreviewVideoPlayActivity.class);
                // video_path is put even when null, and PreviewVideoPlayActivity calls
                // requireNonNull on it in initView, so play needs a path. The Uri is passed only
                // as an extra alongside it.
                intent.putExtra("video_path", videoPath);
                if (fileUri != null) {
                    intent.putExtra("file_uri", String.valueOf(fileUri));
                }
                startActivity(intent);
                finish();
            }
        }

        public final void delete(@NotNull View v) {
            if (isValidClick(v)) {
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                PreviewActivity previewActivity = PreviewActivity.this;
                String string = previewActivity.getResources().getString(R.string.dialog_delete_hint);
                String string2 = PreviewActivity.this.getResources().getString(R.string.dialog_delete_video);
                String string3 = PreviewActivity.this.getResources().getString(R.string.ok);
                String string4 = PreviewActivity.this.getResources().getString(R.string.cancel);
                // Confirm dialog arguments in order: the activity, false, the hint string, the
                // message, the OK label and the Cancel label.
                dialogHelper.showConfirmDialog(previewActivity, false, string, string2, string3, string4, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Context applicationContext = getApplicationContext();
                        UMPostUtils.INSTANCE.onEvent(applicationContext, "prepage_delete_click");
                        MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
                        Context applicationContext2 = getApplicationContext();
                        String str = videoPath;
                        // Deletion always goes by file path, so videoPath must be non-null here
                        // even when a Uri was shown.
                        Objects.requireNonNull(str);
                        boolean isDel = mediaFileUtils.deleteFileAndNotify(applicationContext2, str);
                        // This is set on every confirm, whether or not the deletion succeeded, so the
                        // video list reloads.
                        getAppViewModel().getVideoListChanged().setValue(true);
                        dialogHelper.dismissDialog();
                        // A failed deletion shows a toast, and the screen still closes after it.
                        if (!isDel) {
                            ToastHelper toastHelper = ToastHelper.INSTANCE;
                            Context applicationContext3 = getApplicationContext();
                            toastHelper.showToast(applicationContext3, "删除失败了");
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        DialogHelper.INSTANCE.dismissDialog();
                    }
                });
            }
        }
    }
}
