/*
 * Collects a join request. The user either picks one or more groups on another screen or arrives
 * with one preset through the "id" argument, then enters a name, the IDCARD value (edit_sfz), a
 * phone number and an SMS code, which are posted to the "join_subscribe_member" API. Five boolean
 * flags, one per requirement, are set by the text watchers and by the selection event, and each
 * update recomputes whether the join button is enabled. The selection screen answers with a
 * "SubscribeSelectData" event over EventUtil, so the fragment registers when its view is built and
 * unregisters in onDestroy. Harvest5MobileLoginUtil handles the send-code button, code sending and
 * toasts.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Harvest5MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;

public class ModHarvestStyle5JoinFragment extends BaseSimpleFragment {

    private View mContentView;
    private String site_id;//商会id
    /**
     * Display label that comes with a preset site_id; when it is empty a generic one-group label
     * is shown instead.
     */
    private String name;

    private EditText edit_name;
    private EditText edit_sfz;
    private EditText edit_phone;
    private EditText edit_verify_code;

    private RelativeLayout rl_harvest_select_more;
    private ImageView img_harvest_select_more;
    private TextView txt_harvest_select;
    private TextView txt_join;
    private TextView txt_get_verify_code;

    private boolean isFromListContainer;

    private Harvest5MobileLoginUtil mLoginUtil;

    /**
     * Groups returned by the selection screen; getJoinSiteIds reads them only when no site_id was
     * preset.
     */
    private ArrayList<SubscribeBean> mSubscribeBeans;

    /**
     * One flag per requirement of the join button; the button is enabled only while all five are
     * true.
     */
    private boolean isSelectHarvests;
    private boolean isInputName;
    private boolean isInputSFZ;
    private boolean isInputPhone;
    private boolean isInputVerifyCode;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // Inflated without a parent; the base class receives this view as the fragment's content.
        mContentView = layoutInflater.inflate(R.layout.harvest5_join_layout, null);
        mLoginUtil = Harvest5MobileLoginUtil.getInstance(mActivity);
        initViews();
        setListener();
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    private void initViews() {
        rl_harvest_select_more = (RelativeLayout) mContentView.findViewById(R.id.rl_harvest_select_more);
        img_harvest_select_more = (ImageView) mContentView.findViewById(R.id.img_harvest_select_more);
        txt_harvest_select = (TextView) mContentView.findViewById(R.id.txt_harvest_select);
        txt_get_verify_code = (TextView) mContentView.findViewById(R.id.txt_get_verify_code);
        edit_name = (EditText) mContentView.findViewById(R.id.edit_name);
        edit_sfz = (EditText) mContentView.findViewById(R.id.edit_sfz);
        edit_phone = (EditText) mContentView.findViewById(R.id.edit_phone);
        edit_verify_code = (EditText) mContentView.findViewById(R.id.edit_verify_code);
        txt_join = (TextView) mContentView.findViewById(R.id.txt_join);

        // With a preset site_id the selection is fixed: the arrow is hidden, the label is filled
        // and isSelectHarvests is set, so only the four text fields remain. This relies on
        // getModuleData having set site_id and name before the view is built.
        if (TextUtils.isEmpty(site_id)) {
            Util.setVisibility(img_harvest_select_more, View.VISIBLE);
        } else {
            Util.setTextView(txt_harvest_select, TextUtils.isEmpty(name) ? "已选择商会1个" : name);
            Util.setVisibility(img_harvest_select_more, View.GONE);
            isSelectHarvests = true;
        }
        // Lets the login helper set the send-code button from the phone field's current content.
        mLoginUtil.checkBtnState(txt_get_verify_code, edit_phone);
    }

    private void setListener() {
        rl_harvest_select_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The group can only be chosen when no site_id was preset; the chosen list comes
                // back through onEventMainThread.
                if (TextUtils.isEmpty(site_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "商会选择");
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModHarvestStyle5SubscribeSelect", null), "", "", bundle);
                }
            }
        });

        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty because getEditTextContent trims.
                isInputName = !TextUtils.isEmpty(getEditTextContent(edit_name));
                enableSendBtn(txt_join, isSelectHarvests && isInputName && isInputSFZ && isInputPhone && isInputVerifyCode);
            }
        });

        edit_sfz.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isInputSFZ = !TextUtils.isEmpty(getEditTextContent(edit_sfz));
                enableSendBtn(txt_join, isSelectHarvests && isInputName && isInputSFZ && isInputPhone && isInputVerifyCode);
            }
        });

        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isInputPhone = !TextUtils.isEmpty(getEditTextContent(edit_phone));
                // The send-code button depends on the phone field alone, not on the other fields.
                mLoginUtil.enableSendCode(txt_get_verify_code, isInputPhone);
                enableSendBtn(txt_join, isSelectHarvests && isInputName && isInputSFZ && isInputPhone && isInputVerifyCode);
            }
        });

        edit_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isInputVerifyCode = !TextUtils.isEmpty(getEditTextContent(edit_verify_code));
                enableSendBtn(txt_join, isSelectHarvests && isInputName && isInputSFZ && isInputPhone && isInputVerifyCode);
            }
        });

        txt_get_verify_code.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The result callback does nothing here; the button is passed to the helper along
                // with the trimmed phone number.
                mLoginUtil.sendMobileCode(getEditTextContent(edit_phone), new Harvest5MobileLoginUtil.IMobileLogin() {
                    @Override
                    public void callBack(Object object) {

                    }
                }, txt_get_verify_code);
            }
        });

        txt_join.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                joinSubscribes();
            }
        });
    }


    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Without arguments both values stay null, which leaves the group open for the user to
        // choose.
        if (getArguments() != null) {
            site_id = getArguments().getString("id");
            name = getArguments().getString("name");
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The int argument is turned into a string and handed to ConvertUtils.toBoolean; a false
        // result adds the back button.
        isFromListContainer = ConvertUtils.toBoolean(String.valueOf(getArguments().getInt("isFromListContainer")));
        if (!isFromListContainer) {
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
        actionBar.setDividerColor(Color.TRANSPARENT);
        actionBar.setTitle(getArguments().getString("title", ""));
    }

    public void enableSendBtn(TextView txt_join, boolean enable) {
        // Background and enabled state change only on a real switch, so the repeated calls from
        // every keystroke with the same result do nothing.
        if (enable != txt_join.isEnabled()) {
            if (enable) {
                ThemeUtil.setBackground(txt_join, R.drawable.harvest5_join_sure_enable_bg);
            } else {
                ThemeUtil.setBackground(txt_join, R.drawable.harvest5_join_sure_unenable_bg);
            }
            txt_join.setEnabled(enable);
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Only selection events tagged with this module's sign are handled.
        if (EventUtil.isEvent(eventBean, sign, "SubscribeSelectData")) {
            // A null or empty list clears the label, which also makes joinSubscribes report the
            // group as missing.
            mSubscribeBeans = (ArrayList<SubscribeBean>) eventBean.object;
            if (mSubscribeBeans != null && mSubscribeBeans.size() > 0) {
                isSelectHarvests = true;
                Util.setTextView(txt_harvest_select, "已选择商会" + mSubscribeBeans.size() + "个");
            } else {
                if (txt_harvest_select != null) {
                    txt_harvest_select.setText(null);
                }
                isSelectHarvests = false;
            }
            enableSendBtn(txt_join, isSelectHarvests && isInputName && isInputSFZ && isInputPhone && isInputVerifyCode);
        }
    }

    public void joinSubscribes() {
        // Fields are checked in screen order and only the first empty one is reported. The group
        // check reads the label text, which is non-empty both for a preset site_id and after a
        // selection.
        if (TextUtils.isEmpty(txt_harvest_select.getText())) {
            mLoginUtil.showToast(R.string.harvest5_user_harvest_empty, 0);
        } else if (TextUtils.isEmpty(getEditTextContent(edit_name))) {
            mLoginUtil.showToast(R.string.harvest5_user_name_empty, 0);
        } else if (TextUtils.isEmpty(getEditTextContent(edit_sfz))) {
            mLoginUtil.showToast(R.string.harvest5_user_sfz_empty, 0);
        } else if (TextUtils.isEmpty(getEditTextContent(edit_phone))) {
            mLoginUtil.showToast(R.string.harvest5_user_mobile_error, 0);
        } else if (TextUtils.isEmpty(getEditTextContent(edit_verify_code))) {
            mLoginUtil.showToast(R.string.harvest5_user_code_empty, 0);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", getEditTextContent(edit_name));
            // A preset site_id is sent as is; otherwise the selected ids are sent as one
            // comma-joined string.
            if (!TextUtils.isEmpty(site_id)) {
                params.put("site_id", site_id);
            } else {
                params.put("site_id", getJoinSiteIds());
            }
            params.put("member_id", Variable.SETTING_USER_ID);
            params.put("IDCARD", getEditTextContent(edit_sfz));
            params.put("mobile", getEditTextContent(edit_phone));
            params.put("verifycode", getEditTextContent(edit_verify_code));
            String url = ConfigureUtils.getUrl(api_data, "join_subscribe_member");
            mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    // Success is reported and the screen closed only when ValidateHelper returns
                    // non-empty data; otherwise nothing more is done here.
                    if (!TextUtils.isEmpty(ValidateHelper.getValidDataStyle3(mContext, s, null, true))) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.harvest5_user_join_success));
                        goBack();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                    // A failed request only shows the helper's generic error toast; the form keeps
                    // its input for another try.
                    mLoginUtil.showErrorToast();
                }
            }, params);
        }
    }

    private String getJoinSiteIds() {
        // Each id is followed by a comma, so ids 3 and 7 give "3,7,"; with no selection the result
        // is the empty string.
        String siteIds = "";
        if (mSubscribeBeans != null && mSubscribeBeans.size() > 0) {
            for (SubscribeBean bean : mSubscribeBeans) {
                siteIds = siteIds + bean.getSite_id() + ",";
            }
        }
        return siteIds;
    }

    public String getEditTextContent(EditText editText) {
        // A null field reads as empty, and trimming turns whitespace-only input into empty too.
        return editText != null ? editText.getText().toString().trim() : "";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the login helper and leaves the event bus, pairing with the registration in
        // getContentView.
        mLoginUtil.destory();
        EventUtil.getInstance().unregister(this);
    }
}
