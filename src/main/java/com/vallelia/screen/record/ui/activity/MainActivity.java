/*
 * Runs the app's main screen. It binds the layout, shows a four-page pager with tabs, and walks
 * the user through camera, storage, overlay and notification permission prompts. Control starts in
 * initView, which either opens the first-run guide for result 66 or goes straight to
 * observeViewModel; observeViewModel then registers the LiveData observers, builds the pager,
 * starts the floating window, handles the launch intent and schedules a status refresh. Public
 * flags track resume state, pending overlay results, splash/VIP launches and whether to close when
 * recording reaches READY. The app and event view models hold the shared permission and recorder
 * state.
 */
package com.vallelia.screen.record.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import api.fullvideo.FullVideo_API_TT;
import api.pay.VIP_API_PAY;

import com.dalnolin.mediakit.ad.AdSwitch;
import com.dalnolin.mediakit.callback.ItemCallback;
import com.dalnolin.mediakit.prefs.AppPreferences;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.MediaUtils;
import com.dalnolin.mediakit.prefs.PermissionHelper;
import com.dalnolin.mediakit.prefs.ServiceLauncher;
import com.dalnolin.mediakit.prefs.ShareHelper;
import com.dalnolin.mediakit.prefs.ToastHelper;
import com.dalnolin.mediakit.recorder2.RecorderState;
import com.dalnolin.mediakit.rom.AppInfo;
import com.dalnolin.mediakit.rom.MiuiPermissionHelper;
import com.dalnolin.mediakit.rom.PermissionAlertPopup;
import com.dalnolin.mediakit.rom.PermissionPopupManager;
import com.dalnolin.mediakit.rom.VivoHelper;
import com.zenvivel.toutiaolibrary.TT_FullVideo;
import com.zenvivel.umlibrary.UMPostUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.adapter.MyPagerAdapter;
import com.vallelia.screen.record.base.AppBaseMVVMActivity;
import com.vallelia.screen.record.databinding.ActivityMainBinding;
import com.vallelia.screen.record.ui.fragment.EditFragment;
import com.vallelia.screen.record.ui.fragment.ListImgFragment;
import com.vallelia.screen.record.ui.fragment.ListVideoFragment;
import com.vallelia.screen.record.ui.fragment.SettingFragment;
import com.vallelia.screen.record.ui.viewmodel.MainViewModel;
import com.vallelia.screen.record.util.NotificationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 首页
 */
public final class MainActivity extends AppBaseMVVMActivity<MainViewModel, ActivityMainBinding> {
    // 首页来源
    public boolean openedFromSplash;
    // 跳转VIP
    public boolean jumpToVip;
    // 系统悬浮窗返回
    public boolean awaitingOverlayResult;

    /**
     * Set true in onResume and false in onPause; the full-screen ad listener shows a cached ad
     * only while this is true.
     */
    public boolean resumed;
    /**
     * Lets onResume skip exactly one resume on the VivoHelper-matched devices below API 29. It
     * goes 0 to 1 on the skipped resume and back to 0 on the next one.
     */
    public int resumeRetryCount; // 生命周期重试计数
    /**
     * Set to true by onRecordClick before recording starts. updateRecordState then finishes the
     * activity on READY and suppresses the stop dialog while RECORDING or PAUSED.
     */
    public boolean finishOnStop;

    /**
     * Created with the activity and kept as fields; observeViewModel places the settings page at
     * index 3 and the video page at index 0.
     */
    public SettingFragment settingFragment = new SettingFragment();
    public ListVideoFragment videoFragment = new ListVideoFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        // Handler and view model are bound into the layout so its bindings can call the
        // ClickHandler methods and read MainViewModel state.
        getBinding().setHandler(new MainActivity.ClickHandler());
        getBinding().setViewModel(getViewModel());

        // 显示app名称
        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = getApplicationInfo();
        // The label comes from the package manager, so the title shows the installed application's
        // label rather than a fixed string.
        CharSequence applicationLabel = packageManager.getApplicationLabel(applicationInfo);
        getBinding().thirdTextView.setText(applicationLabel);

