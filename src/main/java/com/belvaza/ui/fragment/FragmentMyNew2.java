/*
 * Subclass of FragmentMy whose isCircleShown always answers false.
 */
package com.belvaza.ui.fragment;

/**
 * “我的”页，给不显示同学圈的学校：只有个人资料，没有积分、获赞、发帖和签到。
 */
public class FragmentMyNew2 extends FragmentMy {

    @Override
    boolean isCircleShown() {
        return false;
    }
}
