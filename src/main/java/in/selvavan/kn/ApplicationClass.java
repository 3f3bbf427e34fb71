/*
 * Sets up OneSignal push messaging when the app process starts: it binds the SDK to the
 * application context, sets the app id, sends opened notifications to NotificationHandler and asks
 * the user for push permission.
 */
package in.selvavan.kn;

import android.app.Application;

import com.onesignal.OneSignal;

public class ApplicationClass extends Application {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        OneSignal.setNotificationOpenedHandler(new NotificationHandler(this));
        OneSignal.promptForPushNotifications();
    }
}
