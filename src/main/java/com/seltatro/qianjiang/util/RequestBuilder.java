package com.seltatro.qianjiang.util;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

    /** One API request: the path under Net.URL and its form parameters. */
    public static class RequestObject {
        public String method;
        public Map<String, String> map = new HashMap<>();
    }
}
