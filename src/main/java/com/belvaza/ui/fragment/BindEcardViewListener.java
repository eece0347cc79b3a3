package com.belvaza.ui.fragment;

import android.content.Intent;

import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.utils.Analytics;
import com.drarara.fjykt.R;

/**
 * "去绑定" of the bind prompt: opens card binding; on success the home page reloads and shows the
 * guide (FragmentHomeNew.onActivityResult, REQUEST_ECARD_SETUP).
 */
class BindEcardViewListener {
    final FragmentHomeNew fragment;

    BindEcardViewListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    void onBind() {
        if (fragment.getActivity() == null) {
            return;
        }
        Analytics.onEvent(fragment.getActivity(), "绑定一卡通");
        Intent intent = new Intent(fragment.getActivity(), EcardBindActivity.class);
        intent.putExtra("flag", R.id.view_home_bing_ecard);
        fragment.getActivity().startActivityForResult(intent, FragmentHomeNew.REQUEST_ECARD_SETUP);
    }
}
