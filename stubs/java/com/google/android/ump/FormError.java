// Stand-in for the Google User Messaging Platform SDK (not served by Maven Central): only the
// members the app calls. The stand-in never fails, so it never makes one.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
