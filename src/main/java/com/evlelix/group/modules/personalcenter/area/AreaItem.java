package com.evlelix.group.modules.personalcenter.area;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an area list (province, city, district or town) as api/location/queryaddresslist.do
 * returns it. The code is the administrative division code; its first two digits name the
 * province, so they tell a municipality (北京 11, 天津 12, 上海 31, 重庆 50) or a special
 * administrative region (香港 81, 澳门 82) apart.
 */
public class AreaItem implements Parcelable {
    private String id;
    private String code;
    private String name;

    public AreaItem() {
    }

    protected AreaItem(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isMunicipality() {
        String province = provinceCode();
        return "11".equals(province) || "12".equals(province) || "31".equals(province) || "50".equals(province);
    }

    public boolean isSpecialRegion() {
        String province = provinceCode();
        return "81".equals(province) || "82".equals(province);
    }

    private String provinceCode() {
        return code != null && code.length() >= 2 ? code.substring(0, 2) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<AreaItem> CREATOR = new Creator<AreaItem>() {
        @Override
        public AreaItem createFromParcel(Parcel in) {
            return new AreaItem(in);
        }

        @Override
        public AreaItem[] newArray(int size) {
            return new AreaItem[size];
        }
    };
}
