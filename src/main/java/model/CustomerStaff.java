/*
 * Represents a staff member of a customer, with personal and contact details, a password and a
 * profile picture. Picture handling runs from hasImage to getImagePath(priority), which takes the
 * file name of ImageUrl, adds the priority suffix and places it under the Staff cache folder.
 * getImageBitmap then decodes that cached file, or falls back to the bundled no-profile drawable.
 * getCryptedPassword transforms the stored password with a key read from the app's string
 * resources.
 */
package model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.menulux.menu.R;

import app.enums.Priority;

import app.util.CacheManager.CacheFolder;
import app.util.StringUtils;

public class CustomerStaff {

    /**
     * Drawable resource decoded by getImageBitmap whenever hasImage is false.
     */
    public static final int NO_PROFILE_IMAGE = R.drawable.icon_no_profile;

    private Long StaffID;
    private Long CustomerID;
    private String Name;
    private String Surname;
    private String IdentityNumber;
    private String BirthDate;
    private String BirthPlace;
    private String Gender;
    private String Telephone;
    private String CellPhone;
    private String Email;

    private String Password;
    private String ImageUrl;

    private Integer Type;
    private Integer Status;
    private Integer ViewIndex;
    private String Description;

    public Long getStaffID() {
        return StaffID;
    }

    public void setStaffID(Long staffID) {
        StaffID = staffID;
    }

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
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

    public String getIdentityNumber() {
        return IdentityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        IdentityNumber = identityNumber;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getBirthPlace() {
        return BirthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        BirthPlace = birthPlace;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Needs the Context only to read the key string resource. The key and the plain Password go to
     * StringUtils.xorTransform and its output is returned; the Password field is not changed.
     */
    public String getCryptedPassword(Context context) {
        String key = context.getResources().getString(R.string.static_cryptotext);

        return StringUtils.xorTransform(key, Password);
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * True for any non-null password, including an empty one.
     */
    public boolean hasPassword() {
        return this.Password != null;
    }

    /**
     * Returns null when no URL is stored. Otherwise priority must not be null, because its suffix
     * is read without a check. Unlike hasImage, this passes an empty URL on to
     * insertBeforeExtension.
     */
    public String getImageUrl(Priority priority) {
        if (this.ImageUrl == null) {
            return null;
        }
        return StringUtils.insertBeforeExtension(this.ImageUrl, priority.getNameSuffix());
    }

    /**
     * Variant without a suffix: it takes the file name straight from ImageUrl without checking
     * hasImage and puts it under the Staff cache folder.
     */
    public String getImagePath() {
        String fileName = StringUtils.getFileName(this.ImageUrl);

        return CacheFolder.Staff.toString() + "/" + fileName;
    }

    /**
     * Returns null when there is no image. Otherwise the file name is taken from the URL first and
     * the suffix is inserted into it, the reverse of the order Customer uses.
     */
    public String getImagePath(Priority priority) {
        if (!hasImage()) {
            return null;
        }

        //Person profile image
        String fileName = StringUtils.getFileName(this.ImageUrl);
        fileName = StringUtils.insertBeforeExtension(fileName, priority.getNameSuffix());

        return CacheFolder.Staff.toString() + "/" + fileName;
    }

    /**
     * Picks the source by hasImage: the bundled placeholder for staff without a picture, or the
     * cached file at getImagePath(priority). BitmapFactory returns null for a file that is absent
     * or cannot be decoded, so the result can be null.
     */
    public Bitmap getImageBitmap(Resources resources, Priority priority) {
        Bitmap image;

        if (!hasImage()) {
            image = BitmapFactory.decodeResource(resources, NO_PROFILE_IMAGE);
        } else {
            image = BitmapFactory.decodeFile(getImagePath(priority));
        }

        return image;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Null or empty counts as no image, but the text "null" counts as an image here, unlike
     * CustomerImage.hasImage.
     */
    public boolean hasImage() {
        return this.ImageUrl != null && !(this.ImageUrl.equals(""));
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public Integer getViewIndex() {
        return ViewIndex;
    }

    public void setViewIndex(Integer viewIndex) {
        ViewIndex = viewIndex;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Joins name and surname with a space; a missing part appears as the text null.
     */
    @Override
    public String toString() {
        return Name + " " + Surname;
    }
}
