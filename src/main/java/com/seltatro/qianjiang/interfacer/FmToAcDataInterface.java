/*
 * Callback pair that passes a change flag and a string message.
 */
package com.seltatro.qianjiang.interfacer;

public interface  FmToAcDataInterface {
    public void isChange(boolean b);
    public void transmitData(String message);
}
