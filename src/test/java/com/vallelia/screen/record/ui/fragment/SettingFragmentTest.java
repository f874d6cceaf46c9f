/*
 * Exercises the settings tab (SettingFragment) in a bare FragmentActivity, one row at a time.
 * setUp resets the stored recording options, the user record and the shared dialog slot, since
 * these outlive a test. open then attaches a new fragment and idles 600 ms. choose taps a row and
 * then an option of the dialog placed in DialogHelper.dialog; tap clicks a row and returns the
 * next activity the host started. The tests cover stored values and labels, switches kept across a
 * new fragment, and the mail, course and permission intents. They also cover the logged-out,
 * signed-in and VIP account blocks.
 */
package com.vallelia.screen.record.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bratalia.base.BaseApp;
import com.dalnolin.mediakit.dialog.UserPrefs;
import com.dalnolin.mediakit.prefs.AppPreferences;
import com.dalnolin.mediakit.prefs.DialogHelper;
import com.dalnolin.mediakit.recorder.RecordConfig;
import com.dalnolin.mediakit.recorder2.VideoConfig;
import com.dalnolin.mediakit.rom.AppInfo;
import com.dalnolin.mediakit.rom.OppoBrandUtils;
import com.dalnolin.mediakit.rom.VivoHelper;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.databinding.FragmentSettingLayoutBinding;
import com.vallelia.screen.record.ui.activity.CourseActivity;
import com.vallelia.screen.record.ui.activity.RecoveryActivity;
import com.vallelia.screen.record.ui.activity.VideoPlayActivity;
import com.zenvivel.dtcommon.privacy.AgreementActivity;
import com.zenvivel.dtcommon.privacy.PrivacyPolicyActivity;
import com.zenvivel.paylibrary.vip.ui.VIPSubManagerActivity;
import com.zenvivel.paylibrary.vip.ui.VipBuyActivity;
import com.zenvivel.paylibrary.vip.ui.VipLogInActivity;
import com.zenvivel.paylibrary.vip.ui.VipMyActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

