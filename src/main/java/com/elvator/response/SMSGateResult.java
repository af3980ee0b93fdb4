/*
 * Response bean for the SMS gateway call, carrying ApiResponse's code and result plus an optional
 * msg string.
 */
package com.elvator.response;

import com.mm.apidoc.ApiBeanDoc;
import com.mm.apidoc.ApiResponseDoc;
import com.mm.response.ApiResponse;

@ApiResponseDoc(value="短信返回")
public class SMSGateResult extends ApiResponse{

	@ApiBeanDoc(value="当前用户信息")
	private String msg ;
	
	public SMSGateResult() {
		super();
	}
	
	
	public SMSGateResult(int code, String result) {
		super(code, result);
		
	}
	
	/**
	 * Only this constructor fills msg; the other two leave it null until setMsg runs.
	 */
	public SMSGateResult(int code, String msg,String result) {
		super(code, result);
		this.msg = msg ;
	}


	public String getMsg() {
		return msg;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
