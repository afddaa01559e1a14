//Stand-in for Google Sign-In (no sign-in service here): nobody is signed in until the sign-in screen answers with an account
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
