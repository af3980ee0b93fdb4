/*
 * Converts any Throwable into a DmException with an error code and a Chinese user-facing message,
 * and reads that message back. handleException tests the cause's type in a fixed order: HTTP,
 * server, parse, connect, then anything else. It takes the code from the constants below, or
 * reuses the server's own code for a ServerException. getErrorMsg returns the stored message for a
 * DmException and the plain exception message for anything else.
 */
package com.elvator.common;

import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionEngine {

    public static final int DM_ERR_UNKNOWN = 1000;
    public static final int DM_ERR_PARSE = DM_ERR_UNKNOWN + 1;
    public static final int DM_ERR_NEWWORK = DM_ERR_UNKNOWN + 2;
    public static final int DM_ERR_HTTP = DM_ERR_UNKNOWN + 3;



    /**
     * For a DmException this returns the set message, which is null if none was set; for any other
     * Throwable it falls back to getMessage.
     */
    public static String getErrorMsg(Throwable e) {
        if(e instanceof DmException){
            DmException dme = (DmException) e;
            return dme.getErrMsg();
        }
        else{
            return e.getMessage();
        }
    }

    public static DmException handleException(Throwable e) {
        DmException ex;
        if (e instanceof HttpException) {
            //网络问题
            ex = new DmException(DM_ERR_HTTP, e);
            ex.setErrMsg("连接超时，请稍后再试");
        } else if (e instanceof ServerException) {
            //服务器返回的错误
            ServerException resultException = (ServerException) e;
            ex = new DmException(resultException.getErrCode(), e);

            int errCode = resultException.getErrCode();
            // Codes 500 and 502 get a generic busy message instead of the server's text; every
            // other code, including zero or negative ones, passes the server message through
            // unchanged.
            if(errCode == 500 || errCode == 502){
                ex.setErrMsg("服务器繁忙，请稍后再试！");
            }else{
                ex.setErrMsg(resultException.getErrMsg());
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //解析错误
            ex = new DmException(DM_ERR_PARSE, e);
            ex.setErrMsg("连接超时，请稍后再试");
        } else if (e instanceof ConnectException) {
            //连接错误
            ex = new DmException(DM_ERR_NEWWORK, e);
            ex.setErrMsg("连接超时，请稍后再试");
        } else {
            //未知错误
            ex = new DmException(DM_ERR_UNKNOWN, e);
            String s = e.getMessage();
            // The null check guards the prefix test because getMessage may return null; an
            // unknown-host message gets the network-fault text, and everything else gets the
            // timeout text.
            if(s != null && s.startsWith("Unable to resolve host"))
                ex.setErrMsg("网络故障，请检查是否连网");
            else
                ex.setErrMsg("连接超时，请稍后再试");
            Log.d("异常", "handleException: ----------- :" + e.getMessage());
        }
        return ex;
    }

}
