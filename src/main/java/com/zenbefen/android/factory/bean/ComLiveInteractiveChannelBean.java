/*
 * Carries a live channel's id, name, content_url and trsThirdId as plain strings with getters and
 * setters, and no logic.
 */
package com.zenbefen.android.factory.bean;

/** A live channel with interaction (chat, votes), as its list and detail APIs give it. */
public class ComLiveInteractiveChannelBean {
    private String id;
    private String name;
    private String content_url;
    private String trsThirdId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the content address as set; nothing checks that it is a valid URL, and it is null
     * until set.
     */
    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }
}
