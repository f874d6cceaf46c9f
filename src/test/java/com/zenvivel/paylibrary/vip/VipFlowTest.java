/*
 * Runs the VIP buy, sign-in, account, unpaid-order and list-banner screens under Robolectric
 * against a local VipServerStandIn server. The tests check that purchases are refused, that
 * failures are reported by toast and that no path marks the user as VIP. Each test starts the
 * server and points PayConfig at its base URL, and clears the stored user before and after. Server
 * replies come back asynchronously, so waitFor polls the main looper until the screen reaches the
 * expected state.
 */
package com.zenvivel.paylibrary.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import api.pay.VIP_API_PAY;

import com.bratalia.base.BaseViewHolder;
import com.dalnolin.mediakit.dialog.PayConfig;
import com.dalnolin.mediakit.dialog.UserPrefs;
import com.dalnolin.mediakit.dialog.VipDialogHelper;
import com.vallelia.screen.record.adapter.ListVideoAdapter;
import com.vallelia.screen.record.bean.VideoInfo;
import com.zenvivel.paylibrary.R;
import com.zenvivel.paylibrary.vip.server.VipServerStandIn;
import com.zenvivel.paylibrary.vip.ui.VipBuyActivity;
import com.zenvivel.paylibrary.vip.ui.VipLogInActivity;
import com.zenvivel.paylibrary.vip.ui.VipMyActivity;
import com.zenvivel.paylibrary.vip.ui.VipUnpaidActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The VIP screens against the VIP server stand-in: nobody becomes VIP through them. */
@RunWith(RobolectricTestRunner.class)
public class VipFlowTest {
    /**
     * The application context used by every UserPrefs call and VIP_API_PAY check below.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private VipServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = VipServerStandIn.start();
        // Requests from the pay code go to the local server through this base URL; one test
        // switches it partway through.
        PayConfig.INSTANCE.setApiBaseUrl(server.baseUrl());
        clearStore();
    }

    @After
    public void stopServer() {
        clearStore();
        server.stop();
    }

    /**
     * Resets the stored customer id, user name, VIP expiry and unpaid flag, so no test sees the
     * sign-in, VIP time or unpaid state left by another.
     */
    private void clearStore() {
        UserPrefs.INSTANCE.setCustomerId(ctx, "");
        UserPrefs.INSTANCE.setUserName(ctx, "");
        UserPrefs.INSTANCE.setVipTime(ctx, 0L);
        UserPrefs.INSTANCE.setHasUnpaid(ctx, false);
    }

