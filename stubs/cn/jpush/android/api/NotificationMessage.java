// Stand-in for JPush's NotificationMessage (see JPushInterface for why JPush is a stand-in): the
// notification the receiver is told about; notificationExtras is the JSON extras string.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationTitle='" + notificationTitle + "', notificationContent='"
                + notificationContent + "', notificationExtras='" + notificationExtras + "'}";
    }
}
