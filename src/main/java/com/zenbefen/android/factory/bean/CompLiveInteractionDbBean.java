package com.zenbefen.android.factory.bean;

/**
 * A live interaction record stored with FinalDb: the content it belongs to and the interaction
 * taken part in; id is the row id.
 */
public class CompLiveInteractionDbBean {
    private int id;
    private String content_id;
    private String interaction_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getInteraction_id() {
        return interaction_id;
    }

    public void setInteraction_id(String interaction_id) {
        this.interaction_id = interaction_id;
    }
}
