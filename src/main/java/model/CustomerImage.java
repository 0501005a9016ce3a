/*
 * Describes one gallery entry of a customer, with an image URL and an optional video URL. It turns
 * those URLs into local paths under the Gallery and GalleryVideos cache folders through
 * StringUtils.buildPath. Customer uses hasImage to filter the entries, getImagePath to build its
 * path list and getImageName to build its download-map keys.
 */
package model;

import app.util.CacheManager.CacheFolder;
import app.util.StringUtils;

public class CustomerImage {
    private int CustomerImageID;
    private Long CustomerID;
    private String Description;
    private int ViewIndex;
    /**
     * Used by Customer.getCustomerImageUrls to form the cache key, while the local path from
     * getImagePath is built from ImageUrl instead.
     */
    private String ImageName;
    private String ImageUrl;
    private String VideoUrl;
    private boolean Visible;
    private int Status;

    public Long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Long customerID) {
        CustomerID = customerID;
    }

    public int getCustomerImageID() {
        return CustomerImageID;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    /**
     * Makes no hasImage check, so a missing URL still reaches buildPath; Customer filters the
     * entries before calling this.
     */
    public String getImagePath() {
        return StringUtils.buildPath(CacheFolder.Gallery, ImageUrl);
    }

    public String getVideoPath() {
        return StringUtils.buildPath(CacheFolder.GalleryVideos, VideoUrl);
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getViewIndex() {
        return ViewIndex;
    }

    public int getStatus() {
        return Status;
    }

    public boolean getVisible() {
        return Visible;
    }

    /**
     * An image counts as present only when the URL is non-null, non-empty and not the literal text
     * "null".
     */
    public boolean hasImage() {
        return ImageUrl != null && !ImageUrl.equals("") && !ImageUrl.equals("null");
    }
}
