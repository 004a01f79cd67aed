/*
 * Request body with only the common block and an options object that has no fields.
 */
package com.elnedex.yuebaobao.net.bean.req;

public class ReqNewPackage extends BaseReqEntity {

    public Option options = new Option();

    public class Option {
    }
}
