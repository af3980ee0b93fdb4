/*
 * Lombok @Data pair of a post id and a floor list position.
 */
package com.evlelix.group.common.entity;

import lombok.Data;

@Data
public class PostScrollInfo {
    private int postId;         //帖子Id
    private int floorPosition;  //楼层列表位置
}
