/*
 * Lists the alternative angles of one video as PlayBean items in a RecyclerView for a player
 * passed in at construction. The item at selectPosition is drawn selected. Tapping an item hands
 * its PlayBean to the player, moves the selection there and redraws the list. The contents are
 * replaced through clearData followed by appendData.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class ModSpotStyle14VisualAngleAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<PlayBean> playBeanList;
    /**
     * Starts at 0, so the first item is shown selected. clearData does not reset it.
     */
    private int selectPosition = 0;

    private VideoPlayerBase player;

    public ModSpotStyle14VisualAngleAdapter(Context mContext, VideoPlayerBase mPlayer){
        super();
        this.mContext = mContext;
        this.player = mPlayer;
        playBeanList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
    }

    public void clearData() {
        playBeanList.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<PlayBean> list) {
        // A null or empty list is ignored without a redraw.
        if (list == null || list.size() == 0)
            return;
        playBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.spot14_visual_angle_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        final PlayBean itemBean = playBeanList.get(position);
        if (itemBean != null) {
            if(position	==	selectPosition){
                holder.itemView.setSelected(true);
            }else{
                holder.itemView.setSelected(false);
            }

            holder.setTextView(R.id.visual_angle_tv,itemBean.getTitle());
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The bean is flagged through setAvoidStatits(true) before the player receives
                    // it.
                    itemBean.setAvoidStatits(true);
                    player.setPlayBean(itemBean);
                    selectPosition = position;
                    // A full refresh is needed so the previously selected item is redrawn as
                    // unselected.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return playBeanList == null ? 0 : playBeanList.size();
    }


}
