/*
 * A sortable record of one card transaction: a timestamp string, an amount as a long and an int
 * type code. compareTo puts records in reverse order of their timestamp strings, so sorting a list
 * shows the newest entry first.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 交易记录的信息
 */

public class TradingRecordInfo implements Serializable,Comparable<TradingRecordInfo>{
    private static final long serialVersionUID = -6533154177080647539L;
    private String tradingDateTime;  //时间戳
    private long tradingMoney;       //交易金额
    private int tradingType;         //交易类型

    
    // 按交易时间倒序排列
    @Override
    public int compareTo(TradingRecordInfo another) {
        // The arguments are swapped, which gives descending order. For example, "10:05" against
        // "09:30" compares greater, so it sorts first. The order is chronological only if every
        // timestamp has the same fixed-width format. A null timestamp on either record throws
        // NullPointerException.
        return another.getTradingDateTime().compareTo(this.tradingDateTime);
    }

    
    public String getTradingDateTime() {
        return tradingDateTime;
    }
    
    public long getTradingMoney() {
        return tradingMoney;
    }
    
    public int getTradingType() {
        return tradingType;
    }
    
    public void setTradingDateTime(String tradingDateTime) {
        this.tradingDateTime = tradingDateTime;
    }
    
    
    public void setTradingMoney(long tradingMoney) {
        this.tradingMoney = tradingMoney;
    }
    
    public void setTradingType(int tradingType) {
        this.tradingType = tradingType;
    }
}
