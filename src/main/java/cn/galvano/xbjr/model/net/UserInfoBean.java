/*
 * Holds a user-info response as a tree of four levels: an envelope with msg, code and an ok flag,
 * a value wrapper, a user map of account amounts and counters, and a person record. Each level can
 * cross Android component boundaries as a Parcelable. Each level writes its own fields in
 * writeToParcel and reads them back in the same order in its Parcel constructor. A child level is
 * written inline with writeParcelable and rebuilt with readParcelable through the child class's
 * loader. The framework rebuilds every level through its static CREATOR.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outer envelope; the payload sits in value, and msg, code and ok describe the response itself.
 */
public class UserInfoBean implements Parcelable {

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
        dest.writeString(this.msg);
        dest.writeString(this.code);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte(this.ok ? (byte) 1 : (byte) 0);
        // The flags are handed down so the nested value writes itself with the same write flags as
        // its parent.
        dest.writeParcelable(this.value, flags);
    }

    /**
     * Fields start as null and false and are filled by direct assignment.
     */
    public UserInfoBean() {
    }

    /**
     * Reads must follow the exact order of writeToParcel: msg, code, the ok byte, then value.
     * Changing one side without the other shifts every later read.
     */
    protected UserInfoBean(Parcel in) {
        this.msg = in.readString();
        this.code = in.readString();
        this.ok = in.readByte() != 0;
        // The nested type is resolved through ValueEntity's own class loader when the parcel is
        // unpacked.
        this.value = in.readParcelable(ValueEntity.class.getClassLoader());
    }

    /**
     * Used by the framework to turn a parcel back into an envelope and to size arrays of them.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * Middle level whose only content is the user map; it is parcelled as a single nested
     * Parcelable.
     */
    public static class ValueEntity implements Parcelable {

        public UserMapEntity userMap;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.userMap, flags);
        }

        public ValueEntity() {
        }

        protected ValueEntity(Parcel in) {
            this.userMap = in.readParcelable(UserMapEntity.class.getClassLoader());
        }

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

        /**
         * Account snapshot made of doubles for amounts, ints for counters and levels, and strings
         * for phone, user id and next repayment date.
         */
        public static class UserMapEntity implements Parcelable {

            public double hxReapyedSumProfitAmt;
            public double frozen_amount;
            public int messageCount;
            public PersonEntity person;
            public int couponCount;
            public String phone;
            public String userId;
            public String nextRepayDate;
            public int redCount;
            public int needVote;
            public int unVoteCount;
            public double hxRemainSumCapitalAmt;
            public double usable_amount;
            public int viplevel;
            public int vipScore;
            public int score;
            public int userType;
            public boolean isShowTopic;
            public double hxRemainSumProfitAmt;
            public double hxTransferedSumProfitAmt;
            public double hxRemainSumAwardProfitAmt;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The 21 writes below set the parcel format. A new field must be written here and
                // read in the constructor at the same position.
                dest.writeDouble(this.hxReapyedSumProfitAmt);
                dest.writeDouble(this.frozen_amount);
                dest.writeInt(this.messageCount);
                // The person record sits fourth, between messageCount and couponCount, and the
                // constructor reads it at that same spot.
                dest.writeParcelable(this.person, flags);
                dest.writeInt(this.couponCount);
                dest.writeString(this.phone);
                dest.writeString(this.userId);
                dest.writeString(this.nextRepayDate);
                dest.writeInt(this.redCount);
                dest.writeInt(this.needVote);
                dest.writeInt(this.unVoteCount);
                dest.writeDouble(this.hxRemainSumCapitalAmt);
                dest.writeDouble(this.usable_amount);
                dest.writeInt(this.viplevel);
                dest.writeInt(this.vipScore);
                dest.writeInt(this.score);
                dest.writeInt(this.userType);
                // Stored as a 1 or 0 byte, like the outer ok flag.
                dest.writeByte(this.isShowTopic ? (byte) 1 : (byte) 0);
                dest.writeDouble(this.hxRemainSumProfitAmt);
                dest.writeDouble(this.hxTransferedSumProfitAmt);
                dest.writeDouble(this.hxRemainSumAwardProfitAmt);
            }

            public UserMapEntity() {
            }

            /**
             * Mirrors writeToParcel one for one. Reading a double where an int was written, or the
             * reverse, corrupts every later field.
             */
            protected UserMapEntity(Parcel in) {
                this.hxReapyedSumProfitAmt = in.readDouble();
                this.frozen_amount = in.readDouble();
                this.messageCount = in.readInt();
                this.person = in.readParcelable(PersonEntity.class.getClassLoader());
                this.couponCount = in.readInt();
                this.phone = in.readString();
                this.userId = in.readString();
                this.nextRepayDate = in.readString();
                this.redCount = in.readInt();
                this.needVote = in.readInt();
                this.unVoteCount = in.readInt();
                this.hxRemainSumCapitalAmt = in.readDouble();
                this.usable_amount = in.readDouble();
                this.viplevel = in.readInt();
                this.vipScore = in.readInt();
                this.score = in.readInt();
                this.userType = in.readInt();
                this.isShowTopic = in.readByte() != 0;
                this.hxRemainSumProfitAmt = in.readDouble();
                this.hxTransferedSumProfitAmt = in.readDouble();
                this.hxRemainSumAwardProfitAmt = in.readDouble();
            }

            public static final Parcelable.Creator<UserMapEntity> CREATOR = new Parcelable.Creator<UserMapEntity>() {
                @Override
                public UserMapEntity createFromParcel(Parcel source) {
                    return new UserMapEntity(source);
                }

                @Override
                public UserMapEntity[] newArray(int size) {
                    return new UserMapEntity[size];
                }
            };

            /**
             * Identity record of the user. Its userId is an int, while the enclosing map's userId
             * is a String; each is parcelled with its own type.
             */
            public static class PersonEntity implements Parcelable {

                public String deviceType;
                public String idType;
                public String serviceCode;
                public String thirdId;
                public String createTimeEnd;
                public String mobile;
                public String createTimeStart;
                public String idNo;
                public int userId;
                public String name;
                public int payChannel;
                public int id;
                public String email;
                public String status;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Fourteen fields, strings and ints interleaved. The constructor must read
                    // them in this same order and with the same types.
                    dest.writeString(this.deviceType);
                    dest.writeString(this.idType);
                    dest.writeString(this.serviceCode);
                    dest.writeString(this.thirdId);
                    dest.writeString(this.createTimeEnd);
                    dest.writeString(this.mobile);
                    dest.writeString(this.createTimeStart);
                    dest.writeString(this.idNo);
                    dest.writeInt(this.userId);
                    dest.writeString(this.name);
                    dest.writeInt(this.payChannel);
                    dest.writeInt(this.id);
                    dest.writeString(this.email);
                    dest.writeString(this.status);
                }

                public PersonEntity() {
                }

                protected PersonEntity(Parcel in) {
                    this.deviceType = in.readString();
                    this.idType = in.readString();
                    this.serviceCode = in.readString();
                    this.thirdId = in.readString();
                    this.createTimeEnd = in.readString();
                    this.mobile = in.readString();
                    this.createTimeStart = in.readString();
                    this.idNo = in.readString();
                    this.userId = in.readInt();
                    this.name = in.readString();
                    this.payChannel = in.readInt();
                    this.id = in.readInt();
                    this.email = in.readString();
                    this.status = in.readString();
                }

                public static final Parcelable.Creator<PersonEntity> CREATOR = new Parcelable.Creator<PersonEntity>() {
                    @Override
                    public PersonEntity createFromParcel(Parcel source) {
                        return new PersonEntity(source);
                    }

                    @Override
                    public PersonEntity[] newArray(int size) {
                        return new PersonEntity[size];
                    }
                };
            }
        }
    }
}
