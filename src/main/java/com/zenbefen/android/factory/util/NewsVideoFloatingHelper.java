/*
 * Moves a video player view out of its current container into a floating overlay attached to a
 * given root view, and takes it out again. show inflates the overlay once, reuses it on later
 * calls, stores the player and changes three of its flags. hide detaches the overlay, empties its
 * video container and restores those flags. hide relies on the player stored by an earlier show.
 * isShown reports whether the overlay has been built and is visible.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;

public class NewsVideoFloatingHelper {

    private View floatView;
    private RelativeLayout videoLayout;
    private NewsVideoFloatingView floatingLayout;
    private VideoPlayerBase playerBase;

    public NewsVideoFloatingHelper() {
    }

    public void hide() {
        if (floatView != null && videoLayout != null) {
            ViewGroup parent = (ViewGroup) floatView.getParent();
            if (parent != null) {
                parent.removeView(floatView);
            }
            // The overlay is hidden as well as detached, so isShown returns false after hide even
            // though the inflated views are kept for reuse.
            floatView.setVisibility(View.GONE);
            // This drops the player from the overlay; it is not put back into the container it
            // came from.
            videoLayout.removeAllViews();
            // These three calls set the opposite values to the ones show sets, returning the
            // player to its normal behaviour.
            playerBase.setShowFloating(true);
            playerBase.setBanSlide(false);
            playerBase.setAutoRoate(true);
        }
    }

    public boolean isShown() {
        if (floatView != null && videoLayout != null && floatView.getVisibility() == View.VISIBLE) {
            return true;
        } else
            return false;
    }

    public void show(ViewGroup root, Activity mActivity, VideoPlayerBase player) {
        if (floatView == null) {
            floatView = LayoutInflater.from(mActivity).inflate(R.layout.news_video_floating_layout, null);
            floatingLayout = (NewsVideoFloatingView) floatView.findViewById(R.id.float_root_layout);
            videoLayout = (RelativeLayout) floatView.findViewById(R.id.video_layout);
        }
        this.playerBase = player;
        playerBase.setShowFloating(false);
        playerBase.setBanSlide(true);
        playerBase.setAutoRoate(false);

        // With no parent, the flags above are still changed, but the overlay is neither filled nor
        // attached.
        ViewGroup parent = (ViewGroup) player.getParent();
        if (parent != null) {
            // The overlay's video container takes the player's current pixel size; a player that
            // has not been laid out reports 0 for both.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            if (params != null) {
                params.width = player.getWidth();
                params.height = player.getHeight();
            }
            // A view can have only one parent, so the player must leave its old container before
            // videoLayout.addView. Only the player is removed; other children of that container stay.
            parent.removeView(player);

            videoLayout.addView(player);
            floatView.setVisibility(View.VISIBLE);
            root.addView(floatView);
        }
    }

}
