/*
 * Carries a response made of msg, code and ok, plus a ValueEntity holding one user's date strings,
 * id strings, pay channel and several boolean flags, and makes both levels parcelable. The outer
 * writeToParcel writes its own three fields and then hands value to writeParcelable, which writes
 * ValueEntity's fields in turn. Each Parcel constructor reads back in exactly that order, and each
 * class exposes the CREATOR the platform uses to rebuild it.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

public class MakeBcoinBean implements Parcelable {

    public String msg;
    public String code;
    public boolean ok;

    public ValueEntity value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads msg, code, ok and value in exactly this order. Reordering
        // only one side would put bytes into the wrong fields.
        dest.writeString(this.msg);
        dest.writeString(this.code);
        dest.writeByte(this.ok ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.value, flags);
    }

    /**
     * The empty constructor leaves the strings and value null and ok false, and callers fill the
     * fields directly.
     */
    public MakeBcoinBean() {
    }

    protected MakeBcoinBean(Parcel in) {
        this.msg = in.readString();
        this.code = in.readString();
        // Any nonzero byte reads as true. The writer only ever emits 1 or 0.
        this.ok = in.readByte() != 0;
        // The ValueEntity class loader resolves the class name that writeParcelable stored with
        // value.
        this.value = in.readParcelable(ValueEntity.class.getClassLoader());
    }

    public static final Creator<MakeBcoinBean> CREATOR = new Creator<MakeBcoinBean>() {
        @Override
        public MakeBcoinBean createFromParcel(Parcel source) {
            return new MakeBcoinBean(source);
        }

        @Override
        public MakeBcoinBean[] newArray(int size) {
            return new MakeBcoinBean[size];
        }
    };

    public static class ValueEntity implements Parcelable {
        /**
         * date and yearMonth are kept as raw strings, and no format is checked here.
         */
        public String date;
        public boolean isFWechat;
        public String yearMonth;
        public boolean isBindCard;
        public boolean isFWeiBo;
        public String payChannel;
        public boolean isRecharge;
        public boolean isRealName;
        public String userId;
        public boolean isAnswer;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings and boolean bytes alternate here. Swapping any two of them on one side would
            // misread every field after that point, not just one.
            dest.writeString(this.date);
            dest.writeByte(this.isFWechat ? (byte) 1 : (byte) 0);
            dest.writeString(this.yearMonth);
            dest.writeByte(this.isBindCard ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isFWeiBo ? (byte) 1 : (byte) 0);
            dest.writeString(this.payChannel);
            dest.writeByte(this.isRecharge ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isRealName ? (byte) 1 : (byte) 0);
            dest.writeString(this.userId);
            dest.writeByte(this.isAnswer ? (byte) 1 : (byte) 0);
        }

        public ValueEntity() {
        }

        /**
         * The reads match writeToParcel field by field. Each boolean is rebuilt from its single
         * byte, with nonzero meaning true.
         */
        protected ValueEntity(Parcel in) {
            this.date = in.readString();
            this.isFWechat = in.readByte() != 0;
            this.yearMonth = in.readString();
            this.isBindCard = in.readByte() != 0;
            this.isFWeiBo = in.readByte() != 0;
            this.payChannel = in.readString();
            this.isRecharge = in.readByte() != 0;
            this.isRealName = in.readByte() != 0;
            this.userId = in.readString();
            this.isAnswer = in.readByte() != 0;
        }

        /**
         * Parcelable requires this field, and the readParcelable call in the outer constructor
         * uses it to build this class.
         */
        public static final Parcelable.Creator<ValueEntity> CREATOR = new Parcelable.Creator<ValueEntity>() {
            @Override
            public ValueEntity createFromParcel(Parcel source) {
                return new ValueEntity(source);
            }

            @Override
            public ValueEntity[] newArray(int size) {
                return new ValueEntity[size];
            }
        };
    }
}
