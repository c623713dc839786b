/* Stand-in for Firebase's FirebaseApp: nothing to connect; initializeApp just answers. */
package com.google.firebase;

import android.content.Context;

/**
 * The context is ignored and the same instance always comes back; Firebase reads its options from
 * resources.
 */
public class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return instance;
    }
}
