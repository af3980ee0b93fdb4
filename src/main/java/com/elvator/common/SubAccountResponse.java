/*
 * Plain holder for a response's string status code and its SubAccount object; both are read and
 * written only through getters and setters, with no checks.
 */
package com.elvator.common;

public class SubAccountResponse {

    private String statusCode;
    private SubAccount SubAccount;

    public String getStatusCode() {
        return statusCode;
    }


    public com.elvator.common.SubAccount getSubAccount() {
        return SubAccount;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setSubAccount(com.elvator.common.SubAccount subAccount) {
        SubAccount = subAccount;
    }

}
