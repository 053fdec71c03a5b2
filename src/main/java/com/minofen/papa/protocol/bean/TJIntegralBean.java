/*
 * Carries integral totals together with two lists, one of prize entries and one of task entries,
 * on top of ResponseResult. Both nested classes are static and serializable, and, like the outer
 * class, they only store and return values. The totals mix types: today's value is an int, while
 * the overall total and the received field are strings, so callers combining them must parse the
 * strings first.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class TJIntegralBean extends ResponseResult {

    private String hasReceivedPoints;
    /**
     * Both lists are null until set and are returned by reference, without copying.
     */
    private List<IntegralPrizeListBean> integralPrizeList;
    private List<IntegralTaskListBean> integralTaskList;
    /**
     * An int that defaults to 0, so an unset value and a real zero read the same.
     */
    private int todayUserIntegral;
    private String userTotalIntegral;

    public String getHasReceivedPoints() {
        return hasReceivedPoints;
    }

    public List<IntegralPrizeListBean> getIntegralPrizeList() {
        return integralPrizeList;
    }

    public List<IntegralTaskListBean> getIntegralTaskList() {
        return integralTaskList;
    }

    public int getTodayUserIntegral() {
        return todayUserIntegral;
    }

    public String getUserTotalIntegral() {
        return userTotalIntegral;
    }

    public void setHasReceivedPoints(String hasReceivedPoints) {
        this.hasReceivedPoints = hasReceivedPoints;
    }

    public void setIntegralPrizeList(List<IntegralPrizeListBean> integralPrizeList) {
        this.integralPrizeList = integralPrizeList;
    }

    public void setIntegralTaskList(List<IntegralTaskListBean> integralTaskList) {
        this.integralTaskList = integralTaskList;
    }

    public void setTodayUserIntegral(int todayUserIntegral) {
        this.todayUserIntegral = todayUserIntegral;
    }

    public void setUserTotalIntegral(String userTotalIntegral) {
        this.userTotalIntegral = userTotalIntegral;
    }

    public static class IntegralPrizeListBean implements Serializable{

        /**
         * Grade is an int that defaults to 0, and nothing here checks its range.
         */
        private int grade;
        private String pic;

        public int getGrade() {
            return grade;
        }

        public String getPic() {
            return pic;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    public static class IntegralTaskListBean implements Serializable {

        /**
         * Integral is an int here, whereas TaskListResult.KindBean.ListBean keeps the same-named
         * field as a string, so moving values between the two needs a conversion.
         */
        private int integral;
        private String name;
        private String pic;
        /**
         * Status is an unconstrained string, and nothing in this class interprets it or checks it
         * against known values.
         */
        private String status;
        private String taskId;
        private String typeId;

        public int getIntegral() {
            return integral;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getStatus() {
            return status;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}
