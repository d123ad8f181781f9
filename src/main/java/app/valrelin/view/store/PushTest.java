/*
 * Opens the live-streaming screen directly. On creation it logs the current guide's business id,
 * then starts LiveShowStreamingBaseActivity with a fixed push URL, a LiveTaskBean parsed from the
 * jsonS constant and a default StreamingProfileBean. The streaming hooks inherited from
 * StreamingBaseActivity are all left empty here.
 */
package app.valrelin.view.store;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.view.liveShow.LiveShowStreamingBaseActivity;

import com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity;
import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.LogUtils;

public class PushTest extends StreamingBaseActivity {
    public static final String PUSH_URL_TEST = "rtmp://publish.example/testlive-01/45?e=1492417635&token=YOUR_STREAM_TOKEN";
    String TAG = "PushTest";
    public static final String jsonS="{\"itemNum\":\"0\",\"audienceNum\":\"1\",\"liveId\":\"1868\",\"fictitiousAudienceNum\":\"1\",\"liveTaskDescription\":\"测试直播问题\",\"shareTitle\":\"\",\"liveTaskStatus\":\"1\",\"livePicUrl\":\"https://images.example/app/shop/2017/efc45734-ee7a-46a4-9b95-c883204db098.jpg\",\"isTimeToLive\":\"0\",\"endTime\":\"2018-05-10 13:36:00\",\"startTime\":\"2018-05-10 11:36:00\",\"watermarkUrl\":\"https://images.example/app/shop/2017/1c2533f6-666e-4e31-ac0b-cb74a02621a6.jpg\",\"anchorNick\":\"自提\",\"shareSummary\":\"\",\"liveHour\":\"120\",\"itemNumTips\":\"已选0件商品\",\"serverTime\":\"2018-05-08 11:41:46\",\"anchorLogoUrl\":\"https://images.example/app/shop/2017/f46f2b23-e103-46ac-b533-56adbcd4cf37.jpg\",\"shareUrl\":\"http://m-test.example/liveRoom?liveId=1868&storeId=2573&guideId=8875\",\"liveTitle\":\"测试直播问题\",\"liveTaskStatusTips\":\"待确认\"}";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData needs AppConfig.currentGuider to be set, because it calls getBusinessId on it
        // for the log line.
        getData();
        liveShow(this);
    }

    /**
     * The error, streaming, camera-switcher, camera-size and live-start hooks do nothing in this
     * activity.
     */
    @Override
    protected void onErrorHandler() {

    }

    @Override
    protected void onStreaming() {

    }

    @Override
    protected void updateCameraSwitcherButtonText(boolean isMediaStreamingManagerPrepared) {

    }

    @Override
    protected void onGetCameraSize(Camera.Size size) {

    }

    @Override
    public void onLiveShowStart() {

    }

    /**
     * Builds the category JSON by string concatenation with all three ids set to "0". The output
     * is {"CategoryInfo":[{"FirstCategoryId":"0","SecondCategoryId":"0","ThirdCategoryId":"0"}]}.
     */
    private String getJsonItemCategoryId(){
        StringBuffer stringBuffer = new StringBuffer();
        String firstId = "0";
        String secondId = "0";
        String thirdId = "0";
        stringBuffer.append("{\"CategoryInfo\":[{");
        stringBuffer.append("\"FirstCategoryId\":"+ "\"" + firstId +"\",");
        stringBuffer.append("\"SecondCategoryId\":" + "\"" + secondId +"\",");
        stringBuffer.append("\"ThirdCategoryId\":" + "\"" + thirdId +"\"}]}");
        LogUtils.debug(TAG,"GetNewSearchProductListByKeyword stringBuffer="+stringBuffer.toString());
        return stringBuffer.toString();
    }
    public void getData() {
        LogUtils.debug(TAG,"GetLiveTaskList SubmitConfirmLiveTask===>"+AppConfig.currentGuider.getBusinessId());
    }

    private void liveShow(final Activity activity) {
        Intent intent = new Intent(activity, LiveShowStreamingBaseActivity.class);
        StreamingProfileBean spbf = new StreamingProfileBean();
        // jsonS is parsed with Gson into the bean. The live id is then turned into a string extra
        // by concatenating it with "".
        LiveTaskBean liveTaskBean = GsonUtils.getInstance().fromJson(jsonS, LiveTaskBean.class);
        intent.putExtra("EXTRA_MEDIA_URL", PUSH_URL_TEST);
        intent.putExtra("EXTRA_LIVE_ID", liveTaskBean.getLiveId() + "");
        intent.putExtra("EXTRA_GROUP_ID", "");
        // The screen is started with zero elapsed live seconds, an empty group id and a
        // StreamingProfileBean left at its defaults.
        intent.putExtra("EXTRA_LIVE_SECONDS", 0);
        intent.putExtra("EXTRA_LIVE_INFO", liveTaskBean);
        intent.putExtra("EXTRA_LIVE_PROFILE_BEAN", spbf);
        // PushTest is not finished here, so it stays under the streaming screen on the back stack.
        activity.startActivity(intent);
    }
}
