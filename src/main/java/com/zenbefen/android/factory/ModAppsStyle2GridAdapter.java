/*
 * Fills a RecyclerView grid with one cell per ModuleBean. Each cell has a square icon and a name,
 * and tapping the cell navigates to that module. The caller supplies the icon side and the
 * customization flag. The label size comes from itemFontSize in the module data.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modappsstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;
import java.util.Map;

public class ModAppsStyle2GridAdapter extends RecyclerView.Adapter<ModAppsStyle2GridAdapter.ViewHolder> {
    private Context mContext;

    private List<ModuleBean> list;

    /**
     * When true, cells load getIcon2 instead of getIcon.
     */
    private boolean hasModuleCustomization;

    /**
     * Side length in pixels of each square icon, computed by the caller from column width.
     */
    private int imgWidth;

    private Map<String, String> moduleData;

    public ModAppsStyle2GridAdapter(Context mContext, List<ModuleBean> list, int imgWidth, boolean hasModuleCustomization, Map<String, String> moduleData) {
        this.mContext = mContext;
        this.list = list;
        this.hasModuleCustomization = hasModuleCustomization;
        this.imgWidth = imgWidth;
        this.moduleData = moduleData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app2_life_sub_list_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ModuleBean bean = list.get(position);
        LinearLayout.LayoutParams imgpar = (LinearLayout.LayoutParams) holder.item_img.getLayoutParams();
        // Width and height are both set to imgWidth, and the image is requested at that same size,
        // so icons stay square whatever the source dimensions are.
        imgpar.width = imgWidth;
        imgpar.height = imgWidth;
        holder.item_img.setLayoutParams(imgpar);
        ImageLoaderUtil.loadingImg(mContext, hasModuleCustomization ? bean.getIcon2() : bean.getIcon(), holder.item_img, imgpar.width, imgpar.width);
        holder.item_name.setText(bean.getName());

        // Defaults to 12 sp when the attribute is absent; 12.0F is also the fallback passed to the
        // conversion.
        float textSize = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/itemFontSize", "12"), 12.0F);
        holder.item_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The target receives the module_no_open message under "no_module_tip". goTo is
                // given both the module id and the outlink.
                bundle.putString("no_module_tip", ResourceUtils.getString(R.string.module_no_open));
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null module list renders as an empty grid instead of throwing.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the icon and name views once per inflated cell so later binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        ImageView item_img;
        TextView item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_img = (ImageView) rootView.findViewById(R.id.item_img);
            item_name = (TextView) rootView.findViewById(R.id.item_name);
        }
    }
}
