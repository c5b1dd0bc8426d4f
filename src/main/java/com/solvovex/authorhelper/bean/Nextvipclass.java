/*
 * Holds three VIP price values as strings, set and read through plain accessors with no numeric
 * parsing, and prints them in toString. Unlike Get_RevenueCountBean and PlatformBean it does not
 * implement Serializable.
 */
package com.solvovex.authorhelper.bean;

public class Nextvipclass {

    /**
     * cash : string,//vip价格
     * cost : string,//下月vip费用
     * cost4year : string,//下一年vip费用
     */

    private String cash;
    private String cost;
    private String cost4year;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCost4year() {
        return cost4year;
    }

    public void setCost4year(String cost4year) {
        this.cost4year = cost4year;
    }

    /**
     * A field never set prints as 'null' inside its quotes, e.g. cash='null'.
     */
    @Override
    public String toString() {
        return "Nextvipclass{" +
                "cash='" + cash + '\'' +
                ", cost='" + cost + '\'' +
                ", cost4year='" + cost4year + '\'' +
                '}';
    }
}
