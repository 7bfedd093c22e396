// Stand-in for the DingTalk share SDK (not served): the API object the callback activity uses.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

public interface IDDShareApi {
    /** Hands the response the intent carries to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
