// STAND-IN: a stand-in for Firebase phone sign-in (firebase-auth is not served here); see README.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase Auth (firebase-auth is not served here; no sign-in service is rebuilt).
 * signInWithCredential succeeds only when the credential carries the code that the stand-in
 * {@link PhoneAuthProvider} made for that verification id.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.codeMatches(credential.verificationId, credential.smsCode)) {
            return Tasks.forResult(new AuthResult() {
            });
        }
        // A wrong code fails here with a plain FirebaseException, whereas Firebase fails with its
        // subclass FirebaseAuthInvalidCredentialsException.
        return Tasks.forException(new FirebaseException("The verification code is invalid."));
    }
}
