// Stand-in for the Facebook SDK (sign-in/ads SDK): only getApplicationContext(), the running
// application as the SDK would hold it after its start.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static Context getApplicationContext() {
        try {
            // Returns the running application even when the SDK was never started, unlike the
            // Facebook SDK, which throws until it is initialized.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
