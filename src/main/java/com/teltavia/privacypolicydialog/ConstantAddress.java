/*
 * Exposes two fixed page addresses through getters on the single static Companion instance, for
 * example ConstantAddress.Companion.getPRIVACY_URL().
 */
package com.teltavia.privacypolicydialog;

/**
 * 隐私政策、用户协议地址
 */
public class ConstantAddress {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public String getPRIVACY_URL() {
            return "https://h5.portal.example/app/privacy.html";
        }

        public String getUSER_PROTOCOL_URL() {
            return "https://h5.portal.example/app/userProtocol.html";
        }
    }
}
