/*
 * Inflates a layout holding a text field and a send button into this box. A tap on send trims the
 * field's text and, when that text is not empty and a listener is set, passes it to
 * ChatMessageSendListener and clears the field. requestEditFocus lets the owner move input focus
 * to the field.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modspotstyle14.R;

/** The comment box of the live page: a text field and a send button that hands the text on. */
public class ModSpotStyle14ShowHostChatEditBox extends LinearLayout {
    public interface ChatMessageSendListener {
        void sendMessage(String text);
    }

    private final EditText edit;
    private ChatMessageSendListener listener;

    public ModSpotStyle14ShowHostChatEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.spot14_chat_edit_box, this, true);
        edit = (EditText) findViewById(R.id.spot14_chat_edit);
        findViewById(R.id.spot14_chat_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a text made only of spaces counts as empty, so it is
                // neither sent nor cleared.
                String text = edit.getText().toString().trim();
                // an empty comment is not sent
                if (!TextUtils.isEmpty(text) && listener != null) {
                    listener.sendMessage(text);
                    // The field is cleared only after a send; with no listener set, the typed text
                    // stays in place.
                    edit.setText("");
                }
            }
        });
    }

    public void setListener(ChatMessageSendListener listener) {
        this.listener = listener;
    }

    public void requestEditFocus() {
        edit.requestFocus();
    }
}
