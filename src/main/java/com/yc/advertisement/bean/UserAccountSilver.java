package com.yc.advertisement.bean;

/**
 * Holds five float amounts for a silver account: bean, rob, win, pay and referee. Each starts at
 * zero and is read or replaced through plain accessors.
 */
public class UserAccountSilver {
    /**
     * A float holds about seven significant digits, so large amounts may come back rounded.
     */
    private float bean = 0;
    private float rob = 0;
    private float win = 0;
    private float pay = 0;
    private float referee = 0;

    public float getBean() {
        return bean;
    }

    public void setBean(float bean) {
        this.bean = bean;
    }

    public float getRob() {
        return rob;
    }

    public void setRob(float rob) {
        this.rob = rob;
    }

    public float getWin() {
        return win;
    }

    public void setWin(float win) {
        this.win = win;
    }

    public float getPay() {
        return pay;
    }

    public void setPay(float pay) {
        this.pay = pay;
    }

    public float getReferee() {
        return referee;
    }

    public void setReferee(float referee) {
        this.referee = referee;
    }
}