    /**
     * Polls up to 250 times, running due main-looper tasks and sleeping 20 ms each time, for about
     * 5 s of real time. idle() does not advance the clock, so delayed posts are not run early. The
     * last idle after the loop lets callbacks queued by the final reply run before the assertion
     * and the test's own checks.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void buyScreenListsPricesAndShowsTheRefusal() throws Exception {
        // Stores the server's known user id before the screen opens.
        UserPrefs.INSTANCE.setCustomerId(ctx, VipServerStandIn.USER_ID);
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        // WeChat channel: the three cards, the Huawei subscriptions left out.
        waitFor(() -> activity.recyclerView.getAdapter() != null && activity.recyclerView.getChildCount() == 3);
        assertEquals("月卡", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.vip_type_txt)).getText().toString());

        // The server refuses the buy request; its message appears as a toast, the button is
        // enabled again and the user stays without VIP.
        activity.buyButton.performClick();
        waitFor(() -> VipServerStandIn.REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.buyButton.isEnabled());
        assertFalse(VIP_API_PAY.getInstance().isVip(ctx));
    }

    @Test
    public void buyWithTheServerUnreachableShowsBusy() throws Exception {
        UserPrefs.INSTANCE.setCustomerId(ctx, VipServerStandIn.USER_ID);
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        // The price list loads from the running server first, so only the purchase request below
        // meets the unreachable address.
        waitFor(() -> activity.recyclerView.getAdapter() != null && activity.recyclerView.getChildCount() == 3);

        PayConfig.INSTANCE.setApiBaseUrl("http://127.0.0.1:1"); // nothing listens there
        activity.buyButton.performClick();
        waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // After a connection failure the button is enabled again, so another try is possible.
        assertTrue(activity.buyButton.isEnabled());
    }

    @Test
    public void huaweiSignInStoresAUserWithoutVip() throws Exception {
        VipLogInActivity activity = Robolectric.buildActivity(VipLogInActivity.class).setup().get();
        // Tapping sign-in before the consent checkbox is ticked leaves the user signed out.
        activity.hwLoginView.performClick();
        assertFalse(VIP_API_PAY.getInstance().isLogin(ctx)); // consent not given yet

        activity.checkBox.performClick();
        activity.hwLoginView.performClick();
        // Both the stored sign-in and the success toast must appear; the user id and name must
        // then match the server's user, with no VIP time.
        waitFor(() -> VIP_API_PAY.getInstance().isLogin(ctx) && "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(VipServerStandIn.USER_ID, VIP_API_PAY.getInstance().getUserId(ctx));
        assertEquals("HUAWEI ID user", VIP_API_PAY.getInstance().getUserName(ctx));
        assertFalse(VIP_API_PAY.getInstance().isVip(ctx));
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        UserPrefs.INSTANCE.setCustomerId(ctx, VipServerStandIn.USER_ID);
        VipMyActivity activity = Robolectric.buildActivity(VipMyActivity.class).setup().get();
        // Waits for the order adapter to be set before acting on the screen.
        waitFor(() -> activity.mOrderAdapter != null);

        activity.mLogOut.performClick();
        // Confirms logout in the dialog held by VipDialogHelper; the user is cleared at once and
        // the screen finishes.
        VipDialogHelper.INSTANCE.getDialog().findViewById(R.id.vip_dialog_msg_ok).performClick();
        assertFalse(VIP_API_PAY.getInstance().isLogin(ctx));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidListShowsTheOrdersAndCancelRemovesOne() throws Exception {
        UserPrefs.INSTANCE.setCustomerId(ctx, VipServerStandIn.USER_ID);
        VipUnpaidActivity activity = Robolectric.buildActivity(VipUnpaidActivity.class).setup().get();
        // The server is expected to list two unpaid orders for this user.
        waitFor(() -> activity.adapter != null && activity.adapter.getItemCount() == 2);

        // Cancel acts on the selected order; the fields checked below show which order was
        // removed.
        activity.mVipOrderCancel.performClick();
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals("U1002", activity.selectedOrderId);
        assertEquals("3", activity.selectedFpId); // U1002's package
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
    }

    /** Shows the video list's first row (the VIP banner) in host, taps it, and names the screen it opened. */
    private static String tapBanner(FragmentActivity host, ListVideoAdapter adapter) {
        // Creates a holder for position 0's view type under a throwaway FrameLayout parent, then
        // makes its view the host's content so it is attached before binding.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        host.setContentView(row.itemView);
        adapter.bindViewHolder(row, 0);
        // Runs work posted during binding before the click.
        shadowOf(Looper.getMainLooper()).idle();
        row.itemView.findViewById(com.vallelia.screen.record.R.id.diversion).performClick();
        // Reads the started activity from the host's shadow, since the row's views were created in
        // the host.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listBannerOpensTheBuyScreenOrTheServersUnpaidOrders() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListVideoAdapter adapter = new ListVideoAdapter();
        // Only one VideoInfo is passed, yet position 0 is the banner, so the adapter places the
        // banner ahead of the videos.
        adapter.replaceItems(host, List.of(new VideoInfo()));
        // With no unpaid orders stored, the banner opens the buy screen.
        assertEquals(VipBuyActivity.class.getName(), tapBanner(host, adapter));

        UserPrefs.INSTANCE.setCustomerId(ctx, VipServerStandIn.USER_ID);
        // Fetches this user's unpaid orders and waits for the stored unpaid flag; refresh then
        // rebinds, so the banner sees the flag and opens the unpaid list instead.
        VIP_API_PAY.getInstance().refreshUnpaidOrderList(ctx, VipServerStandIn.USER_ID);
        waitFor(() -> VIP_API_PAY.getInstance().hasUnpaid(ctx));
        adapter.refresh(host);
        assertEquals(VipUnpaidActivity.class.getName(), tapBanner(host, adapter));
        assertFalse(VIP_API_PAY.getInstance().isVip(ctx));
    }

    @Test
    public void onlyAFutureExpiryIsVip() {
        // An expiry one second in the past is not VIP.
        UserPrefs.INSTANCE.setVipTime(ctx, System.currentTimeMillis() - 1000);
        assertFalse(VIP_API_PAY.getInstance().isVip(ctx));

        // 86,400,000 ms is one day ahead, which counts as VIP. The buy screen then shows the
        // member text and hides the buy button while keeping its space (INVISIBLE, not GONE).
        UserPrefs.INSTANCE.setVipTime(ctx, System.currentTimeMillis() + 86_400_000L);
        assertTrue(VIP_API_PAY.getInstance().isVip(ctx));
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        assertEquals("已成为会员", activity.vipReText.getText().toString());
        assertEquals(View.INVISIBLE, activity.buyButton.getVisibility());
    }
}
