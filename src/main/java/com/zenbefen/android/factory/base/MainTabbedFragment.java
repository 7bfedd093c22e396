package com.zenbefen.android.factory.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tabbed main UI of main_fragment_layout: a menu bar of attrs/menuHeight over the bottom of
 * the screen with the config's menu modules, and above it the fragment of the chosen module, made
 * by Go2Util. It fills itself once the config is loaded (MAINACTIVITY_DO_NEXT), or at once when
 * it already is.
 */
public class MainTabbedFragment extends Fragment {
    private LinearLayout menuBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        FrameLayout content = new FrameLayout(getActivity());
        content.setId(R.id.main_module);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        menuBar = new LinearLayout(getActivity());
        menuBar.setId(R.id.main_menu);
        menuBar.setBackgroundColor(Color.WHITE);
        root.addView(menuBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        EventUtil.getInstance().register(this);
        if (!ConfigureUtils.module_map.isEmpty()) {
            fill();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtil.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        if (EventUtil.isEvent(eventBean, MainActivity.MAINACTIVITY_DO_NEXT, MainActivity.MAINACTIVITY_DO_NEXT)) {
            fill();
        }
    }

    private void fill() {
        menuBar.removeAllViews();
        menuBar.getLayoutParams().height = Util.toDip(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 49));
        menuBar.requestLayout();
        // A tapped module without a fragment is opened as a tap on a link would.
        for (final String sign : ConfigureUtils.getMenuSigns()) {
            TextView tab = new TextView(getActivity());
            tab.setText(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "name", sign));
            tab.setGravity(Gravity.CENTER);
            tab.setTag(sign);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!show(sign)) {
                        Go2Util.goTo(getActivity(), sign, "", "", null);
                    }
                }
            });
            menuBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        for (int i = 0; i < menuBar.getChildCount() && !show((String) menuBar.getChildAt(i).getTag()); i++) {
        }
    }

    /** Shows the module's fragment above the bar; false when the module has none. */
    private boolean show(String sign) {
        Fragment fragment = Go2Util.getFragment(sign, "", null);
        if (fragment == null) {
            return false;
        }
        for (int i = 0; i < menuBar.getChildCount(); i++) {
            TextView tab = (TextView) menuBar.getChildAt(i);
            tab.setTextColor(sign.equals(tab.getTag()) ? Variable.MAIN_COLOR : Color.GRAY);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.main_module, fragment).commitAllowingStateLoss();
        return true;
    }
}
