// Stand-in for the Sina Weibo SDK's WebpageObject (com.sina.weibo.sdk), which no package registry
// serves. Only the members the tree uses: the web page a share carries, passed between
// activities as a Parcelable.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

public class WebpageObject implements Parcelable {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;

    public WebpageObject() {
    }

    protected WebpageObject(Parcel in) {
        identify = in.readString();
        title = in.readString();
        description = in.readString();
        actionUrl = in.readString();
        defaultText = in.readString();
        thumbData = in.createByteArray();
    }

    /** Keeps the thumbnail as JPEG bytes. */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identify);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(actionUrl);
        dest.writeString(defaultText);
        dest.writeByteArray(thumbData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebpageObject> CREATOR = new Creator<WebpageObject>() {
        @Override
        public WebpageObject createFromParcel(Parcel in) {
            return new WebpageObject(in);
        }

        @Override
        public WebpageObject[] newArray(int size) {
            return new WebpageObject[size];
        }
    };
}
