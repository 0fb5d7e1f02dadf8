/*
 * Holds fixed values for push registration and logging, and a helper that broadcasts a text under
 * the DISPLAY_MESSAGE_ACTION action.
 */
package com.renvarel.sunpowerapplocktheme;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    // give your server registration url here
    static final String SERVER_URL = "http://backend.example/push_gcm/apps/gcm/data/register.php";

    // Google project id
    static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "Studio GCM";

    static final String DISPLAY_MESSAGE_ACTION =
            "com.infinity.wallpaper.DISPLAY_MESSAGE";

    

    static final String EXTRA_MESSAGE = "message";

    /**
     * Receivers registered for DISPLAY_MESSAGE_ACTION read the text from the EXTRA_MESSAGE extra.
     */
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
