/*
 * Holds recognition settings and serializes them into the JSON START command that opens a
 * recognition request. By default punctuation and interim results are off, head silence is 10000,
 * tail silence is 500 and the limit is 30 seconds.
 */
package com.evlelix.group.common.rasr.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RasrRequest {

	private static final int DEFAULT_HEAD_SILENCE_TIME = 10000;

	private static final int DEFAULT_TAIL_SILENCE_TIME = 500;

	private static final int DEFAULT_CONTINUE_SECONDS = 30;

	/****************** 底层参数  ******************/

	private String addPunc = "no";
	/**
	 * Has no default, and the no-argument constructor leaves this and property null, so both
	 * should be set before calling constructParams.
	 */
	private String audioFormat;
	private String intermediateResult = "no";
	private int vadHead = DEFAULT_HEAD_SILENCE_TIME;
	private int vadTail = DEFAULT_TAIL_SILENCE_TIME;
	private int maxSeconds = DEFAULT_CONTINUE_SECONDS;
	private String vocabularyId = "";
	/**
	 * Starts as an empty list, which constructParams treats as absent; the isEmpty check there
	 * needs this never to be null.
	 */
	private List<String> userWords = new ArrayList<>();

	private String property;

	public RasrRequest() {

	}

	public RasrRequest(String audioFormat, String property) {
		this.audioFormat = audioFormat;
		this.property = property;
	}

	/**
	 * Produces a two-level object, for example
	 * {"command":"START","config":{"add_punc":"no","vad_head":10000,...}}, adding vocabulary_id
	 * and user_words only when they are present.
	 */
	public String constructParams() {
		JSONObject jo = new JSONObject();
		jo.put("command", "START");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("audio_format", getAudioFormat());
		jsonObject.put("property", getProperty());
		jsonObject.put("add_punc", getAddPunc());
		jsonObject.put("vad_head", getVadHead());
		jsonObject.put("vad_tail", getVadTail());
		jsonObject.put("max_seconds", getMaxSeconds());
		jsonObject.put("interim_results", getIntermediateResult());
		// TextUtils.isEmpty is true both for null and for the default empty id, so vocabulary_id
		// is left out in either case.
		if (!TextUtils.isEmpty(getVocabularyId())) {
			jsonObject.put("vocabulary_id", getVocabularyId());
		}
		if (!userWords.isEmpty()) {
			jsonObject.put("user_words", userWords);
		}
		jo.put("config", jsonObject);
		return jo.toJSONString();
	}

	public String getAddPunc() {
		return addPunc;
	}

	public String getAudioFormat() {
		return audioFormat;
	}

	public String getIntermediateResult() {
		return intermediateResult;
	}

	public int getMaxSeconds() {
		return maxSeconds;
	}

	public String getProperty() {
		return property;
	}

	public List<String> getUserWords() {
		return userWords;
	}

	public int getVadHead() {

		return vadHead;
	}

	public int getVadTail() {
		return vadTail;
	}

	public String getVocabularyId() {
		return vocabularyId;
	}

	public void setAddPunc(String addPunc) {
		this.addPunc = addPunc;
	}

	public void setAudioFormat(String audioFormat) {
		this.audioFormat = audioFormat;
	}

	public void setIntermediateResult(String intermediateResult) {
		this.intermediateResult = intermediateResult;
	}

	public void setMaxSeconds(int maxSeconds) {
		this.maxSeconds = maxSeconds;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list appear in the next
	 * constructParams output.
	 */
	public void setUserWords(List<String> userWords) {
		this.userWords = userWords;
	}

	public void setVadHead(int vadHead){
		this.vadHead = vadHead;
	}
	public void setVadTail(int vadTail) {
		this.vadTail = vadTail;
	}

	public void setVocabularyId(String vocabularyId) {
		this.vocabularyId = vocabularyId;
	}
}
