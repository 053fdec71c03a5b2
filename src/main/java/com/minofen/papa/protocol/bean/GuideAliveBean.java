/*
 * Holds a response whose data is a list of tutorial entries, each an AliveData, and each entry may
 * carry a JumpData naming a package and an activity. The types nest as non-static inner classes,
 * so an AliveData belongs to a GuideAliveBean instance and a JumpData belongs to an AliveData
 * instance. Every member is a plain field with a getter and setter, and nothing is validated or
 * derived.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class GuideAliveBean extends ResponseResult
{
    /**
     * Null until setData is called; the getter hands back the same list reference it was given, so
     * changes made through it show up in this bean.
     */
    private List<AliveData> data;

    public List<AliveData> getData()
    {
        return data;
    }

    public void setData(List<AliveData> data)
    {
        this.data = data;
    }

    /**
     * As a non-static inner class, each instance keeps a reference to its enclosing
     * GuideAliveBean, and code that builds one needs an outer instance, as in outer.new
     * AliveData().
     */
    public class AliveData implements Serializable
    {
        private String effectExplain;//效果说明

        /**
         * Stored as text rather than a boolean; no parsing happens in this class.
         */
        private String isJump;//是否跳转系统设置

        private JumpData jumpUrl;//跳转数据

        /**
         * A primitive long, so it reads 0 when it was never set.
         */
        private long modifyTimestamp;//修改时间戳

        private String settingsExplain;//设置说明

        private String tutorialName;//功能名称

        private List<String> tutorialSteps;//教程步骤

        public String getEffectExplain()
        {
            return effectExplain;
        }

        public String getIsJump()
        {
            return isJump;
        }

        public JumpData getJumpUrl()
        {
            return jumpUrl;
        }

        public long getModifyTimestamp()
        {
            return modifyTimestamp;
        }

        public String getSettingsExplain()
        {
            return settingsExplain;
        }

        public String getTutorialName()
        {
            return tutorialName;
        }

        public List<String> getTutorialSteps()
        {
            return tutorialSteps;
        }

        public void setEffectExplain(String effectExplain)
        {
            this.effectExplain = effectExplain;
        }

        public void setIsJump(String isJump)
        {
            this.isJump = isJump;
        }

        public void setJumpUrl(JumpData jumpUrl)
        {
            this.jumpUrl = jumpUrl;
        }

        public void setModifyTimestamp(long modifyTimestamp)
        {
            this.modifyTimestamp = modifyTimestamp;
        }

        public void setSettingsExplain(String settingsExplain)
        {
            this.settingsExplain = settingsExplain;
        }

        public void setTutorialName(String tutorialName)
        {
            this.tutorialName = tutorialName;
        }

        public void setTutorialSteps(List<String> tutorialSteps)
        {
            this.tutorialSteps = tutorialSteps;
        }
        /**
         * Inner class of AliveData, so building one in code also needs an enclosing AliveData
         * instance; it only stores the two strings.
         */
        public class JumpData implements Serializable
        {
            private String activity;

            private String packageName;

            public String getActivity()
            {
                return activity;
            }

            public String getPackageName()
            {
                return packageName;
            }

            public void setActivity(String activity)
            {
                this.activity = activity;
            }

            public void setPackageName(String packageName)
            {
                this.packageName = packageName;
            }
        }
    }
}
