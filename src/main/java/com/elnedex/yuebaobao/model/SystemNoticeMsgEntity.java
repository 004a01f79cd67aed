/*
 * Data for a system notice about profile changes: the nickname, head image and description changes
 * with their statuses, the new state and total diamonds, all held as strings.
 */
package com.elnedex.yuebaobao.model;

import java.io.Serializable;

public class SystemNoticeMsgEntity implements Serializable {

    public String modifyNickNameStatus;
    public String modifyNickName;
    public String oldNickName;
    public String modifyHeadImgStatus;
    public String modifyHeadImg;
    public String modifyDescrStatus;
    public String modifyDescr;
    public String oldDescr;
    public String newState;
    public String totalDiamond;
}
