/*
 * Turns IM conversations into customer rows for the view. loadCustomers keeps only conversations
 * whose target id contains "ldy_" and strips that text to get a customer id. It then requests each
 * customer's info from the server one at a time. Each parsed reply goes through
 * fillConversationInfo, which copies the latest message preview, chat time, customer id and unread
 * count from the conversation. All beans go to the view in a single call when the stream
 * completes. The context must be an RxAppCompatActivity, because it is cast to one to bind the
 * stream to the activity lifecycle.
 */
package app.valrelin.view.message;

import android.content.Context;
import android.text.TextUtils;

import app.valrelin.network.ApiClient;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.system.TimeUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.GsonUtils;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.u1city.rongcloud.message.CustomizeContactServiceMsg;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.rongcloud.message.CustomizeInfoMsg;
import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class IMConversationPresenter extends BasePresenter<IMConversationContract.View> {
	/**
	 * Used by every request handler and by the lifecycle cast in loadCustomers, so it must be an
	 * RxAppCompatActivity or that cast throws ClassCastException.
	 */
	private Context mContext;

	public IMConversationPresenter(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * concatMap subscribes to one inner observable at a time, so requests run in sequence and the
	 * result keeps conversation order. Example: target ids "ldy_12", "dg_7", "ldy_30" drop "dg_7",
	 * fetch "12" and then "30", and the view gets up to two beans in that order.
	 */
	public void loadCustomers(List<Conversation> rongCloudConversations) {
		// Filled only by the subscriber below and read once in onCompleted; a new list is made for
		// each call.
		final List<CustomerBean> customers = new ArrayList<>();

		Observable.from(rongCloudConversations)
				.filter(new Func1<Conversation, Boolean>() {
					@Override
					public Boolean call(Conversation conversation) {
						// A null or empty target id becomes "", so contains() is never called on
						// null and such conversations are dropped here.
						String targetId = StringUtils.isEmpty(conversation.getTargetId()) ? "" : conversation.getTargetId();
						return targetId.contains("ldy_");
					}
				})
				.concatMap(new Func1<Conversation, Observable<CustomerBean>>() {
					@Override
					public Observable<CustomerBean> call(final Conversation conversation) {
						// Wrapping the callback request in Observable.create lets concatMap wait
						// for this emit-and-complete before it fetches the next conversation.
						return Observable.create(new Observable.OnSubscribe<CustomerBean>() {
							@Override
							public void call(final Subscriber<? super CustomerBean> subscriber) {
								String targetId = null;
								if (conversation != null) {
									targetId = StringUtils.isEmpty(conversation.getTargetId()) ? "" : conversation.getTargetId();
								}
								// replace removes every "ldy_" in the id, so "ldy_12" gives "12".
								String customerId = targetId.contains("ldy_") ? targetId.replace("ldy_", "") : targetId;
								int guideId = AppConfig.currentGuider.getGuiderId();
								ApiClient.getInstance().getCustomerInfo(guideId, customerId, new ResponseHandler(mContext, false, false) {
									@Override
									public void onSuccess(ResponseData response) throws Exception {
										CustomerBean customerBean = GsonUtils.getGson().fromJson(response.getRawData(), CustomerBean.class);

										// The parsed bean is completed with conversation data
										// before it is emitted.
										subscriber.onNext(fillConversationInfo(customerBean, conversation));
										subscriber.onCompleted();
									}

									@Override
									public void onFailure(int statusCode) {
										// A failed request emits null instead of an error, so one
										// failing customer does not end the stream; addCustomer
										// drops the null.
										subscriber.onNext(null);
										subscriber.onCompleted();
									}

									@Override
									public void onError(ResponseData errorResponse) {
										super.onError(errorResponse);
									}
								});
							}
						});
					}
				})
				.compose(RxTransformers.<CustomerBean>bindLifecycle((RxAppCompatActivity) mContext))
				.subscribe(new Subscriber<CustomerBean>() {
					public void addCustomer(CustomerBean customer) {
						if (customer != null) {
							customers.add(customer);
						}
					}

					@Override
					public void onNext(CustomerBean customer) {
						addCustomer(customer);
					}

					@Override
					public void onCompleted() {
						// Runs once after every conversation is handled; an empty or fully
						// filtered input reaches here at once and gives the view an empty list.
						getView().getGuiderCustomerDetailInfo(customers);
					}

					@Override
					public void onError(Throwable e) {
						// An error ends the stream without onCompleted, so the customers gathered
						// so far are not passed to the view.
						getView().onError();
					}
				});
	}

	/**
	 * Changes and returns the same bean. The conversation's object name picks the preview text.
	 * Text and the custom goods, article, invitation and contact messages use their own content or
	 * title when it is non-empty. Coupon messages get a sentence built around the coupon name.
	 * Other known types get a fixed bracketed label, and unknown names get the placeholder.
	 */
	private CustomerBean fillConversationInfo(CustomerBean customerBean, Conversation conversation) {
		//聊天最后一条信息获取
		MessageContent messageContent = conversation.getLatestMessage();

		// Placeholder for a missing latest message; a text conversation keeps it because the cast
		// below yields null, while every other case overwrites it.
		if (messageContent == null) {
			customerBean.setLastContent("暂无消息");
		}

		if (conversation != null) {
			switch (conversation.getObjectName()) {
				case "RC:TxtMsg":
					//文本消息
					TextMessage textMessage = (TextMessage) messageContent;
					if (textMessage != null) {
						customerBean.setLastContent(StringUtils.isEmpty(textMessage.getContent()) ? "暂无消息" : textMessage.getContent());
					}
					break;
				case "RC:VcMsg":
					//语音信息
					customerBean.setLastContent("[语音]");
					break;
				case "RC:SightMsg":
					//视频信息
					customerBean.setLastContent("[视频]");
					break;
				// These three object names share the location label.
				case "RC:InfoNtf":
				case "RC:LBSMsg":
				case "RC:RLStart":
					//位置信息
					customerBean.setLastContent("[位置]");
					break;
				case "RC:FileMsg":
					//文件信息
					customerBean.setLastContent("[文件]");
					break;
				case "RC:ImgMsg":
					//图片信息
					customerBean.setLastContent("[图片]");
					break;
				case "UC:ItemMessage":
					//推荐自定义商品信息
					CustomizeGoodsMsg customizeGoodsMsg = (CustomizeGoodsMsg) messageContent;
					if (customizeGoodsMsg != null) {
						customerBean.setLastContent(StringUtils.isEmpty(customizeGoodsMsg.getTitle()) ? "[商品]" : customizeGoodsMsg.getTitle());
					} else {
						customerBean.setLastContent("[商品]");
					}
					break;
				case "UC:ArticleMessage":
					//推荐自定义资讯信息
					CustomizeInfoMsg customizeInfoMsg = (CustomizeInfoMsg) messageContent;
					if (customizeInfoMsg != null) {
						customerBean.setLastContent(StringUtils.isEmpty(customizeInfoMsg.getTitle()) ? "[资讯]" : customizeInfoMsg.getTitle());
					} else {
						customerBean.setLastContent("[资讯]");
					}
					break;
				case "UC:BlackCardMessage":
					//推荐自定义会员邀请信息
					CustomizePaidMemberInvitationMsg customizePaidMemberInvitationMsg = (CustomizePaidMemberInvitationMsg) messageContent;
					if (customizePaidMemberInvitationMsg != null) {
						customerBean.setLastContent(StringUtils.isEmpty(customizePaidMemberInvitationMsg.getTitle()) ? "[会员邀请]" : customizePaidMemberInvitationMsg.getTitle());
					} else {
						customerBean.setLastContent("[会员邀请]");
					}
					break;
				case "UC:CouponMessage":
					//推荐自定义优惠券信息
					CustomizeVoucherMsg customizeVoucherMsg = (CustomizeVoucherMsg) messageContent;

					if (customizeVoucherMsg != null) {
						// A non-empty coupon name is placed into the sentence by String.format at
						// %s; an empty name gives the fixed sentence without a name.
						customerBean.setLastContent(StringUtils.isEmpty(customizeVoucherMsg.getCouponName()) ? "送您一张券，快去看看吧~" : String.format("送您一张%s，快去看看吧~", customizeVoucherMsg.getCouponName()));
					} else {
						customerBean.setLastContent("送您一张券，快去看看吧~");
					}
					break;
				case "UC:ContactServiceMessage":
					//推荐自定义客服信息
					CustomizeContactServiceMsg customizeContactServiceMsg = (CustomizeContactServiceMsg) messageContent;
					if (customizeContactServiceMsg != null) {
						customerBean.setLastContent(StringUtils.isEmpty(customizeContactServiceMsg.getTitle()) ? "[联系客服]" : customizeContactServiceMsg.getTitle());
					} else {
						customerBean.setLastContent("[联系客服]");
					}
					break;
				default:
					customerBean.setLastContent("暂无消息");
					break;
			}

			// Chat time is set only when there is a latest message; otherwise it stays as parsed
			// from the server reply.
			if (messageContent != null) {
				String latestSender = "";//最后一条消息的发信人
				// With no user info the sender stays "", so the received time is used.
				if (messageContent.getUserInfo() != null && !StringUtils.isEmpty(messageContent.getUserInfo().getUserId())) {
					latestSender = conversation.getLatestMessage().getUserInfo().getUserId();
				}

				//最后一条消息由当前导购发出时取发送时间，否则取接收时间
				if (TextUtils.equals(latestSender.replace("dg_", ""),
						String.valueOf(AppConfig.currentGuider.getGuiderId()))) {
					customerBean.setChatTime(StringUtils.isEmpty(conversation.getSentTime() + "") ? "" : TimeUtils.formatTime(conversation.getSentTime()));
				} else {
					customerBean.setChatTime(StringUtils.isEmpty(conversation.getReceivedTime() + "") ? "" : TimeUtils.formatTime(conversation.getReceivedTime()));
				}
			}

			// Overwrites the parsed customer id with the target id minus every "ldy_", the same
			// value the request used.
			customerBean.setCustomerId(StringUtils.isEmpty(conversation.getTargetId()) ? "" : conversation.getTargetId().replace("ldy_", ""));
			// The unread count is stored as a string.
			customerBean.setUnReadCount(String.valueOf(conversation.getUnreadMessageCount()));
		}
		return customerBean;
	}

	@Override
	public void destroy() {

	}
}
