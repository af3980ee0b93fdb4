/*
 * Near no-op implementation of the call manager's OnVoIPListener: media destination changes are
 * ignored entirely, and every other callback only writes its own name to the error log under the
 * tag IM. It changes no call state, so it works as a base where subclasses can override just the
 * events they handle, leaving the rest logged.
 */
package com.evlelix.group.modules.im.help;

import android.util.Log;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;

public class DefaultVoIPListener implements ECVoIPCallManager.OnVoIPListener{
	private final String TAG = "IM";

	@Override
	public void onMediaDestinationChanged(VoipMediaChangedInfo info) {

	}

	@Override
	public void onVideoRatioChanged(VideoRatio mediaResolution) {
		Log.e(TAG,"onVideoRatioChanged");
	}

	/***
	 * 切换callType请求
	 * @param callId 音视频ID
	 * @param callType 切换后的音视频类型
	 */
	@Override
	public void onSwitchCallMediaTypeRequest(String callId, ECVoIPCallManager.CallType callType) {
		Log.e(TAG,"onSwitchCallMediaTypeRequest");
	}

	/***
	 * 切换callType响应
	 * @param callId
	 * @param callType
	 */
	@Override
	public void onSwitchCallMediaTypeResponse(String callId,ECVoIPCallManager.CallType callType) {
		Log.e(TAG,"onSwitchCallMediaTypeResponse");
	}

	/***
	 * 远程DTMF按键
	 * @param callId 音视频ID
	 * @param c 按键值
	 */
	@Override
	public void onDtmfReceived(String callId, char c) {
		Log.e(TAG,"onDtmfReceived");
	}

	@Override
	public void onCallEvents(ECVoIPCallManager.VoIPCall voipCall) {
		Log.e(TAG,"onCallEvents");
	}
}
