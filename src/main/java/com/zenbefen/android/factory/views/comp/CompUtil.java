/*
 * Builds UI components by reflection from a class name made of Variable.COMP_PACKAGE_NAME plus a
 * style id. The style id is usually read from a module's config map under an
 * attrs/<Component>/compUIStyleUniqueid key, with a Style1 value passed as the fallback. Each
 * factory casts the reflected result to its base type. When that result is null, debug builds show
 * a toast built from two string resources around the style suffix. When it is non-null, some
 * factories push config into the component before returning it. Apart from one debug retry, a
 * failed lookup reaches the caller as null, and release builds show no message.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.HorizontallySliderViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

public class CompUtil {
    /**
     * 获取带oftablayout装饰的栏目colunmbar
     */
    public static CompColumnBarBaseOfTabLayout getColumnBarOfTabLayout(Context mContext, Map<String, String> module_data) {
        // With no module data, the fixed CompColumnBarBaseViewOfTabLayout class is used through
        // its static getInstance(Context). Otherwise the style id gets an OfTabLayout suffix, so
        // "CompColumnBarStyle2" resolves to COMP_PACKAGE_NAME + "CompColumnBarStyle2OfTabLayout".
        CompColumnBarBaseOfTabLayout mCompColumnBarBase = null;
        if (module_data == null) {
            mCompColumnBarBase = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarBaseViewOfTabLayout", "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});
        } else {
            String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
            mCompColumnBarBase = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid + "OfTabLayout", "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});

            if (mCompColumnBarBase == null) {
                // The toast shows the id with its prefix removed, so "CompColumnBarStyle2" gives
                // "2". An id without the prefix leaves this suffix empty.
                String s = "";
                if (compUIStyleUniqueid.contains("CompColumnBarStyle")) {
                    s = compUIStyleUniqueid.replace("CompColumnBarStyle", "");
                }

                // Only debug builds retry with CompColumnBarStyle1OfTabLayout after the toast;
                // release builds return null from this branch.
                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(mContext, Util.getString(R.string.add_column_style) + s + Util.getString(R.string.assemble), 0, 0);
                    mCompColumnBarBase = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarStyle1OfTabLayout", "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});
                }

            }
        }

        return mCompColumnBarBase;
    }

    /**
     * 获取栏目colunmbar
     */
    public static CompColumnBarBase getColumnBar(Context mContext, Map<String, String> module_data) {
        // Unlike the tab-layout variant, a configured style is built through invokeByConstructor.
        // That call is handed both a Context constructor signature and a getInstance(Context)
        // method, and there is no Style1 retry, so a failed lookup returns null in every build.
        CompColumnBarBase mCompColumnBarBase = null;
        if (module_data == null) {
            mCompColumnBarBase = (CompColumnBarBase) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarBaseView", "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});
        } else {
            String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
            mCompColumnBarBase = (CompColumnBarBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid, new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});

            if (mCompColumnBarBase == null) {
                String s = "";
                if (compUIStyleUniqueid.contains("CompColumnBarStyle")) {
                    s = compUIStyleUniqueid.replace("CompColumnBarStyle", "");
                }

                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(mContext, Util.getString(R.string.add_column_style) + s + Util.getString(R.string.assemble), 0, 0);
                }
            }
        }

        return mCompColumnBarBase;
    }

    /**
     * 获取模块组件
     */
    public static CompModuleBase getCompModule(Context mContext, Map<String, String> module_data) {
        // Reads the CompModule key with CompModuleStyle1 as the fallback; the style id itself is
        // the class name, with no suffix added.
        String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/compUIStyleUniqueid", "CompModuleStyle1");
        CompModuleBase mCompModuleBase = (CompModuleBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid, new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});

        if (mCompModuleBase == null) {
            String s = "";
            if (compUIStyleUniqueid.contains("CompModuleStyle")) {
                s = compUIStyleUniqueid.replace("CompModuleStyle", "");
            }

            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_nine_gongge_style) + s + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            // Module data is handed over only after creation succeeds, so the returned instance
            // already carries its config.
            mCompModuleBase.setModule_data(module_data);
        }

        return mCompModuleBase;
    }


    /**
     * 获取谷歌广告组件
     */
    public static CompGoogleAdBase getCompGoogleAd(Context mContext, String ad_unit_id, String googleAdType) {
        // The ad type is used directly as the class name, and the config map is not consulted.
        // ad_unit_id is passed on only once an instance exists.
        String compUIStyleUniqueid = googleAdType;
        CompGoogleAdBase mCompGoogleAdBase = (CompGoogleAdBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid, new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});

        if (mCompGoogleAdBase == null) {
            String s = "";
            if (compUIStyleUniqueid.contains("CompGoogleAd")) {
                s = compUIStyleUniqueid.replace("CompGoogleAd", "");
            }

            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_google_ad_style) + s + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            mCompGoogleAdBase.initView(ad_unit_id);
        }


        return mCompGoogleAdBase;
    }

    public static SliderImageViewBase getSliderImage(Context mContext, Map<String, String> module_data) {
        String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
        // Slider classes carry a View suffix: "CompSliderStyle2" resolves to COMP_PACKAGE_NAME +
        // "CompSliderStyle2View".
        SliderImageViewBase sliderImageViewBase = (SliderImageViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid + "View", new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});

        if (sliderImageViewBase == null) {
            String s = "";
            if (compUIStyleUniqueid.contains("CompSliderStyle")) {
                s = compUIStyleUniqueid.replace("CompSliderStyle", "");
            }

            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_lunzhuan_style) + s + Util.getString(R.string.assemble), 0, 0);
            }
        }

        return sliderImageViewBase;
    }

    public static CompSubscirbeBase getCompSubscribe(Context mContext, Map<String, String> module_data) {
        String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/compUIStyleUniqueid", "CompSubscribeStyle1");
        // Same lookup pattern as getCompModule under the CompSubscribe key, but the instance is
        // returned without module data pushed into it.
        CompSubscirbeBase compSubscirbeBase = (CompSubscirbeBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid, new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});

        if (compSubscirbeBase == null) {
            String s = "";
            if (compUIStyleUniqueid.contains("CompSubscribeStyle1")) {
                s = compUIStyleUniqueid.replace("CompSubscribeStyle1", "");
            }

            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, Util.getString(R.string.add_subscribe_style) + s + Util.getString(R.string.assemble), 0, 0);
            }
        }

        return compSubscirbeBase;
    }

    public static HorizontallySliderViewBase getHorizontallySliderView(Context mContext, Map<String, String> module_data) {
        String compUIStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompHorizontalSliderView/compUIStyleUniqueid", "CompHorizontalSliderViewStyle1");
        // Unlike the other factories, the failure toast here starts with a fixed literal rather
        // than a string resource.
        HorizontallySliderViewBase base = (HorizontallySliderViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyle, new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});
        if (base == null) {
            String s = "";
            if (compUIStyle.contains("CompHorizontalSliderViewStyle1")) {
                s = compUIStyle.replace("CompHorizontalSliderViewStyle1", "");
            }

            if (Variable.IS_DEBUG) {
                CustomToast.showToast(mContext, "请添加横向滑动" + s + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            // setAttr stores the module data on the view before it reaches the caller.
            base.setAttr(module_data);
        }
        return base;
    }

    public static CompWebBase getX5WebView(Context mContext) {
        // The web component comes from the fixed CompWeb class, with no config lookup and no setup
        // before return.
        CompWebBase base = (CompWebBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + "CompWeb", new Class<?>[]{Context.class}, new Object[]{mContext}, "getInstance", new Class<?>[]{Context.class}, new Object[]{mContext});
        if (base == null && Variable.IS_DEBUG) {
            CustomToast.showToast(mContext, "未配置Web模块", 0, 0);
        }
        return base;
    }
}
