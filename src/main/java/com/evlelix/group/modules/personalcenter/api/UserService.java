/*
 * Wraps each UserApi call in an RxJava Observable that hands callers either the unwrapped payload
 * or a converted error. Every public method takes the api Observable and maps the response through
 * one of four mappers. Each mapper throws ServerException when the response code is not 200 and
 * otherwise returns the object, the item list, a PagedList or the response itself.
 * onErrorResumeNext then sends any failure, including that ServerException, through
 * ExceptionEngine.handleException. The log, mail and section queries pass a condition string with
 * {alias} placeholders, and the log and mail queries also pass a JSON order string.
 */
package com.evlelix.group.modules.personalcenter.api;

import android.content.Context;

import com.elvator.common.ExceptionEngine;
import com.elvator.common.ServerException;
import com.elvator.enumrate.UserAction;
import com.elvator.enumrate.VerifyCodeType;
import com.elvator.forum.entity.Section;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserMail;
import com.elvator.group.entity.UserMission;
import com.elvator.group.entity.UserOption;
import com.elvator.group.entity.UserSign;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.util.ParamBuilder;
import com.evlelix.group.util.SignUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.elvator.response.ToolResponse;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UserService {
    private final UserApi api;
    /**
     * Gson instance used to turn User and UserOption entities into the JSON strings sent by
     * updateUser and updateOptions.
     */
    private final com.google.gson.Gson jsonConverter;

    public UserService(Context context) {
        api = UserApi.ApiFactory.createApi();
        jsonConverter = UserApi.ApiFactory.getHttpClient();
    }

    public rx.Observable<User> getUser(int id) {
        return api.queryUser(id).map(new DataResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<List<UserMission>> getUserMissions(String auth, int missionId) {
        return api.queryMissionList(auth, missionId).map(new ListResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    /**
     * Fetches the nickname-change logs for uid dated after the start of the current local day.
     */
    public rx.Observable<List<UserLog>> getNicknameLogs(String auth, int uid) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Hour, minute and second are zeroed but milliseconds are not; the integer division by
        // 1000 drops them, leaving today's local midnight in epoch seconds to compare with
        // unix_timestamp(cdate).
        long startTimeMills = calendar.getTime().getTime() / 1000;
        // The action is matched by UserAction.NICKNAME.ordinal(), so reordering the UserAction
        // constants changes which logs this query returns.
        String condition = "unix_timestamp({alias}.cdate) > " + startTimeMills + " " +
                "and {alias}.uid=" + uid + " and {alias}.action=" + UserAction.NICKNAME.ordinal();
        String order = "{\"field\" :\"cdate\" , \"direction\":1}";
        int versionCode = GroupUtils.getVersionCode();
        // Sends -1 in the page argument, where getActionLogs and getExpLogs send a page number.
        return api.queryLogList(versionCode, auth, -1, condition, order).map(new ListResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<ApiResponse> sendVerifyCode(String tel, String code, int type) {
        // A type of 0 sends the BIND code type, and any other value sends OLDTELVERTIFY.
        return api.sendVerifyCode(tel, type == 0 ? VerifyCodeType.BIND.name() : VerifyCodeType.OLDTELVERTIFY.name(), code)
                .map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<List<UserMail>> getUnreadMails(String auth) {
        String condition = "{alias}.readed=0";
        String order = "{\"field\" :\"cdate\" , \"direction\":1}";
        return api.queryMailList(-1, condition, order, auth).map(new ListResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<UserLog> getUserLog(String auth) {
        // Calls the sign endpoint and returns the UserLog carried in its response.
        return api.sign(auth).map(new DataResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<User> updateUser(int tag, String auth, User obj) {
        // The whole User object is serialized, so every field Gson writes is sent with the update.
        String json = jsonConverter.toJson(obj);
        return api.updateUser(tag, auth, json).map(new DataResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<PagedList<UserLog>> getActionLogs(String auth, int page, int uid) {
        // Selects one page of logs for uid whose action column equals the literal 1.
        String condition = "{alias}.uid=" + uid + " and {alias}.action=1";
        int version = GroupUtils.getVersionCode();
        String order = "{\"field\" :\"cdate\" , \"direction\":1}";
        return api.queryLogList(version, auth, page, condition, order).map(new PageResultMapper<UserLog>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<UserMail> getMail(String auth, int mailId) {
        return api.queryMail(mailId, auth).map(new DataResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<DataResponse<Integer>> getCount(String auth) {
        // ResponseChecker returns the whole DataResponse, so the caller reads the count with
        // getObject().
        return api.queryApplicantCount(auth).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<UserSign> getUserSign(String auth) {
        return api.querySignStatus(auth).map(new DataResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<UserLog> getLogByKey(String auth, String key) {
        // Submits the mission key and returns the UserLog from the response.
        return api.submitMission(auth, key).map(new DataResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<String> getStringValue(String json) {
        // The json argument goes to queryNicknameLicense unchanged, and only the String payload is
        // returned.
        return this.api.queryNicknameLicense(json).map(new DataResultMapper<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<PagedList<UserLog>> getExpLogs(String auth, int page, int uid) {
        // Keeps only the log rows that changed experience or points, where at least one of the two
        // is non-zero.
        String condition = "{alias}.uid=" + uid + " and ({alias}.exp != 0 or {alias}.points !=0)";
        int version = GroupUtils.getVersionCode();
        String order = "{\"field\" :\"cdate\" , \"direction\":1}";
        return api.queryLogList(version, auth, page, condition, order).map(new PageResultMapper<UserLog>()).onErrorResumeNext(new ErrorHandler<>());
    }

    /**
     * The caller's condition is passed to the server as is.
     */
    public rx.Observable<PagedList<UserMail>> getMailPage(String auth, String condition, int page) {
        String order = "{\"field\" :\"cdate\" , \"direction\":1}";
        return api.queryMailList(page, condition, order, auth).map(new PageResultMapper<UserMail>()).onErrorResumeNext(new ErrorHandler<>());
    }

    /**
     * The type string is sent as "sn", while the int page picks the code type: 0 gives BIND and
     * any other value gives OLDTELVERTIFY.
     */
    public rx.Observable<ApiResponse> sendVerifyCodeSms(String tel, String type, int page) {
        ParamBuilder builder = new ParamBuilder();
        builder.put("temp", System.currentTimeMillis());
        builder.put("tel", tel);
        builder.put("type", page == 0 ? VerifyCodeType.BIND.name() : VerifyCodeType.OLDTELVERTIFY.name());
        builder.put("sn", type);
        HashMap<String, String> params = builder.getParams();
        // The signature is computed only after all four entries are in the map, so it covers the
        // full parameter set sent with it.
        String sign = SignUtils.sign(params);
        return api.verifyCode2(params, sign).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<ApiResponse> logoutCheck(String password) {
        return api.logout(password).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<ApiResponse> bindTel(String auth, String tel, String vc, String sn) {
        return api.bindTel(auth, tel, vc, sn).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<ApiResponse> changePassword(String auth, String password, String oldpwd) {
        return api.changePassword(auth, password, oldpwd).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<ToolResponse> queryTool(String auth, String nickname) {
        return api.queryTool(auth, nickname).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<ApiResponse> useTool(String auth, int type, String extra) {
        return api.useTool(auth, type, extra).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<ApiResponse> deleteMail(String auth, int mailId) {
        return this.api.deleteMail(mailId, auth).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<ApiResponse> updateOptions(String auth, UserOption option) {
        // A single option is wrapped in a one-element list, so the JSON sent is an array.
        List<UserOption> items = new ArrayList<>();
        items.add(option);
        String itemsJson = jsonConverter.toJson(items);
        return api.updateOptions(auth, itemsJson).map(new ResponseChecker<>()).onErrorResumeNext(new ErrorHandler<>());
    }

    public rx.Observable<PagedList<Section>> getSections(String condition, String auth, int version) {
        return api.querySectionList(auth, condition, version).map(new PageResultMapper<Section>()).onErrorResumeNext(new ErrorHandler<>());
    }

    /**
     * Checks the code, then copies the items and pagination of a QueryResponse into a new
     * PagedList.
     */
    private static class PageResultMapper<T> implements Func1<QueryResponse<T>, PagedList<T>> {
        @Override
        public PagedList<T> call(QueryResponse<T> tQueryResponse) {
            if (tQueryResponse.getCode() != 200) {
                throw new ServerException(tQueryResponse.getCode(), tQueryResponse.getResult());
            }
            PagedList<T> pagedList = new PagedList<>();
            pagedList.replaceItems(tQueryResponse.getItems());
            pagedList.setPagination(tQueryResponse.getPage());
            tQueryResponse.getPage();
            return pagedList;
        }
    }

    /**
     * Turns any upstream Throwable into an error Observable that carries the exception returned by
     * ExceptionEngine.handleException.
     */
    private class ErrorHandler<T> implements Func1<Throwable, rx.Observable<T>> {
        @Override
        public rx.Observable<T> call(final Throwable throwable) {
            return rx.Observable.error(ExceptionEngine.handleException(throwable));
        }
    }

    private static class ListResultMapper<T> implements Func1<QueryResponse<T>, List<T>> {
        @Override
        public List<T> call(QueryResponse<T> response) {
            if (response.getCode() != 200) {
                throw new ServerException(response.getCode(), response.getResult());
            }
            return response.getItems();
        }
    }

    /**
     * Unwraps the single object from a DataResponse after the code check, so a null object reaches
     * subscribers as null.
     */
    private static class DataResultMapper<T> implements Func1<DataResponse<T>, T> {
        @Override
        public T call(DataResponse<T> response) {
            if (response.getCode() != 200) {
                throw new ServerException(response.getCode(), response.getResult());
            }
            return response.getObject();
        }
    }

    /**
     * Checks the code and passes the response through unchanged, which keeps subtypes such as
     * ToolResponse intact for the caller.
     */
    private static class ResponseChecker<T extends ApiResponse> implements Func1 {

        public T checkResponse(T response) {
            if (response.getCode() != 200) {
                throw new ServerException(response.getCode(), response.getResult());
            }
            return response;
        }

        @Override
        public Object call(Object t) {
            T response = (T) t;
            checkResponse(response);
            return response;
        }


    }


}
