package account;

/**
 * The tester's details as registered: phone number, province, city (the district of the reports),
 * description, role, user name and area code.
 */
public class UserProfile {
    private String phoneNum = "";
    private String province = "";
    private String city = "";
    private String description = "";
    private String userRole = "";
    private String userName = "";
    private String areaCode = "";

    public String getPhoneNumber() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
