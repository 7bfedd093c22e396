/*
 * Pages through launcher ad images in a ViewPager, loading each page's picture from a local file
 * path and reporting taps on it to a listener. Two lists are indexed by the same position:
 * launcherAdBeans supplies the image file and adBeanLists supplies the page count and the bean
 * passed to the listener. Each page's view is itself the key the pager uses to match and remove
 * pages.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.io.File;
import java.util.ArrayList;

public class MultiAdImgAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<LauncherAdBean> launcherAdBeans;
    private ArrayList<CustomAdBean> adBeanLists;

    /**
     * Called on every image tap; it is not null-checked, so a non-null listener is required
     * whenever launcherAdBeans is set.
     */
    private OnMutliAdImageClickListener mListener;

    public MultiAdImgAdapter(Context context,ArrayList<LauncherAdBean> launcherAdBeans,ArrayList<CustomAdBean> adBeanLists,OnMutliAdImageClickListener listener){
        this.mContext = context;
        this.launcherAdBeans = launcherAdBeans;
        this.adBeanLists = adBeanLists;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // The page count follows adBeanLists, so launcherAdBeans must have at least as many
        // entries to avoid an index failure in instantiateItem.
        return adBeanLists != null?adBeanLists.size():0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.multi_ad_img_item, container, false);
        ImageView img_multi_ad = (ImageView) view.findViewById(R.id.img_multi_ad);
        // With no launcher list, the page is added with an empty image and no click handler.
        if(launcherAdBeans != null){
            File file = new File(launcherAdBeans.get(position).getAdLocalImg());
            ImageLoaderUtil.loadingImg(mContext,file,img_multi_ad,R.drawable.transparent_pic);
            img_multi_ad.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Passes the CustomAdBean at the same position as the image shown.
                    if(adBeanLists != null && adBeanLists.size() >0 ){
                        mListener.onMutliAdImageClick(adBeanLists.get(position));
                    }

                }
            });
        }

        // The inflated view is both added and returned, which is why isViewFromObject can compare
        // by identity.
        container.addView(view);
        return view;
    }

    /**
     * The container is cast to ViewPager, so this adapter works only when attached to one.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView((View) object);
    }

    /**
     * Receives the CustomAdBean of the page whose image was tapped.
     */
    public interface OnMutliAdImageClickListener{
        void onMutliAdImageClick(CustomAdBean customAdBean);
    }
}
