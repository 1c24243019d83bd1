package com.lq.streetpush.request.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value pairs sent with a request: query, form fields or headers, depending on where
 * RequestCenter puts them.
 */
public class RequestParams {

    final Map<String, String> urlParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    /**
     * Adds or replaces a value; a null key or value is skipped.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }
}
