package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError. The stand-in ads never fail, so nothing makes
 * one; the type is here for the callbacks' signatures.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
