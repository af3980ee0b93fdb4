package com.mm.response;

import com.elvator.group.entity.User;

/**
 * The answer to a login or register: {code, result, userStatus, user, token}.
 */
public class LoginResponse extends ApiResponse {

    private User user;

    private String token;

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }
}
