/*
 * Holds the string constants shared by the Rong Cloud code. These are intent and query keys,
 * preference keys, the user id prefixes that tell customers ("ldy_") from guiders ("dg_"), boolean
 * strings and typing-indicator texts.
 */
package app.valrelin.sdk.rongyun;

/**
 * 存储融云常量
 */
public final class RongConstants {
	// 融云SDK的AppKey
	public static final String SDK_KEY = "YOUR_RONGCLOUD_APP_KEY";


	/**
	 * The private constructor keeps the class from being instantiated, so it is used only for its
	 * constants.
	 */
	private RongConstants() {
	}

	// 融云一些常用key
	public interface INTENT_KEY {
		String TITLE = "title";
		/**
		 * RongManager.startConversation uses this name for the target id query parameter of the
		 * conversation URI.
		 */
		String TARGET_ID = "targetId";
		String IS_FROM_PUSH = "isFromPush";
	}

	// 融云可用key
	public static final String LOGIN_TOKEN = "loginToken";
	public static final String EMPTY = "";
	public static final String RONG_PREFIX = "rong";
	public static final String RC_KEY = "rcKey";

	// 用户前缀区分
	// 顾客用户
	public static final String LDY_PREFIX = "ldy_";
	// 导购员用户
	public static final String DG_PREFIX = "dg_";

	// 是否开启客服系统
	public static final String IS_OPEN_SERVICE = "isOpenService";

	public interface BOOLEAN_VALUE {
		String TRUE = "true";
		String FALSE = "false";
	}

	public interface TYPING_TITLE {
		// 对方正在输入...
		String TEXT_INPUT = "对方正在输入...";
		// 对方正在讲话...
		String VOICE_INPUT = "对方正在讲话...";
	}
}