        // viewpager绑定事件
        getBinding().viewPager.setOffscreenPageLimit(5);
        // Only onPageSelected acts; the other two callbacks are intentionally empty.
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected index goes into currentPage, so observers of the view model follow
                // both swipes and tab taps, since the tabs are wired to this pager.
                getViewModel().getCurrentPage().setValue(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 判断是否需要跳转指引页
        if (AppPreferences.INSTANCE.isFirstMainGuide(getApplicationContext())) {
            // The guide opens for result with request code 66, and observeViewModel is deferred to
            // onActivityResult. This way observers and pages are set up on only one of the two
            // paths.
            Intent intent = new Intent(getApplicationContext(), FirstGuideActivity.class);
            startActivityForResult(intent, 66);
        } else {
            observeViewModel();
        }
    }

    /**
     * Layout-bound click handlers. Each method first passes the view to isValidClick and returns
     * without acting when that is false.
     */
    public final class ClickHandler extends ItemCallback {
        /**
         * 打开摄像头
         */
        public void onCameraClick(@NonNull View v) {
            if (!isValidClick(v)) return;

            // Blocks the camera only when the overlay permission is missing and the stored go-open
            // flag is also false; either one alone lets the click through. When blocked, the
            // floating-window flag is cleared and the overlay request dialog is shown.
            if (!XXPermissions.isGrantedPermission(getApplicationContext(), PermissionLists.getSystemAlertWindowPermission()) && !AppPreferences.INSTANCE.isGoOpenWindowPermission(getApplicationContext())) {
                // 请求悬浮窗权限
                getAppViewModel().getFloatingWindowEnabled().setValue(false);
                requestFloatingWindowStatic(MainActivity.this);
                return;
            }

            // 打开摄像头授权：点击
            UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "cam_on");
            // 判断是否已授权摄像头权限
            if (!XXPermissions.isGrantedPermission(MainActivity.this, PermissionLists.getCameraPermission())) {
                // 摄像头权限提示
                PermissionPopupManager.getInstance().showPopup(MainActivity.this, "需要您授予权限才能正常使用:\n1.相机权限，才能使用摄像头画面展示", new PermissionAlertPopup.Callback() {
                    @Override
                    public void onConfirm() {
                        // The explanation popup is closed before the system permission request, so
                        // the two never overlap.
                        PermissionPopupManager.getInstance().dismissPopup();
                        XXPermissions.with(MainActivity.this).permission(PermissionLists.getCameraPermission()).request(new OnPermissionCallback() {
                            @Override
                            public void onResult(@NonNull List grantedList, @NonNull List deniedList) {
                                // A denial only closes the popup; the camera is not opened and no
                                // settings page is offered on this path.
                                if (!deniedList.isEmpty()) {
                                    // 判断请求失败的权限是否被用户勾选了不再询问的选项
                                    boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(MainActivity.this, deniedList);
                                    PermissionPopupManager.getInstance().dismissPopup();
                                    return;
                                }
                                PermissionPopupManager.getInstance().dismissPopup();
                                // On grant, the status refresh is scheduled 300 ms later rather
                                // than opening the camera; the user must tap again.
                                postStatusRefresh(MainActivity.this);
                            }
                        });
                    }
                });
            } else {
                // 打开摄像头
                ServiceLauncher.instance.showCameraPreview(getApplicationContext());
            }
        }

        /**
         * 通知栏
         */
        public void onNotificationClick(@NonNull View v) {
            if (!isValidClick(v)) return;

            // Re-reads notification and overlay state and opens whichever permission prompt chain
            // applies.
            postPermissionStateRefresh(MainActivity.this);
        }

