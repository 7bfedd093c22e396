package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

/**
 * The app's video player on Android's VideoView: plays a PlayBean's address with a cover and a
 * loading mark until the video starts, a back/close button, and a full-screen button. A tap on the
 * video pauses or resumes it. Full screen is landscape (the page turns) or, for a vertical video,
 * portrait (the page hears verticalFull).
 */
public class VideoPlayerBase extends FrameLayout {
    protected final VideoView videoView;
    private final ProgressBar loading;
    private final TextView backBtn;
    private ImageView loadImage;
    private PlayBean playBean;
    private int fixWidth, fixHeight;
    private boolean full, verticalFull, pausedByPage;
    private OnCompletionListener onCompletionListener;
    private VideoPlayListener onVideoPlayListener;
    private VideoOrientationPortraitFullListener verticalFullListener;

    public VideoPlayerBase(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        loadImage = new ImageView(context);
        loadImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(loadImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backBtn = button("‹", Gravity.TOP | Gravity.START);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exitFull() && onVideoPlayListener != null) {
                    onVideoPlayListener.back();
                }
            }
        });
        button("⛶", Gravity.BOTTOM | Gravity.END).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exitFull()) {
                    goFull();
                }
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(GONE);
                loadImage.setVisibility(GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onVideoPlayListener != null) {
                    onVideoPlayListener.finish();
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onComplement();
                }
            }
        });
    }

    private TextView button(String text, int gravity) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(22);
        button.setPadding(Util.toDip(12), Util.toDip(6), Util.toDip(12), Util.toDip(6));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** Full screen: portrait for a vertical video, else the page turns to landscape. */
    private void goFull() {
        if (playBean != null && playBean.isVertical()) {
            verticalFull = true;
            if (verticalFullListener != null) {
                verticalFullListener.verticalFull(true);
            }
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (onVideoPlayListener != null) {
            onVideoPlayListener.fullScreen();
        }
    }

    /** Leaves either full screen; false when the player was not in one. */
    private boolean exitFull() {
        if (verticalFull) {
            updateOrientationPortraitFull();
            return true;
        }
        if (full && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    /** The player's size outside full screen. */
    public void setFixSize(int width, int height) {
        fixWidth = width;
        fixHeight = height;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /** The player of the module's page, its size outside full screen within the screen's width. */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int screenWidth) {
        setFixSize(screenWidth > 0 ? Math.min(width, screenWidth) : width, height);
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        onVideoPlayListener = listener;
        return this;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setVideoVerticalFullListener(VideoOrientationPortraitFullListener listener) {
        verticalFullListener = listener;
    }

    /** Plays the bean's video from its start. */
    public void setPlayBean(PlayBean bean) {
        playBean = bean;
        if (bean == null || TextUtils.isEmpty(bean.getM3u8())) {
            return;
        }
        showLoading();
        videoView.setVideoURI(Uri.parse(bean.getM3u8()));
        videoView.start();
    }

    /** Stops the video that plays; url is the one to come ("0": none yet). */
    public void setVideoUrl(String url) {
        videoView.stopPlayback();
        playBean = null;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void showLoading() {
        loading.setVisibility(VISIBLE);
    }

    /** The cover view shown until the video starts, at the size. */
    public void setLoadImage(ImageView imageView, int width, int height) {
        removeView(loadImage);
        loadImage = imageView;
        loadImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(loadImage, 1, new LayoutParams(width, height, Gravity.CENTER));
    }

    public void setLoadImgDrawable(Drawable drawable) {
        loadImage.setImageDrawable(drawable);
    }

    public void showLoadImage() {
        loadImage.setVisibility(VISIBLE);
    }

    /** The cover shows before the first video starts. */
    public void fisrtShowLoadingImg() {
        showLoadImage();
    }

    public void showVideoCloseBtn() {
        backBtn.setText("×");
        backBtn.setVisibility(VISIBLE);
    }

    public void showVideoBackBtn() {
        backBtn.setText("‹");
        backBtn.setVisibility(VISIBLE);
    }

    public void hideCloseBackBtn() {
        backBtn.setVisibility(GONE);
    }

    /** The page is portrait: the player has its own size. */
    public void onOrientationPortrait() {
        full = false;
        verticalFull = false;
        setSize(fixWidth, fixHeight);
    }

    /** The page turned to landscape: the player fills it. */
    public void onOrientationLandscape() {
        full = true;
        setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** A vertical video fills the portrait page. */
    public void onOrientationPortraitFull() {
        verticalFull = true;
        setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void setSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && width != 0) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public boolean isFull() {
        return full;
    }

    public boolean isVerticalFull() {
        return verticalFull;
    }

    /** Leaves the portrait full screen; the page hears verticalFull(false). */
    public void updateOrientationPortraitFull() {
        verticalFull = false;
        if (verticalFullListener != null) {
            verticalFullListener.verticalFull(false);
        }
    }

    /** The page paused: the video pauses and resumes with the page. */
    public void onPause() {
        pausedByPage = pausedByPage || videoView.isPlaying();
        videoView.pause();
    }

    public void onResume() {
        if (pausedByPage) {
            pausedByPage = false;
            videoView.start();
        }
    }

    public void onStop() {
        onPause();
    }

    /** Stops for good. */
    public void onDestroy() {
        videoView.stopPlayback();
        playBean = null;
    }

    /** Whether the player shows its own buttons (back, full screen); the floating video shows none. */
    public void setShowFloating(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                getChildAt(i).setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Bans the slide gestures (seek, volume); this player has none, so the video stays touchable: it
     * takes a touch, and a tap still pauses or resumes it.
     */
    public void setBanSlide(boolean banned) {
    }

    /** Whether the page turns with the device; without, it stays portrait. */
    public void setAutoRoate(boolean auto) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(auto ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
