/*
 * Screen for compressing one video: it plays the source in a GL video view, offers a resolution
 * slider whose range depends on the video's shorter side, and exports a re-encoded copy through
 * MediaKit. initView reads the path and optional content URI from the intent, sets up the
 * data-binding handlers, then calls loadVideo, which fills videoName, videoWidth and videoHeight
 * that every later export reads. The view model's size-label LiveData serves as the playing flag:
 * play/pause, completion, lifecycle callbacks and export set it, and progressTicker keeps polling
 * the playhead only while it is true. ExportController starts exports and registers an
 * ExportRenderListener, which reports progress and later moves on to the share screen.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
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
import com.dalnolin.mediakit.recorder.RecordConfig;
import com.dalnolin.mediakit.render.gl.GlMediaItem;
import kotlin.text.StringsKt;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.DurationFormatter;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.MediaUtils;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.base.AppBaseMVVMActivity;
import com.vallelia.screen.record.databinding.ActivityEditVideoCompressBinding;
import com.vallelia.screen.record.ui.viewmodel.EditVideoCompressViewModel;
import com.bratalia.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class EditVideoCompressActivity extends AppBaseMVVMActivity<EditVideoCompressViewModel, ActivityEditVideoCompressBinding> {
   /**
    * Filesystem path from the video_path extra; initView's not-null checks throw if the extra is
    * missing.
    */
   public String videoPath;
   public String videoName;
   /**
    * Content URI from the optional file_uri extra; when set it is used instead of videoPath for
    * playback and, on API 29 and later, as the export input.
    */
   public Uri fileUri;
   /**
    * Pixel size the player reports for videoName after loading; startExport passes both to
    * buildCompressConfig.
    */
   public int videoWidth;
   public int videoHeight;
   /**
    * Copies the playhead into the view model and re-posts itself every 100 ms only while the
    * size-label LiveData is true, so setting it to false on pause, completion, stop or export ends
    * the loop after the current tick; a null value fails the check and throws.
    */
   public final Runnable progressTicker = new Runnable() {
      @Override
      public void run() {
         long currentPos = ((ActivityEditVideoCompressBinding)EditVideoCompressActivity.this.getBinding()).editGlCompressVideoView.getCurrentPosition();
         ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).updateProgress(currentPos);
         Boolean shouldContinue = ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).getSizeLabelLiveData().getValue();
         Intrinsics.checkNotNull(shouldContinue);
         if (shouldContinue) {
            EditVideoCompressActivity.this.postDelayed(this, 100L);
         }
      }
   };

   // Lets listeners outside this class schedule work on the activity.
   public static final boolean postDelayedOn(EditVideoCompressActivity activity, Runnable runnable, long delayMillis) {
      return activity.postDelayed(runnable, delayMillis);
   }

   /**
    * Back navigation lands here. With unsaved changes a dialog asks whether to save: confirming
    * runs the same export as the export button, and the screen stays open until the export
    * listener moves on, while cancelling finishes without saving; with no changes the screen
    * finishes at once.
    */
   private final void confirmExit() {
      if (((EditVideoCompressViewModel)this.getViewModel()).hasChanges()) {
         DialogHelper dialogHelper = DialogHelper.INSTANCE;
         String title = this.getResources().getString(R.string.save);
         Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
         String message = this.getResources().getString(R.string.dialog_issave);
         Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
         String positiveText = this.getResources().getString(R.string.ok);
         Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
         String negativeText = this.getResources().getString(R.string.cancel);
         Intrinsics.checkNotNullExpressionValue(negativeText, "getString(...)");
         dialogHelper.showConfirmDialog(this, true, title, message, positiveText, negativeText, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
               DialogHelper.INSTANCE.dismissDialog();
               // The click handler is set in initView, so this not-null check holds once the view
               // has been initialised.
               ExportController clickHandler = ((ActivityEditVideoCompressBinding)EditVideoCompressActivity.this.getBinding()).getClickHandler();
               Intrinsics.checkNotNull(clickHandler);
               clickHandler.startExport();
            }

            @Override
            public void onCancel() {
               DialogHelper.INSTANCE.dismissDialog();
               EditVideoCompressActivity.this.finish();
            }
         });
      } else {
         this.finish();
      }
   }

   /**
    * Binds the source to the player and derives what the compress UI needs from it: media id,
    * duration, dimensions, file-size text and the top resolution step.
    */
   public final void loadVideo(String videoPath) {
      ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.setOnCompletionListener((videoView) -> {
         // On completion the playing flag is copied from the view, which lets progressTicker stop
         // re-posting.
         Intrinsics.checkNotNullParameter(this, "this$0");
         ((EditVideoCompressViewModel)this.getViewModel()).getSizeLabelLiveData().setValue(((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.isPlaying());
      });
      ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.setOnErrorListener((videoView, what) -> {
         Intrinsics.checkNotNullParameter(this, "this$0");
         ToastHelper toastHelper = ToastHelper.INSTANCE;
         Context contex = this.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(contex, "getApplicationContext(...)");
         String msg = this.getApplicationContext().getResources().getString(R.string.load_error);
         Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
         toastHelper.showToast(contex, msg);
         // A load error shows a toast and then closes the screen one second later.
         this.postDelayed(() -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            this.finish();
         }, 1000L);
      });
      // The media id is the text after the last slash, e.g. /storage/videos/clip.mp4 gives
      // clip.mp4; a path with no slash is used whole.
      List<String> parts = StringsKt.split(videoPath, new String[]{"/"}, false, 0);
      this.videoName = parts.get(parts.size() - 1);
      ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.setVolume(1.0F);
      GlMediaItem item = null;
      // A content URI, when provided, wins over parsing videoPath as a URI.
      if (this.fileUri != null) {
         item = (new GlMediaItem.Builder()).setMediaId(this.videoName).setMediaUri(this.fileUri).build();
      } else {
         item = (new GlMediaItem.Builder()).setMediaId(this.videoName).setMediaUri(Uri.parse(this.videoPath)).build();
      }

      ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.setMediaSource(item);
      // Duration and size are read straight after setMediaSource, and width and height are looked
      // up by the same media id given to the item.
      long duration = ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.getDuration();
      this.videoWidth = ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.getWidth(this.videoName);
      this.videoHeight = ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.getHeight(this.videoName);
      ((EditVideoCompressViewModel)this.getViewModel()).getDurationMsLiveData().setValue(duration);
      ((EditVideoCompressViewModel)this.getViewModel()).getEndTimeTextLiveData().setValue(DurationFormatter.instance.formatDuration(duration));
      MutableLiveData<String> sizeLiveData = ((EditVideoCompressViewModel)this.getViewModel()).getSliderLiveData();
      MediaUtils mediaUtils = MediaUtils.instance;
      String path = this.videoPath;
      Intrinsics.checkNotNull(path);
      // The file-size text always comes from videoPath, even when playback uses fileUri.
      sizeLiveData.setValue(mediaUtils.getFileSizeText(path));
      // The shorter side of the video decides how many resolution steps the slider offers.
      int qualityLevel;
      if (this.videoHeight <= this.videoWidth) {
         qualityLevel = this.videoHeight;
      } else {
         qualityLevel = this.videoWidth;
      }

      // Worked values: 3840x2160 has shorter side 2160 and gets 4; 1280x720 gets 3; 960x540 gets
      // 2; a shorter side of 2340 or more gets 5; one of 480 to 539 matches no branch and keeps
      // the initial 1; below 480 gives 0.
      int resolution = 1;
      if (qualityLevel >= 2340) {
         resolution = 5;
      } else if (1080 <= qualityLevel && qualityLevel < 2340) {
         resolution = 4;
      } else if (720 <= qualityLevel && qualityLevel < 1080) {
         resolution = 3;
      } else if (qualityLevel < 1080 && qualityLevel < 960 && qualityLevel < 720 && qualityLevel >= 540) {
         resolution = 2;
      } else if (qualityLevel >= 1080 || qualityLevel >= 960 || qualityLevel >= 720 || qualityLevel >= 540 || qualityLevel < 480) {
         resolution = 0;
      }

      ((ActivityEditVideoCompressBinding)this.getBinding()).videoCompressSeekBar.setMax(resolution);
      ((EditVideoCompressViewModel)this.getViewModel()).selectResolution(resolution);
   }

   /**
    * Reads the intent extras, attaches the view model and the four binding handlers, then loads
    * the same path into the player and into the view model.
    */
   @Override
   public void initView() {
      ((ActivityEditVideoCompressBinding)this.getBinding()).editVideoCompressBack.setOnClickListener((view) -> {
         Intrinsics.checkNotNullParameter(this, "this$0");
         this.confirmExit();
      });
      this.videoPath = this.getIntent().getStringExtra("video_path");
      String uriString = this.getIntent().getStringExtra("file_uri");
      if (uriString != null) {
         this.fileUri = Uri.parse(uriString);
      }

      ((ActivityEditVideoCompressBinding)this.getBinding()).setViewModel((EditVideoCompressViewModel)this.getViewModel());
      ((ActivityEditVideoCompressBinding)this.getBinding()).setClickHandler(new ExportController());
      ((ActivityEditVideoCompressBinding)this.getBinding()).setCompressSeekListener(new ProgressSeekListener());
      ((ActivityEditVideoCompressBinding)this.getBinding()).setLeftSeekListener(new QualitySeekListener());
      ((ActivityEditVideoCompressBinding)this.getBinding()).setRightSeekListener(new TimelineSeekListener());
      String path = this.videoPath;
      Intrinsics.checkNotNull(path);
      this.loadVideo(path);
      EditVideoCompressViewModel viewModel = (EditVideoCompressViewModel)this.getViewModel();
      String modelPath = this.videoPath;
      Intrinsics.checkNotNull(modelPath);
      viewModel.loadVideo(modelPath);
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_edit_video_compress;
   }

   /**
    * Cancels any export still running and removes the render listeners, so none of them calls back
    * into this destroyed activity.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      MediaKit.instance(this.getApplicationContext()).cancel();
      MediaKit.instance(this.getApplicationContext()).clearRenderListeners();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 4 is KeyEvent.KEYCODE_BACK; the superclass is skipped so the default back action does not
      // also run while confirmExit decides.
      if (keyCode == 4) {
         this.confirmExit();
         return false;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      // Reports the screen's visibility to the analytics helper, paired with the call in onResume.
      UMPostUtils.INSTANCE.onActivityPause(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      UMPostUtils.INSTANCE.onActivityResume(this);
   }

   @Override
   public void onStart() {
      // After super the player view is resumed and the playing flag is copied from it so the UI
      // matches the real state.
      super.onStart();
      ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.onStart();
      ((EditVideoCompressViewModel)this.getViewModel()).getSizeLabelLiveData().setValue(((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.isPlaying());
   }

   @Override
   public void onStop() {
      // Stopping the view and forcing the flag to false ends progressTicker while the screen is
      // hidden.
      super.onStop();
      ((ActivityEditVideoCompressBinding)this.getBinding()).editGlCompressVideoView.onStop();
      ((EditVideoCompressViewModel)this.getViewModel()).getSizeLabelLiveData().setValue(false);
   }

   /**
    * Click handler exposed to the layout as clickHandler; confirmExit also calls its startExport.
    */
   public final class ExportController extends ItemCallback {
      /**
       * Clears the playing flag so progressTicker stops, logs an analytics event, prepares both
       * output targets, shows a progress dialog and hands one configured item to MediaKit.
       */
      public final void startExport() {
         ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).getSizeLabelLiveData().setValue(false);
         UMPostUtils umPostUtils = UMPostUtils.INSTANCE;
         Context context = EditVideoCompressActivity.this.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
         umPostUtils.onEvent(context, "tool_page_compression_start_click");
         MediaFileUtils fileUtils = MediaFileUtils.INSTANCE;
         // The record directory is created if needed before the output path inside it is built.
         fileUtils.ensureDir(fileUtils.getRecordDir());
         // The output name is the current time in the pattern year.month.day.hour.minute.second
         // followed by .mp4.
         String fileName = (new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss")).format(Calendar.getInstance().getTime()) + ".mp4";
         String filePath = fileUtils.getRecordDir() + fileName;
         RecordConfig recordConfig = RecordConfig.INSTANCE;
         Context uriContext = EditVideoCompressActivity.this.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(uriContext, "getApplicationContext(...)");
         // Media-store URI for the same file name; when it is null the export writes to filePath
         // instead.
         Uri outputUri = recordConfig.insertMediaUri(uriContext, true, fileName);
         DialogHelper dialogHelper = DialogHelper.INSTANCE;
         BaseActivity baseActivity = EditVideoCompressActivity.this;
         String savingText = baseActivity.getResources().getString(R.string.saveing);
         Intrinsics.checkNotNullExpressionValue(savingText, "getString(...)");
         EditVideoCompressActivity activity = EditVideoCompressActivity.this;
         // The dialog's cancel action only asks MediaKit to cancel; the partial file is deleted in
         // ExportRenderListener.onCanceled.
         ProgressBar bar = dialogHelper.showProgressBarDialog(baseActivity, true, savingText, view -> cancelExport(activity, view));
         // The listener keeps filePath and outputUri so that completion can open the share screen
         // with them.
         MediaKit.instance(EditVideoCompressActivity.this.getApplicationContext()).addRenderListener(new ExportRenderListener(bar, EditVideoCompressActivity.this, filePath, outputUri));
         // The URI route is taken only when an output URI exists, the source arrived as a content
         // URI and the device runs API 29 or later; otherwise the source is parsed from videoPath
         // and written to filePath. Both routes use the compress config built from the current
         // dimensions.
         if (outputUri != null && EditVideoCompressActivity.this.fileUri != null && Build.VERSION.SDK_INT >= 29) {
            MediaKit.instance(EditVideoCompressActivity.this.getApplicationContext()).setFilter(CollectionsKt.listOf(new GlMediaItem[]{(new GlMediaItem.Builder())
                    .setMediaId(EditVideoCompressActivity.this.videoName)
                    .setMediaUri(EditVideoCompressActivity.this.fileUri)
                    .setConfig(((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).buildCompressConfig(EditVideoCompressActivity.this.videoWidth, EditVideoCompressActivity.this.videoHeight))
                    .build()}), outputUri);
         } else {
            MediaKit.instance(EditVideoCompressActivity.this.getApplicationContext()).setFilter(CollectionsKt.listOf(new GlMediaItem[]{(new GlMediaItem.Builder())
                    .setMediaId(EditVideoCompressActivity.this.videoName)
                    .setMediaUri(Uri.parse(EditVideoCompressActivity.this.videoPath))
                    .setConfig(((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).buildCompressConfig(EditVideoCompressActivity.this.videoWidth, EditVideoCompressActivity.this.videoHeight))
                    .build()}), filePath);
         }

      }

      public final void onPlayPauseClick(View view) {
         Intrinsics.checkNotNullParameter(view, "v");
         if (this.isValidClick(view)) {
            if (((ActivityEditVideoCompressBinding)EditVideoCompressActivity.this.getBinding()).editGlCompressVideoView.isPlaying()) {
               ((ActivityEditVideoCompressBinding)EditVideoCompressActivity.this.getBinding()).editGlCompressVideoView.pause();
            } else {
               ((ActivityEditVideoCompressBinding)EditVideoCompressActivity.this.getBinding()).editGlCompressVideoView.start();
               // Starting playback restarts the poll loop, and the flag set below keeps it
               // running.
               EditVideoCompressActivity.this.post(EditVideoCompressActivity.this.progressTicker);
            }

            ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).getSizeLabelLiveData().setValue(((ActivityEditVideoCompressBinding)EditVideoCompressActivity.this.getBinding()).editGlCompressVideoView.isPlaying());
         }

      }

      public final void onExportClick(View view) {
         Intrinsics.checkNotNullParameter(view, "v");
         if (this.isValidClick(view)) {
            this.startExport();
         }

      }

      /**
       * Static helper for the progress dialog's cancel lambda, which passes in the captured
       * activity.
       */
      public static final void cancelExport(EditVideoCompressActivity this$0, View it) {
         Intrinsics.checkNotNullParameter(this$0, "this$0");
         MediaKit.instance(this$0.getApplicationContext()).cancel();
      }
   }

   /**
    * Forwards only user drags, so positions set from code do not feed back into the view model.
    */
   public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
         if (fromUser) {
            ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).onProgressChanged(progress);
         }

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
         // On release the view model recomputes its size text once instead of on every drag step.
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
         ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).refreshSizeText();
      }
   }

   /**
    * A user-picked step replaces the one chosen in loadVideo and stays within the maximum set
    * there.
    */
   public final class QualitySeekListener implements SeekBar.OnSeekBarChangeListener {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
         if (fromUser) {
            ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).selectResolution(progress);
         }

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      }
   }

   /**
    * Drags update the view model's timeline value, and the player seeks only once the drag ends.
    */
   public final class TimelineSeekListener implements SeekBar.OnSeekBarChangeListener {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
         if (fromUser) {
            ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).updateTimelineProgress(progress);
         }

      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
         Intrinsics.checkNotNullParameter(seekBar, "seekBar");
         // estimateSize turns the bar position into the time the player seeks to.
         long timestamp = ((EditVideoCompressViewModel)EditVideoCompressActivity.this.getViewModel()).estimateSize(seekBar.getProgress());
         ((ActivityEditVideoCompressBinding)EditVideoCompressActivity.this.getBinding()).editGlCompressVideoView.seekTo(timestamp);
      }
   }
}
