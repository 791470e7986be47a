/*
 * Static helpers for the bridge modules. They pick a Context, emit device events to JavaScript,
 * make a Gson, and turn an org.json object tree into React Native's writable maps and arrays.
 * convertJsonToMap and convertJsonToArray call each other, so nested objects and arrays are walked
 * to any depth.
 */
package com.evrara.bridge.apm.utils;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Helpers shared by the bridge modules.
 */
public class APMBridgeUtils {

    /**
     * Prefers the React context and falls back to the activity only when that is null; if both are
     * null, the result is null.
     */
    public static Context getContextFromModule(ReactApplicationContext reactContext, Activity activity) {
        return reactContext != null ? reactContext : activity;
    }

    /**
     * Sends params to the JavaScript listeners of eventName through the context's
     * RCTDeviceEventEmitter module; reactContext must not be null.
     */
    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Makes a new Gson with default settings on every call; nothing is cached.
     */
    public static Gson createDefaultGson() {
        return new Gson();
    }

    public static WritableMap convertJsonToMap(JSONObject jsonObject) throws JSONException {
        WritableMap map = Arguments.createMap();
        for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject) {
                map.putMap(key, convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else {
                // Anything else, including JSONObject.NULL, becomes an explicit null entry, so the
                // key is kept rather than dropped.
                map.putNull(key);
            }
        }
        return map;
    }

    /**
     * Works like convertJsonToMap for arrays, with the same type order. Elements keep their index,
     * so ['vip', null] gives a two-element array whose second slot is null.
     */
    private static WritableArray convertJsonToArray(JSONArray jsonArray) throws JSONException {
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                array.pushNull();
            }
        }
        return array;
    }
}
