/*
 * Drives the points mall from start to end against a replacement server. setUp gives a signed-in
 * user 100 points, one coupon, one goods item and one address, and each test then opens the mall
 * through openMall. The first test exchanges the goods to the stored address and checks the point
 * drop and the stored exchange. It then edits that exchange on the server and reads it back from
 * the exchange log. The second test lowers the server's points after the details screen has
 * loaded, so the server refuses the exchange, and then shows that a fresh details screen refuses
 * on the client's points alone.
 */
package com.evlelix.group.personalcenter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.elvator.group.entity.CommodityIntegralWay;
import com.elvator.group.entity.Express;
import com.elvator.group.entity.ShipmentsStatus;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.personalcenter.mall.MallCashingDetailsActivity;
import com.evlelix.group.modules.personalcenter.mall.MallExplainActivity;
import com.evlelix.group.modules.personalcenter.mall.MallMainShowActivity;
import com.evlelix.stubs.server.PersonalStore;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.personalcenter.Centre.click;
import static com.evlelix.group.personalcenter.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Points mall: the commodities by category, the rules, an exchange to an address and the exchange log. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Each test starts a fresh server and closes it in tearDown, so exchanges made by one test
     * never reach another.
     */
    private ReplacementServer server;
    private UserRecord user;
    private PersonalStore data;

    @Before
    public void setUp() throws Exception {
        server = Jobs.startServer();
        user = Jobs.signIn(server, "13800000008", "Shopper");
        // Set on the server record before any screen loads, so openMall can wait for the client to
        // show the same 100.
        user.points = 100;
        data = server.store().personal();
        data.addCommodity("十元代金券", "购物满100减10", CommodityIntegralWay.DISCOUNT, 50, 10, 0);
        data.addCommodity("保温杯", "不锈钢保温杯一个", CommodityIntegralWay.MATTER, 80, 3, 0);
        data.addAddress(user, "张三", "13800000008", "广东省", "广州市", "天河路100号");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** The mall as a signed-in user opens it (nothing in the app starts it), with the user loaded. */
    private MallMainShowActivity openMall() {
        Centre.mainOn(Centre.ME_PAGE);
        // Waiting for matching points, not just for a loaded user, keeps the mall from opening
        // with an older balance.
        Jobs.waitFor("the user", () -> DMGroupApp.getClientUser().getUser() != null
                && DMGroupApp.getClientUser().getUser().getPoints() == user.points);
        MallMainShowActivity mall = Jobs.launch(MallMainShowActivity.class, new Intent());
        Jobs.waitFor("the coupons", () -> Centre.shows(mall, "十元代金券"));
        return mall;
    }

    private static void clickRow(MallMainShowActivity mall, int position) {
        ListView list = mall.findViewById(R.id.listview_activity_main);
        // Builds a new row view from the adapter and clicks it, which works because getView
        // attaches the click listener; the idle call then lets the resulting start or request run.
        list.getAdapter().getView(position, null, list).performClick();
        Centre.idle();
    }

    @Test
    public void exchangesGoodsToAnAddressAndListsTheExchange() {
        MallMainShowActivity mall = openMall();
        click(mall, R.id.top_exchange_textview);
        MallExplainActivity rules = Jobs.next(mall, MallExplainActivity.class);
        Jobs.waitFor("the rules", () -> text(rules, R.id.mall_exchange_explain_textview).contains("每人每月限兑5次"));

        // Switches the list from coupons to goods, so row 0 below is the cup rather than the
        // voucher.
        click(mall, R.id.mall_exchange_kind);
        Jobs.waitFor("the goods", () -> Centre.shows(mall, "保温杯"));
        clickRow(mall, 0);
        MallCashingDetailsActivity details = Jobs.next(mall, MallCashingDetailsActivity.class);
        click(details, R.id.activity_forbiddencashing_button);
        // The first dialog confirms the exchange; the second, once it lists the stored address,
        // picks that address.
        Centre.clickInDialog(R.id.dialog_button_left);
        Jobs.waitFor("the addresses", () -> Centre.dialogShows("天河路100号"));
        Centre.clickInDialog(R.id.dialog_button_left);
        Jobs.waitFor("the exchange", details::isFinishing);
        // 100 starting points minus the 80 the cup costs, the same 80 that the log later shows as
        // -80积分.
        assertEquals(20, user.points);
        PersonalStore.ExchangeRecord exchange = data.exchanges(user.id).get(0);
        assertEquals("天河路100号", exchange.userAddress.particula);
        Centre.waitForToast("兑换成功！请牢记兑换码：" + exchange.cdkey + "，请务必在期限内使用，感谢您对星河社区的支持！");

        // Edited directly on the server so that the log shows a delivered exchange with a tracking
        // number to copy.
        exchange.shipmentsStatus = ShipmentsStatus.DELIVERED;
        exchange.express = Express.SF;
        exchange.expressNumber = "SF1000";
        Centre.returnResult(mall, details);
        click(mall, R.id.mall_exchange_records);
        Jobs.waitFor("the exchange log", () -> Centre.shows(mall, "-80积分"));
        assertTrue(Centre.shows(mall, "保温杯"));
        clickRow(mall, 0);
        MallCashingDetailsActivity record = Jobs.next(mall, MallCashingDetailsActivity.class);
        click(record, R.id.exchange_event_receipt_address_logistics_number_copy);
        ClipboardManager clipboard = (ClipboardManager) record.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tooFewPointsIsRefused() {
        MallMainShowActivity mall = openMall();
        clickRow(mall, 0);
        MallCashingDetailsActivity details = Jobs.next(mall, MallCashingDetailsActivity.class);
        // Lowered only on the server after the details screen has loaded with 100, so the client
        // still sends the request and the server refuses it, leaving the points and the exchange
        // list unchanged.
        user.points = 30;
        click(details, R.id.activity_forbiddencashing_button);
        Centre.clickInDialog(R.id.dialog_button_left);
        Centre.waitForToast("积分不足");
        assertEquals(30, user.points);
        assertTrue(data.exchanges(user.id).isEmpty());

        // Once the client's copy is also 30, a new details screen built from the same intent shows
        // the refusal on its second button.
        DMGroupApp.getClientUser().getUser().setPoints(30);
        Activity again = Jobs.launch(MallCashingDetailsActivity.class, details.getIntent());
        assertEquals("积分不足", text(again, R.id.activity_forbiddencashing_button2));
    }
}
