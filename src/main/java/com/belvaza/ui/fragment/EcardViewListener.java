package com.belvaza.ui.fragment;

import com.belvaza.utils.Analytics;

/**
 * Buttons of the card area: recharge opens the campus card pages, a tap on the balance fetches it
 * again.
 */
class EcardViewListener {
    final FragmentHomeNew fragment;

    EcardViewListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    void onRecharge() {
        Analytics.onEvent(fragment.getActivity(), "一卡通充值");
        if (fragment.loginUser != null) {
            fragment.openUrl(fragment.loginUser.getEcardH5Url());
        }
    }

    void onRefreshBalance() {
        if (fragment.requestingBalance) {
            fragment.showToast("正在获取余额…");
        } else {
            fragment.refreshEcardView();
        }
    }
}
