// STAND-IN: a stand-in for Firebase phone sign-in (firebase-auth is not served here); see README.
package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthResult (firebase-auth is not served here): the outcome of a
 * successful sign-in with the stand-in {@link FirebaseAuth}. The app reads nothing from it.
 */
public interface AuthResult {
}
