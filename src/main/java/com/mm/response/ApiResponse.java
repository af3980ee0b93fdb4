package com.mm.response;

import com.elvator.group.entity.UserStatus;

/**
 * The JSON envelope of every API answer: {code, result, userStatus, ...}. Code 200 is OK and 9003
 * means the login has expired. code, result, cn and logId come from the auth envelope it extends.
 */
public class ApiResponse extends com.elvator.support.auth.ApiResponse {

    /**
     * The caller's status sent along with each answer.
     */
    protected UserStatus userStatus;

    public ApiResponse() {
        super();
    }

    public ApiResponse(int code, String result) {
        super(code, result);
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }
}
