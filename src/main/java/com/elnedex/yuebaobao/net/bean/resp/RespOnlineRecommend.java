/*
 * Response bean for recommended online users, each with a profile summary and seat status.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended users who are online.
 */
public class RespOnlineRecommend implements Serializable {
    public List<UserEntity> list;

    public static class UserEntity implements Serializable {
        public String userId;
        public String nickName;
        public String headImg;
        /** "1" male, "2" female. */
        public String sex;
        public String age;
        public String descr;
        /** "1" living, "2" voice chatting, "3" in a room. */
        public String userSeatStatus;
        /** Last login, ms. */
        public long latestLoginTime;
    }
}
