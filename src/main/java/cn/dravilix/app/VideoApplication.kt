/*
 * Performs process-wide startup. onCreate first stores the application context and default channel
 * values in the companion object. It then sets up MMKV, RxJava error handling and debug logging,
 * the ad SDK, the log-upload client and stats, and only after that overwrites the channel values
 * from the channel data that Walle reads. Umeng and FoxSDK are initialised last, so they see the
 * channel values as read. Other code reads the companion fields as globals, and the lateinit ones
 * throw if read before onCreate assigns them.
 */
package cn.dravilix.app

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import cn.dravilix.app.constant.Constants
import cn.dravilix.app.utils.ChannelAdId
import cn.dravilix.app.utils.StatHelper

import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.mediamain.android.view.base.FoxSDK
import com.meituan.android.walle.WalleChannelReader
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.LogcatLogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import io.reactivex.rxjava3.plugins.RxJavaPlugins

import java.io.File

class VideoApplication : Application() {
    /**
     * Process-wide values written during onCreate on the main thread; SHARE_ID and
     * CHANNEL_APP_NAME start with defaults that the channel extras may replace.
     */
    companion object {
        var SHARE_ID:String = "0"
        var CHANNEL_APP_NAME: String = "shipinhezi"
        /**
         * Holds the Application itself, so the reference lives as long as the process and does not
         * pin any activity.
         */
        lateinit var context: Context
        lateinit var CHANNEL: String           //渠道包名
        lateinit var CHANNEL_NUMBER_ID: String  //渠道号
        lateinit var UmChannel:String //友盟渠道名
        /**
         * Assigned only when the producer client is built without a LogProducerException;
         * otherwise any read of it throws UninitializedPropertyAccessException.
         */
        lateinit var logClient: LogProducerClient
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because initTTASDK and the Walle read below both pass this companion context.
        context = this
        // These defaults keep both lateinit fields assigned when the APK carries no channel data.
        CHANNEL_NUMBER_ID = "2"
        CHANNEL = "channel_221"
        //初始化
        this.initLibrary()
        //注册事件监听
        this.initRegisterListener()
        //初始化穿山甲
        this.initTTASDK()
        // Runs before the channel read, so StatHelper.init at its end is called while CHANNEL and
        // CHANNEL_NUMBER_ID still hold the defaults set above.
        this.initLogClient()
        //读取渠道号
        val channelInfo = WalleChannelReader.getChannelInfo(context)
        // Null when no channel data is found, and then the defaults stay; for example, extras
        // {CID=7} give CHANNEL_NUMBER_ID "7" while CHANNEL_APP_NAME stays "shipinhezi" and
        // SHARE_ID stays "0".
        channelInfo?.apply {
            CHANNEL = this.channel
            if (null != this.extraInfo) {
                // A missing key keeps the earlier default.
                CHANNEL_NUMBER_ID = extraInfo["CID"] ?: CHANNEL_NUMBER_ID
                CHANNEL_APP_NAME = extraInfo["name"] ?: CHANNEL_APP_NAME
                SHARE_ID = extraInfo["shareUid"] ?: SHARE_ID
            }
        }
        //友盟SDK初始化
        UmChannel = ChannelAdId().channelName
        UMConfigure.init(
            context,
            Constants.UM_APP_KEY,
            UmChannel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        // AUTO lets Umeng record activity pages by itself, without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        FoxSDK.init(this, "YOUR_FOX_APP_KEY", "YOUR_FOX_APP_SECRET")

    }


    private fun initLogClient() {
        try {
            val logProducerConfig = LogProducerConfig(
                "cn-shanghai.log.aliyuncs.com",
                "videobox",
                "videobox",
                "YOUR_ACCESS_KEY_ID",
                "YOUR_ACCESS_KEY_SECRET"
            )
            logProducerConfig.setTopic("test_topic")
            logProducerConfig.addTag("test", "test_topic")
            // Each packet is capped at 1 MiB (1,048,576 bytes), 1024 logs or 3000 ms, and logs
            // held in memory are capped at 64 MiB (67,108,864 bytes).
            logProducerConfig.setPacketLogBytes(1024 * 1024)
            logProducerConfig.setPacketLogCount(1024)
            logProducerConfig.setPacketTimeout(3000)
            logProducerConfig.setMaxBufferLimit(64 * 1024 * 1024)
            logProducerConfig.setSendThreadCount(1)
            // Pending logs persist under filesDir as slog.data with forced flushes; 10 files of at
            // most 1 MiB bound this near 10 MiB, with at most 65,536 (1024 * 64) logs kept.
            logProducerConfig.setPersistent(1)
            logProducerConfig.setPersistentFilePath(
                filesDir
                    .absolutePath + File.separator + "slog.data"
            )
            logProducerConfig.setPersistentForceFlush(1)
            logProducerConfig.setPersistentMaxFileCount(10)
            logProducerConfig.setPersistentMaxFileSize(1024 * 1024)
            logProducerConfig.setPersistentMaxLogCount(1024 * 64)
            //发送结果回调
            logClient = LogProducerClient(logProducerConfig) { resultCode, reqId, errorMessage, logBytes, compressedBytes ->
            }
        } catch (e: LogProducerException) {
            e.printStackTrace()
        }
        //启动统计
        StatHelper.init()
    }



    /**
     * MMKV.initialize has to run before any MMKV instance is opened, and this method runs first in
     * onCreate.
     */
    private fun initLibrary() {
        MMKV.initialize(this)
        MMKV.setLogLevel(MMKVLogLevel.LevelNone)
        // RxJava sends errors it cannot deliver to the thread's uncaught-exception handler, which
        // ends the process; with this handler they are only printed.
        RxJavaPlugins.setErrorHandler { throwable -> throwable.printStackTrace() }
        // Each log shows thread info and two stack frames, after skipping five frames of call
        // depth.
        val formatStrategy: FormatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(5)
                .logStrategy(LogcatLogStrategy())
                .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Returns BuildConfig.DEBUG, so release builds print nothing through Logger.
            override fun isLoggable(priority: Int, tag: String?): Boolean = BuildConfig.DEBUG
        })
    }

    private fun initRegisterListener() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
        registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {}

            override fun onLowMemory() {}
        })
    }

    /**
     * Reads the companion context, so it must run after onCreate assigns it.
     */
    private fun initTTASDK() {
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(Constants.AD_APP_ID)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("视频宝典") //应用商店对应的名称
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //测试阶段打开，可以通过日志排查广告问题
                .directDownloadNetworkType(
                    4,
                    5
                ) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build()
        )
    }
}
