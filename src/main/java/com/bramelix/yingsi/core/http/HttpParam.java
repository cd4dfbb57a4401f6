/*
 * Request parameter map filled through a fluent Builder that writes straight into one HttpParam
 * instance. On build it adds a curPage entry naming the foreground activity's simple class name,
 * or "background" when there is none.
 */
package com.bramelix.yingsi.core.http;

import android.app.Activity;

import java.util.HashMap;

import unnamed.ActivityTracker2;

public class HttpParam extends HashMap<String, Object> {
    /**
     * Built once when the class loads, so its curPage is whatever page was in front at that
     * moment; being a mutable map shared by all callers, anything put into it is seen by every
     * user of DEFAULT.
     */
    public static final HttpParam DEFAULT = new HttpParam.Builder().build();

    public HttpParam() {
    }

    public static class Builder {
        /**
         * build returns this same map, not a copy, so puts made after build change an HttpParam
         * that was already handed out.
         */
        public HttpParam param = new HttpParam();

        public Builder put(String key, float value) {
            this.param.put(key, value);
            return this;
        }

        public Builder put(String key, int value) {
            this.param.put(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            return put(key, value);
        }

        public Builder put(String key, long value) {
            this.param.put(key, value);
            return this;
        }

        public Builder put(String key, Object value) {
            this.param.put(key, value);
            return this;
        }

        public Builder put(String key, String value) {
            // A null String is stored as an empty string, so the key stays present in the map.
            this.param.put(key, value == null ? "" : value);
            return this;
        }

        public HttpParam build() {
            // Written last, so it replaces any curPage value the caller put earlier.
            this.param.put("curPage", getCurPage());
            return this.param;
        }
    }

    public static String getCurPage() {
        return getCurPageName();
    }

    public static String getCurPageName() {
        try {
            Activity ac = ActivityTracker2.getCurrentActivity();
            if (ac != null) {
                return ac.getClass().getSimpleName();
            }
        } catch (Exception e) {
        }
        // Reached when no activity is tracked or the tracker lookup throws.
        return "background";
    }
}
