/*
 * Shows SpecialBean entries as rows of an image plus a title, and opens a detail page when a row
 * is tapped. Image width and height are computed once in the constructor from the screen width and
 * the module configuration for sign, then applied to every bound row. A tap joins sign, the page
 * name "ModSpecialStyle5Detail1" and the item's id and title into a link and navigates to it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class ModSpecialStyle5ListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    private Map<String, String> module_data;
    private int picWidth;
    private float speicialListImageScale;
    private int picHeight;

    public ModSpecialStyle5ListAdapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        // Screen width less Util.toDip(30.0F); computed once, so a later change to Variable.WIDTH
        // is not picked up by this adapter.
        picWidth = Variable.WIDTH - Util.toDip(30.0F);
        // Height-to-width ratio from "attrs/speicialListImageScale", default "0.362"; with
        // picWidth 1000 the height becomes 362.
        speicialListImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/speicialListImageScale", "0.362"));
        picHeight = (int) (picWidth * speicialListImageScale);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated without a parent, so the layout root's own layout attributes are not applied;
        // the image size is set in code at bind time instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.special5_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SpecialBean bean = (SpecialBean) items.get(position);
        ImageView iv = (ImageView) holder.retrieveView(R.id.special5_list_indexpic);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        // Fallback when the image has no layout params yet; width and height are then overwritten
        // below either way, so every row gets the same size.
        if (params == null) {
            params = new ConstraintLayout.LayoutParams(picWidth, picHeight);
        }
        params.width = picWidth;
        params.height = picHeight;
        iv.setLayoutParams(params);
        ImageView ivIndexPic = (ImageView) holder.retrieveView(R.id.special5_list_indexpic);
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), ivIndexPic);
        holder.setTextView(R.id.special5_list_title, bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id and title travel to the detail page; they are read from the bean
                // captured at bind time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", bean.getId());
                params.put("title", bean.getTitle());
                String urlJoin = Go2Util.join(sign, "ModSpecialStyle5Detail1", params);
                Go2Util.goTo(mContext, urlJoin, "", "", null);
            }
        });
    }
}
