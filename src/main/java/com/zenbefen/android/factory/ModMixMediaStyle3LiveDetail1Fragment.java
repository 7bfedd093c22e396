/*
 * Live-detail video fragment variant that takes its channel id from mxuParamsMap and asks for the
 * top view to be hidden. On rotation it rearranges the screen: in landscape it hides and detaches
 * the program list, and in portrait it re-attaches it. The fragment's visibility hint drives its
 * own onResume and onPause.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailVideoFragment;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.library.EventUtil;

public class ModMixMediaStyle3LiveDetail1Fragment extends ModMixMediaStyle3LiveDetailVideoFragment {

    @Override
    protected void getModuleData() {
        // The parent setup runs first. Without arguments, channelId keeps its previous value.
        super.getModuleData();
        // The bundle only gates the update; the id itself is read from mxuParamsMap under "id",
        // not from the arguments.
        Bundle bundle = getArguments();
        if (bundle != null)
            channelId = mxuParamsMap.get("id");
    }

    @Override
    protected void changeConfiguration(Configuration newConfig) {
        // Landscape disables mCanL2R, hides the program panel, removes the program fragment and
        // posts action 2 on both event channels. Portrait reverses each step, posts action 1, and
        // re-adds the fragment into program_layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            program_layout.setVisibility(View.GONE);
            // The isAdded checks keep repeated rotations from removing a fragment that is not
            // attached or adding one twice.
            if (mLive2ProgramFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(mLive2ProgramFragment).commit();
            }
            mVideoPlayer.onOrientationLandscape();
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            program_layout.setVisibility(View.VISIBLE);
            mVideoPlayer.onOrientationPortrait();
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
            if (!mLive2ProgramFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().add(R.id.program_layout, mLive2ProgramFragment).commit();
            }
        }
    }

    @Override
    protected boolean needToHideTopView() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Calling the lifecycle methods directly lets paging this fragment in or out resume or
            // pause it without a real lifecycle change.
            onResume();
        } else {
            onPause();
        }
    }
}
