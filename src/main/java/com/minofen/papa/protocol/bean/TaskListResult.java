/*
 * Carries a list of kind groups on top of ResponseResult, and each group holds its own list of
 * task entries, so data is reached as result, then group, then entry. Both nested classes are
 * static and serializable. Each group also carries a local open flag that is stored alongside the
 * data, and all accessors store and return values without checks.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 任务列表
 */

public class TaskListResult extends ResponseResult {

    private List<KindBean> kind;
    /**
     * The total is a string, so callers that sum or compare it must parse it and handle null.
     */
    private String totalIntegral;

    public List<KindBean> getKind() {
        return kind;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setKind(List<KindBean> kind) {
        this.kind = kind;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public static class KindBean implements Serializable {

        /**
         * The completed count is a string, so comparing it with the entry list size needs parsing,
         * and nothing keeps the two in step.
         */
        private String completeNum;
        private String kindId;
        private String kindName;
        private List<ListBean> list;
        /**
         * A boolean that defaults to false; its JavaBean accessors are isOpen and setOpen, so the
         * property name seen through them is open, not isOpen.
         */
        private boolean isOpen;

        public String getCompleteNum() {
            return completeNum;
        }

        public String getKindId() {
            return kindId;
        }

        public String getKindName() {
            return kindName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setCompleteNum(String completeNum) {
            this.completeNum = completeNum;
        }

        public void setKindId(String kindId) {
            this.kindId = kindId;
        }

        public void setKindName(String kindName) {
            this.kindName = kindName;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The parameter is named open and is assigned to isOpen without this, which works because
         * the two names differ.
         */
        public void setOpen(boolean open) {
            isOpen = open;
        }

        /**
         * All eight fields are strings, including integral, which TJIntegralBean's task entry
         * keeps as an int.
         */
        public static class ListBean implements Serializable {

            private String integral;
            private String name;
            private String pic;
            private String remark;
            /**
             * States is an unconstrained string and version is plain text, and nothing here
             * compares or interprets either.
             */
            private String states;
            private String taskId;
            private String typeId;
            private String version;

            public String getIntegral() {
                return integral;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getRemark() {
                return remark;
            }

            public String getStates() {
                return states;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getVersion() {
                return version;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStates(String states) {
                this.states = states;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
