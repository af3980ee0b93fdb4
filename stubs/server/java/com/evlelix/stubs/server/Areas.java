// Stands in for the app's own backend (not available here): part of its replacement, see ReplacementServer.
package com.evlelix.stubs.server;

import java.util.List;

/**
 * The server's area table (api/location/queryaddresslist.do): every province-level division and,
 * for a part of them, cities, districts and towns, by administrative division code. A code's
 * parent comes from the code itself: a city XXYY00 is under XX0000, a district XXYYZZ under
 * XXYY00, a town (nine digits) under its first six.
 */
final class Areas {

    private static final String[] TABLE = {
            "110000 北京市", "120000 天津市", "130000 河北省", "140000 山西省", "150000 内蒙古自治区",
            "210000 辽宁省", "220000 吉林省", "230000 黑龙江省", "310000 上海市", "320000 江苏省",
            "330000 浙江省", "340000 安徽省", "350000 福建省", "360000 江西省", "370000 山东省",
            "410000 河南省", "420000 湖北省", "430000 湖南省", "440000 广东省", "450000 广西壮族自治区",
            "460000 海南省", "500000 重庆市", "510000 四川省", "520000 贵州省", "530000 云南省",
            "540000 西藏自治区", "610000 陕西省", "620000 甘肃省", "630000 青海省", "640000 宁夏回族自治区",
            "650000 新疆维吾尔自治区", "710000 台湾省", "810000 香港特别行政区", "820000 澳门特别行政区",
            "110100 市辖区", "120100 市辖区", "310100 市辖区", "500100 市辖区",
            "130100 石家庄市", "130200 唐山市", "140100 太原市", "140200 大同市", "150100 呼和浩特市",
            "150200 包头市", "210100 沈阳市", "210200 大连市", "220100 长春市", "220200 吉林市",
            "230100 哈尔滨市", "230200 齐齐哈尔市", "320100 南京市", "320200 无锡市", "320500 苏州市",
            "330100 杭州市", "330200 宁波市", "330300 温州市", "340100 合肥市", "340200 芜湖市",
            "350100 福州市", "350200 厦门市", "360100 南昌市", "360400 九江市", "370100 济南市",
            "370200 青岛市", "410100 郑州市", "410300 洛阳市", "420100 武汉市", "420500 宜昌市",
            "430100 长沙市", "430200 株洲市", "440100 广州市", "440300 深圳市", "440400 珠海市",
            "450100 南宁市", "450300 桂林市", "460100 海口市", "460200 三亚市", "510100 成都市",
            "510700 绵阳市", "520100 贵阳市", "520300 遵义市", "530100 昆明市", "532900 大理白族自治州",
            "540100 拉萨市", "610100 西安市", "610300 宝鸡市", "620100 兰州市", "630100 西宁市",
            "640100 银川市", "650100 乌鲁木齐市", "710100 台北市",
            "110101 东城区", "110102 西城区", "110105 朝阳区", "110108 海淀区",
            "310101 黄浦区", "310104 徐汇区", "310115 浦东新区",
            "330102 上城区", "330106 西湖区", "440103 荔湾区", "440104 越秀区", "440106 天河区",
            "440303 罗湖区", "440304 福田区", "440305 南山区", "510104 锦江区", "510107 武侯区",
            "110101001 东华门街道", "110101002 景山街道", "110101003 交道口街道",
            "110108001 万寿路街道", "110108002 永定路街道",
            "330106001 北山街道", "330106002 西溪街道",
            "440106001 五山街道", "440106002 员村街道",
            "440305001 南头街道", "440305002 南山街道", "440305003 沙河街道",
    };

    private Areas() {
    }

    static void fill(List<PersonalStore.AreaRecord> areas) {
        for (String row : TABLE) {
            int space = row.indexOf(' ');
            PersonalStore.AreaRecord a = new PersonalStore.AreaRecord();
            a.code = row.substring(0, space);
            a.id = a.code;
            a.name = row.substring(space + 1);
            a.parent = parentOf(a.code);
            areas.add(a);
        }
    }

    /** 0 for a province, 1 for a city, 2 for a district, 3 for a town. */
    static int levelOf(String code) {
        return parentOf(code) == null ? 0 : 1 + levelOf(parentOf(code));
    }

    /** The parent code, or null for a province. */
    static String parentOf(String code) {
        if (code.length() > 6) {
            return code.substring(0, 6);
        }
        if (code.endsWith("0000")) {
            return null;
        }
        if (code.endsWith("00")) {
            return code.substring(0, 2) + "0000";
        }
        return code.substring(0, 4) + "00";
    }
}
