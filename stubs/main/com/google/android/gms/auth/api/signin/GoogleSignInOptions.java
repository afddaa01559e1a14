//Stand-in for Google Sign-In (no sign-in service here): nobody is signed in until the sign-in screen answers with an account
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();
}
