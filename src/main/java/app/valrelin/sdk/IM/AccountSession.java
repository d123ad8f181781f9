package app.valrelin.sdk.IM;

import app.valrelin.core.AppConfig;

/**
 * The logged-in guider's chat account (the legacy live screen's tribe chat joins with its user id: "dg_" + guiderId).
 */
public class AccountSession {
    private static final AccountSession INSTANCE = new AccountSession();

    public static AccountSession getInstance() {
        return INSTANCE;
    }

    /** The chat kit of the account; there is one per app, this session. */
    public AccountSession getIMKit() {
        return this;
    }

    public UserAccount getUserAccount() {
        return new UserAccount("dg_" + AppConfig.currentGuider.getGuiderId());
    }

    public static class UserAccount {
        private final String userId;

        UserAccount(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
