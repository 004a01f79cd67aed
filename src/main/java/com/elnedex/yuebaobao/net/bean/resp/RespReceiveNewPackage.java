/*
 * Plain response holder that fastjson fills from the claim reply's data object.
 */
package com.elnedex.yuebaobao.net.bean.resp;

/**
 * Answer to claiming a newcomer package: the mount dress it gave, if any.
 */
public class RespReceiveNewPackage {
    public String dressUpHorseId;
}
