// Stand-in: the QQ share listener (no QQ open SDK is served): done, error, cancel.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
