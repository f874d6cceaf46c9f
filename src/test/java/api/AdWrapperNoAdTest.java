/*
 * Checks that each wrapper turns an SDK no-fill into exactly one callback. Every listener method
 * appends a tag to heard, and the assertion compares the whole list, so an extra call or a
 * different call fails the test.
 */
package api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import api.bean.API_TX_NativeBean;
import api.bean.TX_NativeBean;
import api.fullvideo.FullVideo_API_KS;
import api.txNative.NativeAPI_TX;
import api.txNative.TX_Native;

import com.kwad.sdk.api.KsLoadManager;
import com.zenvivel.kslibrary.KS_FullVideo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GDT and Kuaishou wrappers pass the stand-in SDKs' "no ad" on to their callers' listeners. */
@RunWith(RobolectricTestRunner.class)
public class AdWrapperNoAdTest {
    /**
     * JUnit creates a fresh test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void gdtNativeReportsNoAd() {
        new TX_Native().loadNative(RuntimeEnvironment.getApplication(), 1, "app", "pos", new NativeAPI_TX.LoadNativeCallBack() {
            public void onNativeSuccessed(List<API_TX_NativeBean> list) { heard.add("loaded"); }
            public void onNativeStatusChanged(TX_NativeBean bean) { heard.add("changed"); }
            public void onNativeError(String code, String msg) { heard.add("error " + code); }
            public void onNoNative() { heard.add("no ad"); }
        });
        // The list is checked as soon as loadNative returns, so the no-ad report must arrive
        // synchronously.
        assertEquals(List.of("no ad"), heard);
    }

    @Test
    public void ksFullVideoReportsNoAd() {
        // setup() drives the Activity through its lifecycle, because the video loader is handed a
        // live Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new KS_FullVideo().LoadKSFullVideo(activity, 1L, new FullVideo_API_KS.KSFullVideoListener() {
            public void onClick() { heard.add("click"); }
            public void onSkipped() { heard.add("skipped"); }
            public void onClose() { heard.add("close"); }
            public void onError(int code, String msg) { heard.add("error " + code); }
        });
        // This listener has no dedicated no-ad method, so a no-fill arrives as onError carrying
        // the SDK's NO_AD code.
        assertEquals(List.of("error " + KsLoadManager.NO_AD), heard);
    }
}
