/*
 * Holds a single public static base address that any code may reassign at runtime.
 */
package com.teltavia.basecomponet.config;

public class Configs {

    /** 预发布环境的接口地址 */
    public static String RELEASE_CANDIDATE_URL = "https://rcapi.portal.example/";
}
