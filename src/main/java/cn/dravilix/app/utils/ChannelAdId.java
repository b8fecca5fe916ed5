/*
 * Resolves per-channel values from VideoApplication.CHANNEL: a display label and four ad slot ids
 * (splash, reward, feed and large feed), exposed through the ChannelStrategy methods. Each getter
 * runs an if-else chain of exact, case-sensitive matches for channel_201 to channel_230,
 * overwrites its own instance field on a match and returns that field. A channel with no match
 * gets the field's initial value. The four ad getters follow one table of numbered suffixes, so a
 * channel gets the same suffix in every ad type. A null CHANNEL makes every getter throw
 * NullPointerException at its first equals call.
 */
package cn.dravilix.app.utils;

import cn.dravilix.app.VideoApplication;

public class ChannelAdId implements ChannelStrategy{

    /**
     * Default splash id, returned by getSplashAdId for any channel outside channel_201 to
     * channel_230. It is also the value assigned for channel_208 to channel_210 and channel_220 to
     * channel_222, so those channels get the same id as unmatched ones.
     */
    private String SplashCodeId = "YOUR_SPLASH_CODE_ID_01";
    /**
     * Default reward id, returned by getRewardAdId when no channel matches. It is also the value
     * chosen for channels 208 to 210 and 220 to 222.
     */
    private String RewardCodeId = "YOUR_REWARD_CODE_ID_01";
    /**
     * Default feed id, returned by getFeedAdId when no channel matches, and also the value chosen
     * for channels 208 to 210 and 220 to 222.
     */
    private String FeedAdCodeId = "YOUR_FEED_CODE_ID_01";
    /**
     * Default large-feed id, returned by getFeedSignAdId when no channel matches, and also the
     * value chosen for channels 208 to 210 and 220 to 222.
     */
    private String FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_01";
    /**
     * Copied from VideoApplication.CHANNEL when the instance is created, so getChannelName returns
     * the raw channel string for any channel it does not map; for example, channel_231 comes back
     * unchanged.
     */
    private String UmChannel = VideoApplication.CHANNEL;

    @Override
    public String getChannelName() {
        // Each branch tests a different exact string, so at most one assignment runs per call;
        // strings such as Channel_201 or channel_201 with a trailing space match nothing.
        if (VideoApplication.CHANNEL.equals("channel_201")){
            // Each matched channel maps to the label 渠道 followed by the same three-digit number,
            // for example channel_201 gives 渠道201.
            UmChannel = "渠道201";
        }
        else if (VideoApplication.CHANNEL.equals("channel_202")){
            UmChannel = "渠道202";
        }
        else if (VideoApplication.CHANNEL.equals("channel_203")){
            UmChannel = "渠道203";
        }
        else if (VideoApplication.CHANNEL.equals("channel_204")){
            UmChannel = "渠道204";
        }else if (VideoApplication.CHANNEL.equals("channel_205")){
            UmChannel = "渠道205";
        }else if (VideoApplication.CHANNEL.equals("channel_206")){
            UmChannel = "渠道206";
        }else if (VideoApplication.CHANNEL.equals("channel_207")){
            UmChannel = "渠道207";
        }else if (VideoApplication.CHANNEL.equals("channel_208")){
            UmChannel = "渠道208";
        }else if (VideoApplication.CHANNEL.equals("channel_209")){
            UmChannel = "渠道209";
        }else if (VideoApplication.CHANNEL.equals("channel_210")){
            UmChannel = "渠道210";
        }else if (VideoApplication.CHANNEL.equals("channel_211")){
            UmChannel = "渠道211";
        }else if (VideoApplication.CHANNEL.equals("channel_212")){
            UmChannel = "渠道212";
        }else if (VideoApplication.CHANNEL.equals("channel_213")){
            UmChannel = "渠道213";
        }else if (VideoApplication.CHANNEL.equals("channel_214")){
            UmChannel = "渠道214";
        }else if (VideoApplication.CHANNEL.equals("channel_215")){
            UmChannel = "渠道215";
        }else if (VideoApplication.CHANNEL.equals("channel_216")){
            UmChannel = "渠道216";
        }else if (VideoApplication.CHANNEL.equals("channel_217")){
            UmChannel = "渠道217";
        }else if (VideoApplication.CHANNEL.equals("channel_218")){
            UmChannel = "渠道218";
        }else if (VideoApplication.CHANNEL.equals("channel_219")){
            UmChannel = "渠道219";
        }else if (VideoApplication.CHANNEL.equals("channel_220")){
            UmChannel = "渠道220";
        }else if (VideoApplication.CHANNEL.equals("channel_221")){
            UmChannel = "渠道221";
        }else if (VideoApplication.CHANNEL.equals("channel_222")){
            UmChannel = "渠道222";
        }else if (VideoApplication.CHANNEL.equals("channel_223")){
            UmChannel = "渠道223";
        }else if (VideoApplication.CHANNEL.equals("channel_224")){
            UmChannel = "渠道224";
        }else if (VideoApplication.CHANNEL.equals("channel_225")){
            UmChannel = "渠道225";
        }else if (VideoApplication.CHANNEL.equals("channel_226")){
            UmChannel = "渠道226";
        }else if (VideoApplication.CHANNEL.equals("channel_227")){
            UmChannel = "渠道227";
        }else if (VideoApplication.CHANNEL.equals("channel_228")){
            UmChannel = "渠道228";
        }else if (VideoApplication.CHANNEL.equals("channel_229")){
            UmChannel = "渠道229";
        }else if (VideoApplication.CHANNEL.equals("channel_230")){
            UmChannel = "渠道230";
        }
        // Returns the field, not a local, so if CHANNEL later changed to an unmapped value, the
        // label from the earlier match would be returned instead of the new raw string.
        return UmChannel;
    }

