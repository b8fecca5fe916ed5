/*
 * Profile bean that can be passed through a Parcel. Its Parcel constructor and writeToParcel must
 * handle the seven string fields in the same order. The order is status, uid, nickname,
 * file_domain, avatar, sign, host. Adding or moving a field in one place without the other shifts
 * every later value. status can only be read, while sign and host can only be set.
 */
package cn.dravilix.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's profile from welfare/my-info, stored in MMKV under "person_info".
 */
public class MyInfoBean implements Parcelable {
    private String status;
    private String uid;
    private String nickname;
    private String file_domain;
    private String avatar;
    private String sign;
    private String host;

    public MyInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch would put, say, the nickname
     * into uid without any error.
     */
    protected MyInfoBean(Parcel in) {
        status = in.readString();
        uid = in.readString();
        nickname = in.readString();
        file_domain = in.readString();
        avatar = in.readString();
        sign = in.readString();
        host = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild the bean from a Parcel or to size arrays of
     * it.
     */
    public static final Creator<MyInfoBean> CREATOR = new Creator<MyInfoBean>() {
        @Override
        public MyInfoBean createFromParcel(Parcel in) {
            return new MyInfoBean(in);
        }

        @Override
        public MyInfoBean[] newArray(int size) {
            return new MyInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor above.
        dest.writeString(status);
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(file_domain);
        dest.writeString(avatar);
        dest.writeString(sign);
        dest.writeString(host);
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written and no file descriptors are included.
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFile_domain() {
        return file_domain;
    }

    public void setFile_domain(String file_domain) {
        this.file_domain = file_domain;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
