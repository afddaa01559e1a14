//Stand-in for Google Sign-In (no sign-in service here): nobody is signed in until the sign-in screen answers with an account
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    //The account that the sign-in screen's answer names
    public static final String EXTRA_ACCOUNT = "account";

    public static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Success depends only on the account extra, not on any result the screen reports.
        if (data == null || data.getStringExtra(EXTRA_ACCOUNT) == null)
            return new Task<>(null, new Exception("Sign-in failed"));
        lastSignedInAccount = new GoogleSignInAccount();
        return new Task<>(lastSignedInAccount, null);
    }
}
