// Stand-in for React Native's Arguments: plain Java maps and lists.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;

public class Arguments {

    /**
     * React Native returns a WritableNativeMap backed by native memory; here the map is a plain
     * HashMap, so toString prints Java map text such as {badge=2}.
     */
    public static WritableMap createMap() {
        return new JavaMap();
    }

    public static WritableArray createArray() {
        return new JavaArray();
    }

    private static class JavaMap extends HashMap<String, Object> implements WritableMap {
        public HashMap<String, Object> toHashMap() { return new HashMap<>(this); }
        public void putNull(String key) { put(key, null); }
        public void putBoolean(String key, boolean value) { put(key, value); }
        public void putDouble(String key, double value) { put(key, value); }
        public void putInt(String key, int value) { put(key, value); }
        public void putString(String key, String value) { put(key, value); }
        public void putArray(String key, WritableArray value) { put(key, value); }
        public void putMap(String key, WritableMap value) { put(key, value); }
    }

    private static class JavaArray extends ArrayList<Object> implements WritableArray {
        public void pushNull() { add(null); }
        public void pushBoolean(boolean value) { add(value); }
        public void pushDouble(double value) { add(value); }
        public void pushInt(int value) { add(value); }
        public void pushString(String value) { add(value); }
        public void pushArray(WritableArray value) { add(value); }
        public void pushMap(WritableMap value) { add(value); }
    }
}
