package com.example.model;

/**
 * Start and end times are raw strings, and no format or ordering is enforced between them. Getters
 * return null for any field that was never set.
 */
public final class ProfileDetail {

    private String remark;
    private String type;
    private String startTime;
    private String endTime;
    private String detail;
    private String status;

    public final String getCourseName() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getTeacher() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getCredit() {
        return detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getTime() {
        return startTime;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getScore() {
        return endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
