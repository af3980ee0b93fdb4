/*
 * Holds an essence application's own id and its target topic id.
 */
package com.elvator.forum.entity;

import com.mm.apidoc.ApiBeanDoc;

// 帖子加精申请
@ApiBeanDoc("帖子加精申请")
public class TopicApplicant {
    @ApiBeanDoc("实体ID")
    private long id;
    @ApiBeanDoc("主题帖子的ID")
    private int tid;
}
