/*
 * Plays a local video file with Media3 ExoPlayer. initView reads the required "video_path" extra,
 * and onNewIntent reads it again when one is present; both hand it to playVideo. playVideo builds
 * the player on its first call, attaches it to playerView and eventListener, and on later calls
 * only replaces the media item. onPause pauses the view and the playback, and onDestroy detaches
 * the listener and releases the player. The listener shows a toast on playback errors and turns
 * the screen to landscape for videos at least as wide as they are tall.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.ActivityVideoPlayBinding;
import com.bratalia.base.BaseActivity;

import java.io.File;
import java.util.Objects;

public final class PreviewVideoPlayActivity extends BaseActivity {
    /**
     * Null until the first playVideo call, and released in onDestroy.
     */
    public ExoPlayer player;
    public ActivityVideoPlayBinding binding;

    public final Player.Listener eventListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            Toast.makeText(getApplicationContext(), "播放失败了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onVideoSizeChanged(VideoSize size) {
            Player.Listener.super.onVideoSizeChanged(size);
            // Wide videos switch the screen to landscape
            if (size.width >= size.height) {
                // 0 is SCREEN_ORIENTATION_LANDSCAPE; e.g. 1920x1080 switches to landscape, while
                // 720x1280 leaves the orientation unchanged, and nothing switches back.
                setRequestedOrientation(0);
            }
        }
    };

    @Override
    public void setupContent() {
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, getLayoutId());
        this.binding = (ActivityVideoPlayBinding) contentView;
        this.binding.setLifecycleOwner(this);
        initView();
    }


    @Override
    public void initView() {
        String intentVideoPath = getIntent().getStringExtra("video_path");
        // A missing extra throws NullPointerException here, before any player exists.
        Objects.requireNonNull(intentVideoPath);
        playVideo(intentVideoPath);
        ActivityVideoPlayBinding activityVideoPlayBinding = this.binding;
        activityVideoPlayBinding.videoPlayBack.setOnClickListener(view -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setManualBinding(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Player player = this.player;
        if (player != null) {
            // The listener is removed before release.
            player.removeListener(this.eventListener);
        }
        ExoPlayer player2 = this.player;
        if (player2 != null) {
            player2.release();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String intentVideoPath = intent.getStringExtra("video_path");
            if (intentVideoPath != null) {
                playVideo(intentVideoPath);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        ActivityVideoPlayBinding activityVideoPlayBinding = this.binding;
        activityVideoPlayBinding.playerView.onPause();
        Player player = this.player;
        // Playback is paused only if it is running; onResume does not restart it.
        if (player != null && player.isPlaying()) {
            Player player2 = this.player;
            if (player2 != null) {
                player2.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityVideoPlayBinding activityVideoPlayBinding = this.binding;
        activityVideoPlayBinding.playerView.onResume();
    }

    public final void playVideo(String videoPath) {
        if (this.player == null) {
            this.player = new ExoPlayer.Builder(getApplicationContext()).build();
            ActivityVideoPlayBinding activityVideoPlayBinding = this.binding;
            activityVideoPlayBinding.playerView.setPlayer(this.player);
            Player player = this.player;
            Objects.requireNonNull(player);
            player.addListener(this.eventListener);
            File videoFile = new File(videoPath);
            MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(videoFile));
            Player player2 = this.player;
            Objects.requireNonNull(player2);
            player2.addMediaItem(mediaItem);
            Player player3 = this.player;
            Objects.requireNonNull(player3);
            // Play-when-ready is set before prepare, so playback starts as soon as the player is
            // ready.
            player3.setPlayWhenReady(true);
            Player player4 = this.player;
            Objects.requireNonNull(player4);
            player4.prepare();
            return;
        }
        File videoFile2 = new File(videoPath);
        MediaItem mediaItem2 = MediaItem.fromUri(Uri.fromFile(videoFile2));
        Player player5 = this.player;
        Objects.requireNonNull(player5);
        // setMediaItem replaces the current playlist; play-when-ready is left as is, so a player
        // paused earlier stays paused on the new video.
        player5.setMediaItem(mediaItem2);
        player5.prepare();
    }
}
