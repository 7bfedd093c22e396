/*
 * A single shared instance wraps the default EventBus. Subscribers register and unregister through
 * it, and every post sends an EventBean with a sign, an action and a payload, which receivers
 * filter with isEvent.
 */
package com.zenbefen.android.library;

import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/** The app's event bus: EventBeans named by sign and action, delivered through EventBus. */
public class EventUtil {
    private static final EventUtil instance = new EventUtil();

    public static EventUtil getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // Checked first because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(EventBean eventBean) {
        EventBus.getDefault().post(eventBean);
    }

    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null sign matches only a null sign
     * argument.
     */
    public static boolean isEvent(EventBean eventBean, String sign, String action) {
        return eventBean != null && TextUtils.equals(eventBean.sign, sign) && TextUtils.equals(eventBean.action, action);
    }

    /** Posts an event named only by its action. */
    public void post(String action, Object object) {
        // The sign is empty rather than null, so isEvent matches it only with an empty sign.
        post(new EventBean("", action, object));
    }
}
