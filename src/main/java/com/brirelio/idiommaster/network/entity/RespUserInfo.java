/*
 * Carries a user profile between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel keeps no field names
 * and is read back purely by position. CREATOR is how the platform rebuilds instances from a
 * Parcel.
 */
package com.brirelio.idiommaster.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RespUserInfo implements Parcelable{

    /**
     * Boxed Integer so a missing value stays distinct from 0. is_bind_wechat works the same way,
     * and both need the presence byte used in the parcel methods.
     */
    private Integer user_id;
    private String avatar_url;
    private String dan_grading;
    private String grading;
    private float today_award;
    private float total_award;
    private Integer is_bind_wechat;
    private float user_award;
    private float dan_grading_award;

    /**
     * Reads fields in exactly the order writeToParcel writes them. For example, a null user_id is
     * written as byte 0 alone, so this branch sees 0, sets null and skips readInt; if the reader
     * expected an int there, every later field would shift.
     */
    protected RespUserInfo(Parcel in) {
        if (in.readByte() == 0) {
            user_id = null;
        } else {
            user_id = in.readInt();
        }
        avatar_url = in.readString();
        dan_grading = in.readString();
        today_award = in.readFloat();
        total_award = in.readFloat();
        user_award = in.readFloat();
        dan_grading_award = in.readFloat();
        if (in.readByte() == 0) {
            is_bind_wechat = null;
        } else {
            is_bind_wechat = in.readInt();
        }
        // grading comes last in the parcel even though it is declared fourth, to match the write
        // order.
        grading = in.readString();
    }

    /**
     * The platform finds this through a public static final field named CREATOR, so it must keep
     * that exact name. newArray only allocates the array, and every slot starts as null.
     */
    public static final Creator<RespUserInfo> CREATOR = new Creator<RespUserInfo>() {
        @Override
        public RespUserInfo createFromParcel(Parcel in) {
            return new RespUserInfo(in);
        }

        @Override
        public RespUserInfo[] newArray(int size) {
            return new RespUserInfo[size];
        }
    };

    public static Creator<RespUserInfo> getCREATOR() {
        return CREATOR;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getDan_grading() {
        return dan_grading;
    }

    public float getDan_grading_award() {
        return dan_grading_award;
    }

    public String getGrading() {
        return grading;
    }

    public Integer getIs_bind_wechat() {
        return is_bind_wechat;
    }

    public float getToday_award() {
        return today_award;
    }

    public float getTotal_award() {
        return total_award;
    }

    public float getUser_award() {
        return user_award;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDan_grading(String dan_grading) {
        this.dan_grading = dan_grading;
    }

    public void setDan_grading_award(float dan_grading_award) {
        this.dan_grading_award = dan_grading_award;
    }

    public void setGrading(String grading) {
        this.grading = grading;
    }

    public void setIs_bind_wechat(Integer is_bind_wechat) {
        this.is_bind_wechat = is_bind_wechat;
    }

    public void setToday_award(float today_award) {
        this.today_award = today_award;
    }

    public void setTotal_award(float total_award) {
        this.total_award = total_award;
    }

    public void setUser_award(float user_award) {
        this.user_award = user_award;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the parcel format: user_id presence byte plus optional int, avatar_url,
     * dan_grading, today_award, total_award, user_award, dan_grading_award, is_bind_wechat
     * presence byte plus optional int, then grading. Any new field must be added at the same
     * position here and in the constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (user_id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(user_id);
        }
        parcel.writeString(avatar_url);
        parcel.writeString(dan_grading);
        parcel.writeFloat(today_award);
        parcel.writeFloat(total_award);
        parcel.writeFloat(user_award);
        parcel.writeFloat(dan_grading_award);
        if (is_bind_wechat == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(is_bind_wechat);
        }
        parcel.writeString(grading);
    }
}
