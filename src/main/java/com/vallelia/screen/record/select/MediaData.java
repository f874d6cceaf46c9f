/*
 * Holds one media entry: its URI, path, id, names, MIME type, size, dimensions, duration and
 * selection state. It travels between components as a Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, because a Parcel carries no field names.
 * displayName and selectNum are not in that sequence, so after unparceling they are null and 0.
 */
package com.vallelia.screen.record.select;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratalia.base.BaseObservableBean;

public class MediaData extends BaseObservableBean implements Parcelable {
    private Uri uri;
    private String realPath;
    private long id;
    private String fileName;
    private String displayName;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private String sizeStr;
    private boolean isOriginal;
    /**
     * The -1 defaults for orientation and bucketId survive a parcel round trip because both fields
     * are written and read.
     */
    private int orientation = -1;
    public boolean isLongImage; // 是否是长图
    private long bucketId = -1;
    // 是否选中
    private boolean isChecked;
    // 是否是gif
    private boolean isGif;
    // 视频时长
    private long duration;
    private int selectNum;

    public MediaData() {
    }

    /**
     * id is a boxed Long unboxed on assignment, so passing null throws a NullPointerException. The
     * checked, GIF and original flags stay false.
     */
    public MediaData(Uri uri, String path, Long id, String name, String displayName, String mimeType, long duration, int width, int height, long size, String sizeStr) {
        this.uri = uri;
        this.realPath = path;
        this.id = id;
        this.fileName = name;
        this.displayName = displayName;
        this.duration = duration;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
        this.sizeStr = sizeStr;
    }

    public MediaData(Parcel in) {
        // Each read here matches one write in writeToParcel, in the same position; the URI comes
        // back by parsing the string written from uri.toString().
        uri = Uri.parse(in.readString());
        realPath = in.readString();
        id = in.readLong();
        duration = in.readLong();
        isChecked = in.readByte() != 0;
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        isOriginal = in.readByte() != 0;
        fileName = in.readString();
        orientation = in.readInt();
        isLongImage = in.readByte() != 0;
        bucketId = in.readLong();
        // isGif travels as the text from String.valueOf. parseBoolean gives true only for "true",
        // ignoring case, and false for anything else.
        isGif = Boolean.parseBoolean(in.readString());
        sizeStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be added at the same point here and in the Parcel constructor; any
        // mismatch shifts every later read.
        dest.writeString(uri.toString());
        dest.writeString(realPath);
        dest.writeLong(id);
        dest.writeLong(duration);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeByte((byte) (isOriginal ? 1 : 0));
        dest.writeString(fileName);
        dest.writeInt(orientation);
        dest.writeByte((byte) (isLongImage ? 1 : 0));
        dest.writeLong(bucketId);
        dest.writeString(String.valueOf(isGif));
        dest.writeString(sizeStr);
    }

    @Override
    public int describeContents() {
        // 0 means this parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    public long getBucketId() {
        return bucketId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getMimeType() {
        // Example: a stored type of null or "" gives callers "image/jpeg", while the raw value,
        // empty or not, is still what gets parceled.
        return TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getRealPath() {
        return realPath;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public long getSize() {
        return size;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isGif() {
        return isGif;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    /**
     * ImageSelectListAdapter flips this flag in toggleSelection and reads it when binding a row's
     * number, and it is part of the adapter's diff equality.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
