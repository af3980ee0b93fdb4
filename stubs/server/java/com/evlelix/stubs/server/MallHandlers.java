// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import com.elvator.enumrate.UserAction;
import com.elvator.group.entity.CommodityIntegralStatus;
import com.elvator.group.entity.CommodityIntegralWay;
import com.elvator.group.entity.ShipmentsStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The points mall and receipt addresses (api.CommodityIntegralListApi, ExchangeLogListApi,
 * ExchangeApi, UserAddressListApi, UserAddressApi, AddressStateApi). An exchange spends the
 * commodity's points (too few is refused), takes one of its copies and one of the user's monthly
 * exchanges, and gives a code; goods (MATTER) go to one of the user's addresses. The list pages
 * carry the monthly exchanges left as page.excess; an empty list is code 700.
 */
final class MallHandlers {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Store store;
    private final PersonalStore data;
    private final SecureRandom random = new SecureRandom();

    private MallHandlers(Store store) {
        this.store = store;
        this.data = store.personal();
    }

    static void install(Router router, Store store) {
        MallHandlers h = new MallHandlers(store);
        router.add("api/integral/querycommodityintegrallist.do", h::queryCommodities);
        router.add("api/integral/queryexchangeloglist.do", h::queryExchanges);
        router.add("api/integral/exchange.do", h::exchange);
        router.add("api/integral/queryuseraddresslist.do", h::queryAddresses);
        router.add("api/integral/updateuseraddress.do", h::saveAddress);
        router.add("api/integral/upuseraddress.do", h::setAddressState);
    }

