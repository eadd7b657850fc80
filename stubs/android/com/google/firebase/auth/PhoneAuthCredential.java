// STAND-IN: a stand-in for Firebase phone sign-in (firebase-auth is not served here); see README.
package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served here): the
 * verification id that {@link PhoneAuthProvider#verifyPhoneNumber} handed out, with the code the
 * user typed.
 */
public class PhoneAuthCredential {

    /**
     * The fields are package-private and there is no getSmsCode, unlike Firebase's class, which
     * has that public getter.
     */
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
