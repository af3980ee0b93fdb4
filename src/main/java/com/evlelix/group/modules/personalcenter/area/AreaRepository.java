package com.evlelix.group.modules.personalcenter.area;

import rx.Observable;

public class AreaRepository {

    private final AreaApi api;

    private static class InstanceHolder {
        private static final AreaRepository INSTANCE = new AreaRepository();
    }

    public static AreaRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Observable<AreaItem[]> fetchProvinces() {
        return this.api.queryAddresses(0, 0);
    }

    public Observable<AreaItem[]> fetchCities(AreaItem parent) {
        return this.api.queryAddresses(1, Integer.parseInt(parent.getCode()));
    }

    public Observable<AreaItem[]> fetchDistricts(AreaItem parent) {
        return this.api.queryAddresses(2, Integer.parseInt(parent.getCode()));
    }

    private AreaRepository() {
        this.api = AreaApi.AreaApiFactory.create2();
    }
}
