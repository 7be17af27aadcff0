// Stand-in for the JCore SDK's cn.jpush.android.service.JCommonService (not served by any registry):
// the service an app subclasses so that the push core can run in the app's process. The stand-in
// has no push core, so binding gives no interface.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
