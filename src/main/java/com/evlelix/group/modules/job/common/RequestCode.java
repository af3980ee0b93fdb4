/*
 * Integer codes that tell apart the selection, update, scale, camera and gallery requests, plus
 * the string key UPDATE_RESULT. Callers match returned codes against these values, so each one
 * must stay distinct.
 */
package com.evlelix.group.modules.job.common;

public class RequestCode {
    /**
     * 创建求职或兼职职位请求字段值
     */
    public static final int SELECT_TITLE_REQUESTCODE = 1;
    public static final int SELECT_SALARY_REQUESTCODE = 2;
    public static final int SELECT_AREA_REQUESTCODE = 3;
    public static final int SELECT_DORMITROY_REQUESTCODE = 4;
    public static final int SELECT_WORK_REQUESTCODE = 5;
    public static final int SELECT_EDUC_REQUESTCODE = 6;
    public static final int SELECT_CERITIFICATE_REQUESTCODE = 7;

    /**
     * UPDATE_RESULT is a String key paired with this update code; it is not a request code itself.
     */
    public static final int UPDATE_REQUESTCODE = 8;
    public static final String UPDATE_RESULT = "update_result";


    public static final int CAMERA_REQUEST_CODE = 10;
    public static final int GALLERY_REQUEST_CODE = 11;
    public static final int SELECT_SCALE_CODE = 12;
}
