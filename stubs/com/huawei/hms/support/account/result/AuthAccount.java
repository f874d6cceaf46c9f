// Stand-in for HUAWEI Account Kit's AuthAccount (not served): the one local account the stand-in
// sign-in gives.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    public String getAuthorizationCode() {
        return "local-auth-code";
    }

    public String getOpenId() {
        return "local-open-id";
    }

    public String getUnionId() {
        return "local-union-id";
    }

    public String getDisplayName() {
        return "HUAWEI ID user";
    }

    public String getAvatarUriString() {
        return "";
    }
}
