package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.SpotLiveGiftBean;

/** Hears that a gift was chosen to be sent, and how many. */
public interface SpotLiveSendGiftListener {
    void onLiveSendGift(SpotLiveGiftBean gift, int amount);
}
