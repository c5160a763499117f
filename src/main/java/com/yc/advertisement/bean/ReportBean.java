/*
 * Mutable record of an id, a text and a check flag, where every field has both a getter and a
 * setter.
 */
package com.yc.advertisement.bean;

public class ReportBean {
    private int id;
    private String report_info;
    /**
     * False on a new instance and stays so until setCheck(true) is called.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReport_info() {
        return report_info;
    }

    public void setReport_info(String report_info) {
        this.report_info = report_info;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
