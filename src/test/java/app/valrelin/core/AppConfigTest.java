package app.valrelin.core;

import app.valrelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server the app talks to is the one API_SETTING selects (the local one here: the backend stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void apiSettingSelectsTheLocalServer() {
        App app = App.getContext();
        String setting = app.getString(R.string.API_SETTING);
        int expected = "1".equals(setting) ? R.string.SERVEL_URL : "2".equals(setting) ? R.string.SERVEL_URL_Pre
                : "3".equals(setting) ? R.string.SERVEL_URL_Test : R.string.SERVEL_URL_Local;
        assertEquals(app.getString(expected), AppConfig.serverUrl);
        assertTrue(AppConfig.serverUrl.startsWith("http://127.0.0.1:"));
    }
}
