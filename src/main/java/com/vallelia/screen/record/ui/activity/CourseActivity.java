/*
 * Shows a screen of tutorial buttons, each of which opens VideoPlayActivity with a remote video
 * URL after logging which video was chosen. onCreate turns on manual binding before the base
 * onCreate runs. setupContent inflates the layout through DataBindingUtil, stores the binding and
 * calls initView, which attaches a click listener to each of seven bound views. The listeners are
 * static methods that receive the activity explicitly. Three of them, for install, open window and
 * lock task, choose the URL by checking the device brand in a fixed order and fall back to a
 * default. onPause and onResume forward lifecycle notifications to UMPostUtils.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;
import com.dalnolin.mediakit.rom.MiuiPermissionHelper;
import com.dalnolin.mediakit.rom.OppoBrandUtils;
import com.dalnolin.mediakit.rom.RomBrandUtils;
import com.dalnolin.mediakit.rom.VivoHelper;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.ActivityCourseBinding;
import com.bratalia.base.BaseActivity;

import java.util.HashMap;

public final class CourseActivity extends BaseActivity {
    /**
     * Assigned in setupContent. Every read in initView throws if it is still null, so it must be
     * set before initView runs.
     */
    public ActivityCourseBinding binding;

    /**
     * Registered through setNavigationOnClickListener in initView. Finishing returns to whatever
     * started this activity.
     */
    public static final void onBackClick(CourseActivity courseActivity, View view) {
        Intrinsics.checkNotNullParameter(courseActivity, "this$0");
        courseActivity.finish();
    }

    /**
     * Plays one fixed video on every device. What gets logged is the name "findVideo", not the
     * URL.
     */
    public static final void onFindVideoClick(CourseActivity courseActivity, View view) {
        Intrinsics.checkNotNullParameter(courseActivity, "this$0");
        courseActivity.playVideo("https://cdn.example/upload/20210607/e42b1e2a9a614ea48102c4db85045775.mp4", "findVideo");
    }

    /**
     * Same pattern as onFindVideoClick, with its own fixed URL, logged as "courseVideo".
     */
    public static final void onCourseVideoClick(CourseActivity courseActivity, View view) {
        Intrinsics.checkNotNullParameter(courseActivity, "this$0");
        courseActivity.playVideo("https://cdn.example/upload/20210607/f1dc8e3978784edb9db026d0a29eb3fb.mp4", "courseVideo");
    }

    // Each brand gets its own tutorial video
    public static final void onInstallClick(CourseActivity courseActivity, View view) {
        // The brand checks run in order and the first match wins. The final else plays the same
        // URL as the first branch, so a device matching no check gets that video.
        Intrinsics.checkNotNullParameter(courseActivity, "this$0");
        Boolean isOppoDevice = OppoBrandUtils.isOppoOrRealme();
        // The helper returns a boxed Boolean. This check throws if it is null, before booleanValue
        // would unbox it.
        Intrinsics.checkNotNullExpressionValue(isOppoDevice, "isOppoOrRealme(...)");
        if (isOppoDevice.booleanValue()) {
            courseActivity.playVideo("https://cdn.example/upload/20210607/8000e3cc07a248589631510303e198d5.mp4", "install");
            return;
        }
        // Either of these two brand checks leads to the same video.
        if (RomBrandUtils.isHuawei() || RomBrandUtils.isHonor()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/4b43218cee974f7590dd039ee3e66668.mp4", "install");
            return;
        }
        Boolean isVivoDevice = VivoHelper.isVivo();
        Intrinsics.checkNotNullExpressionValue(isVivoDevice, "isVivo(...)");
        if (isVivoDevice.booleanValue()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/ff50eb2362a34e4b86afafe2a1903673.mp4", "install");
        } else if (MiuiPermissionHelper.isXiaomi()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/d76fc6805b0d49a0acf1a30d70c26a0a.mp4", "install");
        } else {
            courseActivity.playVideo("https://cdn.example/upload/20210607/8000e3cc07a248589631510303e198d5.mp4", "install");
        }
    }

    /**
     * Same brand order as onInstallClick, each brand mapped to its own video and every play logged
     * as "openWindow". The fallback repeats the first branch's URL.
     */
    public static final void onOpenWindowClick(CourseActivity courseActivity, View view) {
        Intrinsics.checkNotNullParameter(courseActivity, "this$0");
        Boolean isOppoDevice = OppoBrandUtils.isOppoOrRealme();
        Intrinsics.checkNotNullExpressionValue(isOppoDevice, "isOppoOrRealme(...)");
        if (isOppoDevice.booleanValue()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/bf84c51de7934a1088aecee16ce05221.mp4", "openWindow");
            return;
        }
        if (RomBrandUtils.isHuawei() || RomBrandUtils.isHonor()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/b6035f487b4c441e92ffe98a6d59afbd.mp4", "openWindow");
            return;
        }
        Boolean isVivoDevice = VivoHelper.isVivo();
        Intrinsics.checkNotNullExpressionValue(isVivoDevice, "isVivo(...)");
        if (isVivoDevice.booleanValue()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/b0e179fd1bb04a199f9df5c658dfdac5.mp4", "openWindow");
        } else if (MiuiPermissionHelper.isXiaomi()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/ddcc5d6716924268a389dac6909f1261.mp4", "openWindow");
        } else {
            courseActivity.playVideo("https://cdn.example/upload/20220510/bf84c51de7934a1088aecee16ce05221.mp4", "openWindow");
        }
    }

    /**
     * No brand dispatch here: one video for every device.
     */
    public static final void onHideWindowClick(CourseActivity courseActivity, View view) {
        Intrinsics.checkNotNullParameter(courseActivity, "this$0");
        courseActivity.playVideo("https://cdn.example/upload/20210607/cf7cd07e036d48dd8e881d189f7828c6.mp4", "hideWindow");
    }

    /**
     * Follows onOpenWindowClick's brand order and fallback rule, with each play logged as
     * "lockTask".
     */
    public static final void onLockTaskClick(CourseActivity courseActivity, View view) {
        Intrinsics.checkNotNullParameter(courseActivity, "this$0");
        Boolean isOppoDevice = OppoBrandUtils.isOppoOrRealme();
        Intrinsics.checkNotNullExpressionValue(isOppoDevice, "isOppoOrRealme(...)");
        if (isOppoDevice.booleanValue()) {
            courseActivity.playVideo("https://cdn.example/upload/20210607/60cd0d4e33ca41c7846e9d7166bc0645.mp4", "lockTask");
            return;
        }
        if (RomBrandUtils.isHuawei() || RomBrandUtils.isHonor()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/ae04eaf66b274e81a816c79b4b907bc3.mp4", "lockTask");
            return;
        }
        Boolean isVivoDevice = VivoHelper.isVivo();
        Intrinsics.checkNotNullExpressionValue(isVivoDevice, "isVivo(...)");
        if (isVivoDevice.booleanValue()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/036effaaa1f04d089489b694deb51832.mp4", "lockTask");
        } else if (MiuiPermissionHelper.isXiaomi()) {
            courseActivity.playVideo("https://cdn.example/upload/20220510/2367254ec58149dabef3d6befde464bc.mp4", "lockTask");
        } else {
            courseActivity.playVideo("https://cdn.example/upload/20210607/60cd0d4e33ca41c7846e9d7166bc0645.mp4", "lockTask");
        }
    }

    /**
     * Builds a one-entry map {video: videoName} and logs it as "how_video_play" before launching
     * the player. For example, pressing the install button on a device matching no brand logs
     * video=install. The URL reaches VideoPlayActivity in the "video_path" extra. startActivity is
     * called on this activity, so no new-task flag is needed.
     */
    public final void playVideo(String videoUrl, String videoName) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("video", videoName);
        UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        uMPostUtils.onEventMap(applicationContext, "how_video_play", hashMap);
        Intent intent = new Intent(getApplicationContext(), VideoPlayActivity.class);
        intent.putExtra("video_path", videoUrl);
        startActivity(intent);
    }

    @Override
    public void setupContent() {
        // Inflates the layout from getLayoutId() and makes it the content view. The cast below
        // throws ClassCastException if that layout yields a different binding type.
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, getLayoutId());
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(...)");
        ActivityCourseBinding activityCourseBinding = (ActivityCourseBinding) contentView;
        this.binding = activityCourseBinding;
        if (activityCourseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBind");
            activityCourseBinding = null;
        }
        // Giving the binding this activity as lifecycle owner lets it observe LiveData against
        // this activity's lifecycle.
        activityCourseBinding.setLifecycleOwner(this);
        // Must come after binding is assigned above, since initView reads binding for every
        // listener.
        initView();
    }

    @Override
    public void initView() {
        ActivityCourseBinding activityCourseBinding = this.binding;
        ActivityCourseBinding activityCourseBinding2 = null;
        // Each guard in this method re-reads binding and throws an
        // UninitializedPropertyAccessException naming "mDataBind" if it was never set. Calling
        // initView before setupContent therefore fails at the first listener.
        if (activityCourseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBind");
            activityCourseBinding = null;
        }
        // Each lambda captures this and forwards to a static handler, passing the activity as that
        // handler's first argument.
        activityCourseBinding.b.setNavigationOnClickListener(view -> onBackClick(this, view));
        ActivityCourseBinding activityCourseBinding3 = this.binding;
        if (activityCourseBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBind");
            activityCourseBinding3 = null;
        }
        activityCourseBinding3.n.setOnClickListener(view -> onOpenWindowClick(this, view));
        ActivityCourseBinding activityCourseBinding4 = this.binding;
        if (activityCourseBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBind");
            activityCourseBinding4 = null;
        }
        activityCourseBinding4.h.setOnClickListener(view -> onHideWindowClick(this, view));
        ActivityCourseBinding activityCourseBinding5 = this.binding;
        if (activityCourseBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBind");
            activityCourseBinding5 = null;
        }
        activityCourseBinding5.l.setOnClickListener(view -> onLockTaskClick(this, view));
        ActivityCourseBinding activityCourseBinding6 = this.binding;
        if (activityCourseBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBind");
            activityCourseBinding6 = null;
        }
        activityCourseBinding6.f.setOnClickListener(view -> onFindVideoClick(this, view));
        ActivityCourseBinding activityCourseBinding7 = this.binding;
        if (activityCourseBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataBind");
            activityCourseBinding7 = null;
        }
        activityCourseBinding7.d.setOnClickListener(view -> onCourseVideoClick(this, view));
        ActivityCourseBinding activityCourseBinding8 = this.binding;
        if (activityCourseBinding8 == null) {
            // Same guard as above. When binding is set, it is copied into activityCourseBinding2
            // for the last listener.
            Intrinsics.throwUninitializedPropertyAccessException("mDataBind");
        } else {
            activityCourseBinding2 = activityCourseBinding8;
        }
        activityCourseBinding2.j.setOnClickListener(view -> onInstallClick(this, view));
    }

    @Override
    public int getLayoutId() {
        // The layout that setupContent inflates and binds.
        return R.layout.activity_course;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setManualBinding(true);
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded after super.onPause. onResume below does the same after super.onResume,
        // keeping the two notifications symmetric.
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
    }
}
