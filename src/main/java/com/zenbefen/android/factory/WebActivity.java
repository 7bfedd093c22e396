/*
 * Web container activity that shows one web fragment for the URL in the intent's "extra" bundle.
 * getModuleDate runs on creation and on each new intent: it reads the bundle, builds or updates
 * the fragment in gotoChild, and records an open event. The fragment type depends on the URL's
 * host, a "TBS_ISX5" marker and whether the device is an emulator, and the same instance is reused
 * across intents. The back key goes first through the fragment's full-screen view and web history
 * and then through an orientation step. For OutLinkFragment, landscape hides every view outside
 * the content view and portrait restores it.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.WebBaseFragment;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

import java.net.MalformedURLException;
import java.net.URL;

public class WebActivity extends BaseActivity implements HomeEvent {
	/**
	 * The latest "extra" bundle. gotoChild reads is_sign_up, id and mod_sign from it.
	 */
	private Bundle bundle;
	private String url;
	/**
	 * Created once in gotoChild and reused after that, so later intents only replace its
	 * arguments.
	 */
	private BaseSimpleFragment mFragment;
	private String webstyle;
	private String targetId;

	/**
	 * When false, the back key is consumed without going back. Callers toggle it through
	 * setWebBackEnable.
	 */
	private boolean isWebBackEnable = true;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getModuleDate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getModuleDate();
	}


	private void getModuleDate() {
		webstyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webViewStyle", "web");
		bundle = getIntent().getBundleExtra("extra");
		url = bundle.getString("url");
		// 用于外链的跳转
		if (TextUtils.equals(webstyle, "OutLink")) {
			bundle.putString("sign", "outlink");
		}
		gotoChild(bundle);
		// Read after gotoChild, and recordEvent sends nothing when it is empty.
		targetId = bundle.getString("id");
		recordEvent(true);

	}

	/**
	 * true reports "comment" when the page opens, and false reports "leave" from onDestroy.
	 */
	private void recordEvent(boolean is) {

		if (!TextUtils.isEmpty(targetId)) {
			Bundle b = new Bundle();
			b.putString("id", targetId);
			b.putString("url", url);
			ThirdStatisticsUtil.onEventSHW(bundle, is ? "comment" : "leave");
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is handled in this order: no fragment leaves at once, and a disabled back
		// is consumed. An open custom view is hidden next, then the fragment's web history is
		// used. With no history left, landscape switches to portrait instead of leaving, and
		// portrait leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mFragment == null) {
				super.goBack();
				return false;
			} else {
				if (mFragment instanceof WebBaseFragment) {
					if (!isWebBackEnable) {
						return true;
					}
					if (WebBaseFragment.mWebViewUtil != null && WebBaseFragment.mWebViewUtil.inCustomView()) {
						// GeoClient is an inner class of the util's type, hence the qualified new.
						// Hiding the custom view closes the full-screen content instead of
						// navigating.
						WebBaseFragment.mWebViewUtil.new GeoClient().onHideCustomView();
						return true;
					}
				}
				if (mFragment instanceof WebBaseFragment) {
					if (!((WebBaseFragment) mFragment).webGoBack()) {
						if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							if (!isWebBackEnable) {
								return true;
							}
							goBack();
						}
					}
				}
				// X5OutLinkFragment gets the same history-then-orientation handling.
				if (mFragment instanceof X5OutLinkFragment) {
					if (!((X5OutLinkFragment) mFragment).webGoBack()) {
						if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							if (!isWebBackEnable) {
								return true;
							}
							goBack();
						}
					}
				}
				return false;
			}
		}
		return false;
	}


	@Override
	public void rightClick() {

	}

	@Override
	public void left2Right() {
		// Swipe gestures go to the current fragment, if one exists.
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
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void toHome() {
		goBack();
	}

	@Override
	public boolean isMenuOpen() {
		return false;
	}

	@Override
	public void gotoChild(Bundle bundle) {
		try {


			// The URL is parsed first, so a malformed url ends in the catch block before any
			// fragment is created or committed.
			URL murl = new URL(url);
			String urlhost = murl.getHost();
			if (bundle == null)
				return;
			bundle.putString("sign", sign);
			bundle.putString("outLink", url);
			// The sign-up flag comes from the activity's bundle. When it is true, id and mod_sign
			// are passed on as well.
			bundle.putBoolean("is_sign_up", this.bundle.getBoolean("is_sign_up", false));
			if (this.bundle.getBoolean("is_sign_up", false)) {
				bundle.putString("id", this.bundle.getString("id"));
				bundle.putString("mod_sign", this.bundle.getString("mod_sign"));
			}
			// A host containing any of the three YouZan signs gets YouZanWebFragment. Otherwise a
			// "TBS_ISX5" marker in the URL or an emulator gets OutLinkFragment, and everything
			// else gets X5OutLinkFragment.
			if (urlhost.contains(Constants.YouZanSign1) || urlhost.contains(Constants.YouZanSign2)|| urlhost.contains(Constants.YouZanSign3)) {
				if (mFragment == null) {
					mFragment = new YouZanWebFragment();
				}
				mFragment.setArguments(bundle);
			} else {
				if (mFragment == null) {
					if (url.contains("TBS_ISX5")) {
						mFragment = new OutLinkFragment();
					}else if (Util.isSimulator(mContext)) {
						mFragment = new OutLinkFragment();
					} else {
						mFragment = new X5OutLinkFragment();
					}
				}
				mFragment.setArguments(bundle);
			}
			if (mFragment == null) {
				CustomToast.showToast(mContext, com.zenbefen.android.factory.util.Util.getString(R.string.no_module), 100);
				goBack();
			} else {
				android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(android.R.id.content, mFragment);
				// Allowing state loss lets the replace run even after the state is saved, for
				// example when a new intent arrives.
				ft.commitAllowingStateLoss();
			}

		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recordEvent(false);
	}

	public void setWebBackEnable(boolean enable) {
		isWebBackEnable = enable;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// In landscape, walks up from the content view to the root and hides every sibling at each
		// level, saving its old visibility in its tag. Portrait restores those tags, so a sibling
		// that was VISIBLE (0) and then GONE comes back VISIBLE.
		super.onConfigurationChanged(newConfig);
		if (mFragment != null) {
			if (mFragment instanceof OutLinkFragment){
				View mView = findViewById(android.R.id.content);
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
					if (mView != null && mView.getParent() != null) {
						while (mView.getParent() != null && mView.getParent() instanceof ViewGroup) {
							ViewGroup parent = (ViewGroup) mView.getParent();
							View v = mView;
							for (int i = 0; i < parent.getChildCount(); i++) {
								if (parent.getChildAt(i) == v) {
									continue;
								}
								if (parent.getChildAt(i) == null) {
									continue;
								}
								parent.getChildAt(i).setTag(parent.getChildAt(i).getVisibility());
								Util.setVisibility(parent.getChildAt(i), View.GONE);
							}
							mView = parent;
						}
					}
				}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
					if (mView != null && mView.getParent() != null) {
						while (mView.getParent() != null && mView.getParent() instanceof ViewGroup) {
							ViewGroup parent = (ViewGroup) mView.getParent();
							View v = mView;
							for (int i = 0; i < parent.getChildCount(); i++) {
								if (parent.getChildAt(i) == v) {
									continue;
								}
								if (parent.getChildAt(i) == null) {
									continue;
								}
								if (parent.getChildAt(i).getTag() instanceof Integer) {
									Util.setVisibility(parent.getChildAt(i), (Integer) parent.getChildAt(i).getTag());
								}
							}
							mView = parent;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to the hosted fragment.
		mFragment.onActivityResult(requestCode, resultCode, data);
	}
}
