/*
 * Stand-in for the Tencent Open SDK (com.tencent.tauth.IUiListener), a sign-in service that is not
 * rebuilt: the callback of a sign-in or profile request.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
