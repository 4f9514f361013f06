package cn.valrerex.xlncz.javadish;

public final class R {

  private R() {
  }

  public static final class string {
    public static final int cancel = 2131886353;

    public static final int lib_name = 2131886973;

    public static final int message_permission_always_failed = 2131887087;

    public static final int message_permission_rationale = 2131887088;

    public static final int message_setting_comeback = 2131887089;

    public static final int permission_name_calendar = 2131887305;

    public static final int permission_name_camera = 2131887306;

    public static final int permission_name_contacts = 2131887307;

    public static final int permission_name_location = 2131887308;

    public static final int permission_name_microphone = 2131887309;

    public static final int permission_name_phone = 2131887310;

    public static final int permission_name_sensors = 2131887311;

    public static final int permission_name_sms = 2131887312;

    public static final int permission_name_storage = 2131887313;

    public static final int resume = 2131887399;

    public static final int title_dialog = 2131887645;

    private string() {
    }
  }

  public static final class style {
    public static final int Permission = 2131951908;

    public static final int Permission_Theme = 2131951909;

    public static final int Permission_Theme_Activity = 2131951910;

    private style() {
    }
  }

  public static final class xml {
    public static final int permission_file_paths = 2132082693;

    private xml() {
    }
  }
}
