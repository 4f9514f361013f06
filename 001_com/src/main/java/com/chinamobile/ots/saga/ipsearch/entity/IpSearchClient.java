/*
 * Does two separate jobs. A static IP lookup builds a URL from DeviceIdHolder.deviceId plus a
 * type, encrypts it and issues an async GET, and IpSearchCallbackAdapter routes the response back
 * through parseResponses. Instance methods turn file paths or case lists into runs of
 * SessionSequencer or TestSessionRunner. The instance keeps the latest runner of each kind so that
 * notifyProgress can stop whichever exists. The Context is held through a WeakReference, so a
 * runner receives null if the context has already been collected.
 */
package com.chinamobile.ots.saga.ipsearch.entity;

import android.content.Context;

import app.task.SessionSequencer;
import app.task.TestSessionRunner;

import app.probe.DeviceIdHolder;
import app.probe.model.CaseFile;
import app.log.LogManager;
import net.jalvovia.HttpClients;
import app.util.StringUtils2;
import app.probe.CaseKey;

import com.chinamobile.ots.saga.ipsearch.entity.callback.IpSearchCallback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class IpSearchClient {
	
	private TestSessionRunner remoteUploader = null;
	private SessionSequencer localUploader = null;
	private WeakReference<Context> contextRef = null;
	private List<File> files = null;
	private CaseKey listener = null;
	
	public IpSearchClient(Context context, CaseKey listener) {
		this.contextRef = new WeakReference<>(context);
		this.listener = listener;
		if (files == null) {
			files = new ArrayList<File>();
		}
	}
	
	public static void search(String type, IpSearchCallback callback){
		// An empty type falls back to "local". A null type throws NullPointerException here,
		// because equals is called on it.
		type = type.equals("") ? "local" : type;
		String realUrl = DeviceIdHolder.deviceId + type;
		LogManager.log("", "111---ipsearch--url-->" + realUrl);
		// The plain URL is logged first; only the encrypted string is sent as the request URL.
		String encryptionUrl = StringUtils2.encrypt(realUrl);
		LogManager.log("", "111---ipsearch--url--encryption-->" + encryptionUrl);
		IpSearchCallbackAdapter ipSearchCallback = new IpSearchCallbackAdapter(callback);
		HttpClients.getAsyncClient().get(encryptionUrl, ipSearchCallback);
	}

	/**
	 * Returns null when content is null, empty or contains "<html>". Otherwise it returns one
	 * entry per JSON array element, or a single entry for a lone object. An element that fails to
	 * map is added as null, so list positions follow the input.
	 */
	static ArrayList parseResponses(String content) {
		Gson gson = new Gson();
		ArrayList<IpSearchResponse> list = null;
		if (content != null && !content.equals("") && !content.contains("<html>")) {
			list = new ArrayList<IpSearchResponse>();
			// deviceId is passed to decrypt alongside the body; it is the same value that prefixed
			// the request URL in search.
			content = StringUtils2.decrypt(DeviceIdHolder.deviceId,content);
			// Decrypted text whose first non-blank character is "[" selects array parsing;
			// anything else is parsed as a single object.
			if (content.toString().trim().startsWith("[")) {
				JsonArray array = new JsonParser().parse(content)
						.getAsJsonArray();
				for (JsonElement one : array) {
					IpSearchResponse entity = null;
					try {
						// A mapping failure on one element is logged and does not stop the
						// remaining elements.
						entity = NBSGsonInstrumentation.fromJson(gson, one,IpSearchResponse.class);
					} catch (Exception ex) {
						LogManager.log("", "111---ipsearch--parseJson ex-->"+ ex.getMessage() + "--jsonStr->" + content);
					}
					list.add(entity);
				}
			} else { 
				IpSearchResponse entity = null;
				try {
					entity = NBSGsonInstrumentation.fromJson(gson,content, IpSearchResponse.class);
				} catch (Exception ex) {
					LogManager.log("", "111---ipsearch--parseJson ex-->"+ ex.getMessage() + "--jsonStr->" + content);
				}
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * Calls stop(key) on the most recent runner of each kind. Either runner is still null until
	 * upload or uploadMedia has created it.
	 */
	public void notifyProgress(int key){
		if(remoteUploader!=null){
			remoteUploader.stop(key);
		}
		if(localUploader!=null){
			localUploader.stop(key);
		}
	}
	
	/**
	 * paths 为文件路径集合
	 * isLocal 为true时交给 SessionSequencer，为false时交给 TestSessionRunner
	 * */
	public void upload(ArrayList<String> paths,boolean Serialize,boolean isLocal) {
		// files is one list reused across calls, so clearing it drops the paths from any earlier
		// upload.
		files.clear();
		for(String path:paths){
			files.add(new File(path));
		}
		// Each call creates a new runner and replaces the stored one, so later notifyProgress
		// calls reach only the newest runner of that kind.
		if(isLocal){
			localUploader = new SessionSequencer(this.contextRef.get(), this.listener);
			localUploader.startWithFiles(files);
		}else{
			remoteUploader = new TestSessionRunner(this.contextRef.get(), this.listener);
			remoteUploader.startWithFiles(this.files,Serialize);
		}
	}

	/**
	 * 直接提供用例列表，列表为空时不做处理
	 * */
	public void uploadMedia(List<CaseFile> cases,boolean Serialize) {
		// A null or empty case list starts nothing and leaves the previous remoteUploader in
		// place.
		if (cases != null && !cases.isEmpty()){
			remoteUploader = new TestSessionRunner(this.contextRef.get(), this.listener);
			remoteUploader.startWithCases(cases,Serialize);
		}
	}
	
}
