// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb), which no package registry
// serves: the account a platform holds. Here no authorisation ever fills it, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {

    private String token;
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    boolean isValid() {
        return token != null && !token.isEmpty();
    }

    void removeAccount() {
        token = null;
        userId = null;
        userName = null;
        userIcon = null;
        userGender = null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
