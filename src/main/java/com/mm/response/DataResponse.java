package com.mm.response;

/**
 * An answer that carries one object: {code, result, userStatus, object}.
 */
public class DataResponse<T> extends ApiResponse {

    private T object;

    public T getObject() {
        return object;
    }
}
