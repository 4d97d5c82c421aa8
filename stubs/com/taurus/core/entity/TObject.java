// 替身: 游戏服务器框架 (com.taurus) 的数据对象, JSON 交给 Gson; 没有的键读作 0 / false / null
package com.taurus.core.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.util.LinkedHashMap;
import java.util.Map;

public class TObject implements ITObject {
	static final Gson gson = new GsonBuilder()
			.registerTypeAdapter(TObject.class, (JsonSerializer<TObject>) (o, t, c) -> c.serialize(o.map))
			.registerTypeAdapter(TArray.class, (JsonSerializer<TArray>) (a, t, c) -> c.serialize(a.list))
			.create();
	final Map<String, Object> map = new LinkedHashMap<>();

	public static ITObject newInstance() {
		return new TObject();
	}

	/** 从 JSON 文本读出 */
	public static ITObject newFromJsonData(String json) {
		return (ITObject) read(JsonParser.parseString(json));
	}

	private static Object read(JsonElement e) {
		if (e.isJsonObject()) {
			TObject obj = new TObject();
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				obj.map.put(entry.getKey(), read(entry.getValue()));
			}
			return obj;
		}
		if (e.isJsonArray()) {
			TArray arr = new TArray();
			for (JsonElement item : e.getAsJsonArray()) {
				arr.list.add(read(item));
			}
			return arr;
		}
		if (e.isJsonNull()) {
			return null;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		return p.isNumber() ? (Object) p.getAsInt() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
	}

	public int getInt(String key) {
		Object v = map.get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(map.get(key));
	}

	public ITArray getTArray(String key) {
		Object v = map.get(key);
		return v instanceof ITArray ? (ITArray) v : null;
	}

	public void putInt(String key, int value) {
		map.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		map.put(key, value);
	}

	public void putString(String key, String value) {
		map.put(key, value);
	}

	public void putTArray(String key, ITArray value) {
		map.put(key, value);
	}

	public void putTObject(String key, ITObject value) {
		map.put(key, value);
	}

	public String toJson() {
		return gson.toJson(this);
	}
}
