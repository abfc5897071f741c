package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for com.google.firebase.FirebaseApp (firebase-common), only the members the app calls.
 * The real default app is created by FirebaseInitProvider from google-services values; Robolectric
 * does not run manifest providers and the project has no Firebase project, so this one is always
 * there. The analytics stand-in needs no context, so none is held.
 */
public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public Context getApplicationContext() {
        return null;
    }
}
