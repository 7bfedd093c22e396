/*
 * Builds the reasons from the report_reasons string array, one ReportReason per entry, and shows
 * them through ReportReasonAdapter, which tracks the chosen one. A tap on submit checks that a
 * reason is chosen, ignores repeat taps while a request is out, and posts post_id, the reason text
 * and any description. A valid answer closes the page with RESULT_OK; any other answer or an error
 * only shows a message and allows another try.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbefen.android.factory.adapter.ReportReasonAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;
import com.zenbefen.android.factory.constants.CommunityApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reports a post (the bundle's id): one reason chosen in the list (ReportReasonAdapter) and an
 * optional description, posted to the module's bbs_manager_complain_user address.
 */
public class CommunitySubmitReportActivity extends BaseSimpleActivity {
    private ReportReasonAdapter adapter;
    /**
     * Kept beside the adapter so submit can map the adapter's selected index back to the reason
     * text; the order matches the string array.
     */
    private final ArrayList<ReportReason> reasons = new ArrayList<>();
    private EditText description;
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_submit_layout);
        actionBar.setTitle(getString(R.string.report_title));
        for (String text : getResources().getStringArray(R.array.report_reasons)) {
            ReportReason reason = new ReportReason();
            reason.setReason(text);
            reasons.add(reason);
        }
        adapter = new ReportReasonAdapter(this);
        adapter.appendData(reasons);
        ((ListView) findViewById(R.id.report_reason_list)).setAdapter(adapter);
        description = (EditText) findViewById(R.id.report_description);
        findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // A negative index means no reason has been picked yet.
        int selected = adapter.getSelected();
        if (selected < 0) {
            showToast(getString(R.string.report_choose_reason), 0);
            return;
        }
        // Set until either callback runs, so repeated taps cannot send the same report twice while
        // one request is out.
        if (submitting) {
            return;
        }
        submitting = true;
        HashMap<String, Object> params = new HashMap<>();
        // With no id in the bundle an empty post_id is sent rather than failing here.
        params.put("post_id", bundle.getString("id", ""));
        params.put("reason", reasons.get(selected).getReason());
        String text = description.getText().toString().trim();
        // A blank or whitespace-only description is left out entirely rather than sent as an empty
        // content field.
        if (!TextUtils.isEmpty(text)) {
            params.put("content", text);
        }
        mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, CommunityApi.BBS_MANAGER_COMPLAIN_USER), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                submitting = false;
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    showToast(getString(R.string.report_success), 0);
                    // RESULT_OK tells the opening screen the report went through; a failure keeps
                    // the page open with the choice intact.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(getString(R.string.report_failure), 0);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                submitting = false;
                ValidateHelper.showFailureError(mContext, error);
            }
        }, params);
    }
}
