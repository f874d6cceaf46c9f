/*
 * Runs a screen for editing several video clips: it loads clips from the launching intent into
 * EditVideoViewModel, plays them merged in a GlMergeVideoView, and lets the user open one edit
 * mode at a time before confirming or cancelling it. The value in getEditModeLive decides what
 * playback, seeking and the progress ticker act on. NORMAL and INTERLUDE use the whole merged
 * timeline, and every other mode uses only the current clip named by nowVideoInfoId. Edit buttons
 * enter a mode through EditActionListener and usually switchEditMode. confirmEdit and cancelEdit
 * push stored filter configs back into the player and reset the mode to NORMAL. Exports and
 * reversals run through MediaKit, with a render listener added just before each job starts.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.lifecycle.MutableLiveData;

import com.dalnolin.mediakit.MediaKit;
import com.dalnolin.mediakit.callback.ItemCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaEditor;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.dalnolin.mediakit.recorder.RecordConfig;
import com.dalnolin.mediakit.render.gl.GlMergeVideoView;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.base.AppBaseMVVMActivity;
import com.vallelia.screen.record.bean.EditModeType;
import com.vallelia.screen.record.bean.EditVideoInfo;
import com.vallelia.screen.record.databinding.ActivityEditVideoBinding;
import com.vallelia.screen.record.select.MediaData;
import com.vallelia.screen.record.ui.viewmodel.EditVideoViewModel;
import com.vallelia.screen.record.weight.ScaleSeekBar;
import com.vallelia.screen.record.weight.edit.video.bg.EditVideoBgLayout;
import com.vallelia.screen.record.weight.edit.video.canvas.EditVideoCanvasLayout;
import com.vallelia.screen.record.weight.edit.video.clip.EditVideoClipLayout;
import com.vallelia.screen.record.weight.edit.video.cut.VideoCutView;
import com.vallelia.screen.record.weight.edit.video.filter.EditVideoFilterLayout;
import com.vallelia.screen.record.weight.edit.video.frame.EditVideoFrameLayout;
import com.vallelia.screen.record.weight.edit.video.list.EditVideoListLayout;
import com.vallelia.screen.record.weight.edit.video.rotate.EditVideoRotateLayout;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EditVideoActivity extends AppBaseMVVMActivity<EditVideoViewModel, ActivityEditVideoBinding> {
    /**
     * saveVideo sets this before it starts an export. While it is true, further saveVideo calls
     * return right after logging their click event, so a repeated tap cannot start a second
     * export.
     */
    public boolean saving;
    /**
     * The clip that per-clip edit modes act on. initView sets it to the first loaded clip, and
     * applyNowVideoInfo and onItemRemoved replace it. Many methods read it directly, so it must be
     * assigned before any edit button is used.
     */
    public EditVideoInfo nowVideoInfo;
    /**
     * Cached id of nowVideoInfo, passed to the player's per-clip overloads such as start, current,
     * seekTo, getDuration, getWidth and getHeight. Each assignment of nowVideoInfo in this class
     * also sets this from getId(), which keeps the two in step. Reading it while unset throws the
     * uninitialized-property exception used throughout.
     */
    public String nowVideoInfoId;
    /**
     * Polling loop that copies the player's position into the view model. Each run reposts itself
     * 100 ms later for as long as getIsLoadingLive holds true. startVideo sets that flag, and
     * pauseVideo clears it after removing this callback, so a single pauseVideo stops the loop
     * even if a run is already queued.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            long currentPosition;
            // NORMAL and INTERLUDE play the merged timeline, so the global position is read. Every
            // other mode plays the current clip alone, so the position is read for nowVideoInfoId,
            // which keeps the bar relative to that clip. This test must match the ones in
            // startVideo and onStopTrackingTouch.
            if (((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().getValue() != EditModeType.NORMAL && ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().getValue() != EditModeType.INTERLUDE) {
                GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                String str = EditVideoActivity.this.nowVideoInfoId;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                    str = null;
                }
                currentPosition = videoView.getCurrentPosition(str);
            } else {
                currentPosition = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView.getCurrentPosition();
            }
            ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).setProgressByTime(currentPosition);
            // The loading flag must hold a value, or checkNotNull throws. The completion listener
            // can store isPlaying() as false when playback ends; the loop then stops here without
            // reposting.
            Object value = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getIsLoadingLive().getValue();
            Intrinsics.checkNotNull(value);
            if (((Boolean) value).booleanValue()) {
                EditVideoActivity.this.postDelayed(this, 100L);
            }
        }
    };

    /**
     * Both the back key (onKeyDown) and confirmButton call this. Outside NORMAL it only cancels
     * the open edit and stays on screen. In NORMAL it asks first when there are unsaved edits and
     * finishes at once when there are none. A null mode also counts as not NORMAL and reaches
     * cancelEdit, which skips its switch and just resets to NORMAL.
     */
    private final void handleBackPress() {
        if (((EditVideoViewModel) getViewModel()).getEditModeLive().getValue() != EditModeType.NORMAL) {
            EditActionListener handler = ((ActivityEditVideoBinding) getBinding()).getHandler();
            Intrinsics.checkNotNull(handler);
            handler.cancelEdit();
            return;
        }

        // hasEdits decides whether leaving could lose work, and the confirm dialog is shown only
        // in that case.
        if (((EditVideoViewModel) getViewModel()).hasEdits()) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            String string1 = getResources().getString(R.string.save);
            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
            String string2 = getResources().getString(R.string.dialog_issave);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            String string3 = getResources().getString(R.string.ok);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            String string4 = getResources().getString(R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
            // The confirm path dismisses the dialog and starts an export through saveVideo; it
            // does not finish the activity here. The cancel path drops the edits by finishing
            // without saving.
            dialogHelper.showConfirmDialog(this, true, string1, string2, string3, string4,
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        DialogHelper.INSTANCE.dismissDialog();
                        EditActionListener handler = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).getHandler();
                        Intrinsics.checkNotNull(handler);
                        handler.saveVideo();
                    }

                    @Override
                    public void onCancel() {
                        DialogHelper.INSTANCE.dismissDialog();
                        EditVideoActivity.this.finish();
                    }
                });
            return;
        }
        finish();
    }

    /**
     * initView's delayed block calls this before any clip is created. The completion listener
     * writes isPlaying() into the loading flag, so progressTicker stops on its next run once
     * playback has ended.
     */
    public final void bindPlayerListeners() {
        ((ActivityEditVideoBinding) getBinding()).glVideoView.setVolume(1.0f);

        ((ActivityEditVideoBinding) getBinding()).glVideoView.setOnCompletionListener(v -> ((EditVideoViewModel) getViewModel()).getIsLoadingLive().setValue(v.isPlaying()));
        ((ActivityEditVideoBinding) getBinding()).glVideoView.setOnErrorListener((v, what) -> {
            // Any player error ends the screen. The loading dialog is dismissed and an error toast
            // is shown, and finish is posted 1000 ms later rather than called at once.
            DialogHelper.INSTANCE.dismissDialog();
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            String string1 = getApplicationContext().getResources().getString(R.string.edit_error);
            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
            toastHelper.showToast(applicationContext, string1);
            postDelayed(() -> finish(), 1000L);
        });
    }

    /**
     * With no media items, the player is left untouched and the loading flag keeps its value.
     * Otherwise the ticker is removed before the pause, so no queued run reads the position
     * afterwards, and the flag is cleared last.
     */
    public final void pauseVideo() {
        if (((ActivityEditVideoBinding) getBinding()).glVideoView.getMediaItemCount() <= 0) {
            return;
        }
        removeCallback(this.progressTicker);
        ((ActivityEditVideoBinding) getBinding()).glVideoView.pause();
        ((EditVideoViewModel) getViewModel()).getIsLoadingLive().setValue(false);
    }

    public final void startVideo() {
        // This guard keeps a second progressTicker from being queued while one is already looping.
        if (((ActivityEditVideoBinding) getBinding()).glVideoView.isPlaying()) {
            return;
        }

        // Mirrors the mode test in progressTicker: per-clip modes start only the current clip by
        // id, while NORMAL and INTERLUDE start the merged timeline. If the two tests ever
        // disagreed, the bar would show a position from a different span than the one playing.
        if (((EditVideoViewModel) getViewModel()).getEditModeLive().getValue() != EditModeType.NORMAL
            && ((EditVideoViewModel) getViewModel()).getEditModeLive().getValue() != EditModeType.INTERLUDE) {
            GlMergeVideoView videoView = ((ActivityEditVideoBinding) getBinding()).glVideoView;
            String str = this.nowVideoInfoId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                str = null;
            }
            videoView.start(str);
        } else {
            ((ActivityEditVideoBinding) getBinding()).glVideoView.start();
        }
        // The first tick is queued here, and the flag is set to true right after. That lets later
        // ticks read true and keep rescheduling.
        post(this.progressTicker);
        ((EditVideoViewModel) getViewModel()).getIsLoadingLive().setValue(true);
    }

    /**
     * Rebuilds the progress bar for the merged timeline after the clip list, its order or a clip's
     * config changes. It pauses, focuses the player on the current clip and syncs progress from
     * the player's position. It also turns on the thumb top display, which switchEditMode turns
     * off. It needs nowVideoInfoId and a non-null getVideoInfosLive value, and both are checked.
     */
    public final void setupTimeline() {
        pauseVideo();
        GlMergeVideoView videoView = ((ActivityEditVideoBinding) getBinding()).glVideoView;
        String str = this.nowVideoInfoId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
            str = null;
        }
        // setCurrentPosition gets the id-less getDuration here, while switchEditMode passes the id
        // form for a single clip.
        videoView.current(str);
        ((EditVideoViewModel) getViewModel()).setCurrentPosition(((ActivityEditVideoBinding) getBinding()).glVideoView.getDuration());
        ((EditVideoViewModel) getViewModel()).setProgressByTime(((ActivityEditVideoBinding) getBinding()).glVideoView.getCurrentPosition());
        ((ActivityEditVideoBinding) getBinding()).seekBar.setShowTopOfThumb(true);
        ScaleSeekBar scaleSeekBar = ((ActivityEditVideoBinding) getBinding()).seekBar;
        GlMergeVideoView videoView2 = ((ActivityEditVideoBinding) getBinding()).glVideoView;
        Intrinsics.checkNotNullExpressionValue(videoView2, "editGlVideoView");
        Object value = ((EditVideoViewModel) getViewModel()).getVideoInfosLive().getValue();
        Intrinsics.checkNotNull(value);
        // The bar gets the per-clip durations that MediaEditor.getDurations computes from the
        // player and the current clip list, in list order.
        scaleSeekBar.setTimeList(MediaEditor.instance.getDurations(videoView2, (ArrayList) value));
    }

    /**
     * Enters a per-clip edit mode. It pauses, stores the mode and focuses the player on the
     * current clip. It then sizes the bar to that clip alone and resets progress to 0.
     * onTransitionClick sets INTERLUDE without calling this, so during transition editing the bar
     * stays on the merged timeline.
     */
    public final void switchEditMode(EditModeType mode) {
        pauseVideo();

        ((EditVideoViewModel) getViewModel()).getEditModeLive().setValue(mode);
        GlMergeVideoView videoView = ((ActivityEditVideoBinding) getBinding()).glVideoView;
        String str = this.nowVideoInfoId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
            str = null;
        }
        videoView.current(str);
        // CLIP takes the length from the stored getVideoDuration of nowVideoInfo. Every other mode
        // asks the player for the clip's duration by id.
        if (mode == EditModeType.CLIP) {
            ((EditVideoViewModel) getViewModel()).setCurrentPosition(this.nowVideoInfo.getVideoDuration());
        } else {
            EditVideoViewModel model = (EditVideoViewModel) getViewModel();
            GlMergeVideoView videoView2 = ((ActivityEditVideoBinding) getBinding()).glVideoView;
            String str2 = this.nowVideoInfoId;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                str2 = null;
            }

            model.setCurrentPosition(videoView2.getDuration(str2));
        }
        ((EditVideoViewModel) getViewModel()).setProgressByTime(0L);
        ((ActivityEditVideoBinding) getBinding()).seekBar.setShowTopOfThumb(false);
    }

    /**
     * Makes info the current clip everywhere it is tracked: both fields, the view model selection
     * and the player focus. The progress value is then refreshed from the player. It neither
     * pauses nor rebuilds the timeline. onItemClick and the INTERLUDE branch of confirmEdit use it
     * as it is, and onItemRemoved calls setupTimeline after it.
     */
    public final void applyNowVideoInfo(EditVideoInfo info) {
        this.nowVideoInfo = info;
        EditVideoInfo editVideoInfo = this.nowVideoInfo;
        String str = null;
        if (editVideoInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
            editVideoInfo = null;
        }
        // The id is read from the new info, so after this call nowVideoInfoId never lags behind
        // nowVideoInfo.
        this.nowVideoInfoId = editVideoInfo.getId();
        ((EditVideoViewModel) getViewModel()).selectVideoInfo(this.nowVideoInfo);
        GlMergeVideoView videoView = ((ActivityEditVideoBinding) getBinding()).glVideoView;
        String str2 = this.nowVideoInfoId;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
        } else {
            str = str2;
        }
        videoView.current(str);
        ((EditVideoViewModel) getViewModel()).setProgressByTime(((ActivityEditVideoBinding) getBinding()).glVideoView.getCurrentPosition());
    }

    /**
     * Sets up in two stages. Right away it sets the MediaEditor context and binds the view model,
     * the handler and the listeners. It points confirmButton at handleBackPress, so that button
     * cancels an open edit rather than leaving. A loading dialog is shown if the intent carries
     * any clip. Clips are created in a block posted 1000 ms later. Both extras are string lists:
     * "file_uri" entries are parsed as Uris, and "video_path" entries are paths.
     */
    @Override
    public void initView() {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // MediaEditor.instance is given the application context before the createEditInfo calls in
        // the delayed block use it.
        MediaEditor.instance.setContext(applicationContext);
        ((ActivityEditVideoBinding) getBinding()).confirmButton.setOnClickListener(v -> handleBackPress());
        ArrayList<String> paths = getIntent().getStringArrayListExtra("video_path");
        ArrayList<String> uris = getIntent().getStringArrayListExtra("file_uri");

        ((ActivityEditVideoBinding) getBinding()).setViewModel((EditVideoViewModel) getViewModel());
        ((ActivityEditVideoBinding) getBinding()).setHandler(new EditActionListener());
        ((ActivityEditVideoBinding) getBinding()).setListener(new SeekBarActionListener());
        ((ActivityEditVideoBinding) getBinding()).listLayout.setListener(new VideoListActionListener());
        // The dialog appears only when at least one list has entries. The delayed block dismisses
        // it either way.
        if ((paths != null && !paths.isEmpty()) || (uris != null && !uris.isEmpty())) {
            DialogHelper.INSTANCE.showProgressDialog(this, "加载视频中");
        }

        postDelayed(() -> {
            // bindPlayerListeners runs first, so the completion and error listeners are set before
            // createEditInfo receives the player view for any clip.
            bindPlayerListeners();
            // When uris exist they take priority, and paths are paired with them by index: entry i
            // of "video_path" goes with entry i of "file_uri", or null when there is no path list.
            // Each clip takes the current canvas mode from getCanvasModeLive as a float.
            // setupTimeline at the end needs nowVideoInfoId, and in this method only these loops
            // assign it.
            if (uris != null && !uris.isEmpty()) {
                for (int i = 0; i < uris.size(); i++) {
                    String path = paths != null ? paths.get(i) : null;
                    GlMergeVideoView videoView = ((ActivityEditVideoBinding) getBinding()).glVideoView;
                    Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                    EditVideoInfo editInfo = MediaEditor.instance.createEditInfo(videoView, path, Uri.parse(uris.get(i)), ((Number) ((EditVideoViewModel) getViewModel()).getCanvasModeLive().getValue()).floatValue());
                    // The clip at index 0 becomes the starting current clip. Later clips are only
                    // added to the view model.
                    if (i == 0) {
                        this.nowVideoInfo = editInfo;
                        this.nowVideoInfoId = editInfo.getId();
                    }

                    ((EditVideoViewModel) getViewModel()).addVideoInfo(editInfo);
                }
            } else if (paths != null && !paths.isEmpty()) {
                // This fallback runs only without uris. Each path gets a null Uri, and the same
                // index-0 rule picks the current clip.
                for (int i = 0; i < paths.size(); i++) {
                    String path = paths.get(i);
                    GlMergeVideoView videoView = ((ActivityEditVideoBinding) getBinding()).glVideoView;
                    Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                    EditVideoInfo editInfo = MediaEditor.instance.createEditInfo(videoView, path, null, ((Number) ((EditVideoViewModel) getViewModel()).getCanvasModeLive().getValue()).floatValue());
                    if (i == 0) {
                        this.nowVideoInfo = editInfo;
                        this.nowVideoInfoId = editInfo.getId();
                    }

                    ((EditVideoViewModel) getViewModel()).addVideoInfo(editInfo);
                }
            }

            ((EditVideoViewModel) getViewModel()).selectVideoInfo(this.nowVideoInfo);
            // setupTimeline runs only after every clip has been added, so its duration list covers
            // them all. The dialog is dismissed last.
            setupTimeline();
            DialogHelper.INSTANCE.dismissDialog();
        }, 1000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_video;
    }

    /**
     * Handles the clip picker's result by appending clips; the current clip stays the same.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK. Any other result, or null data, leaves the edit
        // unchanged.
        if (resultCode == -1 && data != null) {
            ArrayList<MediaData> mds = data.getParcelableArrayListExtra("selected_data_name");
            if (mds != null) {
                for (int i = 0; i < mds.size(); i++) {
                    GlMergeVideoView videoView = ((ActivityEditVideoBinding) getBinding()).glVideoView;
                    Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                    EditVideoInfo editInfo = MediaEditor.instance.createEditInfo(videoView, ((MediaData) mds.get(i)).getRealPath(), ((MediaData) mds.get(i)).getUri(), ((Number) ((EditVideoViewModel) getViewModel()).getCanvasModeLive().getValue()).floatValue());
                    ((EditVideoViewModel) getViewModel()).addVideoInfo(editInfo);
                }

                // Each MediaData item goes through createEditInfo with its real path, its Uri and
                // the current canvas mode, in list order. The timeline is rebuilt once after the
                // loop rather than once per clip. A null list skips both steps.
                this.setupTimeline();
            }
        }
    }

    /**
     * super.onDestroy runs first. Then the player's media sources are cleared and the MediaKit job
     * and render listeners are dropped. Finally the invert cache and MediaEditor.instance's added
     * count are reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ActivityEditVideoBinding) getBinding()).glVideoView.clearMediaSource();
        // cancel stops any export or reversal still running. clearRenderListeners drops the
        // ExportListener and ReverseListener objects that saveVideo and onInvertClick added, and
        // those objects hold this activity.
        MediaKit.instance(getApplicationContext()).cancel();
        MediaKit.instance(getApplicationContext()).clearRenderListeners();
        MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // The invert cache is cleared on destroy, along with the counter in MediaEditor.instance,
        // so neither carries over to a later editing session.
        mediaFileUtils.clearInvertCache(applicationContext);
        MediaEditor.instance.resetAddedCount();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Key code 4 is KeyEvent.KEYCODE_BACK. super.onKeyDown is skipped for it, so
        // handleBackPress alone decides whether the screen closes. Other keys keep their default
        // handling.
        if (keyCode == 4) {
            this.handleBackPress();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A new intent never loads more clips here. It only checks for a MediaData list and, if one is
     * present, shows a notice over the current edit.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<MediaData> mediaAppsList = null;
        if (intent != null) {
            // From API 33 the typed getParcelableArrayListExtra overload is used. Older levels use
            // the untyped form under the same "video_path" key.
            if (Build.VERSION.SDK_INT >= 33)
                mediaAppsList = intent
                    .getParcelableArrayListExtra("video_path", MediaData.class);
            else {
                mediaAppsList = intent
                    .getParcelableArrayListExtra("video_path");
            }
        }
        // The dialog gets the ok label and an empty cancel label, with a DialogDismissListener.
        // The current clips and edits are left untouched.
        if (mediaAppsList != null)
            DialogHelper.INSTANCE.showConfirmDialog(this, true, "提示", "还有尚未保存的视频", getResources().getString(R.string.ok), "", new DialogDismissListener());
    }

    /**
     * Pause and resume are reported to UMPostUtils in matching pairs.
     */
    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    /**
     * Reports the resume that pairs with onPause's report.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
    }

    /**
     * After the player's own onStart, the loading flag is set to whatever the player reports for
     * isPlaying. The ticker is not reposted here, so a true flag does not by itself restart
     * progress updates.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((ActivityEditVideoBinding) getBinding()).glVideoView.onStart();
        ((EditVideoViewModel) getViewModel()).getIsLoadingLive().setValue(((ActivityEditVideoBinding) getBinding()).glVideoView.isPlaying());
    }

    /**
     * Stops playback before the player's own onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        // pauseVideo runs before the player's onStop, which removes the ticker and clears the
        // loading flag first. With no media items it does nothing.
        pauseVideo();
        ((ActivityEditVideoBinding) getBinding()).glVideoView.onStop();
    }

    /**
     * Handler that setHandler binds into the layout. It holds the edit buttons' click methods and
     * the confirm and cancel actions for every mode. Per-clip editing follows one cycle: a click
     * method prepares the layout and enters the mode, the user previews changes, and then
     * confirmEdit commits them or cancelEdit restores the player from the clip's stored filter
     * config.
     */
    public final class EditActionListener extends ItemCallback {

        /**
         * Drops the edit made in the current mode. Most branches reselect nowVideoInfo in the view
         * model and reapply its stored filter config, which removes preview changes from the
         * player. Afterwards, for every mode including null, setupTimeline restores the
         * merged-timeline bar and the mode returns to NORMAL.
         */
        public final void cancelEdit() {
            EditModeType mode = (EditModeType) ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().getValue();
            if (mode != null) {
                switch (mode) {
                    // Each named branch except FRAME, CANVAS and BG logs its own cancel event
                    // before restoring.
                    case CUT: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "video_edit_crop_cancel_click");
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).selectVideoInfo(EditVideoActivity.this.nowVideoInfo);
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                        String id = EditVideoActivity.this.nowVideoInfoId;
                        if (id == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            id = null;
                        }
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }

                        // CUT also calls the id-less layoutAspect after restoring the filter,
                        // because onCropClick laid the player out with layoutAspect for this
                        // clip's id.
                        MediaEditor.instance.applyFilter(videoView, id, editVideoInfo.getMediaGlFilterConfig());
                        ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView.layoutAspect();
                        break;
                    }
                    // CLIP and FILTER restore the same way as CUT, apart from their event names,
                    // and skip the layoutAspect call.
                    case CLIP: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "video_edit_cut_cancel_click");
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).selectVideoInfo(EditVideoActivity.this.nowVideoInfo);
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                        String id = EditVideoActivity.this.nowVideoInfoId;
                        if (id == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            id = null;
                        }
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }

                        MediaEditor.instance.applyFilter(videoView, id, editVideoInfo.getMediaGlFilterConfig());
                        break;
                    }
                    case FILTER: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "video_edit_filter_cancel_click");
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).selectVideoInfo(EditVideoActivity.this.nowVideoInfo);
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                        String id = EditVideoActivity.this.nowVideoInfoId;
                        if (id == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            id = null;
                        }
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }

                        MediaEditor.instance.applyFilter(videoView, id, editVideoInfo.getMediaGlFilterConfig());
                        break;
                    }
                    // The transition branch targets the clip whose id onTransitionClick stored in
                    // getIsSavingLive, not nowVideoInfo, and it does not reselect anything,
                    // because transition editing leaves the current clip unchanged.
                    case INTERLUDE: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "trans_cencel_click");
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                        // checkNotNull throws if transition editing began without a stored id, and
                        // getVideoInfoById must find that id in the list.
                        Object value = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getIsSavingLive().getValue();
                        Intrinsics.checkNotNull(value);
                        EditVideoInfo editVideoInfo = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfoById((String) value);

                        MediaEditor.instance.applyFilter(videoView, (String) value, editVideoInfo.getMediaGlFilterConfig());
                        break;
                    }
                    case ROTATE: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "video_edit_rotate_cancel_click");
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).selectVideoInfo(EditVideoActivity.this.nowVideoInfo);
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                        String id = EditVideoActivity.this.nowVideoInfoId;
                        if (id == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            id = null;
                        }
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }

                        MediaEditor.instance.applyFilter(videoView, id, editVideoInfo.getMediaGlFilterConfig());
                        break;
                    }
                    // FRAME, CANVAS and BG share one restore branch and send no cancel event.
                    case FRAME:
                    case CANVAS:
                    case BG: {
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).selectVideoInfo(EditVideoActivity.this.nowVideoInfo);
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                        String id = EditVideoActivity.this.nowVideoInfoId;
                        if (id == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            id = null;
                        }
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }

                        MediaEditor.instance.applyFilter(videoView, id, editVideoInfo.getMediaGlFilterConfig());
                        break;
                    }
                    default:
                        break;
                }
            }

            // This runs for every mode, including a null one. It pauses and rebuilds the bar
            // before the mode goes back to NORMAL.
            EditVideoActivity.this.setupTimeline();
            ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().setValue(EditModeType.NORMAL);
        }

        /**
         * Toggles on the player's real isPlaying state rather than the loading flag, and only
         * after isValidClick accepts the click.
         */
        public final void onPlayPauseClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                if (((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView.isPlaying()) {
                    EditVideoActivity.this.pauseVideo();
                } else {
                    EditVideoActivity.this.startVideo();
                }
            }
        }

        /**
         * Commits the edit in the current mode and then always sets NORMAL. CUT, CLIP, FILTER and
         * ROTATE store the view model's working state into nowVideoInfo with applyCurrentConfig.
         * FILTER, INTERLUDE, FRAME, CANVAS and BG pass an apply-all flag to removeVideoInfoById.
         * Most branches then push stored configs into the player and rebuild the timeline. A null
         * mode only resets to NORMAL.
         */
        public final void confirmEdit() {
            EditModeType mode = (EditModeType) ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().getValue();
            if (mode != null) {
                switch (mode) {
                    case CUT: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "video_edit_crop_confirm_click");
                        // The crop rectangle is computed against the clip's own width and height
                        // and both flip flags, so it matches the clip as it is currently oriented.
                        // It must be stored before applyCurrentConfig reads the view model state.
                        MutableLiveData tailorRectLive = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getTailorRectLive();
                        VideoCutView cutView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).cutView;
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        String str = EditVideoActivity.this.nowVideoInfoId;
                        if (str == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            str = null;
                        }
                        int width = videoView.getWidth(str);
                        GlMergeVideoView videoView2 = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        String str2 = EditVideoActivity.this.nowVideoInfoId;
                        if (str2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            str2 = null;
                        }
                        int height = videoView2.getHeight(str2);
                        // Both flip values come from the view model's live data and must be
                        // non-null. The crop rectangle is computed from them and the clip size
                        // that the player reports for nowVideoInfoId.
                        Object value = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getRotateImageHorizontalLive().getValue();
                        Intrinsics.checkNotNull(value);
                        Object value2 = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getRotateImageVerticalLive().getValue();
                        Intrinsics.checkNotNull(value2);
                        tailorRectLive.setValue(cutView.computeTailorRect(width, height, (Boolean) value, (Boolean) value2));
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).applyCurrentConfig(editVideoInfo);
                        // The config is fetched only after applyCurrentConfig, so the player gets
                        // the newly confirmed crop.
                        GlMergeVideoView videoView3 = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView3, "editGlVideoView");
                        String str3 = EditVideoActivity.this.nowVideoInfoId;
                        if (str3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            str3 = null;
                        }
                        EditVideoInfo editVideoInfo2 = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo2 = null;
                        }
                        MediaEditor.instance.applyFilter(videoView3, str3, editVideoInfo2.getMediaGlFilterConfig());
                        ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView.layoutAspect();
                        EditVideoActivity.this.setupTimeline();
                        break;
                    }
                    // CLIP follows the same order as CUT: applyCurrentConfig first, then the
                    // stored filter config goes to the player for this clip.
                    case CLIP: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "video_edit_cut_confirm_click");
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).applyCurrentConfig(editVideoInfo);
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                        String id = EditVideoActivity.this.nowVideoInfoId;
                        if (id == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            id = null;
                        }
                        EditVideoInfo editVideoInfo2 = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo2 = null;
                        }
                        MediaEditor.instance.applyFilter(videoView, id, editVideoInfo2.getMediaGlFilterConfig());
                        // setupTimeline rereads per-clip durations from the player after the new
                        // config is applied, and it also pauses playback.
                        EditVideoActivity.this.setupTimeline();
                        break;
                    }
                    // FILTER stores the config with applyCurrentConfig, reads the apply-all
                    // checkbox from the filter layout and passes both through removeVideoInfoById.
                    case FILTER: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "video_edit_filter_confirm_click");
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).applyCurrentConfig(editVideoInfo);
                        boolean applyAll = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).filterLayout.editVideoFilterLayout.getApplyAll();
                        EditVideoInfo editVideoInfo2 = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo2 = null;
                        }
                        // The id is read from nowVideoInfo after applyCurrentConfig, so the call
                        // below targets the clip that was just confirmed.
                        String id = editVideoInfo2.getId();
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).removeVideoInfoById(id, applyAll);
                        // With apply-all on, applyFilters pushes every clip's stored config to the
                        // player. Otherwise only the confirmed clip's config is pushed, under the
                        // id read above.
                        if (applyAll) {
                            GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                            Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                            Object value = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue();
                            Intrinsics.checkNotNull(value);
                            MediaEditor.instance.applyFilters(videoView, (ArrayList) value);
                        } else {
                            GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                            Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                            EditVideoInfo editVideoInfo3 = EditVideoActivity.this.nowVideoInfo;
                            if (editVideoInfo3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                                editVideoInfo3 = null;
                            }
                            MediaEditor.instance.applyFilter(videoView, id, editVideoInfo3.getMediaGlFilterConfig());
                        }
                        EditVideoActivity.this.setupTimeline();
                        break;
                    }
                    // Acts only when at least one clip exists. A null or empty list falls straight
                    // through to NORMAL.
                    case INTERLUDE: {
                        Collection videoInfos = (Collection) ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue();
                        if (videoInfos != null && !videoInfos.isEmpty()) {
                            Map<String, String> map = new HashMap<>();
                            // isAll is String.valueOf of getIsEnabledLive's value, so true becomes
                            // "true" and an empty live data becomes "null".
                            map.put("isAll", String.valueOf(((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getIsEnabledLive().getValue()));
                            UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                            Context applicationContext = EditVideoActivity.this.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            umPostUtils.onEventMap(applicationContext, "trans_confirm_click", map);
                            // The id comes from getIsSavingLive, where onTransitionClick stored
                            // it. checkNotNull throws when it is missing.
                            Object value = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getIsSavingLive().getValue();
                            Intrinsics.checkNotNull(value);
                            String id = (String) value;
                            // The apply-all state here comes from the transition layout. The same
                            // id and flag then pick between applyFilters for all clips and
                            // applyFilter for this one clip.
                            boolean applyAll = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).transitionLayout.editVideoTransitionLayout.getApplyAll();
                            ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).removeVideoInfoById(id, applyAll);
                            if (applyAll) {
                                GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                                Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                                Object value2 = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue();
                                Intrinsics.checkNotNull(value2);
                                MediaEditor.instance.applyFilters(videoView, (ArrayList) value2);
                            } else {
                                GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                                Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                                EditVideoInfo editVideoInfo = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfoById(id);

                                MediaEditor.instance.applyFilter(videoView, id, editVideoInfo.getMediaGlFilterConfig());
                            }

                            // The transition's clip becomes current and playback is paused. Unlike
                            // the other branches, no setupTimeline follows; applyNowVideoInfo only
                            // refreshes progress.
                            EditVideoInfo editVideoInfo = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfoById(id);
                            EditVideoActivity.this.applyNowVideoInfo(editVideoInfo);
                            EditVideoActivity.this.pauseVideo();
                        }
                        break;
                    }
                    // ROTATE commits exactly like CLIP: applyCurrentConfig, then the stored config
                    // goes to the player, then the timeline is rebuilt.
                    case ROTATE: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "video_edit_rotate_confirm_click");
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).applyCurrentConfig(editVideoInfo);
                        GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                        Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                        String id = EditVideoActivity.this.nowVideoInfoId;
                        if (id == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                            id = null;
                        }
                        EditVideoInfo editVideoInfo2 = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo2 = null;
                        }
                        MediaEditor.instance.applyFilter(videoView, id, editVideoInfo2.getMediaGlFilterConfig());
                        EditVideoActivity.this.setupTimeline();
                        break;
                    }
                    // FRAME makes no applyCurrentConfig call. The frame layout's apply-all flag
                    // goes to removeVideoInfoById, and then one or all stored configs are pushed
                    // to the player.
                    case FRAME: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "edge_confirm");
                        boolean applyAll = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).frameLayout.editVideoFrameLayout.getApplyAll();
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }

                        String id = editVideoInfo.getId();
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).removeVideoInfoById(id, applyAll);
                        if (applyAll) {
                            GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                            Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                            Object value = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue();
                            Intrinsics.checkNotNull(value);
                            MediaEditor.instance.applyFilters(videoView, (ArrayList) value);
                        } else {
                            GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                            Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                            EditVideoInfo editVideoInfo2 = EditVideoActivity.this.nowVideoInfo;
                            if (editVideoInfo2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                                editVideoInfo2 = null;
                            }

                            MediaEditor.instance.applyFilter(videoView, id, editVideoInfo2.getMediaGlFilterConfig());
                        }
                        EditVideoActivity.this.setupTimeline();
                        break;
                    }
                    // CANVAS takes no apply-all choice from the layout.
                    case CANVAS: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "canvas_confirm");
                        EditVideoViewModel model = (EditVideoViewModel) EditVideoActivity.this.getViewModel();
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }
                        // True is passed unconditionally, and no filter config is pushed to the
                        // player; only the timeline is rebuilt.
                        model.removeVideoInfoById(editVideoInfo.getId(), true);
                        EditVideoActivity.this.setupTimeline();
                        break;
                    }
                    // BG repeats the FRAME pattern, with the apply-all flag read from the
                    // background layout.
                    case BG: {
                        UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                        Context applicationContext = EditVideoActivity.this.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        umPostUtils.onEvent(applicationContext, "background_confirm_click");
                        EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                        if (editVideoInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                            editVideoInfo = null;
                        }

                        String id = editVideoInfo.getId();
                        boolean applyAll = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).bgLayout.editVideoBgLayout.getApplyAll();
                        ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).removeVideoInfoById(id, applyAll);
                        if (applyAll) {
                            GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                            Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                            Object value = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue();
                            Intrinsics.checkNotNull(value);
                            MediaEditor.instance.applyFilters(videoView, (ArrayList) value);
                        } else {
                            GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                            Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                            EditVideoInfo editVideoInfo2 = EditVideoActivity.this.nowVideoInfo;
                            if (editVideoInfo2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                                editVideoInfo2 = null;
                            }

                            MediaEditor.instance.applyFilter(videoView, id, editVideoInfo2.getMediaGlFilterConfig());
                        }
                        EditVideoActivity.this.setupTimeline();
                        break;
                    }
                    default:
                        break;
                }
            }

            ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().setValue(EditModeType.NORMAL);
        }

        /**
         * Exports the merged edit to a new mp4. Playback is paused and a time-based file name is
         * built. A media Uri is requested for that name and a cancellable progress dialog is
         * shown. An ExportListener is added before setFilter starts the job.
         */
        public final void saveVideo() {
            UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
            Context applicationContext = EditVideoActivity.this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            umPostUtils.onEvent(applicationContext, "video_edit_save_click");
            // The click event above is logged before this guard, so repeated taps are all counted
            // even though only the first one proceeds.
            if (EditVideoActivity.this.saving) {
                return;
            } else {
                EditVideoActivity.this.saving = true;
            }

            EditVideoActivity.this.pauseVideo();
            // The pattern yields four digits of year, then two each for month, day, hour, minute
            // and second, all separated by dots. ".mp4" is appended.
            DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
            String fileName = dateFormat.format(Calendar.getInstance().getTime()) + ".mp4";
            // The record directory and the name are joined directly, without inserting a
            // separator, unlike onInvertClick, which adds File.separator.
            String filePath = MediaFileUtils.INSTANCE.getRecordDir() + fileName;
            // ObjectRef holds the Uri in one shared holder, which both ExportListener and the
            // branch below read.
            ObjectRef uri = new ObjectRef();
            RecordConfig instance = RecordConfig.INSTANCE;
            Context applicationContext2 = EditVideoActivity.this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            // insertMediaUri may return null. That case is handled by the path branch below.
            uri.element = instance.insertMediaUri(applicationContext2, true, fileName);
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            EditVideoActivity context = EditVideoActivity.this;
            String string1 = context.getResources().getString(R.string.saveing);
            Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
            // Cancelling the dialog dismisses it, cancels the MediaKit job and calls
            // deleteFileAndNotify on filePath.
            ProgressBar progressBar = dialogHelper.showProgressBarDialog(context, true, string1, v -> {
                DialogHelper.INSTANCE.dismissDialog();
                MediaKit.instance(EditVideoActivity.this.getApplicationContext()).cancel();
                Context appContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                MediaFileUtils.INSTANCE.deleteFileAndNotify(appContext, filePath);
            });
            // The listener gets the progress bar, this activity, the path and the Uri holder. It
            // is added before the job starts so the job's callbacks reach it.
            MediaKit.instance(EditVideoActivity.this.getApplicationContext()).addRenderListener(new ExportListener(progressBar, EditVideoActivity.this, filePath, uri));
            // From API 29, a non-null Uri receives the export. Otherwise the export is written to
            // filePath. Both paths take the clip list from buildMediaItems.
            if (uri.element != null  && Build.VERSION.SDK_INT >= 29) {
                MediaKit.instance(EditVideoActivity.this.getApplicationContext())
                    .setFilter(((EditVideoViewModel) EditVideoActivity.this.getViewModel())
                    .buildMediaItems(), (Uri) uri.element);
            } else {
                MediaKit.instance(EditVideoActivity.this.getApplicationContext()).setFilter(((EditVideoViewModel) EditVideoActivity.this.getViewModel()).buildMediaItems(), filePath);
            }
        }

        public final void onSaveClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                this.saveVideo();
            }
        }

        /**
         * Reverses the current clip into a temporary file. A clip whose getInverted is already
         * true only gets a toast.
         */
        public final void onInvertClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                if (EditVideoActivity.this.nowVideoInfo.getInverted()) {
                    ToastHelper toastHelper = ToastHelper.INSTANCE;
                    Context applicationContext = EditVideoActivity.this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    toastHelper.showToast(applicationContext, "该视频已经是倒放了");
                } else {
                    EditVideoActivity.this.pauseVideo();
                    DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
                    String fileName = dateFormat.format(Calendar.getInstance().getTime());
                    MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
                    Context applicationContext2 = EditVideoActivity.this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                    // ensureDir creates the invert temp directory if needed. The output file is
                    // the timestamp plus ".mp4", placed inside it with File.separator.
                    String dir = mediaFileUtils.getInvertTempDir(applicationContext2);
                    mediaFileUtils.ensureDir(dir);
                    String filePath = dir + File.separator + fileName + ".mp4";
                    DialogHelper dialogHelper = DialogHelper.INSTANCE;
                    EditVideoActivity context = EditVideoActivity.this;
                    String string1 = context.getResources().getString(R.string.inverteding);
                    Intrinsics.checkNotNullExpressionValue(string1, "getString(...)");
                    // This cancel callback only cancels the MediaKit job. It neither dismisses the
                    // dialog nor deletes the file.
                    ProgressBar progressBar = dialogHelper.showProgressBarDialog(context, true, string1, v1 -> {
                        MediaKit.instance(EditVideoActivity.this.getApplicationContext()).cancel();
                    });
                    // ReverseListener is added before reverseVideo starts and receives the output
                    // path. reverseVideo takes the current clip's media item.
                    MediaKit.instance(EditVideoActivity.this.getApplicationContext()).addRenderListener(new ReverseListener(progressBar, EditVideoActivity.this, filePath));
                    MediaKit.instance(EditVideoActivity.this.getApplicationContext()).reverseVideo(EditVideoActivity.this.nowVideoInfo.getMediaItem(), filePath);
                }
            }
        }

        /**
         * Opens background editing for the current clip.
         */
        public final void onBackgroundClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                umPostUtils.onEvent(applicationContext, "video_edit_background_click");
                // switchEditMode runs first, and only then is the background layout configured.
                EditVideoActivity.this.switchEditMode(EditModeType.BG);
                EditVideoBgLayout bgLayout = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).bgLayout.editVideoBgLayout;
                MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
                Context context1 = v.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
                EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo = null;
                }

                String path = editVideoInfo.getPath();
                EditVideoInfo editVideoInfo2 = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo2 = null;
                }

                // The layout is bound with a frame that getVideoFrame grabs from the current clip
                // by path and Uri, together with a BgChangeListener for this activity.
                bgLayout.bind(mediaFileUtils.getVideoFrame(context1, path, editVideoInfo2.getUri()), new BgChangeListener(EditVideoActivity.this));
                EditVideoBgLayout editVideoBgLayout2 = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).bgLayout.editVideoBgLayout;
                EditVideoInfo editVideoInfo3 = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo3 = null;
                }

                // The stored bitmap, getBgLive value and getBgVague value from the clip's config
                // are applied to the layout.
                Bitmap bgBitmap = editVideoInfo3.getInfoConfig().getBgBitmap();
                EditVideoInfo editVideoInfo4 = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo4 = null;
                }

                editVideoBgLayout2.setSelection(bgBitmap, editVideoInfo4.getInfoConfig().getBgLive());
                EditVideoBgLayout editVideoBgLayout3 = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).bgLayout.editVideoBgLayout;
                EditVideoInfo editVideoInfo5 = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo5 = null;
                }

                editVideoBgLayout3.setVague(editVideoInfo5.getInfoConfig().getBgVague());
            }
        }

        /**
         * Opens canvas editing for the current clip.
         */
        public final void onCanvasClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                umPostUtils.onEvent(applicationContext, "video_edit_canvas_click");
                ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).canvasLayout.editVideoCanvasLayout.setListener(new CanvasListener(EditVideoActivity.this));
                EditVideoCanvasLayout canvasLayout = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).canvasLayout.editVideoCanvasLayout;
                EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo = null;
                }
                canvasLayout.setCanvasMode(editVideoInfo.getInfoConfig().getCanvasMode());
                // The listener and the stored canvas mode are set on the layout before
                // switchEditMode changes the mode.
                EditVideoActivity.this.switchEditMode(EditModeType.CANVAS);
            }
        }

        /**
         * Opens clip editing for the current clip.
         */
        public final void onCutClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            // The duration check runs before isValidClick. Any clip whose getVideoDuration is
            // below 2950 gets the error toast, even for a click that isValidClick would drop, and
            // CLIP mode is never entered.
            if (EditVideoActivity.this.nowVideoInfo.getVideoDuration() < 2950L) {
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context appContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                String message = EditVideoActivity.this.getApplicationContext().getResources().getString(R.string.edit_time_error);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                toastHelper.showToast(appContext, message);
            } else if (isValidClick(v)) {
                UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                umPostUtils.onEvent(applicationContext, "video_edit_cut_click");
                // After switching to CLIP, the view model's buildGlFilterConfig is previewed on
                // this clip only. The clip layout then receives the clip and a ClipChangeListener.
                EditVideoActivity.this.switchEditMode(EditModeType.CLIP);
                GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                String str = EditVideoActivity.this.nowVideoInfoId;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                    str = null;
                }
                MediaEditor.instance.applyFilter(videoView, str, ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).buildGlFilterConfig());
                EditVideoClipLayout editVideoClipLayout = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).clipLayout.editVideoClipLayout;
                EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo = null;
                }
                editVideoClipLayout.setData(editVideoInfo);
                ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).clipLayout.editVideoClipLayout.setListener(new ClipChangeListener(EditVideoActivity.this));
            }
        }

        /**
         * Opens crop editing for the current clip.
         */
        public final void onCropClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                umPostUtils.onEvent(applicationContext, "video_edit_crop_click");
                EditVideoActivity.this.switchEditMode(EditModeType.CUT);
                ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).cutLayout.editVideoCutLayout.setListener(new CutListener(EditVideoActivity.this));
                VideoCutView cutView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).cutView;
                EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo = null;
                }

                // cutView takes the clip's stored rotate mode. confirmEdit later computes the crop
                // rectangle from the view model's flip flags.
                cutView.setRotateMode(editVideoInfo.getInfoConfig().getRotateMode());
                GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                String id = EditVideoActivity.this.nowVideoInfoId;
                if (id == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                    id = null;
                }

                // The view model's buildGlFilterConfig is previewed on this clip.
                MediaEditor.instance.applyFilter(videoView, id, ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).buildGlFilterConfig());
                GlMergeVideoView videoView2 = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                String id2 = EditVideoActivity.this.nowVideoInfoId;
                if (id2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                    id2 = null;
                }

                // The player is laid out for this clip by id. cancelEdit and confirmEdit later
                // call the id-less layoutAspect for CUT.
                videoView2.layoutAspect(id2);
            }
        }

        /**
         * The layout's listener and the clip's stored filter mode are set before switchEditMode
         * changes the mode.
         */
        public final void onFilterClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                umPostUtils.onEvent(applicationContext, "video_edit_filter_click");
                ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).filterLayout.editVideoFilterLayout.setListener(new FilterListener(EditVideoActivity.this));
                EditVideoFilterLayout filterLayout = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).filterLayout.editVideoFilterLayout;
                EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo = null;
                }

                filterLayout.setSelectMode(editVideoInfo.getInfoConfig().getFilterMode());
                EditVideoActivity.this.switchEditMode(EditModeType.FILTER);
            }
        }

        /**
         * Unlike the filter and canvas clicks, switchEditMode comes first here, and the frame
         * layout is configured afterwards from getFrameModeImgRID.
         */
        public final void onFrameClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                umPostUtils.onEvent(applicationContext, "video_edit_edge_click");
                EditVideoActivity.this.switchEditMode(EditModeType.FRAME);
                ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).frameLayout.editVideoFrameLayout.setListener(new FrameListener(EditVideoActivity.this));

                EditVideoFrameLayout frameLayout = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).frameLayout.editVideoFrameLayout;
                EditVideoInfo editVideoInfo = EditVideoActivity.this.nowVideoInfo;
                if (editVideoInfo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfo");
                    editVideoInfo = null;
                }
                frameLayout.setSelectMode(editVideoInfo.getInfoConfig().getFrameModeImgRID());
            }
        }

        /**
         * Opens rotate editing for the current clip.
         */
        public final void onRotateClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                umPostUtils.onEvent(applicationContext, "video_edit_rotate_click");
                EditVideoRotateLayout rotateLayout = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).rotateLayout.editVideoRotateLayout;
                Intrinsics.checkNotNullExpressionValue(rotateLayout, "editVideoRotateLayout");
                rotateLayout.setListener(new RotateListener(EditVideoActivity.this));
                // The initial state comes from the view model's rotate live data rather than
                // nowVideoInfo's config. All three values must be non-null, or checkNotNull throws
                // before the mode changes.
                Object horizontal = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getRotateImageHorizontalLive().getValue();
                Intrinsics.checkNotNull(horizontal);
                rotateLayout.setLeftAndRightImgMode((Boolean) horizontal);
                Object vertical = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getRotateImageVerticalLive().getValue();
                Intrinsics.checkNotNull(vertical);
                rotateLayout.setTopAndBottomImgMode((Boolean) vertical);
                Object rotateMode = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getRotateModeLive().getValue();
                Intrinsics.checkNotNull(rotateMode);
                rotateLayout.setRotateMode(((Number) rotateMode).intValue());
                // The mode switches only after the rotate layout holds both flip states and the
                // rotate mode.
                EditVideoActivity.this.switchEditMode(EditModeType.ROTATE);
            }
        }

        /**
         * onItemChanged calls this with the clip whose transition is being edited. No isValidClick
         * gate applies, and it neither pauses nor calls switchEditMode, so the bar and player stay
         * on the merged timeline and nowVideoInfo is untouched. The clip's id goes into
         * getIsSavingLive for confirmEdit and cancelEdit, and its transition mode goes into
         * getTransitionModeLive and the layout.
         */
        public final void onTransitionClick(EditVideoInfo info) {
            Intrinsics.checkNotNullParameter(info, "info");
            UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
            Context applicationContext = EditVideoActivity.this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            umPostUtils.onEvent(applicationContext, "video_edit_trans_click");
            ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).transitionLayout.editVideoTransitionLayout.setListener(new TransitionListener(EditVideoActivity.this));
            ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).transitionLayout.editVideoTransitionLayout.setSelectMode(info.getInfoConfig().getTransitionMode());
            ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getIsSavingLive().setValue(info.getId());
            ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getTransitionModeLive().setValue(info.getInfoConfig().getTransitionMode());
            ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().setValue(EditModeType.INTERLUDE);
        }
    }

    /**
     * Receives clip list events: selection, transition editing, drag reordering and removal. Each
     * event is mapped onto the activity's current-clip and timeline methods.
     */
    public final class VideoListActionListener implements EditVideoListLayout.EditVideoListListener {

        /**
         * A tapped clip becomes current without pausing or rebuilding the timeline, and then the
         * list layout is refreshed.
         */
        @Override
        public void onItemClick(EditVideoInfo data) {
            Intrinsics.checkNotNullParameter(data, "data");
            EditVideoActivity.this.applyNowVideoInfo(data);
            ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).listLayout.editVideoListLayout.refresh();
        }

        @Override
        public void onItemChanged(EditVideoInfo data) {
            Intrinsics.checkNotNullParameter(data, "data");
            EditActionListener handler = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).getHandler();
            if (handler != null) {
                handler.onTransitionClick(data);
            }

        }

        /**
         * Each drag step moves the item in the player only. The bar is rebuilt once in
         * onItemMoveFinished, not per step.
         */
        @Override
        public void onItemMoved(int from, int to) {
            ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView.move(from, to);
        }

        @Override
        public void onItemMoveFinished() {
            Collection videoInfos = (Collection) ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue();
            // The rebuild is skipped when no clips remain, because setupTimeline needs a non-null
            // list. The move event is logged either way.
            if (videoInfos != null && !videoInfos.isEmpty()) {
                EditVideoActivity.this.setupTimeline();
            }

            UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
            Context applicationContext = EditVideoActivity.this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            umPostUtils.onEvent(applicationContext, "video_edit_video_move");
        }

        /**
         * Removes a clip from the view model and the player. If clips remain, the first one
         * becomes current; if none remain, the player stops, a toast is shown and the screen
         * finishes.
         */
        @Override
        public void onItemRemoved(EditVideoInfo data) {
            Intrinsics.checkNotNullParameter(data, "data");
            UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
            Context applicationContext = EditVideoActivity.this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            umPostUtils.onEvent(applicationContext, "video_edit_video_delete_click");
            // The return value from removeVideoInfo decides below whether the new last clip gets
            // its stored config pushed again. For example, removing the last of three clips with
            // this true reapplies the config of the clip that is now second and last.
            boolean isChange = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).removeVideoInfo(data);
            // pauseVideo runs before removeMediaSource, so the ticker is removed before the source
            // goes away.
            EditVideoActivity.this.pauseVideo();
            ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView.removeMediaSource(data.getId());
            Collection videoInfos = (Collection) ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue();
            if (videoInfos != null && !videoInfos.isEmpty()) {
                if (isChange) {
                    Object value = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue();
                    Intrinsics.checkNotNull(value);
                    EditVideoInfo lastInfo = (EditVideoInfo) CollectionsKt.last((List) value);
                    GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                    Intrinsics.checkNotNullExpressionValue(videoView, "editGlVideoView");
                    MediaEditor.instance.applyFilter(videoView, lastInfo.getId(), lastInfo.getMediaGlFilterConfig());
                }

                // The first remaining clip becomes current, even if the removed clip was not the
                // current one.
                EditVideoInfo firstInfo = (EditVideoInfo) CollectionsKt.first((List) ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getVideoInfosLive().getValue());
                // The fields are set here directly and again by applyNowVideoInfo, which also
                // updates the view model selection and the player focus.
                EditVideoActivity.this.nowVideoInfo = firstInfo;
                EditVideoActivity.this.nowVideoInfoId = firstInfo.getId();
                EditVideoActivity.this.applyNowVideoInfo(firstInfo);
                ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).listLayout.editVideoListLayout.refresh();
                EditVideoActivity.this.setupTimeline();
            } else {
                ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView.onStop();
                // With no clips left, a toast is shown and finish follows right after.
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context applicationContext2 = EditVideoActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                String message = EditVideoActivity.this.getApplicationContext().getResources().getString(R.string.no_video_error);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                toastHelper.showToast(applicationContext2, message);
                EditVideoActivity.this.finish();
            }

        }
    }

    /**
     * Seeking happens in two steps: during a drag the view model follows the bar's index, and the
     * player is sought only once, on release.
     */
    public final class SeekBarActionListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            // Only user moves pause playback and update the view model. Progress changes made by
            // code pass through untouched.
            if (fromUser) {
                EditVideoActivity.this.pauseVideo();
                ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).setProgressByIndex(progress);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            // getTimeByIndex converts the bar index into a time. Per-clip modes seek inside the
            // current clip by id, and NORMAL and INTERLUDE seek on the merged timeline, the same
            // split used by progressTicker and startVideo.
            long time = ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getTimeByIndex(seekBar.getProgress());
            if (((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().getValue() != EditModeType.NORMAL
                && ((EditVideoViewModel) EditVideoActivity.this.getViewModel()).getEditModeLive().getValue() != EditModeType.INTERLUDE) {
                GlMergeVideoView videoView = ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView;
                String id = EditVideoActivity.this.nowVideoInfoId;
                if (id == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowVideoInfoId");
                    id = null;
                }

                videoView.seekTo(id, time);
            } else {
                ((ActivityEditVideoBinding) EditVideoActivity.this.getBinding()).glVideoView.seekTo(time);
            }
        }
    }
}
