/*
 * Callback pair: a response string on success, a message on failure.
 */
package com.norreren.claptofindphone.Activity.interfaces;

public interface ResultCallBack {
    void onSuccess(String responsePass);

    void onFailure(String fail);
}
