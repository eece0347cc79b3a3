/*
 * Declares the friend operations of the IM layer. It covers loading the whole friend list or only
 * the changes after a timestamp, and adding, accepting, deleting and blocking friends. It also
 * covers editing a friend's remark name, choosing who may send friend requests, reading one
 * friend's profile and clearing the friend cache. The methods that take a TIM callback report
 * their outcome through it; the others return void and take no callback.
 */
package com.belvaza.imnew.friend;

import com.tencent.TIMCallBack;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMValueCallBack;

public interface FriendOperations {

    /**
     * 加载所有好友
     */
    void loadFriends();

    /**
     * 根据时间戳(增量)更新好友
     */
    void loadFriendsFrom(long timestamp);

    /**
     * 设置好友请求加好友需要验证
     */
    void setAllowType(TIMFriendAllowType allowType, TIMCallBack callBack);

    /**
     * 删除好友
     */
    void deleteFriend(String id);

    /**
     * 异步删除
     */
    void deleteFriendAsync(String id, TIMCallBack callBack);

    /**
     * 增加好友
     */
    void addFriend(String userId, TIMValueCallBack<TIMFriendResult> callBack);

    /**
     * 修改好友备注名
     */
    void setFriendRemark(String userId, String remarkName, TIMCallBack callBack);

    /**
     * 添加好友 的细节
     */
    void addFriendWithDetails(String userId, String remarkName, String addWording, String source);

    /**
     * 设置屏蔽好友
     */
    void setFriendBlocked(String userId, boolean blocked);

    /**
     * 设置是否接收所有好友请求
     */
    void setAllowAll(boolean allow);

    /**
     * 清除好友缓存
     */
    void clearFriendCache();

    /**
     * 获取好友信息资料
     */
    void getFriendInfo(String userId);

    /**
     * 接受好友请求
     */
    void acceptFriendRequest(String userId, TIMValueCallBack<TIMFriendResult> callBack);

}
