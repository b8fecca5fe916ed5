/*
 * Holds compile-time strings for the ad and analytics SDKs, plus one block of four ad slot IDs per
 * channel from 201 to 230: reward, splash, feed and feed-sign. Many channels repeat another
 * channel's block exactly, so changing one shared ID means editing every copy of it. Only the
 * channel 221 block is aliased as the default SPLASH_AD, REWARD_AD, FEED_AD and FEED_AD_SIGN,
 * which matches Channel here and the CHANNEL default in VideoApplication.
 */
package cn.dravilix.app.constant

object Constants {

    /**
     * 广告
     */
    /////穿山甲
    const val AD_APP_ID = "YOUR_PANGLE_APP_ID"


    /**
     * 友盟
     */
    const val UM_APP_KEY = "YOUR_UMENG_APP_KEY"

    /**
     *  全局版本信息
     */
    const val VERSION = "5.2.3"
    /**
     * Equals the CHANNEL default set in VideoApplication.onCreate; Walle channel data can change
     * that field at run time, but never this constant.
     */
    const val Channel = "channel_221"



    /**
     * 各渠道广告位
     */

    const val Channel_201_SPLASH_AD = "887462700"
    const val Channel_201_FEED_AD = "946025778"
    const val Channel_201_REWARD_AD = "946025777"
    const val Channel_201_FEED_AD_SIGN = "946025780"

    /**
     * Blocks 205, 219, 227, 228 and 229 repeat these four IDs exactly.
     */
    const val Channel_202_SPLASH_AD = "887462701"
    const val Channel_202_FEED_AD = "946025782"
    const val Channel_202_REWARD_AD = "946025781"
    const val Channel_202_FEED_AD_SIGN = "946025783"


    /**
     * No other channel repeats block 203.
     */
    const val Channel_203_REWARD_AD = "946025794"
    const val Channel_203_SPLASH_AD = "887462705"
    const val Channel_203_FEED_AD = "946025795"
    const val Channel_203_FEED_AD_SIGN = "946025796"

    /**
     * Block 224 repeats these IDs.
     */
    const val Channel_204_REWARD_AD = "946025799"
    const val Channel_204_SPLASH_AD = "887462706"
    const val Channel_204_FEED_AD = "946025800"
    const val Channel_204_FEED_AD_SIGN = "946025801"


    /**
     * Identical to block 202.
     */
    const val Channel_205_REWARD_AD = "946025781"
    const val Channel_205_SPLASH_AD = "887462701"
    const val Channel_205_FEED_AD = "946025782"
    const val Channel_205_FEED_AD_SIGN = "946025783"

    /**
     * Blocks 216, 217 and 218 repeat these IDs.
     */
    const val Channel_206_REWARD_AD = "946025804"
    const val Channel_206_SPLASH_AD = "887462707"
    const val Channel_206_FEED_AD = "946025805"
    const val Channel_206_FEED_AD_SIGN = "946025811"

    /**
     * The IDs of block 207 appear nowhere else in this object.
     */
    const val Channel_207_REWARD_AD = "945980252"
    const val Channel_207_SPLASH_AD = "887456247"
    const val Channel_207_FEED_AD = "945980257"
    const val Channel_207_FEED_AD_SIGN = "945980262"


    /**
     * Blocks 209, 210, 220, 221 and 222 repeat these IDs, so the default aliases below resolve to
     * the same strings as this block.
     */
    const val Channel_208_REWARD_AD = "946025812"
    const val Channel_208_SPLASH_AD = "887462709"
    const val Channel_208_FEED_AD = "946025816"
    const val Channel_208_FEED_AD_SIGN = "946025817"


    const val Channel_209_REWARD_AD = "946025812"
    const val Channel_209_SPLASH_AD = "887462709"
    const val Channel_209_FEED_AD = "946025816"
    const val Channel_209_FEED_AD_SIGN = "946025817"

    const val Channel_210_REWARD_AD = "946025812"
    const val Channel_210_SPLASH_AD = "887462709"
    const val Channel_210_FEED_AD = "946025816"
    const val Channel_210_FEED_AD_SIGN = "946025817"


    /**
     * Blocks 212, 213 and 214 repeat these IDs.
     */
    const val Channel_211_REWARD_AD = "946025819"
    const val Channel_211_SPLASH_AD = "887462710"
    const val Channel_211_FEED_AD = "946025822"
    const val Channel_211_FEED_AD_SIGN = "946025824"

    const val Channel_212_REWARD_AD = "946025819"
    const val Channel_212_SPLASH_AD = "887462710"
    const val Channel_212_FEED_AD = "946025822"
    const val Channel_212_FEED_AD_SIGN = "946025824"

    const val Channel_213_REWARD_AD = "946025819"
    const val Channel_213_SPLASH_AD = "887462710"
    const val Channel_213_FEED_AD = "946025822"
    const val Channel_213_FEED_AD_SIGN = "946025824"

