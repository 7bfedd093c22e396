package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

/**
 * The community module's page: it holds the life page (ModCommunityStyle1LifeFragment) as its
 * child, titled with the module's name. setPerformClick shows the module's plates.
 */
public class ModCommunityStyle1Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setId(R.id.community_container);
        if (savedInstanceState == null) {
            String sign = getArguments() == null ? null : getArguments().getString("sign");
            Bundle bundle = new Bundle();
            bundle.putString("moduleTitle", ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "name", ""));
            Fragment life = new ModCommunityStyle1LifeFragment(bundle);
            Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
            life.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.community_container, life).commit();
        }
        return root;
    }

    /** Shows all plates of the module (the life page's grid asks for it). */
    public void setPerformClick() {
        String sign = getArguments() == null ? null : getArguments().getString("sign");
        Go2Util.goTo(getActivity(), Go2Util.join(sign, "ModCommunityStyle1ForumList", null), "", "", null);
    }
}
