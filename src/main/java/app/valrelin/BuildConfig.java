package app.valrelin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.guide.yaoda";
  public static final String BUILD_TYPE = "ydRelease";
  public static final String FLAVOR = "ydGuide";
  public static final int VERSION_CODE = 10100105;
  public static final String VERSION_NAME = "1.1.01041";
}
