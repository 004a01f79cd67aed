package com.elnedex.yuebaobao.eventbus;

/**
 * The first-recharge offer was used up: its entries hide.
 */
public class EventFirstRechargeWaste {
}
