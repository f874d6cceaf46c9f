package com.zenvivel.paylibrary.vip.bean;

/**
 * A login or queryUserInfo reply as Gson reads it. timeStamp is the server time in seconds; callers
 * compare timeStamp * 1000 with the expiry in milliseconds, so it is a long.
 */
public final class VipUserInfo {
    private long timeStamp;
    private DataBean data;

    public long getTimeStamp() {
        return timeStamp;
    }

    public DataBean getData() {
        return data;
    }

    public static final class DataBean {
        private User userDo;
        private ThirdTokenDo thirdTokenDo;

        public User getUserDo() {
            return userDo;
        }

        public ThirdTokenDo getThirdTokenDo() {
            return thirdTokenDo;
        }
    }

    public static final class User {
        private String customerId;
        /** VIP expiry in epoch milliseconds; null when the reply leaves it out. */
        private Long customerMemberExpireTime;

        public String getCustomerId() {
            return customerId;
        }

        public Long getCustomerMemberExpireTime() {
            return customerMemberExpireTime;
        }
    }

    public static final class ThirdTokenDo {
        private String cmCustomerId;
        private String cmNickname;
        private String cmHeadImgUrl;

        public String getCmCustomerId() {
            return cmCustomerId;
        }

        public String getCmNickname() {
            return cmNickname;
        }

        public String getCmHeadImgUrl() {
            return cmHeadImgUrl;
        }
    }
}
