package prilelor.schoolapp.prilelor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "prilelor.schoolapp.prilelor";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.2";
  public static final String Base_Image_URL = "https://track.backend.example/App/uploads/";
  public static final String Base_URL = "https://track.backend.example/App/";
}
