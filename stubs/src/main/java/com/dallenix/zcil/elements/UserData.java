// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A user (no password inside). Callers compare two of them with equals. */
public class UserData implements ZCILElement {
    private final UserPK pk;
    private final String userName;
    private final String email;
    private final String organization;
    private final String title;
    private final String workPhone;
    private final String homePhone;
    private final String faxPhone;
    private final String pagerPhone;
    private final String cellPhone;
    private long capabilities;
    private final long lastLoginTime;

    public UserData(UserPK pk, String userName, String email, String organization, String title, String workPhone, String homePhone, String faxPhone, String pagerPhone, String cellPhone, long capabilities, long lastLoginTime) {
        this.pk = pk;
        this.userName = userName;
        this.email = email;
        this.organization = organization;
        this.title = title;
        this.workPhone = workPhone;
        this.homePhone = homePhone;
        this.faxPhone = faxPhone;
        this.pagerPhone = pagerPhone;
        this.cellPhone = cellPhone;
        this.capabilities = capabilities;
        this.lastLoginTime = lastLoginTime;
    }

    public UserPK getPK() { return pk; }

    public String getUserName() { return userName; }

    public String getEmail() { return email; }

    public String getOrganization() { return organization; }

    public String getTitle() { return title; }

    public String getWorkPhone() { return workPhone; }

    public String getHomePhone() { return homePhone; }

    public String getFaxPhone() { return faxPhone; }

    public String getPagerPhone() { return pagerPhone; }

    public String getCellPhone() { return cellPhone; }

    public long getCapabilities() { return capabilities; }

    public void setCapabilities(long capabilities) { this.capabilities = capabilities; }

    public long getLastLoginTime() { return lastLoginTime; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserData)) return false;
        UserData other = (UserData) o;
        return java.util.Objects.equals(pk, other.pk)
            && java.util.Objects.equals(userName, other.userName)
            && java.util.Objects.equals(email, other.email)
            && java.util.Objects.equals(organization, other.organization)
            && java.util.Objects.equals(title, other.title)
            && java.util.Objects.equals(workPhone, other.workPhone)
            && java.util.Objects.equals(homePhone, other.homePhone)
            && java.util.Objects.equals(faxPhone, other.faxPhone)
            && java.util.Objects.equals(pagerPhone, other.pagerPhone)
            && java.util.Objects.equals(cellPhone, other.cellPhone)
            && capabilities == other.capabilities
            && lastLoginTime == other.lastLoginTime;
    }

    public int hashCode() {
        return java.util.Objects.hash(pk, userName, email, organization, title, workPhone, homePhone, faxPhone, pagerPhone, cellPhone, capabilities, lastLoginTime);
    }
}
