// Stand-in for ShareSDK (cn.sharesdk), a QQ/WeChat sign-in service served by no registry here: how a
// platform action ends.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
