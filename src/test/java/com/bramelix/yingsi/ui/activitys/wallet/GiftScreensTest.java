/*
 * Robolectric tests of the gift ranking, gift details, gift-sending and reward screens against the
 * test backend. setUp starts the backend, logs in the viewer and creates a post, whose cId, cmId
 * and cjrId feed the screens. Each payment path, whether a gift without gems, a gem order or a
 * reward, is expected to end with the toast "payments are not available" and an unchanged balance.
 * Dialogs are measured and laid out by hand through layout so their lists create child views that
 * can be clicked.
 */
package com.bramelix.yingsi.ui.activitys.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.dialog.GiveChooseGiftDialog;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.ui.activitys.account.BondRankingListDetailsActivity;
import com.bramelix.yingsi.ui.activitys.account.GiveGiftDetailsActivity;
import com.bramelix.yingsi.ui.dialogs.RewardPayDialog;
import com.bramelix.yingsi.ui.widget.GestureDetectorLinearLayout;
import com.google.gson.JsonObject;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import unnamed.AssetBalance;
import unnamed.ClickUtils;
import unnamed.TaskApi;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static com.bramelix.yingsi.testing.Remote.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The popularity contribution ranking, gift-sending details, sending a gift (buying gems
 * inline) and rewarding an author. Money stays unpaid: gifts, gem orders and rewards are
 * refused by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftScreensTest {

    /**
     * Kept so a test can change stored data directly, such as a user's balance.
     */
    private BackendServer server;
    private UserInfoEntity me;
    private JsonObject post;

    @Before
    public void setUp() throws Exception {
        server = start();
        me = loginViewer();
        // The viewer's own post, so the viewer is both the owner shown in the rankings and the
        // receiver of any gift.
        post = newPost(viewerToken(), "送礼");
    }

    /**
     * Returns the cjrId of the first participation entry; an empty participationList makes get(0)
     * throw.
     */
    private static long cjrId(JsonObject content) {
        return content.getAsJsonArray("participationList").get(0).getAsJsonObject().get("cjrId").getAsLong();
    }

    /** Lays the dialog out at phone size, so its pager and lists make their rows. */
    private static void layout(Dialog dialog) {
        // Measures at 720 by at most 1280 pixels, which is the configured 360dp by 640dp at
        // xhdpi's factor of 2.
        View decor = dialog.getWindow().getDecorView();
        // Two passes are made: rows that the first layout adds after idling are measured and
        // placed by the second.
        for (int i = 0; i < 2; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, 720, decor.getMeasuredHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user's ranking and the entry's gift details show the owner; nobody has given. */
    @Test
    public void rankingsShowOwnerWithNoGivers() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The launch is captured from the host and built by hand on the next line.
        BondRankingListDetailsActivity.launch(host, me.getUId());
        BondRankingListDetailsActivity rank = Robolectric.buildActivity(BondRankingListDetailsActivity.class,
                awaitStarted(host)).setup().get();
        // The header is filled in asynchronously; the nickname appearing marks the point where the
        // totals can be checked.
        await("the ranking header", () -> me.getNickName().equals(rank.nickNameView.getText().toString()));
        assertEquals("人气值 0", rank.totalVoucherView.getText().toString());
        assertEquals("共0人送出礼物", rank.totalPeopleView.getText().toString());
        // The empty layout shows because nobody has given a gift yet.
        assertEquals(View.VISIBLE, rank.emptyLayout.getVisibility());

        // The three extras identify the post whose gift details are shown.
        GiveGiftDetailsActivity details = Robolectric.buildActivity(GiveGiftDetailsActivity.class,
                new Intent(host, GiveGiftDetailsActivity.class)
                        .putExtra("b_key_cid", cId(post)).putExtra("b_key_cjrId", cjrId(post))
                        .putExtra("b_key_cmid", cmId(post))).setup().get();
        await("the details header", () -> me.getNickName().equals(details.nickNameView.getText().toString()));
        assertEquals("共0人送出礼物", details.givePeopleNumberView.getText().toString());
        assertTrue(details.rankItems.isEmpty());
    }

    /** A next page asked for while the details refresh waits for it, and the refresh ends its spinner. */
    @Test
    public void nextPageDuringRefreshLetsRefreshFinish() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiveGiftDetailsActivity details = Robolectric.buildActivity(GiveGiftDetailsActivity.class,
                new Intent(host, GiveGiftDetailsActivity.class)
                        .putExtra("b_key_cid", cId(post)).putExtra("b_key_cjrId", cjrId(post))
                        .putExtra("b_key_cmid", cmId(post))).setup().get();
        await("the details header", () -> me.getNickName().equals(details.nickNameView.getText().toString()));
        // The spinner is turned on by hand so the test can check that the refresh turns it off.
        details.swipeRefreshLayout.setRefreshing(true);
        details.presenter.refresh();
        // Asked for right after the refresh, while it is still pending; the refresh still has to
        // complete and clear the spinner.
        details.presenter.loadNextPage();
        await("the refresh", () -> !details.swipeRefreshLayout.isRefreshing());
        assertTrue(details.rankItems.isEmpty());
    }

    /** With no gems a gift is refused and the dialog offers gems; ordering gems is refused too. */
    @Test
    public void giftWithoutGemsAsksToBuyGems() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiveChooseGiftDialog dialog = new GiveChooseGiftDialog(host);
        // Arguments go in the order cId, cmId, cjrId, not the order the intent extras used above.
        dialog.setNeedData(cId(post), cmId(post), cjrId(post));
        dialog.show();
        // The gift pager gets its adapter only after the gifts load, so both the adapter and its
        // page count are polled.
        await("the gifts", () -> dialog.giftPagerView.getAdapter() != null && dialog.giftPagerView.getAdapter().getCount() > 0);
        assertEquals("宝石余额：0", dialog.shareWhereTitleView.getText().toString());
        layout(dialog);

        // Each pager child is a RecyclerView of gifts; child 0 of the first page is the first
        // gift.
        RecyclerView page = (RecyclerView) dialog.giftPagerView.getChildAt(0);
        GestureDetectorLinearLayout rose = page.getChildAt(0).findViewById(R.id.gift_selected_layout);
        assertEquals("玫瑰", ((TextView) page.getChildAt(0).findViewById(R.id.gift_name_view)).getText().toString());
        // The double-tap callback is called directly, as a double tap on the gift would.
        rose.mOnGestureTouchListener.onDoubleTap2();
        // Waits for a dialog other than the gift dialog that shows a confirm message, which is the
        // low-balance prompt.
        await("the balance prompt", () -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_message) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.ys_balance_not_enough_dialog_message_txt),
                ((TextView) prompt.findViewById(R.id.confirm_dialog_message)).getText().toString());

        // Confirming the prompt switches the gift dialog to its list of gem prices.
        assertTrue(prompt.findViewById(R.id.confirm_dialog_ok).performClick());
        await("the gem prices", () -> dialog.priceRecyclerView.getVisibility() == View.VISIBLE
                && dialog.payPriceLayout.getVisibility() == View.VISIBLE && !dialog.mPayPriceList.isEmpty());
        // The price list only became visible now, so the dialog is laid out again before its first
        // row is clicked.
        layout(dialog);
        assertTrue(dialog.priceRecyclerView.getChildAt(0).performClick());
        awaitToast("payments are not available");
        // The refused order leaves the gem balance at zero.
        assertEquals(0, AssetBalance.getBalance());
    }

    /** A reward is never paid, by WeChat (no balance) nor from gems that a test set. */
    @Test
    public void rewardStaysUnpaid() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardPayDialog dialog = new RewardPayDialog(host, cjrId(post), me);
        dialog.show();
        // The first pay button with no balance is refused.
        assertTrue(dialog.findViewById(R.id.btn_pay_1).performClick());
        awaitToast("payments are not available");

        // Stores a balance of 500 for me on the backend, then refreshAssets pulls it into the
        // app's cached balance.
        server.store().setBalance(me.getUId(), 500, 0);
        TaskApi.refreshAssets();
        await("the gems", () -> AssetBalance.getBalance() == 500);
        assertEquals("优先使用红包余额中的5元", dialog.mPayTipView.getText().toString());
        // Clears the last click time kept in ClickUtils, so the second press of the same button
        // counts as a new click.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // Clears earlier toasts so the wait below sees the toast from the second press, not the
        // one from the first.
        ShadowToast.reset();
        assertTrue(dialog.findViewById(R.id.btn_pay_1).performClick());
        awaitToast("payments are not available");
        // The refused payment leaves the dialog open.
        assertTrue(dialog.isShowing());
        // The server still reports 500 gems, so no gems were spent on the reward.
        assertEquals(500, data(post("task/assets", viewerToken(), "{}")).get("gem").getAsInt());
    }
}
