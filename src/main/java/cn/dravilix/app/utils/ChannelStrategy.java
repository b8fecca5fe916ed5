package cn.dravilix.app.utils;

/**
 * The channel's display name and ad slot ids.
 */
public interface ChannelStrategy {
    String getChannelName();

    String getSplashAdId();

    String getRewardAdId();

    String getFeedAdId();

    String getFeedSignAdId();
}
