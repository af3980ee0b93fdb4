/*
 * Singleton that maps each administrative level to an address query: type 0 with code 0 for
 * provinces, then types 1 to 3 with the parent's code for cities, districts and towns.
 */
package com.evlelix.group.modules.personalcenter.area;

import rx.Observable;

public class AreaRepository {

    /**
     * Holder idiom: the instance is created lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final AreaRepository INSTANCE = new AreaRepository();
    }

    public static AreaRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Observable<AreaItem[]> fetchProvinces() {
        return api().queryAddresses(0, 0);
    }

    public Observable<AreaItem[]> fetchCities(AreaItem parent) {
        // parseInt throws NumberFormatException at call time if the parent's code is not a decimal
        // integer, before any request is made.
        return api().queryAddresses(1, Integer.parseInt(parent.getCode()));
    }

    public Observable<AreaItem[]> fetchDistricts(AreaItem parent) {
        return api().queryAddresses(2, Integer.parseInt(parent.getCode()));
    }

    public Observable<AreaItem[]> fetchTowns(AreaItem parent) {
        return api().queryAddresses(3, Integer.parseInt(parent.getCode()));
    }

    private AreaRepository() {
    }

    /** Built on each call, so it follows the server address the settings hold now. */
    private AreaApi api() {
        return AreaApi.AreaApiFactory.create();
    }
}
