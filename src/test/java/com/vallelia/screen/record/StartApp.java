package com.vallelia.screen.record;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalnolin.mediakit.dialog.PayConfig;
import com.dalnolin.mediakit.dialog.PrivacyDialog;
import com.vallelia.screen.record.ui.activity.FirstGuideActivity;
import com.zenvivel.paylibrary.vip.server.VipServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command's host (not part of the test run): starts the VIP stand-in server on loopback,
 * launches the manifest's launcher activity, agrees to the privacy dialog on a first run, taps through the
 * first guide, follows the activities the app starts itself (handing results back to their callers),
 * and writes a PNG of each screen to target/screens/.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        VipServerStandIn server = VipServerStandIn.start();
        PayConfig.INSTANCE.setApiBaseUrl(server.baseUrl());
        screens.mkdirs();
        Intent launch = launcherIntent();
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Activity caller = null;
        Intent callerRequest = null;
        for (int i = 0; activity != null && i < 8; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof PrivacyDialog && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), "PrivacyDialog");
                dialog.findViewById(com.zenvivel.dtcommon.R.id.user_privacy_ok).performClick();
            }
            // The user taps through the first guide's pages.
            for (int tap = 0; activity instanceof FirstGuideActivity && !activity.isFinishing() && tap < 5; tap++) {
                ((FirstGuideActivity) activity).getImg().performClick();
            }
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            if (activity.isFinishing() && caller != null) {
                // Hand the result back to the activity that started this one for a result.
                shadowOf(caller).receiveResult(callerRequest, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                activity = caller;
                caller = null;
                continue;
            }
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next == null) break;
            if (next.requestCode >= 0) {
                caller = activity;
                callerRequest = next.intent;
            }
            activity = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        System.out.println("On top: " + activity.getClass().getName());
        server.stop();
    }

    private Intent launcherIntent() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private void save(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080, height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
