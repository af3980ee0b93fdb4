/*
 * Gives one shared entry point for province, city and location lists. A single lazily created
 * instance wraps a Retrofit-generated ProvinceCityAPI and forwards each query, passing the code of
 * the parent AreaItem: cities are fetched for a province and locations for a city.
 */
package com.evlelix.group.modules.personalcenter.area;

import rx.Observable;

public class AddressManager {
    private final ProvinceCityAPI mProvinceCityAPI;

    private AddressManager() {
        mProvinceCityAPI = ProvinceCityAPI.Creator.newProvinceCityAPI();
    }

    public static AddressManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<AreaItem[]> getProvinces() {
        return mProvinceCityAPI.getProvinces();
    }

    public Observable<AreaItem[]> getCities(AreaItem province) {
        return mProvinceCityAPI.getCities(province.getCode());
    }

    public Observable<AreaItem[]> getLocations(AreaItem city) {
        return mProvinceCityAPI.getLocations(city.getCode());
    }

    /**
     * The holder class is initialised on the first getInstance call, so the API proxy is created
     * once, lazily, and class initialisation guarantees a single instance across threads.
     */
    private static class SingletonHolder {
        private static final AddressManager INSTANCE = new AddressManager();
    }
}
