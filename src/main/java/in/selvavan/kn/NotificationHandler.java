/*
 * OneSignal callback that starts MainActivity for any tapped notification; it never reads the
 * result, so null is accepted.
 */
package in.selvavan.kn;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

/**
 * Opens the main screen when a push notification is tapped.
 */
public class NotificationHandler implements OneSignal.OSNotificationOpenedHandler {

    private final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context can be the Application rather than
        // an Activity, as in the test.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
