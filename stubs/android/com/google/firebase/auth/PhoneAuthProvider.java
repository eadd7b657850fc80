// STAND-IN: a stand-in for Firebase phone sign-in (firebase-auth is not served here); see README.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth is not served here; no SMS is
 * sent). verifyPhoneNumber makes a random 6-digit code, writes it to the log under the tag
 * "FirebaseAuthStandIn" (in place of the SMS) and answers onCodeSent with a new verification id.
 * {@link FirebaseAuth#signInWithCredential} accepts only that code for that id.
 */
public class PhoneAuthProvider {

    private static final String TAG = "FirebaseAuthStandIn";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> code */
    private static final Map<String, String> codes = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The timeout, unit and activity are ignored, the number is never checked, and
     * onVerificationCompleted and onVerificationFailed are never called. Firebase can instead fail
     * a bad number or complete on its own when it retrieves the code automatically.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String verificationId = UUID.randomUUID().toString();
        final String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (codes) {
            codes.put(verificationId, code);
        }
        Log.i(TAG, "stand-in SMS to " + phoneNumber + ": verification code " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    static boolean codeMatches(String verificationId, String smsCode) {
        synchronized (codes) {
            String code = verificationId == null ? null : codes.get(verificationId);
            return code != null && code.equals(smsCode);
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
