/*
 * Holds one item that can be redeemed for points as a plain mutable bean: its redemption window
 * dates, point price, level limit, stock counters and its status, type and way enums. It meets
 * IVSBased through the vs validity flag, getId and updateFrom. updateFrom copies only the
 * descriptive and pricing fields from another instance, so identity, publisher, redeemed count and
 * the three enums keep their values through an update. No setter checks its input.
 */
package com.elvator.group.entity;

import com.mm.apidoc.ApiBeanDoc;
import com.mm.persistence.IVSBased;

import java.io.Serializable;
import java.util.Date;

@ApiBeanDoc("积分商品")
public class CommodityIntegral implements IVSBased, Serializable {

    /**
     * Reports the vs flag that IVSBased uses for validity; a new instance reads false until
     * setVs(true) is called.
     */
    @Override
    public boolean isVs() {
        return this.vs;
    }

    @ApiBeanDoc("实体ID")
    private int id;

    @Override
    public int getId() {
        return this.id;
    }

    @ApiBeanDoc("是否有效")
    private boolean vs;

    @Override
    public void setVs(boolean vs) {
        this.vs = vs;
    }

    @ApiBeanDoc("创建时间")
    private Date cdate;

    @ApiBeanDoc("开始时间")
    private Date bdate;

    @ApiBeanDoc("结束时间")
    private Date fdate;

    /**
     * Total stock as a long. Nothing here relates it to convertCopies, so code that records a
     * redemption has to keep convertCopies at or below copies itself.
     */
    @ApiBeanDoc("总数")
    private long copies;

    public void setCopies(long copies) {
        this.copies = copies;
    }

    @ApiBeanDoc("需要的积分")
    private int integral;

    @ApiBeanDoc("商品内容")
    private String content;

    @ApiBeanDoc("商品的标题")
    private String title;

    @ApiBeanDoc("兑换到期时间")
    private Date edate;

    @ApiBeanDoc("兑换级别限制")
    private int lv;

    @ApiBeanDoc("发布人的id")
    private int uid;

    @ApiBeanDoc("已经兑换了多少份")
    private long convertCopies;

    @ApiBeanDoc("商品状态")
    private CommodityIntegralStatus status;

    @ApiBeanDoc("商品类型")
    private CommodityIntegralType type;

    @ApiBeanDoc("兑换方式")
    private CommodityIntegralWay way;

    public void setId(int id) {
        this.id = id;
    }

    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public void setBdate(Date bdate) {
        this.bdate = bdate;
    }

    public void setFdate(Date fdate) {
        this.fdate = fdate;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEdate(Date edate) {
        this.edate = edate;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setConvertCopies(long convertCopies) {
        this.convertCopies = convertCopies;
    }

    public void setStatus(CommodityIntegralStatus status) {
        this.status = status;
    }

    public void setType(CommodityIntegralType type) {
        this.type = type;
    }

    /**
     * The Date getters return the stored object itself, so changing a returned Date also changes
     * this entity; the setters keep the caller's reference in the same way.
     */
    public Date getCdate() {
        return cdate;
    }

    public Date getBdate() {
        return bdate;
    }

    public Date getFdate() {
        return fdate;
    }

    public long getCopies() {
        return copies;
    }

    public int getIntegral() {
        return integral;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public Date getEdate() {
        return edate;
    }

    public int getLv() {
        return lv;
    }

    public int getUid() {
        return uid;
    }

    public long getConvertCopies() {
        return convertCopies;
    }

    public CommodityIntegralStatus getStatus() {
        return status;
    }

    public CommodityIntegralType getType() {
        return type;
    }

    public CommodityIntegralWay getWay() {
        return way;
    }

    public void setWay(CommodityIntegralWay way) {
        this.way = way;
    }

    /**
     * Copies title, content, the four dates, copies, integral and lv from another
     * CommodityIntegral, and leaves id, vs, uid, convertCopies, status, type and way as they are.
     * A null argument or any other IVSBased type fails the instanceof test, so nothing changes;
     * for example, updateFrom(null) returns without touching a field.
     */
    @Override
    public <T extends IVSBased> void updateFrom(T based) {
        if (based instanceof CommodityIntegral) {
            CommodityIntegral commodityIntegral = (CommodityIntegral)based;
            setTitle(commodityIntegral.getTitle());
            setBdate(commodityIntegral.getBdate());
            setCdate(commodityIntegral.getCdate());
            setContent(commodityIntegral.getContent());
            setCopies(commodityIntegral.getCopies());
            setEdate(commodityIntegral.getEdate());
            setFdate(commodityIntegral.getFdate());
            setIntegral(commodityIntegral.getIntegral());
            setLv(commodityIntegral.getLv());
        }
    }
}
