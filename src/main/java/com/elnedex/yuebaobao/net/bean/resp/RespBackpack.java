/*
 * Response bean for the user's backpack props. RespChatRoomInCome reuses propInfo for a room's
 * gift props.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * The user's backpack: the props they hold.
 */
public class RespBackpack implements Serializable {
    /**
     * The list has no initial value and stays null when the reply lacks it.
     */
    public List<propInfo> propList;

    /** One prop; type "401" is a gift prop usable in rooms. */
    public static class propInfo implements Serializable {
        public String propId;
        public String propName;
        public String propType;
        public String propImg;
        public int propNum;
    }
}
