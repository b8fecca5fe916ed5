/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): ad request parameters, kept exactly as given to the builder. */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private String codeId;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private boolean supportDeepLink;
    private String rewardName;
    private int rewardAmount;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private String userID;
    private String mediaExtra;
    private int orientation;
    private int adCount = 1;

    private AdSlot() {
    }

    public String getCodeId() { return codeId; }
    public int getImgAcceptedWidth() { return imgAcceptedWidth; }
    public int getImgAcceptedHeight() { return imgAcceptedHeight; }
    public boolean isSupportDeepLink() { return supportDeepLink; }
    public String getRewardName() { return rewardName; }
    public int getRewardAmount() { return rewardAmount; }
    public float getExpressViewAcceptedWidth() { return expressViewAcceptedWidth; }
    public float getExpressViewAcceptedHeight() { return expressViewAcceptedHeight; }
    public String getUserID() { return userID; }
    public String getMediaExtra() { return mediaExtra; }
    public int getOrientation() { return orientation; }
    public int getAdCount() { return adCount; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) { s.codeId = codeId; return this; }

        public Builder setImageAcceptedSize(int width, int height) {
            s.imgAcceptedWidth = width;
            s.imgAcceptedHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) { s.supportDeepLink = support; return this; }
        public Builder setRewardName(String name) { s.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { s.rewardAmount = amount; return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            s.expressViewAcceptedWidth = widthDp;
            s.expressViewAcceptedHeight = heightDp;
            return this;
        }

        public Builder setUserID(String userID) { s.userID = userID; return this; }
        public Builder setMediaExtra(String extra) { s.mediaExtra = extra; return this; }
        public Builder setOrientation(int orientation) { s.orientation = orientation; return this; }
        public Builder setAdCount(int count) { s.adCount = count; return this; }

        public AdSlot build() { return s; }
    }
}
