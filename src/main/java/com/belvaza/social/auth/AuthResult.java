package com.belvaza.social.auth;

/**
 * The identity a platform hands back after the user allowed the sign-in: the platform's user id
 * (openId, sent to the server as unionid), the access token and the public profile.
 */
public class AuthResult {

    private final String platform;
    private final String openId;
    private final String accessToken;
    private final String nickname;
    private final String avatarUrl;

    public AuthResult(String platform, String openId, String accessToken, String nickname, String avatarUrl) {
        this.platform = platform;
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    /** One of the SocialPlatforms names, e.g. "qq". */
    public String getPlatform() {
        return platform;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
