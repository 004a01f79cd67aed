/*
 * Response bean listing purchasable offers and payment channels, alongside the base code and
 * message.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.util.List;

/**
 * The offers that can be bought and the payment channels (driverId) to pay them with.
 */
public class RespMemberOpenInfo extends BaseResponseEntity {

    public List<Fee> feeList;
    public List<Driver> driverList;

    public static class Fee {
        public String feeId;
        public String title;
        /**
         * The price is kept as text, as the backend sends it.
         */
        public String price;
    }

    public static class Driver {
        public String driverId;
        public String name;
    }
}
