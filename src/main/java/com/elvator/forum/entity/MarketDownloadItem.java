package com.elvator.forum.entity;

import lombok.Getter;

/**
 * Where to download an app of the market (蓝鲸商店, 名将三国, ...).
 */
@Getter
public class MarketDownloadItem {

    private String downloadUrl;

    private String fileName;
}
