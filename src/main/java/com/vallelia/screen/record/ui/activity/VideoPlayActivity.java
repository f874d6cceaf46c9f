/*
 * Plays one video with ExoPlayer, taking its path from the "video_path" intent extra. setupContent
 * inflates the layout through data binding and calls initView, which starts playback. onNewIntent
 * feeds a new path to the same player. playVideo creates the player lazily, and the lifecycle
 * callbacks then share it: onStart prepares, onPause pauses, onStop stops, and onDestroy detaches
 * the listener and releases it. Both the back key and the back view finish with RESULT_OK.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.ActivityVideoPlayBinding;
import com.bratalia.base.BaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class VideoPlayActivity extends BaseActivity {
    public ActivityVideoPlayBinding binding;
    /**
     * A playback error shows a toast. A video whose width is at least its height forces landscape,
     * and nothing here switches the screen back to portrait.
     */
    public final Player.Listener eventListener = new Player.Listener() {
        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
                        Player.Listener.super.onPlayerError(error);
            Toast.makeText(getApplicationContext(), "播放失败了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
                        Player.Listener.super.onVideoSizeChanged(videoSize);
            // A 1920x1080 or a square 1080x1080 video turns landscape; a 1080x1920 video leaves
            // orientation unchanged.
            if (videoSize.width >= videoSize.height) {
                // 横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    };
    public ExoPlayer player;

    /**
     * RESULT_OK is returned whether or not playback succeeded.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void playVideo(@NonNull String path) {
        List<String> pathList = Arrays.asList(path.split(":", -1));
        if (player == null) {
            // The first call builds the player, binds it to the view, adds the listener, queues
            // the item and prepares it with play-when-ready on.
            player = new ExoPlayer.Builder(getApplicationContext()).build();
            binding.playerView.setPlayer(player);
            player.addListener(eventListener);
            MediaItem mediaItem;
            if (pathList.size() > 1) {
                mediaItem = MediaItem.fromUri(path);
            } else {
                mediaItem = MediaItem.fromUri(Uri.fromFile(new File(path)));
            }
            player.addMediaItem(mediaItem);
            player.setPlayWhenReady(true);
            player.prepare();
        } else {
            MediaItem mediaItem;
            if (pathList.size() > 1) {
                mediaItem = MediaItem.fromUri(path);
            } else {
                mediaItem = MediaItem.fromUri(Uri.fromFile(new File(path)));
            }
            // Later calls only replace the media item. This branch calls neither prepare nor
            // setPlayWhenReady, so the player keeps its current state.
            player.setMediaItem(mediaItem);
        }
    }

    @Override
    public void setupContent() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
        initView();
    }

    @Override
    public void initView() {
        String videoPath = getIntent().getStringExtra("video_path");
        playVideo(videoPath);
        binding.videoPlayBack.setOnClickListener(v -> finishWithResult());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setManualBinding(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.removeListener(eventListener);
        }
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A null intent or a missing extra leaves the current video playing.
            String videoPath = intent.getStringExtra("video_path");
            if (videoPath != null) playVideo(videoPath);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onActivityPause(this);
        binding.playerView.onPause();
        // Pauses only while actually playing; the view is paused either way.
        if (player != null && player.isPlaying()) {
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
        binding.playerView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player != null) {
            // prepare brings the player back from the idle state left by onStop, which stops
            // playback but keeps its media item.
            player.prepare();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
        }
    }
}
