package br.com.lanlelin.jaya.vagas;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.lanlelin.jaya.vagas";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 337;
  public static final String VERSION_NAME = "11.6.0";
  public static final String BASE_URL = "https://api.jobboard.example";
  public static final String ZOHO_APP_ID = "lwr1/Wm4uXnVqZUytXoUVW6y/A7tfVPVqR14zAQnRs5B3Rc9bN+i1Hd3zOUHL9ZBrYJl0jgYgoq23dowhAUuwlFfG6RB+801Kdhk6n3IPJI=";
  public static final String ZOHO_ORG_ID = "oG9o7gutBGjkEyBhp1kV/A==";
  public static final String PASSWORD_VAGAS = "EpGlL1h2NRTtOg8l4QB3tY==";
  public static final String USER_NAME_VAGAS = "svqfGWFk6JDtDK3SZYhcQNZM45l0eooBp9kGiddjNI0=";
  public static final String adsKeySearchResults1 = "ukQK7dktlBJCBGEm72NzxEDtCf1/bDCzlHJOcNwmbJDo0+k5Bzkllqy2dyWXP1i8";
  public static final String adsKeySearchResults2 = "ukQK7dktlBJCBGEm72NzxNRwUTuCAsdNZdgcJKgbzNkx/8FiJi/F2lYDYSzFY8W5";
  public static final String SITE_URL = "https://www.jobboard.example";
  public static final String BASE_APP_URI = "android-app://br.com.lanlelin.jaya.vagas/https/jobboard.example/";
  public static final String RECOVERY_PASSWORD_LINK = "https://www.jobboard.example/servicos/candidato/recuperar-acesso";
  public static final String TERMS_LINK = "https://www.jobboard.example/candidatos/termos-de-uso-aplicativo?app_mobile=true";
  public static final String UPDATE_CV_LINK = "https://www.jobboard.example/servicos/curriculo?app_mobile=true";
  public static final String HELP_LINK = "https://help.jobboard.example/portal/pt-br/kb/categoria/app";
  public static final String GOOGLE_ADS_API_KEY = "ukQN7hcxrNYJFQLz76VuuAXXDr4r59Ue5igwpN+WNsJJC5pke/wWsULMKbcifO5c";
  public static final String HELP_ROOT_ARTICLE = "https://help.jobboard.example/portal/pt-br/kb/categoria";
  public static final String HELP_USB_DEBUGGING_ARTICLE = "https://help.jobboard.example/portal/pt-br/kb/articles/depuracao-usb-ativada";
  public static final String HELP_USB_DEBUGGING_ARTICLE_PERMALINK = "depuracao-usb-ativada";
  public static final String HELP_TAPPING_JACK_ARTICLE = "https://help.jobboard.example/portal/pt-br/kb/articles/sobreposicao-de-aplicativo";
  public static final String HELP_TAPPING_JACK_ARTICLE_PERMALINK = "sobreposicao-de-aplicativo";
  public static final String SFMC_ACCESS_TOKEN = "TFPPL25PAKmYtqCGNI0LM1esxEsbRtVpqXMZmQxWRB2=";
  public static final String SFMC_APPLICATION_ID = "CNEZH3SSjl2kXUBEj9M/shWdxxys03CF9MarlvVL8nK/zvBqaDersaHbyxBZi3ML";
  public static final String SFMC_MARKETING_CLOUD_URL = "https://YOUR_SFMC_TENANT.device.marketingcloudapis.com/";
  public static final String signatureKey = "JQxOVgy6NuBZmRu4ddbtxEM7tw5VJjE30T/3EcDkfPI=";
  public static final String CHAT_URL = "https://jobboard.example/integracoes/chat";
}
