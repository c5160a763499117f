/*
 * Holds four float amounts for a gold account: gold_bean, change_gold, rob and pay. Each starts at
 * zero and is read or replaced through plain accessors.
 */
package com.yc.advertisement.bean;

public class UserAccountGold {
    /**
     * A float holds about seven significant digits, so large amounts may come back rounded.
     */
    private float gold_bean = 0;
    private float change_gold = 0;
    private float rob = 0;
    private float pay = 0;

    public float getGold_bean() {
        return gold_bean;
    }

    public void setGold_bean(float gold_bean) {
        this.gold_bean = gold_bean;
    }

    public float getChange_gold() {
        return change_gold;
    }

    public void setChange_gold(float change_gold) {
        this.change_gold = change_gold;
    }

    public float getRob() {
        return rob;
    }

    public void setRob(float rob) {
        this.rob = rob;
    }

    public float getPay() {
        return pay;
    }

    public void setPay(float pay) {
        this.pay = pay;
    }


}