        /**
         * 打开浮窗
         */
        public void onFloatingBoardClick(@NonNull View v) {
            if (!isValidClick(v)) return;

            // Same overlay gate as onCameraClick: the paint panel is blocked only if the
            // permission is missing and the stored flag is false.
            if (!XXPermissions.isGrantedPermission(getApplicationContext(), PermissionLists.getSystemAlertWindowPermission()) && !AppPreferences.INSTANCE.isGoOpenWindowPermission(getApplicationContext())) {
                // 请求悬浮窗权限
                getAppViewModel().getFloatingWindowEnabled().setValue(false);
                requestFloatingWindowStatic(MainActivity.this);
                return;
            }

            UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "fp_board_click");
            // 打开浮窗
            ServiceLauncher.instance.showPaintPanel(getApplicationContext());
        }

        /**
         * 录屏按钮点击
         */
        public void onRecordClick(@NonNull View v) {
            if (!isValidClick(v)) return;

            // Reads the shared recorder state from the event view model; null is treated like
            // STOPPED, so a click before any state is published starts recording.
            RecorderState.State state = getEventViewModel().getRecorderState().getValue();
            if (state == null || state == RecorderState.State.STOPPED) {
                // Set before starting, so that the READY state later closes this screen. Any state
                // other than null, STOPPED, PAUSED or RECORDING makes the click do nothing.
                setFinishOnStop(MainActivity.this, true);
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "fp_record_click");
                ServiceLauncher.instance.startRecording(getApplicationContext());
            } else if (state == RecorderState.State.PAUSED || state == RecorderState.State.RECORDING) {
                // 结束录屏
                ServiceLauncher.instance.stopRecording(getApplicationContext());
            }
        }
    }

    /**
     * Shows the overlay explanation dialog. Confirm sets awaitingOverlayResult before opening the
     * system overlay settings, so the next onResume knows to recheck the grant.
     */
    public final void requestFloatingWindowAccess() {
        PermissionHelper.INSTANCE.showWindowDialog(this, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "floating_window_access_open");
                setAwaitingOverlayResult(MainActivity.this, true);
                PermissionHelper.INSTANCE.requestOverlayPermission(MainActivity.this);
            }

            @Override
            public void onCancel() {
                // Objects.equals against false means a null notification flag skips the
                // notification dialog; only an explicit false continues the prompt chain.
                if (Objects.equals(getAppViewModel().getNotificationEnabled().getValue(), false)) {
                    requestFloatPermissionStatic(MainActivity.this);
                }
            }
        });
    }

    public final void showMiuiWindowDialog() {
        // The dialog appears only when MiuiPermissionHelper reports a matching device and its op
        // check is not allowed. Confirm opens that helper's settings page, and cancel does
        // nothing.
        if (MiuiPermissionHelper.isXiaomi() && !MiuiPermissionHelper.isAllowedOp(getApplicationContext())) {
            DialogHelper.INSTANCE.showConfirmDialog(this, false, getApplicationContext().getResources().getString(R.string.dialog_important_title), getApplicationContext().getResources().getString(R.string.dialog_miui_service_window_msg), getApplicationContext().getResources().getString(R.string.dialog_open), getApplicationContext().getResources().getString(R.string.cancel), new DialogHelper.ConfirmListener() {
                @Override
                public void onConfirm() {
                    MiuiPermissionHelper.openPermissionSettings(getApplicationContext());
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Storage and overlay flags are queried again only while they are null or false, so once true
     * they stay true here until another path sets them false. The notification flag is always
     * re-read.
     */
    private void refreshStatus() {
        // 图片权限
        if (getAppViewModel().getStorageGranted().getValue() == null || Objects.equals(getAppViewModel().getStorageGranted().getValue(), false)) {
            // The storage flag is true only when every permission in PermissionHelper's storage
            // list is granted.
            getAppViewModel().getStorageGranted().setValue(XXPermissions.isGrantedPermissions(this, PermissionHelper.INSTANCE.getStoragePermissions()));
        }

        // 存储状态
        getViewModel().getStorageText().postValue(MediaUtils.instance.formatFileSize(Environment.getExternalStorageDirectory().getUsableSpace()) + "/" + MediaUtils.instance.formatFileSize(Environment.getExternalStorageDirectory().getTotalSpace()));

        // 通知栏
        getAppViewModel().getNotificationEnabled().setValue(NotificationManagerCompat.from(this).areNotificationsEnabled());

        // 悬浮窗
        if (getAppViewModel().getFloatingWindowEnabled().getValue() == null || Objects.equals(getAppViewModel().getFloatingWindowEnabled().getValue(), false)) {
            // True only when the overlay permission is granted and the stored go-open flag is
            // true; a granted permission with the flag still false reads as disabled.
            getAppViewModel().getFloatingWindowEnabled().setValue(XXPermissions.isGrantedPermission(getApplicationContext(), PermissionLists.getSystemAlertWindowPermission()) && AppPreferences.INSTANCE.isGoOpenWindowPermission(getApplicationContext()));
        }

        // With the overlay enabled, the tip is hidden and the floating window is hidden too. This
        // runs 300 ms after observeViewModel has started it.
        if (Objects.equals(getAppViewModel().getFloatingWindowEnabled().getValue(), true)) {
            getBinding().floatTipLayout.setVisibility(View.GONE);
            stopFloatingWindow();
        } else {
            getBinding().floatTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike refreshStatus, this re-reads both flags every time. The prompt chain goes overlay
     * dialog, then notification dialog, then the device-specific dialog, depending on which flag
     * is false.
     */
    public final void refreshPermissionState() {
        // 通知栏
        getAppViewModel().getNotificationEnabled().setValue(NotificationManagerCompat.from(this).areNotificationsEnabled());

        // 悬浮窗
        getAppViewModel().getFloatingWindowEnabled().setValue(XXPermissions.isGrantedPermission(getApplicationContext(), PermissionLists.getSystemAlertWindowPermission()) && AppPreferences.INSTANCE.isGoOpenWindowPermission(getApplicationContext()));

        if (Objects.equals(getAppViewModel().getFloatingWindowEnabled().getValue(), false)) {
            // 上报：悬浮窗权限提示
            UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "floating_window_access_show");
            requestFloatingWindowAccess();
        } else {
            showMiuiWindowDialog();
        }
    }

    /**
     * A null intent counts as both extras false. Each flag is cleared once acted on, so the same
     * launch is handled a single time per call.
     */
    public final void handleLaunchIntent(Intent intent) {
        openedFromSplash = intent != null && intent.getBooleanExtra("isSplash", false);
        jumpToVip = intent != null && intent.getBooleanExtra("jumpVip", false);
        if (openedFromSplash) {
            openedFromSplash = false;
            // A splash launch shows a full-screen ad when the ad switch allows it; otherwise it
            // runs the share quota check instead.
            if (AdSwitch.INSTANCE.isFullVideoEnabled(getApplicationContext())) {
                showFullVideoAd();
            } else {
                ShareHelper.instance.checkShareQuota(this);
            }
        }
        if (jumpToVip) {
            jumpToVip = false;
            // The VIP purchase page opens 1000 ms after the launch is handled.
            postDelayed(() -> openVipPurchase(this), 1000L);
        }
    }

    /**
     * Must run once per activity. A second call would register another copy of each observer and
     * replace the pager adapter, which is why initView and onActivityResult(66) choose between
     * them.
     */
    private void observeViewModel() {
        // 图片存储权限
        getAppViewModel().getShowStoragePrompt().observe(this, new StoragePromptListener());
        // 状态文字
        getEventViewModel().getStatusText().observe(this, new StatusTextObserver());
        // 监听打开录屏情况
        getEventViewModel().getRecorderState().observe(this, new RecordStateObserver());
        // 第一栏样式变换
        getEventViewModel().getCameraShown().observe(this, new StartButtonStyleObserver());
        // 第二栏样式变换
        getEventViewModel().getPaintShown().observe(this, new SecondaryButtonStyleObserver());

        // 显示viewpager
        List<Fragment> fragments = new ArrayList<>();
        // Insertion order fixes the tab positions: video 0, image list 1, edit 2, settings 3.
        fragments.add(videoFragment);
        fragments.add(new ListImgFragment());
        fragments.add(new EditFragment());
        fragments.add(settingFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyPagerAdapter adapter = new MyPagerAdapter(fragmentManager, fragments);
        getBinding().viewPager.setAdapter(adapter);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        // Icons are set by tab index and depend on the four pages above. requireNonNull throws if
        // a tab at that index is absent.
        Objects.requireNonNull(getBinding().tabLayout.getTabAt(0)).setIcon(R.drawable.ic_tab_video_24dp);
        Objects.requireNonNull(getBinding().tabLayout.getTabAt(1)).setIcon(R.drawable.ic_tab_cut_24dp);
        Objects.requireNonNull(getBinding().tabLayout.getTabAt(2)).setIcon(R.drawable.ic_tab_edit_24dp);
        Objects.requireNonNull(getBinding().tabLayout.getTabAt(3)).setIcon(R.drawable.ic_tab_settings_24dp);

        // Starts the floating window before the delayed refresh; refreshStatus hides it again if
        // the overlay flag turns out true.
        startFloatingWindow();
        // getIntent here covers the first launch; later intents arrive through onNewIntent.
        handleLaunchIntent(getIntent());
        scheduleStatusRefresh();

        // 隐藏文件夹
        MediaFileUtils.INSTANCE.ensureDir(Environment.getExternalStorageDirectory().getPath() + File.separator + "YiJianLuPing" + File.separator + ".Recovery" + File.separator);
    }

    public final void scheduleStatusRefresh() {
        // The refresh runs 300 ms later rather than immediately.
        postDelayed(() -> refreshStatus(), 300L);
    }

    public final void scheduleOverlayCheck() {
        // The overlay recheck is delayed by 1000 ms after the resume that follows the system
        // settings screen.
        postDelayed(this::handleOverlayPermissionResult, 1000L);
    }

    /**
     * The stored go-open flag is rewritten to match the actual overlay grant, so the gates in
     * ClickHandler and refreshStatus agree with the system.
     */
    private void handleOverlayPermissionResult() {
        // 重新校验，是否有悬浮窗权限
        if (XXPermissions.isGrantedPermission(getApplicationContext(), PermissionLists.getSystemAlertWindowPermission())) {
            getAppViewModel().getFloatingWindowEnabled().setValue(true);
            AppPreferences.INSTANCE.setGoOpenWindowPermission(getApplicationContext(), true);
        } else {
            AppPreferences.INSTANCE.setGoOpenWindowPermission(getApplicationContext(), false);
            getAppViewModel().getFloatingWindowEnabled().setValue(false);
        }

        // requireNonNull throws if the notification flag was never set. It is set by
        // refreshStatus, refreshPermissionState or a result with code 114.
        if (Objects.requireNonNull(getAppViewModel().getNotificationEnabled().getValue())) {
            showMiuiWindowDialog();
        } else {
            // With notifications off, the chain continues to the notification dialog; with them
            // on, it goes straight to the device-specific dialog.
            requestFloatPermission();
        }
        if (Objects.equals(getAppViewModel().getFloatingWindowEnabled().getValue(), true)) {
            getBinding().floatTipLayout.setVisibility(View.GONE);
            stopFloatingWindow();
        } else {
            // When the overlay is still not granted, the user gets a toast and the tip stays
            // visible.
            ToastHelper.INSTANCE.showToast(getApplicationContext(), getResources().getString(R.string.no_window));
        }
    }

    /**
     * Despite its name, this shows the notification permission dialog. Confirm requests
     * notification permission, and cancel falls through to the device-specific overlay dialog.
     */
    public final void requestFloatPermission() {
        PermissionHelper.INSTANCE.showPermissionDialog(this, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                PermissionHelper.INSTANCE.requestNotificationPermission(MainActivity.this);
            }

            @Override
            public void onCancel() {
                showMiuiDialogStatic(MainActivity.this);
            }
        });
    }

    private class StoragePromptListener implements Observer<Boolean> {
        @Override
        public void onChanged(Boolean flag) {
            // Acts only on true; the value is unboxed, so a null value would throw here.
            if (flag) {
                // 图片权限提示
                PermissionPopupManager.getInstance().showPopup(MainActivity.this,
                        "【我们需要您授权存储权限才能访问您的照片和音频】\n" +
                                "存储权限使用说明：\n" +
                                "1.录制视频和截图存储至手机相册中\n" +
                                "2.截屏、录屏文件的二次编辑\n" +
                                "3.微信登录账号头像信息存储\n" +
                                "※上述功能皆为本产品主功能，如不授权将无法正常使用！", new PermissionAlertPopup.Callback() {
                            @Override
                            public void onConfirm() {
                                XXPermissions.with(MainActivity.this)
                                        .permissions(PermissionHelper.INSTANCE.getStoragePermissions())
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onResult(@NonNull List grantedList, @NonNull List deniedList) {
                                                // On denial the popup closes. When the denied
                                                // permissions are marked do-not-ask-again, the app's
                                                // permission settings page is opened through
                                                // XXPermissions; otherwise nothing more happens.
                                                if (!deniedList.isEmpty()) {
                                                    PermissionPopupManager.getInstance().dismissPopup();
                                                    // 判断请求失败的权限是否被用户勾选了不再询问的选项
                                                    if (XXPermissions.isDoNotAskAgainPermissions(MainActivity.this, deniedList)) {
                                                        XXPermissions.startPermissionActivity(MainActivity.this, deniedList);
                                                        return;
                                                    }
                                                    return;
                                                }
                                                PermissionPopupManager.getInstance().dismissPopup();
                                                // On full grant, the refresh runs 300 ms later and
                                                // re-reads the storage flag.
                                                postStatusRefresh(MainActivity.this);
                                            }
                                        });
                            }
                        });
            }
        }
    }

    private class RecordStateObserver implements Observer<RecorderState.State> {
        @Override
        public void onChanged(RecorderState.State state) {
            // Passes each recorder state change, null included, to updateRecordState.
            dispatchRecordState(MainActivity.this, state);
        }
    }

    private class StartButtonStyleObserver implements Observer<Boolean> {
        @Override
        public void onChanged(Boolean flag) {
            // False gives the outlined white bar with primary-colored icon and title; true gives
            // the filled red bar with white icon and title. The value is unboxed, so null would
            // throw.
            if (!flag) {
                getBinding().firstBar.setBackgroundResource(R.drawable.white_square_red_edge_bg);
                getBinding().logoImage.setImageTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorPrimary));
                getBinding().titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            } else {
                getBinding().firstBar.setBackgroundResource(R.drawable.red_square_bg);
                getBinding().logoImage.setImageTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.white));
                getBinding().titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            }
        }
    }

    private class StatusTextObserver implements Observer<String> {
        @Override
        public void onChanged(String str) {
            // Mirrors the event view model's status text into this screen's view model;
            // updateRecordState also writes and clears the same field.
            getViewModel().getStatusText().setValue(str);
        }
    }

    private class SecondaryButtonStyleObserver implements Observer<Boolean> {
        @Override
        public void onChanged(Boolean flag) {
            // Same style switch as the first bar, driven by the paintShown flag.
            if (!flag) {
                getBinding().secondBar.setBackgroundResource(R.drawable.white_square_red_edge_bg);
                getBinding().secondIcon.setImageTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorPrimary));
                getBinding().secondText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            } else {
                getBinding().secondBar.setBackgroundResource(R.drawable.red_square_bg);
                getBinding().secondIcon.setImageTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.white));
                getBinding().secondText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            }
        }
    }

    public final void stopFloatingWindow() {
        // Both floating-window methods go through ServiceLauncher with the application context.
        ServiceLauncher.instance.hideFloatingWindow(getApplicationContext());
    }

    public final void startFloatingWindow() {
        ServiceLauncher.instance.showFloatingWindow(getApplicationContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 66 is the first-run guide; observeViewModel runs whatever the result code.
        if (requestCode == 66) {
            observeViewModel();
        } else if (requestCode == 114) {
            // Code 114 marks notifications enabled and refreshes the recording notification only
            // if they are now on. The device-specific dialog is shown in either case.
            if (NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled()) {
                getAppViewModel().getNotificationEnabled().setValue(true);
                NotificationUtil.Companion.getInstance().refreshRecordingNotification();
            }
            showMiuiWindowDialog();
        }
    }

    public final void updateRecordState(RecorderState.State state) {
        // READY disables the menu button and closes the activity if finishOnStop is set. RECORDING
        // or PAUSED shows the stop icon, copies the status text, stops the floating window when
        // the hide-window setting is on, and shows the tip only when finishOnStop is off. Any other
        // value, null included, resets the button, clears the status text and stops the floating
        // window.
        if (state == RecorderState.State.READY) {
            getBinding().menuImage.setEnabled(false);
            if (finishOnStop) {
                finish();
            }
        } else if (state == RecorderState.State.PAUSED || state == RecorderState.State.RECORDING) {
            getBinding().menuImage.setEnabled(true);
            getBinding().menuImage.setImageResource(R.drawable.ic_main_stop);
            // A null status text is skipped, leaving the previous text in place.
            if (getEventViewModel().getStatusText().getValue() != null) {
                getViewModel().getStatusText().setValue(getEventViewModel().getStatusText().getValue());
            }
            if (AppPreferences.INSTANCE.isHideWindow(getApplicationContext())) {
                stopFloatingWindow();
            }
            if (!finishOnStop) {
                DialogHelper.INSTANCE.showRecordingStopDialog(this);
            }
        } else {
            getBinding().menuImage.setEnabled(true);
            getBinding().menuImage.setImageResource(R.drawable.ic_main_start);
            getViewModel().getStatusText().setValue("");
            stopFloatingWindow();
        }
    }

    /**
     * Static accessors and forwarders below take the activity explicitly and are called from the
     * inner classes and callbacks.
     */
    public static boolean getResumed(MainActivity mainActivity) {
        return mainActivity.resumed;
    }

    public static void setAwaitingOverlayResult(MainActivity mainActivity, boolean flag) {
        mainActivity.awaitingOverlayResult = flag;
    }

    public static void setFinishOnStop(MainActivity mainActivity, boolean flag) {
        mainActivity.finishOnStop = flag;
    }

    /**
     * Keeps the ad object it was created with, so it can show that same ad once caching completes.
     */
    private class FullVideoListener implements FullVideo_API_TT.TTFullVideoListener {
        final TT_FullVideo fullVideo;

        /**
         * @param fullVideo 可以调用显示广告
         */
        FullVideoListener(TT_FullVideo fullVideo) {
            this.fullVideo = fullVideo;
        }

        @Override
        public void onError(int numb, @NonNull String msg) {

            // Errors are logged and reported as an analytics event whose type field carries the
            // numeric code and the message.
            Log.e("MAINFullVideo", "showFullVideoADV() " + "CSJ code:" + numb + " msg:" + msg);

            Map<String, String> params = new HashMap<>();
            params.put("type", "CSJ Main _error=code:" + numb + " msg:" + msg);
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "adrxp", params);
        }

        @Override
        public void onFullScreenVideoCachedReady() {
            // A cached ad is shown only while the activity is resumed. If it is paused at that
            // moment, this listener never shows the ad later.
            if (getResumed(MainActivity.this)) {
                fullVideo.show(MainActivity.this);
            }
        }

        @Override
        public void onObShow() {

            // Show and click events go to the same analytics event name, told apart by the type
            // value.
            Map<String, String> params = new HashMap<>();
            params.put("type", "CSJ_Main_show");

            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "adrxp", params);
        }

        @Override
        public void onObVideoBarClick() {
            Map<String, String> params = new HashMap<>();
            params.put("type", "CSJ_Main_click");
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(), "adrxp", params);
        }

        /**
         * Close, completion and skip need no action on this screen.
         */
        @Override
        public void onObClose() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }
    }

    private void showFullVideoAd() {
        TT_FullVideo fullVideo = new TT_FullVideo();
        // The ad code id is chosen by comparing the channel from AppInfo with a fixed string; any
        // other channel uses the default id.
        String codeId = "YOUR_FULL_VIDEO_CODE_ID";
        if (Objects.equals(AppInfo.getChannel(getApplicationContext()), "huawei")) {
            codeId = "YOUR_HUAWEI_FULL_VIDEO_CODE_ID";
        }
        // The listener receives the same ad object, so its ready callback can call show on it.
        fullVideo.LoadTTFullVideo(this, codeId, 1, new FullVideoListener(fullVideo));
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before any other resume work, so an ad that becomes ready right away can
        // be shown.
        resumed = true;
        UMPostUtils.INSTANCE.onActivityResume(this);
        if (awaitingOverlayResult) {
            // On the VivoHelper-matched devices below API 29, the first resume after the overlay
            // request is ignored. For example, count 0 becomes 1 and returns; on the next resume
            // count 1 is reset to 0, the flag is cleared, and the check is scheduled.
            if (VivoHelper.isVivo() && Build.VERSION.SDK_INT < 29 && resumeRetryCount == 0) {
                resumeRetryCount++;
                return;
            }
            resumeRetryCount = 0;
            // Clearing the flag before scheduling means later resumes do not queue further overlay
            // checks.
            awaitingOverlayResult = false;
            scheduleOverlayCheck();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed here stops a late-ready ad from showing while the screen is not in
        // front.
        resumed = false;
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running activity gets the same splash and VIP handling as
        // the first launch.
        handleLaunchIntent(intent);
    }

    public static void showMiuiDialogStatic(MainActivity mainActivity) {
        mainActivity.showMiuiWindowDialog();
    }

    public static void requestFloatingWindowStatic(MainActivity mainActivity) {
        mainActivity.requestFloatingWindowAccess();
    }

    public static void requestFloatPermissionStatic(MainActivity mainActivity) {
        mainActivity.requestFloatPermission();
    }

    public static void postStatusRefresh(MainActivity mainActivity) {
        mainActivity.scheduleStatusRefresh();
    }

    public static void postPermissionStateRefresh(MainActivity mainActivity) {
        mainActivity.refreshPermissionState();
    }

    public static void openVipPurchase(MainActivity mainActivity) {
        // Opens the VIP purchase screen with argument 0.
        VIP_API_PAY.getInstance().jumpVipBuyActivity(mainActivity, 0);
    }

    public static void dispatchRecordState(MainActivity mainActivity, RecorderState.State state) {
        mainActivity.updateRecordState(state);
    }
}
