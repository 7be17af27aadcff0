/*
 * Callback for a server request: finish, success with the result string and a DataClass, or an
 * error message.
 */
package com.seltatro.qianjiang.interfacer;

import com.seltatro.qianjiang.dataclass.DataClass;

public interface GetDataFromServerCallBackInterface {
    void finish();
    void success(String result, DataClass dataClass);
    void error(String message);
}
