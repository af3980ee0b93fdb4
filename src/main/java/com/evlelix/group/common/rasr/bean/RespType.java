package com.evlelix.group.common.rasr.bean;

/**
 * Kind of a RasrResponse, held in its resp_type field.
 */
public enum RespType {
    /**
     * 开始响应
     */
    START,
    /**
     * 识别结果
     */
    RESULT,
    /**
     * 事件消息
     */
    EVENT,
    /**
     * 错误
     */
    ERROR,
    /**
     * 严重错误
     */
    FATAL_ERROR,
    /**
     * 请求结束
     */
    END
}
