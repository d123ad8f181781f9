/*
 * Shows the guider's system messages in a paged pull-to-refresh list. onDataPrepare requests one
 * page, or shows a no-network toast when offline. mStandardCallback parses the "shopMessages"
 * array and passes it to the base class's executeOnLoadDataSuccess with the total count and
 * pull-down flag. onGetView renders each row from the adapter's models. The title's right button
 * opens a dialog that asks the server to clear the system messages and then reloads with
 * getData(true). Tapping a row marks it read locally and opens the detail screen, and the list is
 * redrawn on return.
 */
package app.valrelin.view.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.network.ApiClient;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.message.GuiderMessageBean;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息列表
 */
public class SystemMsgActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
	/** log tag */
	private static final String TAG = SystemMsgActivity.class.getSimpleName();
	/** 是否是下拉刷新 */
	private boolean isDrawDown;
	private TextView clearUp;
	/**
	 * One handler reused for every page request.
	 */
	private ResponseHandler mStandardCallback = new ResponseHandler(this) {
		@Override
		public void onSuccess(ResponseData response) {
			try {
				GsonParser parser = new GsonParser<>();
				// An empty raw body skips the list update, but viewHandler still runs below.
				if (!StringUtils.isEmpty(response.getRawData())) {
					List<GuiderMessageBean> messages = parser.listFromJson(response.getString("shopMessages"), GuiderMessageBean.class);
					executeOnLoadDataSuccess(messages, response.getTotalCount(), isDrawDown);
				}
				viewHandler();
			} catch (Exception e) {
				e.printStackTrace();
				// A parse exception is routed to onFailure, so the user sees the same error toast
				// as for a failed request.
				onFailure(1);
			}
		}

		@Override
		public void onFailure(int statusCode) {
			viewHandler();
			ToastUtils.showRequestError(SystemMsgActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_msg_list, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.tv_title)).setText("系统消息");
		findViewById(R.id.ibt_back).setOnClickListener(this);
		clearUp = (TextView) findViewById(R.id.tv_rightBtn);
		clearUp.setText("清空");
		clearUp.setTextSize(15f);
		clearUp.setTextColor(Color.parseColor("#FFFFFF"));
		clearUp.setVisibility(View.VISIBLE);
		clearUp.setOnClickListener(this);
		initAdapter();
		pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(SysMsgItemClickListener);
		pullToRefreshAdapterViewBase.getRefreshableView().setOverscrollFooter(null);
		setFooterViewBgColor(R.color.background_color);
	}

	@Override
	protected void onDataPrepare(boolean isDrawDown) {
		this.isDrawDown = isDrawDown;
		// Offline, no request is sent, but viewHandler is still called, as on every callback path.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			//	无网络，提示用户
			ToastUtils.showNoNetworkToast(this);
			viewHandler();
		} else {
			int guiderId = AppConfig.currentGuider.getGuiderId();
			ApiClient.getInstance().getSystemMessages(guiderId, getIndexPage(), getPageSize(), (ResponseCallback) mStandardCallback);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back:
				// Returns RESULT_OK with an empty intent before the closing animation.
				setResult(RESULT_OK, new Intent());
				finishAnimation();
				break;
			case R.id.tv_rightBtn:
				MobclickAgent.onEvent(SystemMsgActivity.this, "GuiderSystemMessageEvent");
				showConfirmationDialog();
				break;
		}
	}

	/** 弹出清空确认框 */
	private void showConfirmationDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Replaces the dialog's content after show(); the two button lookups below depend on this
		// layout.
		dialog.getWindow().setContentView(R.layout.dialog_modify_confirm);
		dialog.getWindow().findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApiClient.getInstance().clearSystemMessages(AppConfig.currentGuider.getGuiderId(), 0, new ResponseCallback(SystemMsgActivity.this) {
					@Override
					public void onSuccess(JSONObject response) {
						// The dialog closes only after the clear succeeds. On error it stays open
						// and an error message is shown.
						getData(true);
						// The dialog is dismissed in the success callback, after the reload is
						// requested.
						dialog.dismiss();
					}

					@Override
					public void onError(VolleyError error) {
						ToastUtils.showRequestError(SystemMsgActivity.this);
					}
				});
			}
		});
		dialog.getWindow().findViewById(R.id.keepBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public View onGetView(int index, View convertView, ViewGroup parent) {
		// An existing convertView is reused; otherwise a new row is inflated.
		GuiderMessageBean messageBean = (GuiderMessageBean) adapter.getModels().get(index);
		convertView = convertView != null ? convertView : LayoutInflater.from(this).inflate(R.layout.list_mymessage, null);
		ImageView msgImageView = ViewHolder.get(convertView, R.id.imageMsgPic);
		TextView msgTitleTextView = ViewHolder.get(convertView, R.id.textTitle);
		TextView msgDateTextView = ViewHolder.get(convertView, R.id.textDate);
		LinearLayout itemMessage = ViewHolder.get(convertView, R.id.llyt_message);
		ImageView msgIsReadImageView = ViewHolder.get(convertView, R.id.msg_is_read_iv);
		SimpleDateFormat itemformat = new SimpleDateFormat("yyyy-MM-dd");

		// Type 1 shows a fixed title, type 6 a different icon with the message's own title, and
		// any other type the default icon with its own title.
		if (messageBean.getType() == 1) {
			msgImageView.setImageResource(R.drawable.gysxx);
			msgTitleTextView.setText("您反馈的消息有回复");
		} else if (messageBean.getType() == 6) {
			msgImageView.setImageResource(R.drawable.ic_quan);
			msgTitleTextView.setText(messageBean.getTitle());
		} else {
			msgImageView.setImageResource(R.drawable.gysxx);
			msgTitleTextView.setText(messageBean.getTitle());

		}

		// 未读消息显示标记
		if (messageBean.getReaded().equals("0")) {
			msgIsReadImageView.setVisibility(View.VISIBLE);
		} else {
			msgIsReadImageView.setVisibility(View.GONE);
		}
		try {
			// parse reads only the date pattern from the start of the string, so any trailing time
			// is dropped. If parsing fails, the text is not set, and a reused row keeps its
			// previous date.
			msgDateTextView.setText(itemformat.format(itemformat.parse(messageBean.getCreated())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/** item点击事件 */
	private AdapterView.OnItemClickListener SysMsgItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position <= adapter.getCount()) {
				// The position is reduced by one to index the models, so tapping position 1 opens
				// model 0.
				GuiderMessageBean msgBean = (GuiderMessageBean) adapter.getModels().get(position - 1);
				if (msgBean != null) {
					goDetail(msgBean);
				}
			}
		}
	};

	/**
	 * 进入消息详情页
	 */
	private void goDetail(GuiderMessageBean messageBean) {
		// The read flag changes only on the local bean, and onActivityResult later redraws the row
		// without the unread mark.
		messageBean.setReaded("1");
		Intent intent = new Intent();
		intent.putExtra("messageId", "" + messageBean.getMessageId());
		intent.putExtra("messageType", messageBean.getType());
		intent.setClass(this, MymessageDetailActivity.class);
		// Request code 1; onActivityResult redraws for any request code and any result.
		startActivityForResult(intent, 1, false);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws all rows on every return, which shows the read flag set in goDetail.
		adapter.notifyDataSetChanged();
	}
}
