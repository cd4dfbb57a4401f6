/*
 * Shows the registration agreement in a web view screen, whose content is requested through
 * AgreementRequest whenever fetchContent runs.
 */
package com.bramelix.yingsi.ui.activitys.account;

import com.bramelix.yingsi.ui.activitys.common.BaseRequestWebViewActivity;

import unnamed.AgreementRequest;

public class RegisterAgreementActivity extends BaseRequestWebViewActivity {
    @Override
    public void fetchContent() {
        AgreementRequest.fetchRegisterAgreement(this);
    }
}
