/*
 * Carries one feedback entry: who left it, on which device and when. It holds twelve integer
 * ratings, four each for service, food and environment, plus type, status, a deleted flag and free
 * text. Every field is plain storage with a matching getter and setter, with no validation and no
 * derived values.
 */
package model;

public class Feedback {

    /**
     * The identifiers are boxed Longs, so an unset id is null rather than 0.
     */
    private Long FeedbackID;
    private Long CustomerID;
    private Long GuestID;
    private Long DeviceID;
    private Long CustomerDeviceID;

    private String Name;
    private String Surname;
    private String Telephone;
    private String Email;
    /**
     * Kept as text; this class does no parsing or format check on it.
     */
    private String FeedbackTime;

    /**
     * Ratings are primitive ints, so an unset rating reads as 0, the same as a given 0. The
     * setters accept any int without a range check.
     */
    private int ServiceCourtesy;
    private int ServiceInformation;
    private int ServiceSpeed;
    private int ServiceQuality;

    private int FoodMenu;
    private int FoodVisuality;
    private int FoodTaste;
    private int FoodPrice;

    private int EnvironmentHygine;
    private int EnvironmentMusic;
    private int EnvironmentAmbiance;
    private int EnvironmentComfort;

    /**
     * Type and Status default to 0; this class gives their values no meaning.
     */
    private int Type;
    private int Status;
    /**
     * False until setDeleted is called.
     */
    private boolean Deleted;
    private String Description;


    /**
     * Leaves every field at its default; all values come from the setters.
     */
    public Feedback() {

    }

    public Long getFeedbackID() {
        return this.FeedbackID;
    }

    public void setFeedbackID(Long feedbackID) {
        FeedbackID = feedbackID;
    }

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    public Long getGuestID() {
        return this.GuestID;
    }

    public void setGuestID(Long guestID) {
        GuestID = guestID;
    }

    public Long getDeviceID() {
        return this.DeviceID;
    }

    public void setDeviceID(Long deviceID) {
        DeviceID = deviceID;
    }

    public Long getCustomerDeviceID() {
        return this.CustomerDeviceID;
    }

    public void setCustomerDeviceID(Long customerDeviceID) {
        CustomerDeviceID = customerDeviceID;
    }

    public String getFeedbackTime() {
        return FeedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        FeedbackTime = feedbackTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSurname() {
        return Surname;
    }

    public void setSurname(String surname) {
        Surname = surname;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getServiceCourtesy() {
        return ServiceCourtesy;
    }

    public void setServiceCourtesy(int serviceCourtesy) {
        ServiceCourtesy = serviceCourtesy;
    }

    public int getServiceInformation() {
        return ServiceInformation;
    }

    public void setServiceInformation(int serviceInformation) {
        ServiceInformation = serviceInformation;
    }

    public int getServiceSpeed() {
        return ServiceSpeed;
    }

    public void setServiceSpeed(int serviceSpeed) {
        ServiceSpeed = serviceSpeed;
    }

    public int getServiceQuality() {
        return ServiceQuality;
    }

    public void setServiceQuality(int serviceQuality) {
        ServiceQuality = serviceQuality;
    }

    public int getFoodMenu() {
        return FoodMenu;
    }

    public void setFoodMenu(int foodMenu) {
        FoodMenu = foodMenu;
    }

    public int getFoodVisuality() {
        return FoodVisuality;
    }

    public void setFoodVisuality(int foodVisuality) {
        FoodVisuality = foodVisuality;
    }

    public int getFoodTaste() {
        return FoodTaste;
    }

    public void setFoodTaste(int foodTaste) {
        FoodTaste = foodTaste;
    }

    public int getFoodPrice() {
        return FoodPrice;
    }

    public void setFoodPrice(int foodPrice) {
        FoodPrice = foodPrice;
    }

    public int getEnvironmentHygine() {
        return EnvironmentHygine;
    }

    public void setEnvironmentHygine(int environmentHygine) {
        EnvironmentHygine = environmentHygine;
    }

    public int getEnvironmentMusic() {
        return EnvironmentMusic;
    }

    public void setEnvironmentMusic(int environmentMusic) {
        EnvironmentMusic = environmentMusic;
    }

    public int getEnvironmentAmbiance() {
        return EnvironmentAmbiance;
    }

    public void setEnvironmentAmbiance(int environmentAmbiance) {
        EnvironmentAmbiance = environmentAmbiance;
    }

    public int getEnvironmentComfort() {
        return EnvironmentComfort;
    }

    public void setEnvironmentComfort(int environmentComfort) {
        EnvironmentComfort = environmentComfort;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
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



}
