package com.seltatro.qianjiang.dataclass;

import com.google.gson.annotations.Expose;

/**
 * Answer of the floating-ad request.
 */
public class AdverBack {
    @Expose
    public AdverDataClass data;
}