    const val Channel_214_REWARD_AD = "946025819"
    const val Channel_214_SPLASH_AD = "887462710"
    const val Channel_214_FEED_AD = "946025822"
    const val Channel_214_FEED_AD_SIGN = "946025824"

    /**
     * Block 215 shares its IDs with no other channel.
     */
    const val Channel_215_REWARD_AD = "946025831"
    const val Channel_215_SPLASH_AD = "887462711"
    const val Channel_215_FEED_AD = "946025832"
    const val Channel_215_FEED_AD_SIGN = "946025835"


    /**
     * Same IDs as block 206.
     */
    const val Channel_216_REWARD_AD = "946025804"
    const val Channel_216_SPLASH_AD = "887462707"
    const val Channel_216_FEED_AD = "946025805"
    const val Channel_216_FEED_AD_SIGN = "946025811"

    const val Channel_217_REWARD_AD = "946025804"
    const val Channel_217_SPLASH_AD = "887462707"
    const val Channel_217_FEED_AD = "946025805"
    const val Channel_217_FEED_AD_SIGN = "946025811"

    const val Channel_218_REWARD_AD = "946025804"
    const val Channel_218_SPLASH_AD = "887462707"
    const val Channel_218_FEED_AD = "946025805"
    const val Channel_218_FEED_AD_SIGN = "946025811"

    /**
     * Same IDs as block 202.
     */
    const val Channel_219_REWARD_AD = "946025781"
    const val Channel_219_SPLASH_AD = "887462701"
    const val Channel_219_FEED_AD = "946025782"
    const val Channel_219_FEED_AD_SIGN = "946025783"

    /**
     * Same IDs as block 208.
     */
    const val Channel_220_REWARD_AD = "946025812"
    const val Channel_220_SPLASH_AD = "887462709"
    const val Channel_220_FEED_AD = "946025816"
    const val Channel_220_FEED_AD_SIGN = "946025817"

    const val Channel_221_REWARD_AD = "946025812"
    const val Channel_221_SPLASH_AD = "887462709"
    const val Channel_221_FEED_AD = "946025816"
    const val Channel_221_FEED_AD_SIGN = "946025817"
    // The aliases follow the set they name: a constant read before its declaration is refused.
    const val SPLASH_AD = Channel_221_SPLASH_AD
    const val REWARD_AD = Channel_221_REWARD_AD
    const val FEED_AD = Channel_221_FEED_AD     //FEED流默认
    const val FEED_AD_SIGN = Channel_221_FEED_AD_SIGN


    /**
     * Same IDs as blocks 208 and 221 and the default aliases above.
     */
    const val Channel_222_REWARD_AD = "946025812"
    const val Channel_222_SPLASH_AD = "887462709"
    const val Channel_222_FEED_AD = "946025816"
    const val Channel_222_FEED_AD_SIGN = "946025817"

    /**
     * Blocks 225 and 226 repeat these IDs.
     */
    const val Channel_223_REWARD_AD = "946025842"
    const val Channel_223_SPLASH_AD = "887462714"
    const val Channel_223_FEED_AD = "946025845"
    const val Channel_223_FEED_AD_SIGN = "946025848"

    /**
     * Same IDs as block 204.
     */
    const val Channel_224_REWARD_AD = "946025799"
    const val Channel_224_SPLASH_AD = "887462706"
    const val Channel_224_FEED_AD = "946025800"
    const val Channel_224_FEED_AD_SIGN = "946025801"

    const val Channel_225_REWARD_AD = "946025842"
    const val Channel_225_SPLASH_AD = "887462714"
    const val Channel_225_FEED_AD = "946025845"
    const val Channel_225_FEED_AD_SIGN = "946025848"

    const val Channel_226_REWARD_AD = "946025842"
    const val Channel_226_SPLASH_AD = "887462714"
    const val Channel_226_FEED_AD = "946025845"
    const val Channel_226_FEED_AD_SIGN = "946025848"

    /**
     * Blocks 227, 228 and 229 all repeat block 202.
     */
    const val Channel_227_REWARD_AD = "946025781"
    const val Channel_227_SPLASH_AD = "887462701"
    const val Channel_227_FEED_AD = "946025782"
    const val Channel_227_FEED_AD_SIGN = "946025783"

    const val Channel_228_REWARD_AD = "946025781"
    const val Channel_228_SPLASH_AD = "887462701"
    const val Channel_228_FEED_AD = "946025782"
    const val Channel_228_FEED_AD_SIGN = "946025783"

    const val Channel_229_REWARD_AD = "946025781"
    const val Channel_229_SPLASH_AD = "887462701"
    const val Channel_229_FEED_AD = "946025782"
    const val Channel_229_FEED_AD_SIGN = "946025783"

    /**
     * Block 230 shares its IDs with no other channel.
     */
    const val Channel_230_REWARD_AD = "946025861"
    const val Channel_230_SPLASH_AD = "887462716"
    const val Channel_230_FEED_AD = "946025862"
    const val Channel_230_FEED_AD_SIGN = "946025863"
}
