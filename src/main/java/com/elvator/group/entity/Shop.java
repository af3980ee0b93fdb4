package com.elvator.group.entity;

import com.elvator.enumrate.ShopNature;
import com.elvator.enumrate.ShopScale;
import com.elvator.enumrate.ShopStatus;
import com.mm.apidoc.ApiBeanDoc;

import lombok.Getter;
import lombok.Setter;

/**
 * A company (店铺) that posts recruitments. The screens pass it on as a fastjson string, which is
 * read back through the setters.
 */
@ApiBeanDoc("店铺")
@Getter
@Setter
public class Shop extends Bean {

    @ApiBeanDoc("userId")
    private int userid;

    @ApiBeanDoc("名称")
    private String name;

    @ApiBeanDoc("省份")
    private String province;

    @ApiBeanDoc("城市")
    private String city;

    @ApiBeanDoc("地址")
    private String address;

    @ApiBeanDoc("联系电话")
    private String phone;

    @ApiBeanDoc("简介")
    private String introduction;

    @ApiBeanDoc("规模")
    private ShopScale scale;

    @ApiBeanDoc("性质")
    private ShopNature nature;

    @ApiBeanDoc("状态")
    private ShopStatus flag;
}
