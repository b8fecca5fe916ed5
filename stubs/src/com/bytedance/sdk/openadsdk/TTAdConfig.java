/** Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): SDK settings, kept exactly as given to the builder. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private String appId;
    private boolean useTextureView;
    private String appName;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private boolean debug;
    private int[] directDownloadNetworkType = new int[0];
    private boolean supportMultiProcess;

    private TTAdConfig() {
    }

    public String getAppId() { return appId; }
    public boolean isUseTextureView() { return useTextureView; }
    public String getAppName() { return appName; }
    public int getTitleBarTheme() { return titleBarTheme; }
    public boolean isAllowShowNotify() { return allowShowNotify; }
    public boolean isAllowShowPageWhenScreenLock() { return allowShowPageWhenScreenLock; }
    public boolean isDebug() { return debug; }
    public int[] getDirectDownloadNetworkType() { return directDownloadNetworkType.clone(); }
    public boolean isSupportMultiProcess() { return supportMultiProcess; }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public Builder useTextureView(boolean use) { c.useTextureView = use; return this; }
        public Builder appName(String appName) { c.appName = appName; return this; }
        public Builder titleBarTheme(int theme) { c.titleBarTheme = theme; return this; }
        public Builder allowShowNotify(boolean allow) { c.allowShowNotify = allow; return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { c.allowShowPageWhenScreenLock = allow; return this; }
        public Builder debug(boolean debug) { c.debug = debug; return this; }

        public Builder directDownloadNetworkType(int... types) {
            c.directDownloadNetworkType = types == null ? new int[0] : types.clone();
            return this;
        }

        public Builder supportMultiProcess(boolean support) { c.supportMultiProcess = support; return this; }

        public TTAdConfig build() { return c; }
    }
}