    /**
     * 开屏广告
     *
     * */
    @Override
    public String getSplashAdId() {
        // Suffix table shared by all four ad getters: 201 gives 02; 202, 205, 219 and 227 to 229
        // give 03; 203 gives 04; 204 and 224 give 05; 206 and 216 to 218 give 06; 207 gives 07;
        // 208 to 210 and 220 to 222 give 01; 211 to 214 give 08; 215 gives 09; 223, 225 and 226
        // give 10; and 230 gives 11.
        if (VideoApplication.CHANNEL.equals("channel_201")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_02";
        }else if (VideoApplication.CHANNEL.equals("channel_202")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_203")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_04";
        }else if (VideoApplication.CHANNEL.equals("channel_204")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_05";
        }else if (VideoApplication.CHANNEL.equals("channel_205")){
            // channel_205 gets the same id as channel_202, so the two channels share one splash
            // slot.
            SplashCodeId = "YOUR_SPLASH_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_206")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_207")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_07";
        }else if (VideoApplication.CHANNEL.equals("channel_208")){
            // Assigns the field's initial value again, so on a fresh instance channels 208 to 210
            // return exactly what an unmatched channel returns.
            SplashCodeId = "YOUR_SPLASH_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_209")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_210")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_211")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_212")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_213")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_214")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_215")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_09";
        }else if (VideoApplication.CHANNEL.equals("channel_216")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_217")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_218")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_219")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_220")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_221")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_222")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_223")){
            // channel_223 takes suffix 10, which channel_225 and channel_226 also use below.
            SplashCodeId = "YOUR_SPLASH_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_224")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_05";
        }else if (VideoApplication.CHANNEL.equals("channel_225")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_226")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_227")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_228")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_229")){
            SplashCodeId = "YOUR_SPLASH_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_230")){
            // channel_230 is the only channel given suffix 11.
            SplashCodeId = "YOUR_SPLASH_CODE_ID_11";
        }
        // An unmatched channel returns the field as it stands: the initial value on a fresh
        // instance, or a value left by an earlier match if CHANNEL has changed since then.
        return SplashCodeId;
    }

    /**
     *  激励广告
     *
     * */
    @Override
    public String getRewardAdId() {
        // Uses the same channel-to-suffix table as getSplashAdId, so a channel's reward id and
        // splash id always carry the same number. Changing one chain without the others breaks
        // that alignment.
        if (VideoApplication.CHANNEL.equals("channel_201")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_02";
        }else if (VideoApplication.CHANNEL.equals("channel_202")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_203")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_04";
        }else if (VideoApplication.CHANNEL.equals("channel_204")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_05";
        }else if (VideoApplication.CHANNEL.equals("channel_205")){
            // channel_205 reuses the reward id of channel_202, as in the splash table.
            RewardCodeId = "YOUR_REWARD_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_206")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_207")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_07";
        }else if (VideoApplication.CHANNEL.equals("channel_208")){
            // Same value as the initial one, so channels 208 to 210 cannot be told apart from an
            // unmatched channel by their reward id.
            RewardCodeId = "YOUR_REWARD_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_209")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_210")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_211")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_212")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_213")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_214")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_215")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_09";
        }else if (VideoApplication.CHANNEL.equals("channel_216")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_217")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_218")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_219")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_220")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_221")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_222")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_223")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_224")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_05";
        }else if (VideoApplication.CHANNEL.equals("channel_225")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_226")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_227")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_228")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_229")){
            RewardCodeId = "YOUR_REWARD_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_230")){
            // channel_230 is the only channel mapped to reward suffix 11.
            RewardCodeId = "YOUR_REWARD_CODE_ID_11";
        }
        // Returns the field, so an unmatched channel gets the initial value or whatever an earlier
        // matching call left in it.
        return RewardCodeId;
    }

    /**
     *  信息流广告
     *
     * */
    @Override
    public String getFeedAdId() {
        // Same suffix table again. For example, channel_216 through channel_218 all yield
        // YOUR_FEED_CODE_ID_06, the same id as channel_206.
        if (VideoApplication.CHANNEL.equals("channel_201")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_02";
        }else if (VideoApplication.CHANNEL.equals("channel_202")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_203")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_04";
        }else if (VideoApplication.CHANNEL.equals("channel_204")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_05";
        }else if (VideoApplication.CHANNEL.equals("channel_205")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_206")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_207")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_07";
        }else if (VideoApplication.CHANNEL.equals("channel_208")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_209")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_210")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_211")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_212")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_213")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_214")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_215")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_09";
        }else if (VideoApplication.CHANNEL.equals("channel_216")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_217")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_218")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_219")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_220")){
            // Channels 220 to 222 reassign the initial feed id, so they return the same value as
            // an unmatched channel.
            FeedAdCodeId = "YOUR_FEED_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_221")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_222")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_223")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_224")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_05";
        }else if (VideoApplication.CHANNEL.equals("channel_225")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_226")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_227")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_228")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_229")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_230")){
            FeedAdCodeId = "YOUR_FEED_CODE_ID_11";
        }
        // An unmatched channel returns the initial feed id on a fresh instance.
        return FeedAdCodeId;
    }

    /**
     *
     *  大型信息流广告
     *
     * */
    @Override
    public String getFeedSignAdId() {
        // Same suffix table as the other ad getters. For example, channel_223 yields
        // YOUR_FEED_SIGN_CODE_ID_10, as do channel_225 and channel_226.
        if (VideoApplication.CHANNEL.equals("channel_201")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_02";
        }else if (VideoApplication.CHANNEL.equals("channel_202")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_203")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_04";
        }else if (VideoApplication.CHANNEL.equals("channel_204")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_05";
        }else if (VideoApplication.CHANNEL.equals("channel_205")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_206")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_207")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_07";
        }else if (VideoApplication.CHANNEL.equals("channel_208")){
            // Channels 208 to 210 reassign the initial large-feed id.
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_209")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_210")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_211")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_212")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_213")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_214")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_08";
        }else if (VideoApplication.CHANNEL.equals("channel_215")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_09";
        }else if (VideoApplication.CHANNEL.equals("channel_216")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_217")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_218")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_06";
        }else if (VideoApplication.CHANNEL.equals("channel_219")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_220")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_221")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_222")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_01";
        }else if (VideoApplication.CHANNEL.equals("channel_223")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_224")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_05";
        }else if (VideoApplication.CHANNEL.equals("channel_225")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_226")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_10";
        }else if (VideoApplication.CHANNEL.equals("channel_227")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_228")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_229")){
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_03";
        }else if (VideoApplication.CHANNEL.equals("channel_230")){
            // channel_230 is the only channel given large-feed suffix 11.
            FeedSignAdCodeId = "YOUR_FEED_SIGN_CODE_ID_11";
        }
        // An unmatched channel returns the initial large-feed id, or a value left by an earlier
        // match.
        return FeedSignAdCodeId;
    }

}
