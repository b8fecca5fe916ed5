/*
 * Exercises StatHelper's reporting: the user id carried on later records, the
 * VipReceivedAfterVideoUnlock event that needs an earlier unlock, the forwarding of ad clicks to
 * the backend's ad report, and the raw infoReport POST. Results are checked against the slog
 * records and the requests the local backend saw.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.dravilix.app.http.HttpCallback;
import cn.dravilix.app.http.JsonBean;
import cn.dravilix.app.http.MainHttpUtil;
import cn.dravilix.app.utils.StatHelper;

import com.lzy.okgo.model.Response;

import org.junit.Test;

import java.util.Map;

public class StatHelperTest extends AppTestBase {

    @Test
    public void registeredUserIdGoesOnLaterRecords() {
        // Before register, getUserId gives the four-letter string "null", not a null reference.
        assertEquals("null", StatHelper.getUserId());
        StatHelper.register("777");
        StatHelper.appExit();
        assertEquals("777", field(slogEvent("AppExit"), "user_id"));
    }

    @Test
    public void vipAfterVideoUnlockIsReportedOnlyOnceAVideoWasUnlocked() throws Exception {
        StatHelper.vipReceived();
        slogEvent("VipReceived");
        // Waits 300 ms before checking, so a record written late would still show up and fail the
        // zero count. Without the wait, a zero could only mean the event was not sent yet.
        Thread.sleep(300);
        assertEquals(0, countEvents("VipReceivedAfterVideoUnlock"));

        StatHelper.videoUnlockCompleted();
        StatHelper.vipReceived();
        slogEvent("VipReceivedAfterVideoUnlock");
    }

    @Test
    public void ownAdEventsAlsoReachTheAdReport() throws Exception {
        StatHelper.adClick(StatHelper.AdSDKPangle, StatHelper.AdTypeSplash, "887", StatHelper.AdPosAppStart);
        StatHelper.adClick(StatHelper.AdSDKCustom, StatHelper.AdTypeHorizontalInfoFlow, "42", StatHelper.AdPosVideoPlayCompleted);
        // Both clicks produce AdClick records, but only one ad report reaches the server. Its id
        // is the custom ad's "42"; the AdSDKPangle splash click with id 887 is not forwarded.
        waitFor(() -> countEvents("AdClick") == 2 && server.adReports().size() == 1);
        Map<String, String> report = server.adReports().get(0);
        assertEquals("42", report.get("id"));
        assertEquals("AdClick", report.get("ad_event"));
        assertEquals("channel_221", report.get("app_channel"));
    }

    @Test
    public void infoReportIsPostedToTheServer() {
        // A one-element array lets the anonymous callback store the status for the test thread,
        // which polls it in waitFor.
        String[] status = new String[1];
        MainHttpUtil.infoReport("{\"event\":\"open\"}", new HttpCallback<JsonBean>() {
            @Override
            public void onSuccess(Response<JsonBean> response) {
                status[0] = response.body().status;
            }
        });
        waitFor(() -> status[0] != null);
        assertEquals("ok", status[0]);
        assertTrue(server.statReports().contains("{\"event\":\"open\"}"));
    }
}
