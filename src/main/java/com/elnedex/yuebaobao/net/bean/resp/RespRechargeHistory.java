/*
 * Page of recharge records that GiftApi requests; fastjson fills the list from the reply's data,
 * and each record keeps its values as strings.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.util.List;

/**
 * One page of recharge records, starting at row rowStart.
 */
public class RespRechargeHistory extends BaseResponseEntity {

    public int rowStart;
    public List<RechargeRecord> rechargeList;

    public static class RechargeRecord {
        public String title;
        public String money;
        public String createTime;
    }
}
