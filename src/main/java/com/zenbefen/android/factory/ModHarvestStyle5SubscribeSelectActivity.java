/*
 * Hosts ModHarvestStyle5SubscribeSelectFragment full screen. onCreate builds the fragment with the
 * activity's bundle and swaps it into android.R.id.content. Swipe callbacks are forwarded to the
 * fragment, and a back action in landscape first switches to portrait instead of leaving.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModHarvestStyle5SubscribeSelectActivity extends BaseSimpleActivity implements HomeEvent {

    private BaseSimpleFragment mFragment;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getDetailFragment();
    }

    private void getDetailFragment() {
        mFragment = new ModHarvestStyle5SubscribeSelectFragment();
        // The bundle here is the inherited field, not gotoChild's parameter.
        mFragment.setArguments(bundle);
        // Passes null because gotoChild ignores its argument and always shows mFragment.
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.content,mFragment);
        // Allows the commit after state has been saved instead of throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }


    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // In landscape, back only forces portrait; a second back in portrait then goes back.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            super.goBack();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }


}
