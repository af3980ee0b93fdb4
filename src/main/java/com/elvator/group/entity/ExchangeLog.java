/*
 * Records one redemption of a CommodityIntegral by a user as a plain mutable bean. The item and
 * the user are held as whole objects, while the operator is stored only as an id and a nickname.
 * Delivery fields (express company, tracking number, address, shipment status) sit beside the code
 * status and cdkey, and nothing in the class ties them to the item's type, so any combination can
 * be set. Every setter stores its argument as given and every getter returns it unchanged.
 */
package com.elvator.group.entity;

import com.mm.apidoc.ApiBeanDoc;

import java.io.Serializable;
import java.util.Date;

@ApiBeanDoc("商品兑换记录")
public class ExchangeLog implements Serializable {
    @ApiBeanDoc("实体ID")
    private int id;

    @ApiBeanDoc("创建时间")
    private Date cdate;

    /**
     * odate is separate from cdate and changes only through setOdate; nothing here updates it when
     * the status or shipment fields change.
     */
    @ApiBeanDoc("操作时间")
    private Date odate;

    @ApiBeanDoc("快递订单号/仅实物有效")
    private String expressNumber;

    @ApiBeanDoc("快递/仅实物有效")
    private Express express;

    @ApiBeanDoc("备注")
    private String remark;

    /**
     * Holds the full item object, not its id, so this log shows any later change made to that same
     * instance.
     */
    @ApiBeanDoc("关联的商品")
    private CommodityIntegral commodityIntegral;

    @ApiBeanDoc("兑换的用户")
    private User targetUser;

    /**
     * Operator identity is split into tid and nickname with no link between them here; updating
     * one leaves the other as it was.
     */
    @ApiBeanDoc("操作员的id")
    private int tid;

    @ApiBeanDoc("操作员的昵称")
    private String nickname;

    @ApiBeanDoc("兑换码状态")
    private ExchangeStatus status;

    /**
     * Stored exactly as set; this class makes no format, length or uniqueness check.
     */
    @ApiBeanDoc("兑换码")
    private String cdkey;

    @ApiBeanDoc("收货地址/实物有效")
    private ShopUserAddress userAddress;

    @ApiBeanDoc("商品发货状态/仅实物有效")
    private ShipmentsStatus shipmentsStatus;

    public void setId(int id) {
        this.id = id;
    }

    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public void setOdate(Date odate) {
        this.odate = odate;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setExpress(Express express) {
        this.express = express;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCommodityIntegral(CommodityIntegral commodityIntegral) {
        this.commodityIntegral = commodityIntegral;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStatus(ExchangeStatus status) {
        this.status = status;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public void setUserAddress(ShopUserAddress userAddress) {
        this.userAddress = userAddress;
    }

    public void setShipmentsStatus(ShipmentsStatus shipmentsStatus) {
        this.shipmentsStatus = shipmentsStatus;
    }

    public int getId() {
        return id;
    }

    public Date getCdate() {
        return cdate;
    }

    public Date getOdate() {
        return odate;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public Express getExpress() {
        return express;
    }

    public String getRemark() {
        return remark;
    }

    public CommodityIntegral getCommodityIntegral() {
        return commodityIntegral;
    }

    public User getTargetUser() {
        return targetUser;
    }

    public int getTid() {
        return tid;
    }

    public String getNickname() {
        return nickname;
    }

    public ExchangeStatus getStatus() {
        return status;
    }

    public String getCdkey() {
        return cdkey;
    }

    public ShopUserAddress getUserAddress() {
        return userAddress;
    }

    public ShipmentsStatus getShipmentsStatus() {
        return shipmentsStatus;
    }
}
