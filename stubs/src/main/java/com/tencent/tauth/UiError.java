// Stand-in: the QQ share error (no QQ open SDK is served): a code and a message.
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }
}
