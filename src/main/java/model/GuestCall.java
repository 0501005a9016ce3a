/*
 * Holds one guest call record as plain fields with getters and setters, and has no logic beyond a
 * readable toString. Identifier fields are Long wrappers, so they read null until set. The int and
 * boolean fields start at 0 and false, so an unset Type, Status or Priority cannot be told apart
 * from an explicit 0. Nothing here checks that the linked order, payment, table or session ids
 * agree with each other; any such rule has to be kept by whoever fills the object.
 */
package model;

public class GuestCall {
    /**
     * Ids are wrappers, so an absent link stays null rather than 0. Callers that unbox one into a
     * long must check for null first.
     */
    private Long AccountID;
    /**
     * Category, Flag, Priority, Status, Type and Visibility are plain int codes. No setter checks
     * their range, so any value, negatives included, is stored as given.
     */
    private int Category;
    /**
     * Closed, Deleted and Sound are primitives, so a fresh object reads as open, not deleted and
     * silent until a setter says otherwise.
     */
    private boolean Closed;
    private String Code;
    private Long CustomerID;
    private boolean Deleted;
    private String Description;
    private int Flag;
    private Long GuestCallID;
    private Long GuestID;
    private String ImageUrl;
    private String Message;
    private String ModifiedTime;
    private Long NotificationID;
    private Long OnlineOrderID;
    private Long OnlinePaymentID;
    private Long OrderID;
    private Long PaymentID;
    private int Priority;
    /**
     * Both timestamps are kept as raw strings, and no parsing or format check happens anywhere in
     * this class.
     */
    private String RegisterTime;
    private Long SessionID;
    private Long SessionLID;
    private boolean Sound;
    private int Status;
    private Long TableID;
    private String Title;
    private int Type;
    private int Visibility;

    @Override
    public String toString() {
        // Fields are listed grouped by kind, not in declaration order: ids first, then times and
        // texts, then codes and flags. A null Long prints as a bare null. A null String prints
        // inside the quotes, e.g. Title='null', which looks the same as the literal text "null".
        return "GuestCall{" +
                "AccountID=" + AccountID +
                ", NotificationID=" + NotificationID +
                ", CustomerID=" + CustomerID +
                ", GuestID=" + GuestID +
                ", OrderID=" + OrderID +
                ", OnlineOrderID=" + OnlineOrderID +
                ", PaymentID=" + PaymentID +
                ", OnlinePaymentID=" + OnlinePaymentID +
                ", TableID=" + TableID +
                ", SessionID=" + SessionID +
                ", GuestCallID=" + GuestCallID +
                ", SessionLID=" + SessionLID +
                ", RegisterTime='" + RegisterTime + '\'' +
                ", ModifiedTime='" + ModifiedTime + '\'' +
                ", Code='" + Code + '\'' +
                ", Title='" + Title + '\'' +
                ", Message='" + Message + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Type=" + Type +
                ", Status=" + Status +
                ", Category=" + Category +
                ", Priority=" + Priority +
                ", Visibility=" + Visibility +
                ", Flag=" + Flag +
                ", Sound=" + Sound +
                ", Closed=" + Closed +
                ", Deleted=" + Deleted +
                ", Description='" + Description + '\'' +
                '}';
    }

    public Long getAccountID() {
        return AccountID;
    }

    public void setAccountID(Long accountID) {
        AccountID = accountID;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public boolean isClosed() {
        return Closed;
    }

    public void setClosed(boolean closed) {
        Closed = closed;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    /**
     * Null until setGuestCallID is called with a value.
     */
    public Long getGuestCallID() {
        return GuestCallID;
    }

    public void setGuestCallID(Long guestCallID) {
        GuestCallID = guestCallID;
    }

    public Long getGuestID() {
        return GuestID;
    }

    public void setGuestID(Long guestID) {
        GuestID = guestID;
    }

    /**
     * Returned exactly as stored, with no path building or empty check, unlike the image helpers
     * in the menu classes.
     */
    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getModifiedTime() {
        return ModifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        ModifiedTime = modifiedTime;
    }

    public Long getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(Long notificationID) {
        NotificationID = notificationID;
    }

    public Long getOnlineOrderID() {
        return OnlineOrderID;
    }

    public void setOnlineOrderID(Long onlineOrderID) {
        OnlineOrderID = onlineOrderID;
    }

    public Long getOnlinePaymentID() {
        return OnlinePaymentID;
    }

    public void setOnlinePaymentID(Long onlinePaymentID) {
        OnlinePaymentID = onlinePaymentID;
    }

    public Long getOrderID() {
        return OrderID;
    }

    public void setOrderID(Long orderID) {
        OrderID = orderID;
    }

    public Long getPaymentID() {
        return PaymentID;
    }

    public void setPaymentID(Long paymentID) {
        PaymentID = paymentID;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getRegisterTime() {
        return RegisterTime;
    }

    public void setRegisterTime(String registerTime) {
        RegisterTime = registerTime;
    }

    public Long getSessionID() {
        return SessionID;
    }

    public void setSessionID(Long sessionID) {
        SessionID = sessionID;
    }

    public Long getSessionLID() {
        return SessionLID;
    }

    public void setSessionLID(Long sessionLID) {
        SessionLID = sessionLID;
    }

    public boolean isSound() {
        return Sound;
    }

    public void setSound(boolean sound) {
        Sound = sound;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public Long getTableID() {
        return TableID;
    }

    public void setTableID(Long tableID) {
        TableID = tableID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Returns 0 for an object whose type was never set, since 0 is the Java default for an int
     * field.
     */
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getVisibility() {
        return Visibility;
    }

    public void setVisibility(int visibility) {
        Visibility = visibility;
    }
}