/** The settings tab as a user meets it: each row does what its label says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SettingFragmentTest {
    /**
     * A singleton, so values written here are seen by every fragment the test opens.
     */
    private final AppPreferences prefs = AppPreferences.INSTANCE;
    private FragmentActivity host;
    private FragmentSettingLayoutBinding binding;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The shared dialog slot outlives a test too: a dialog of an earlier test would block the next one.
        DialogHelper.dialog = null;
        // The stores outlive a test: start each one from 1080p, 60 fps, no split and no user.
        prefs.setResolution(host, 0);
        prefs.setFramerate(host, 0);
        prefs.setSubsection(host, 0);
        prefs.setSubsectionTime(host, 0);
        // An empty customer id and name plus zero VIP time is the logged-out state the account
        // tests start from.
        UserPrefs.INSTANCE.setCustomerId(host, "");
        UserPrefs.INSTANCE.setUserName(host, "");
        UserPrefs.INSTANCE.setVipTime(host, 0L);
        binding = open();
    }

    private FragmentSettingLayoutBinding open() {
        SettingFragment fragment = new SettingFragment();
        // replace swaps in a fresh fragment that reads the stores anew, instead of stacking it on
        // the previous one.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getBinding();
    }

    private static void idle() {
        // 600 ms of simulated time lets delayed work posted by a click run before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps a row, then one option of the dialog it opened. */
    private void choose(View row, int option) {
        row.performClick();
        // The option is looked up on the dialog kept in DialogHelper.dialog, which is why setUp
        // clears that slot.
        DialogHelper.dialog.findViewById(option).performClick();
        idle();
    }

    private Intent tap(View row) {
        row.performClick();
        idle();
        // Null when the row started nothing, as in the no-mail-app case.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void chosen720pAnd30FpsAreStoredAndUsedByTheRecorder() {
        choose(binding.rowFourteen, R.id.resolution_720);
        choose(binding.rowTwelve, R.id.fps_30);
        // 720p is stored as 1 and 30 fps as 3: the stored values are indices, not the numbers
        // shown.
        assertEquals(1, prefs.getResolution(host));
        assertEquals(3, prefs.getFramerate(host));
        assertEquals("720p", binding.textEleven.getText().toString());
        assertEquals("30fps", binding.textEight.getText().toString());

        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        // Registers one AVC encoder with surface input that supports 1920x1080, so building the
        // recorder config has an encoder to query.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setIsEncoder(true).setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        // The arguments RecordingService.startRecordingFlow passes to the recorder.
        VideoConfig config = RecordConfig.INSTANCE.createVideoConfig(host, prefs.getResolution(host),
                prefs.getOrientation(host), prefs.getFramerate(host));
        // A width of 720 and 30 frames show that the stored indices map back to the chosen
        // settings.
        assertEquals(720, config.width);
        assertEquals(30, config.frameRate);
    }

    @Test
    public void splitByTimeClearsSplitBySize() {
        choose(binding.rowSix, R.id.subsection_two);
        // Choosing by size stores 2 in the size split and zeroes the time split; choosing by time
        // does the reverse, so at most one of the two is non-zero after each choice.
        assertEquals(2, prefs.getSubsection(host));
        assertEquals(0, prefs.getSubsectionTime(host));
        choose(binding.rowSix, R.id.subsection_seven);
        assertEquals(0, prefs.getSubsection(host));
        assertEquals(2, prefs.getSubsectionTime(host));
        // The label shows the time split just chosen.
        assertEquals("1小时", binding.textTen.getText().toString());
    }

    @Test
    public void switchesPersistAcrossANewFragment() {
        // Start values are written straight to the store; one click on each switch then flips it,
        // so the reopened fragment must show the inverse.
        prefs.setPreviewSwitch(host, true);
        prefs.setHideWindow(host, false);
        prefs.setShakeStop(host, true);
        binding = open();
        binding.previewSwitch.performClick();
        binding.floatHideSwitch.performClick();
        binding.shakeStopSwitch.performClick();

        binding = open();
        // The new fragment reads the switches from the store, so these checks prove the clicks
        // were saved, not only drawn.
        assertFalse(binding.previewSwitch.isChecked());
        assertTrue(binding.floatHideSwitch.isChecked());
        assertFalse(binding.shakeStopSwitch.isChecked());
        assertFalse(prefs.isPreviewSwitch(host));
        assertTrue(prefs.isHideWindow(host));
        assertFalse(prefs.isShakeStop(host));
    }

    @Test
    public void versionRowShowsTheAppsVersion() {
        // The row's second child holds the value text.
        assertEquals("1.0", ((TextView) binding.versionLayout.getChildAt(1)).getText().toString());
    }

    @Test
    public void feedbackMailsTheCodesAddressWithTheDetails() {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // A mail app is registered for this exact SENDTO intent, so the package manager finds a
        // handler for the row's mail.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        Intent sent = tap(binding.rowSeven);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:feedback@mail.example", sent.getDataString());
        // The subject joins a fixed prefix, the app name and version code in brackets, then the
        // device model and OS release in brackets.
        assertEquals("意见反馈:" + AppInfo.getAppName(host) + "(" + AppInfo.getVersionCode(host) + ")-"
                + Build.MODEL + "(" + Build.VERSION.RELEASE + ")", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackWithoutAMailAppOnlyTellsTheUser() {
        // No handler is registered here, so nothing starts and only a toast is shown.
        assertNull(tap(binding.rowSeven));
        assertEquals("手机中未安装邮箱APP！请先到市场中下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseRowOpensThePlayerOnTheDevicesBrandAddress() {
        ShadowBuild.setBrand("vivo");
        // Both cached brand results are cleared, so the brand just set is read afresh instead of
        // an answer kept from an earlier test.
        VivoHelper.vivoBrand = null;
        OppoBrandUtils.oppoOrRealme = null;
        Intent course = tap(binding.rowThree);
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());

        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, course).setup().get();
        page.binding.j.performClick();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player receives a remote address in the same video_path extra used for local files.
        assertEquals("https://cdn.example/upload/20220510/ff50eb2362a34e4b86afafe2a1903673.mp4",
                player.getStringExtra("video_path"));
        // Clears the cached brand again so later tests don't inherit this one.
        VivoHelper.vivoBrand = null;
    }

    @Test
    public void privacyAndAgreementRowsOpenTheirPages() {
        Intent privacy = tap(binding.rowFour);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        // The privacy page's body is the library's policy string resource.
        assertEquals(host.getString(com.zenvivel.dtcommon.R.string.dialog_about_privacy_policy), page.contentView.getText().toString());
        assertEquals("隐私政策", ((TextView) page.findViewById(com.zenvivel.dtcommon.R.id.tvNormalTitle)).getText().toString());

        assertEquals(AgreementActivity.class.getName(), tap(binding.rowFive).getComponent().getClassName());
    }

    @Test
    public void notificationRowAsksForThePermissionWhenItIsOff() {
        // With notifications turned off, the row opens the app's notification settings, naming the
        // package in the standard extra.
        shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Intent settings = tap(binding.rowTen);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(host.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void loggedOutAccountBlockAsksToLogInAndRecoveryRowOpensTheBin() {
        // Logged out: the name text holds a fixed prompt, the buy view is shown and iconOne is
        // hidden.
        assertEquals("您还未登录", binding.textFive.getText().toString());
        assertEquals(View.VISIBLE, binding.buyVipView.getVisibility());
        assertEquals(View.GONE, binding.iconOne.getVisibility());
        // With no customer id stored, the account row leads to the login page.
        assertEquals(VipLogInActivity.class.getName(), tap(binding.rowOne).getComponent().getClassName());
        // The label text, not a row, opens RecoveryActivity.
        assertEquals(RecoveryActivity.class.getName(), tap(binding.labelText).getComponent().getClassName());
        assertEquals(AppInfo.getAppVersion(host, host.getPackageName()), binding.textNine.getText().toString());
        assertEquals(AppInfo.getDeviceInfo(host), binding.deviceInfoTextView.getText().toString());
    }

    @Test
    public void signedInAccountBlockOpensAccountAndBuyAndOnlyAVipManagesTheSubscription() {
        // A customer id and name make the account block treat the user as signed in; open reads
        // them afresh.
        UserPrefs.INSTANCE.setCustomerId(host, "u1");
        UserPrefs.INSTANCE.setUserName(host, "Tester");
        binding = open();
        assertEquals("Tester", binding.textFive.getText().toString());
        assertEquals("您还未购买会员", binding.textThree.getText().toString());
        assertEquals(VipMyActivity.class.getName(), tap(binding.rowOne).getComponent().getClassName());
        assertEquals(VipBuyActivity.class.getName(), tap(binding.buyVipView).getComponent().getClassName());

        // Only this test puts a future expiry in the store.
        UserPrefs.INSTANCE.setVipTime(host, System.currentTimeMillis() + 86_400_000L);
        // An expiry one day ahead counts as an active membership: the buy view hides and iconOne
        // opens the subscription manager.
        binding = open();
        assertEquals(View.GONE, binding.buyVipView.getVisibility());
        Intent manage = tap(binding.iconOne);
        assertEquals(VIPSubManagerActivity.class.getName(), manage.getComponent().getClassName());
        VIPSubManagerActivity page = Robolectric.buildActivity(VIPSubManagerActivity.class, manage).setup().get();
        assertEquals("当前没有订阅", page.stateText.getText().toString());
        // Resets the expiry so the VIP state does not carry into later tests; setUp also zeroes
        // it.
        UserPrefs.INSTANCE.setVipTime(host, 0L);
    }
}
