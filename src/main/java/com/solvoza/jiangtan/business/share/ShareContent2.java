/*
 * Holds the fields of one share. It is filled by whoever builds it and read by the platform
 * senders, which also overwrite its text, title, action URL and thumbnail on the same object.
 * Equality and hashing cover type, title, description, the three URLs and the thumbnail but leave
 * out text. Two contents that differ only in text therefore compare equal and hash alike.
 */
package com.solvoza.jiangtan.business.share;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class ShareContent2 implements Serializable {
    /**
     * type has no getter here; it only takes part in equals and hashCode.
     */
    private MediaType type;
    private String title;
    private String description;
    private String dataUrl;
    private String actionUrl;
    private String imageUrl;
    private Bitmap thumbnail;
    private String text;

    public ShareContent2() {}

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setType(MediaType type) {
        this.type = type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * A missing description reads as an empty string, so labels built by string concatenation,
     * such as the Weibo default text, never contain "null".
     */
    public final String getDescription() {
        return this.description == null ? "" : this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDataUrl() {
        return this.dataUrl;
    }

    public final void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public final String getActionUrl() {
        return this.actionUrl;
    }

    public final void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public final void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Folds each field in a fixed order, adding its hash (0 for null) and multiplying by 31 in int
     * arithmetic that wraps on overflow. The type's hash is added last, without a multiply. With
     * every field null the result is 31^7 wrapped to an int, which is 1742810335.
     */
    @Override
    public final int hashCode() {
        int hashCode = 0;
        int result = ((this.dataUrl == null ? 0 : this.dataUrl.hashCode()) + 31) * 31;
        result = ((this.thumbnail == null ? 0 : this.thumbnail.hashCode()) + result) * 31;
        result = ((this.description == null ? 0 : this.description.hashCode()) + result) * 31;
        result = ((this.imageUrl == null ? 0 : this.imageUrl.hashCode()) + result) * 31;
        result = ((this.actionUrl == null ? 0 : this.actionUrl.hashCode()) + result) * 31;
        return ((this.title == null ? 0 : this.title.hashCode()) + result) * 31 + (this.type != null ? this.type.hashCode() : hashCode);
    }

    /**
     * Compares field by field in the same order as hashCode. Two nulls count as equal, and a null
     * against a value counts as different. The enum type is compared by reference, which is enough
     * because each constant has a single instance.
     */
    @Override
    public final boolean equals(Object other) {
        ShareContent2 c;
        if (this == other) {
            return true;
        }
        else if (other == null) {
            return false;
        }
        else if (!(other instanceof ShareContent2)) {
            return false;
        }

        c = (ShareContent2)other;
        if (this.dataUrl == null) {
            if (c.dataUrl != null) {
                return false;
            }
        }
        else if (!this.dataUrl.equals(c.dataUrl)) {
            return false;
        }
        if (this.thumbnail == null) {
            if (c.thumbnail != null) {
                return false;
            }
        }
        else if (!this.thumbnail.equals(c.thumbnail)) {
            return false;
        }
        if (this.description == null) {
            if (c.description != null) {
                return false;
            }
        }
        else if (!this.description.equals(c.description)) {
            return false;
        }
        if (this.imageUrl == null) {
            if (c.imageUrl != null) {
                return false;
            }
        }
        else if (!this.imageUrl.equals(c.imageUrl)) {
            return false;
        }
        if (this.actionUrl == null) {
            if (c.actionUrl != null) {
                return false;
            }
        }
        else if (!this.actionUrl.equals(c.actionUrl)) {
            return false;
        }
        if (this.title == null) {
            if (c.title != null) {
                return false;
            }
        }
        else if (!this.title.equals(c.title)) {
            return false;
        }
        if (this.type != c.type) {
            return false;
        }
        return true;
    }

    /**
     * The kind of media a share holds; in this class only setType and the equality methods use it.
     */
    public static enum MediaType {
        audio, text, imageText
    }
}
