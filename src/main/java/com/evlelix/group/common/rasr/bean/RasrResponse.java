/*
 * Holds one parsed recognition reply: trace id, response type, event, recognized segments and
 * error fields. getContent joins the segment texts. getErrorMsg prefers a local message from a
 * static table keyed by error code and falls back to the received error_msg. getError_code reports
 * SIS.0310 as an empty string, so a caller reading the code sees no error there while getErrorMsg
 * still returns the mapped text.
 */
package com.evlelix.group.common.rasr.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RasrResponse {
	/**
	 * Filled once in the static block and only read afterwards; codes missing from it fall back to
	 * error_msg.
	 */
	private static final Map<String, String> errorMap = new HashMap<String,String>();
	static{
		errorMap.put("SIS.0001","连接错误，如连接obs错误或者连接redis错误。");
		errorMap.put("SIS.0003"," token缺少用户信息或者委托已创建或者内部错误。");
		errorMap.put("SIS.0100", "服务内部错误。");
		errorMap.put("SIS.0101", "验证Token异常。");
		errorMap.put("SIS.0102", "鉴权信息缺失。");
		errorMap.put("SIS.0012", "请求体中字段缺失。");
		errorMap.put("SIS.0031", "请求参数不支持。");
		errorMap.put("SIS.0032", " 请求体中的json不正确。");
		errorMap.put("SIS.0022", "产品不可购买。");
		errorMap.put("SIS.0023", "产品购买失败。");
		errorMap.put("SIS.0024", "不允许更新限制。");
		errorMap.put("SIS.0301", "输入的audio_format参数不匹配模型。");
		errorMap.put("SIS.0302", "ASR内部服务异常。");
		errorMap.put("SIS.0303", "引擎连接失败。");
		errorMap.put("SIS.0304", "音频等待超时。");
		errorMap.put("SIS.0305", "引擎异常。");
		errorMap.put("SIS.0306", "语音识别异常。");
		errorMap.put("SIS.0307", "任务异常。");
		errorMap.put("SIS.0310","您没有说话哦！");
	}

	private String traceId;

	private List<RasrSentence> segments;

	private String error_code;

	/**
	 * For a code in the table, such as SIS.0302, the local text wins over error_msg; for a null,
	 * empty or unknown code, error_msg is returned as received.
	 */
	public String getErrorMsg() {
		if(!TextUtils.isEmpty(error_code)) {
			if(errorMap.containsKey(error_code)) {
				return errorMap.get(error_code);
			}
		}
		return error_msg;
	}

	private String error_msg;

	private EventType event;

	private String reason;

	private RespType resp_type;

	public RasrResponse() {

	}

	/**
	 * Leaves all error, event and type fields null.
	 */
	public RasrResponse(String traceId, List<RasrSentence> segments) {
		this.traceId = traceId;
		this.segments = segments;
	}

	/**
	 * Joins segment texts in list order with no separator. Null segments give "". A segment
	 * without a result adds nothing.
	 */
	public String getContent() {
		StringBuilder sb = new StringBuilder();
		if (segments != null) {
			for (RasrSentence rs : segments) {
				if (rs.getText() != null) {
					sb.append(rs.getText());
				}
			}
		}
		return sb.toString();
	}

	public String getError_code() {
		// TextUtils.equals tolerates a null error_code, which is then returned as null.
		if(TextUtils.equals("SIS.0310",error_code)){
			return "";
		}
		return error_code;

	}

	public String getError_msg() {
		return error_msg;
	}

	public EventType getEvent() {
		return event;
	}

	public String getReason() {
		return reason;
	}

	public RespType getResp_type() {
		return resp_type;
	}

	public List<RasrSentence> getSegments() {
		return segments;
	}

	public String getTraceId() {
		return traceId;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public void setEvent(EventType event) {
		this.event = event;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setResp_type(RespType resp_type) {
		this.resp_type = resp_type;
	}

	public void setSegments(List<RasrSentence> segments) {
		this.segments = segments;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}
}