    /** The user's exchanges this month. */
    private int exchangesThisMonth(int uid) {
        Date start = PersonalStore.startOf(PersonalStore.today().withDayOfMonth(1));
        int n = 0;
        for (PersonalStore.ExchangeRecord e : data.exchanges) {
            if (e.owner == uid && !e.cdate.before(start)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject withExcess(JsonObject page, UserRecord u) {
        page.getAsJsonObject("page").addProperty("excess",
                Math.max(0, PersonalStore.EXCHANGES_PER_MONTH - exchangesThisMonth(u.id)));
        return page;
    }

    /** A commodity past its end date or without copies left is PAST. */
    private static void refresh(PersonalStore.CommodityRecord c) {
        boolean over = c.fdate != null && c.fdate.before(new Date());
        c.status = over || c.copies <= 0 ? CommodityIntegralStatus.PAST : CommodityIntegralStatus.NORMAL;
    }

    /** criteria (e.g. {alias}.way = 0 and {alias}.vs = 1), order, page: the commodities on sale. */
    private Object queryCommodities(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        for (PersonalStore.CommodityRecord item : data.commodities) {
            refresh(item);
        }
        List<PersonalStore.CommodityRecord> list = Criteria.select(data.commodities, c.text("criteria"),
                c.text("order"), store);
        if (list.isEmpty()) {
            throw new ApiError(PersonalHandlers.NO_RECORDS, "正在准备优惠活动");
        }
        return withExcess(Reply.page(list, c.integer("page")), u);
    }

    /** The caller's exchanges, newest first. */
    private Object queryExchanges(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<PersonalStore.ExchangeRecord> own = new ArrayList<>();
        for (PersonalStore.ExchangeRecord e : data.exchanges) {
            if (e.owner == u.id) {
                own.add(0, e);
            }
        }
        List<PersonalStore.ExchangeRecord> list = Criteria.select(own, c.text("criteria"), c.text("order"), store);
        if (list.isEmpty()) {
            throw new ApiError(PersonalHandlers.NO_RECORDS, "还没有兑换记录");
        }
        return withExcess(Reply.page(list, c.integer("page")), u);
    }

    private PersonalStore.AddressRecord ownAddress(UserRecord u, Integer id) {
        for (PersonalStore.AddressRecord a : data.addresses) {
            if (id != null && a.id == id && a.owner == u.id) {
                return a;
            }
        }
        return null;
    }

    /** id: the commodity, aid: the address for goods (MATTER). */
    private Object exchange(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        int id = c.requiredInt("id");
        PersonalStore.CommodityRecord item = null;
        for (PersonalStore.CommodityRecord each : data.commodities) {
            if (each.id == id && each.vs) {
                item = each;
            }
        }
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        refresh(item);
        if (item.copies <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "此商品已经被兑换完了");
        }
        if (item.status == CommodityIntegralStatus.PAST || (item.bdate != null && item.bdate.after(new Date()))) {
            throw new ApiError(ApiError.BAD_REQUEST, "此商品不在兑换时间内");
        }
        if (u.level < item.lv) {
            throw new ApiError(ApiError.BAD_REQUEST, "等级不足，" + item.lv + "级以上用户才可以兑换");
        }
        if (u.points < item.integral) {
            throw new ApiError(PersonalHandlers.TOO_FEW_POINTS, "积分不足");
        }
        if (exchangesThisMonth(u.id) >= PersonalStore.EXCHANGES_PER_MONTH) {
            throw new ApiError(ApiError.BAD_REQUEST, "本月的兑换次数已经用完了");
        }
        PersonalStore.AddressRecord address = null;
        if (item.way == CommodityIntegralWay.MATTER) {
            address = ownAddress(u, c.integer("aid"));
            if (address == null || !address.vs) {
                throw new ApiError(ApiError.BAD_REQUEST, "请选择收货地址");
            }
        }
        PersonalStore.LogRecord log = data.award(u, UserAction.REDEMPTION, false, 0, -item.integral);
        log.data = item.title;
        item.copies--;
        item.convertCopies++;
        refresh(item);
        PersonalStore.ExchangeRecord e = new PersonalStore.ExchangeRecord();
        e.id = data.nextId();
        e.owner = u.id;
        e.cdate = new Date();
        e.commodityIntegral = copy(item, PersonalStore.CommodityRecord.class);
        e.nickname = u.nickname;
        e.cdkey = code();
        if (address != null) {
            e.userAddress = copy(address, PersonalStore.AddressRecord.class);
            e.shipmentsStatus = ShipmentsStatus.NOTDELIVERED;
        }
        data.exchanges.add(e);
        return Reply.data(e);
    }

    private String code() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    /** Reads dates as Reply writes them (epoch millis). */
    private static final com.google.gson.Gson COPIER = Reply.GSON.newBuilder()
            .registerTypeAdapter(Date.class, (com.google.gson.JsonDeserializer<Date>) (json, type, context) ->
                    new Date(json.getAsLong()))
            .create();

    /** A copy as it stood (an exchange keeps the commodity and address of its time). */
    private static <T> T copy(T record, Class<T> type) {
        return COPIER.fromJson(Reply.GSON.toJsonTree(record), type);
    }

    // ------------------------------------------------------------------ addresses

    /** The caller's addresses that are not deleted (and match criteria); 700 for none. */
    private Object queryAddresses(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        List<PersonalStore.AddressRecord> own = new ArrayList<>();
        for (PersonalStore.AddressRecord a : data.addresses) {
            if (a.owner == u.id && a.vs) {
                own.add(a);
            }
        }
        List<PersonalStore.AddressRecord> list = Criteria.select(own, c.text("criteria"), c.text("order"), store);
        if (list.isEmpty()) {
            throw new ApiError(PersonalHandlers.NO_RECORDS, "您还没有填写收货地址");
        }
        return Reply.page(list, c.integer("page"));
    }

    /**
     * useraddress (JSON), id (0: a new one): saves one of the caller's addresses; name, tel,
     * province, city and the detail are required. A default (approve) address makes the others
     * not default.
     */
    private Object saveAddress(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        PersonalStore.AddressRecord in;
        try {
            in = Reply.GSON.fromJson(c.required("useraddress"), PersonalStore.AddressRecord.class);
        } catch (JsonParseException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "useraddress 格式错误");
        }
        if (PersonalHandlers.isEmpty(in.name) || PersonalHandlers.isEmpty(in.tel) || PersonalHandlers.isEmpty(in.province)
                || PersonalHandlers.isEmpty(in.city) || PersonalHandlers.isEmpty(in.particula)) {
            throw new ApiError(ApiError.BAD_REQUEST, "收货人、手机号、省市和详细地址都不能为空");
        }
        Integer id = c.integer("id");
        PersonalStore.AddressRecord a;
        if (id == null || id == 0) {
            a = new PersonalStore.AddressRecord();
            a.id = data.nextId();
            a.owner = u.id;
            data.addresses.add(a);
        } else {
            a = ownAddress(u, id);
            if (a == null || !a.vs) {
                throw new ApiError(ApiError.NOT_FOUND, "收货地址不存在");
            }
        }
        a.name = in.name.trim();
        a.tel = in.tel.trim();
        a.province = in.province;
        a.provinceId = in.provinceId;
        a.city = in.city;
        a.cityId = in.cityId;
        a.county = in.county;
        a.countyId = in.countyId;
        a.town = in.town;
        a.townId = in.townId;
        a.particula = in.particula.trim();
        a.postalCode = in.postalCode;
        a.tag = in.tag;
        a.approve = in.approve;
        a.addressInfo = info(a);
        if (a.approve) {
            for (PersonalStore.AddressRecord other : data.addresses) {
                if (other.owner == u.id && other != a) {
                    other.approve = false;
                }
            }
        }
        return Reply.data(a);
    }

    /** "province city [county] [town]", as the app's ShopUserAddress.getAddressInfo joins them. */
    private static String info(PersonalStore.AddressRecord a) {
        StringBuilder sb = new StringBuilder(a.province).append(' ').append(a.city);
        if (!PersonalHandlers.isEmpty(a.county)) {
            sb.append(' ').append(a.county);
        }
        if (!PersonalHandlers.isEmpty(a.town)) {
            sb.append(' ').append(a.town);
        }
        return sb.toString();
    }

    /** vs 0 deletes one of the caller's addresses, 1 restores it. */
    private Object setAddressState(Call c) throws ApiError {
        UserRecord u = c.requireUser();
        PersonalStore.AddressRecord a = ownAddress(u, c.requiredInt("id"));
        if (a == null) {
            throw new ApiError(ApiError.NOT_FOUND, "收货地址不存在");
        }
        a.vs = c.requiredInt("vs") != 0;
        if (!a.vs) {
            a.approve = false;
        }
        return Reply.ok();
    }
}
