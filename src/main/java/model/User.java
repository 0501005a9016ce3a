/*
 * Holds a user's account fields and credentials, with a copy constructor and a check that treats
 * missing credentials as a demo user.
 */
package model;

public class User {

    private Long UserID;
    private Long CustomerID;
    private String UserName;
    private String Password;
    private String Email;
    /**
     * Type and Status are boxed, so they stay null until set and print as "null".
     */
    private Integer Type;
    private Integer Status;

    public User() {
    }

    /**
     * Sets only the credentials; IDs, email, type and status stay null.
     */
    public User(String userName, String password) {
        UserName = userName;
        Password = password;
    }

    /**
     * Copies each field directly from the source; a null argument throws NullPointerException.
     */
    public User(User user) {
        UserID = user.UserID;
        CustomerID = user.CustomerID;
        UserName = user.UserName;
        Password = user.Password;
        Email = user.Email;
        Type = user.Type;
        Status = user.Status;
    }

    public Long getUserID() {
        return UserID;
    }

    public void setUserID(Long userID) {
        UserID = userID;
    }

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    /**
     * True when either credential is null or empty, e.g. a name with an empty password still
     * counts as demo; both must be non-empty for false.
     */
    public boolean isDemoUser() {

        if (UserName == null || UserName.equals("")) return true;
        if (Password == null || Password.equals("")) return true;

        return false;
    }

    @Override
    public String toString() {
        return "User{" +
                "UserID=" + UserID +
                ", CustomerID=" + CustomerID +
                ", UserName='" + UserName + '\'' +
                ", Password='" + Password + '\'' +
                ", Email='" + Email + '\'' +
                ", Type=" + Type +
                ", Status=" + Status +
                '}';
    }
}
