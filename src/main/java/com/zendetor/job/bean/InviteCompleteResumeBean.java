/*
 * An option a candidate can be invited to complete, made of a key, a display name, a fixed enabled
 * flag and a mutable selected flag. It is Parcelable so a list of options can travel in an Intent.
 * Only select can change after construction.
 */
package com.zendetor.job.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteCompleteResumeBean implements Parcelable {
    private final String key;
    private final String name;
    private final boolean enable;
    private boolean select;

    public InviteCompleteResumeBean(String key, String name, boolean enable) {
        this.key = key;
        this.name = name;
        this.enable = enable;
    }

    public String getKey() { return key; }
    public String getName() { return name; }
    public boolean isEnable() { return enable; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeBoolean(enable);
        dest.writeBoolean(select);
    }

    public static final Creator<InviteCompleteResumeBean> CREATOR = new Creator<InviteCompleteResumeBean>() {
        @Override
        public InviteCompleteResumeBean createFromParcel(Parcel in) {
            // Fields must be read in the order writeToParcel wrote them: key, name, enable, then
            // select. Java evaluates the constructor arguments left to right, so the three reads
            // line up. select is assigned directly because the constructor does not take it.
            InviteCompleteResumeBean bean = new InviteCompleteResumeBean(in.readString(), in.readString(), in.readBoolean());
            bean.select = in.readBoolean();
            return bean;
        }

        @Override
        public InviteCompleteResumeBean[] newArray(int size) { return new InviteCompleteResumeBean[size]; }
    };
}
