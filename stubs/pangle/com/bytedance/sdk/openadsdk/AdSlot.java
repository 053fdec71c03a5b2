// Stand-in for Pangle's AdSlot (com.bytedance.sdk.openadsdk): what ad to ask for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
