package sdk;

/**
 * What the host app tells the OTS SDK when it starts it: its id, the project (task) code, the
 * tester's region and, when the tester gave them, phone number and details.
 */
public class SdkOptions {
    private String appId = "";
    private String projectCode = "";
    private String registerCode = "";
    private String province = "";
    private String city = "";
    private String areaCode = "";
    private String product = "";
    private String url = "";
    private String key = "";
    private String phoneNum = "";
    private String userName = "";
    private String description = "";
    private String userRole = "";

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getDescription() {
        return description;
    }

    public String getUserRole() {
        return userRole;
    }
}
