/*
 * Draws live comments from a list it shares with the page, so the count and the rows always read
 * the page's current list. Each row is one TextView holding the user-name prefix and the content,
 * joined into a single spannable string.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.List;

/**
 * The comments over the live video, a row "name: comment" each (the name, when known, in colour). The list is
 * the page's own; the page inserts into it and tells the adapter.
 */
public class ModSpotStyle14ShowHostLiveChatAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private final Context context;
    private final List<Spot4LiveMessageBean> messages;

    public ModSpotStyle14ShowHostLiveChatAdapter(Context context, boolean isHost, List<Spot4LiveMessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RVBaseViewHolder(LayoutInflater.from(context).inflate(R.layout.spot14_live_chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        Spot4LiveMessageBean bean = messages.get(position);
        // The prefix includes ": ", so it takes the colour too. With an empty or null name the
        // prefix is "" and the span covers nothing. Example: name "u1" and content "hi" give "u1:
        // hi", with the first four characters coloured.
        String name = TextUtils.isEmpty(bean.getUser_name()) ? "" : bean.getUser_name() + ": ";
        SpannableString text = new SpannableString(name + bean.getContent());
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.spot14_chat_name)),
                0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) holder.retrieveView(R.id.spot14_live_chat_text)).setText(text);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
