/*
 * Plain response holder for code, result, log id and cn, filled through setters or the
 * two-argument constructor; only setCn has a side effect.
 */
package com.elvator.support.auth;

public class ApiResponse {

    protected long cn;
    protected int code;
    protected int logId;
    protected String result;
    
    public ApiResponse() {
        
    }
    
    public long getCn() {
        return cn;
    }

    public int getCode() {
        return code;
    }

    public int getLogId() {
        return logId;
    }

    public String getResult() {
        return result;
    }

    /**
     * A positive cn is printed to standard output under a separator line before it is stored; zero
     * or negative values are stored without output.
     */
    public void setCn(long cn) {
        if (cn > 0) {
            System.out.println("=====================================================================================");
            System.out.println("got cn:" + cn);
        }
        this.cn = cn;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Only result and code appear in the text; cn and logId are left out.
     */
    @Override
    public String toString() {
        return "ApiResponse [result=" + result + ", code=" + code + "]";
    }

    public ApiResponse(int code, String result) {
        this.result = result;
        this.code = code;
    }
}
