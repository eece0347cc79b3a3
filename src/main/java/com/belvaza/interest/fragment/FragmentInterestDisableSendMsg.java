/*
 * An activity with no behavior of its own: the onCreate overload that also receives a
 * PersistableBundle just passes both bundles to BaseActivity.
 */
package com.belvaza.interest.fragment;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Button;

import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;

public class FragmentInterestDisableSendMsg extends BaseActivity
{
    private TitleView titleView;

    private Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
    }
}
