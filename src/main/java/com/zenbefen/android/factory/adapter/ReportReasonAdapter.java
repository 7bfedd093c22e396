/*
 * Shows report reasons as a single-choice list with a radio icon for each row. Tapping a row first
 * tells the optional listener its position, then marks that row selected and redraws so exactly
 * one row shows the selected icon. The selection index and item list come from DataListAdapter.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class ReportReasonAdapter extends DataListAdapter {
	private Context context;
	/**
	 * Receives the tapped row's position before the selection changes.
	 */
	public interface OnItemClickListener {
		void onItemClickListener(int position);
	}


	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

	public ReportReasonAdapter(Context context) {
		this.context = context;
	}

	public class ViewHolder {
		private ImageView report_reason_select_iv;
		private TextView report_reason_tv;

		public ViewHolder(View view) {
			report_reason_select_iv = (ImageView) view.findViewById(R.id.report_reason_select_iv);
			report_reason_tv = (TextView) view.findViewById(R.id.report_reason_tv);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.report_reason_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 当前选中项显示选中图标，否则显示未选中图标
		if (position == selected) {
			ThemeUtil.setImageResource(viewHolder.report_reason_select_iv, R.drawable.radio_selected);
		} else {
			ThemeUtil.setImageResource(viewHolder.report_reason_select_iv, R.drawable.radio_unselected);
		}
		// Every item in the list must be a ReportReason, or this cast fails.
		ReportReason reportReason =  (ReportReason) items.get(position);
		viewHolder.report_reason_tv.setText(reportReason.getReason());
		
		// The listener is replaced on every bind, so a recycled row reports its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onItemClickListener != null){
					onItemClickListener.onItemClickListener(position);
				}
				setSelected(position);
				// A full redraw is needed so the previously selected row switches back to the
				// unselected icon.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
