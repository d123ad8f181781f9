/*
 * Declares the two sides of the live streaming screen. Each Presenter request takes a live id. The
 * View exposes result callbacks for the publish URL, ending the live, statistics and task detail,
 * and also gives access to the live id, task data, fragment manager and two display actions.
 */
package app.valrelin.view.liveShow.streaming;

import android.support.v4.app.FragmentManager;

import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;

import com.u1city.rongcloud.message.CustomizeLiveMsg;

/**
 * 视频直播
 */

public class LiveShowStreamingContract {


	/**
	 * Implemented by the streaming screen, which receives results and provides the current live id
	 * and task data.
	 */
	public interface View {

		void getRTMPPublishResult(RTMPPublishBean rtmpPublishBean);

		void endLiveResult();

		void getLiveStatisticsResult(LiveShowStatisticBean liveStatisticBean);

		void closeActivity();

		String getLiveId();

		LiveTaskBean getData();

		void getLiveTaskDetailResult(LiveTaskBean liveTaskBean);

		void showCustomerInfoDialog(CustomizeLiveMsg customizeLiveMsg);

		FragmentManager getSupportFragmentManager();

		void showLiveRanking();

	}


	/**
	 * Each operation works on a single live session, identified by the id passed in.
	 */
	public interface Presenter {

		void getRTMPPublishURL(String liveId);

		void endLiveWebcast(String liveId);

		void getLiveStatistics(String liveId);

		void getLiveTaskDetail(String liveId);

	}
}
