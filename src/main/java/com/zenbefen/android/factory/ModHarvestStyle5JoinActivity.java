/*
 * Shows a single join fragment that fills the activity's content area, passes left and right
 * swipes on to it and treats a home request as back. In landscape, back switches the screen to
 * portrait; a further back in portrait leaves.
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

public class ModHarvestStyle5JoinActivity extends BaseSimpleActivity implements HomeEvent {
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetailFragment();
    }

    private void getDetailFragment() {
        mFragment = new ModHarvestStyle5JoinFragment();
        // This bundle is the field inherited from the base activity, not gotoChild's parameter.
        mFragment.setArguments(bundle);
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        // The argument is ignored and the content is always replaced with mFragment.
        // commitAllowingStateLoss avoids an exception if the commit comes after state has been
        // saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.content, mFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public boolean isMenuOpen() {
        return false;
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
        // The first back in landscape only requests portrait; a later back in portrait goes
        // through the base goBack.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            super.goBack();
        }
    }
}
