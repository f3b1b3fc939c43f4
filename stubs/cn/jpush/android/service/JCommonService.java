// Stand-in for JPush's JCommonService (see cn.jpush.android.api.JPushInterface for why JPush is a
// stand-in): the service an app extends so the push SDK can keep its connection; with no push
// service to connect to it binds nothing.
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
