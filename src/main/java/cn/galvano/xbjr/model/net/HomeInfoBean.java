/*
 * Holds a response that carries a message string, a boolean ok and a nested payload. The payload
 * holds two amounts, a topic flag, lists of notices, banners, guide banners and products, a single
 * topic banner, and two user objects. Every level implements Parcelable, so the whole tree can
 * pass between Android components as one Parcel. Each class writes its fields in writeToParcel and
 * reads them back, in the same order, in a protected Parcel constructor, which its static CREATOR
 * calls. Products reuse InvestBean.ValueEntity.PageBeanEntity, so that class's parcel layout is
 * part of this one.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeInfoBean implements Parcelable {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    /**
     * Returns 0 because no field holds a file descriptor. The same applies to every nested class
     * below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: msg, then the flag byte, then value. The constructor
        // must read in exactly this order, and moving a line on one side only shifts every later
        // read.
        dest.writeString(this.msg);
        // The flag travels as a single byte: true is written as 1 and false as 0. The reader
        // treats any non-zero byte as true, so ok=true round-trips as 1 and then true.
        dest.writeByte(this.ok ? (byte) 1 : (byte) 0);
        // writeParcelable records value's class name before its fields and writes a null marker
        // when value is null, so the reader gets null back for a null payload.
        dest.writeParcelable(this.value, flags);
    }

    public HomeInfoBean() {
    }

    protected HomeInfoBean(Parcel in) {
        this.msg = in.readString();
        this.ok = in.readByte() != 0;
        // The class loader lets readParcelable resolve the recorded class name. It then finds that
        // class's CREATOR and calls createFromParcel on it.
        this.value = in.readParcelable(ValueEntity.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name, CREATOR, when unparcelling, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<HomeInfoBean> CREATOR = new Creator<HomeInfoBean>() {
        @Override
        public HomeInfoBean createFromParcel(Parcel source) {
            return new HomeInfoBean(source);
        }

        @Override
        public HomeInfoBean[] newArray(int size) {
            // Returns a typed array of the requested length with null slots, which Parcel uses
            // when it reads arrays of this type.
            return new HomeInfoBean[size];
        }
    };

    /**
     * Each list here goes through writeTypedList, which writes no class names, so the matching
     * CREATOR must be passed on the read side.
     */
    public static class ValueEntity implements Parcelable {
        public double babyPlanAmount;
        public List<NoticesEntity> notices;
        public double totalInvestAmount;
        public boolean isShowTopic;
        public List<BannersEntity> banners;
        public BannersEntity topicBanner;
        public List<BannersEntity> guideBanners;
        public List<InvestBean.ValueEntity.PageBeanEntity> pageBean;
        public UserStatusEntity userStatus;
        public UserMapEntity userMap;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.babyPlanAmount);
            // writeTypedList writes the element count, or -1 for a null list, then a presence
            // marker and the fields for each element.
            dest.writeTypedList(this.notices);
            dest.writeDouble(this.totalInvestAmount);
            dest.writeByte(this.isShowTopic ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.banners);
            // topicBanner is a single object written with writeParcelable rather than as a list,
            // so it carries its class name and may be null.
            dest.writeParcelable(this.topicBanner, flags);
            dest.writeTypedList(this.guideBanners);
            // These elements are InvestBean.ValueEntity.PageBeanEntity, so their byte layout is
            // defined in that class, not here.
            dest.writeTypedList(this.pageBean);
            dest.writeParcelable(this.userStatus, flags);
            dest.writeParcelable(this.userMap, flags);
        }

        public ValueEntity() {
        }

        protected ValueEntity(Parcel in) {
            this.babyPlanAmount = in.readDouble();
            // createTypedArrayList returns null when the stored count is -1, so a null list stays
            // null. Three notices written come back as a new ArrayList of three NoticesEntity
            // built by NoticesEntity.CREATOR.
            this.notices = in.createTypedArrayList(NoticesEntity.CREATOR);
            this.totalInvestAmount = in.readDouble();
            this.isShowTopic = in.readByte() != 0;
            this.banners = in.createTypedArrayList(BannersEntity.CREATOR);
            this.topicBanner = in.readParcelable(BannersEntity.class.getClassLoader());
            this.guideBanners = in.createTypedArrayList(BannersEntity.CREATOR);
            // Reads the product list with the other class's CREATOR. It must sit between
            // guideBanners and userStatus to match the write order.
            this.pageBean = in.createTypedArrayList(InvestBean.ValueEntity.PageBeanEntity.CREATOR);
            this.userStatus = in.readParcelable(UserStatusEntity.class.getClassLoader());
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

        //首页banner
        public static class BannersEntity implements Parcelable {
            public int orderNo;
            public String createTime;
            public int isDelete;
            public String imgPath;
            public String bannerName;
            public int id;
            public int type;
            public String url;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Eight fields, with ints and strings interleaved, make up this layout; the
                // constructor reads them in the same order. A null string is written as a null
                // marker and read back as null.
                dest.writeInt(this.orderNo);
                dest.writeString(this.createTime);
                dest.writeInt(this.isDelete);
                dest.writeString(this.imgPath);
                dest.writeString(this.bannerName);
                dest.writeInt(this.id);
                dest.writeInt(this.type);
                dest.writeString(this.url);
            }

            public BannersEntity() {
            }

            protected BannersEntity(Parcel in) {
                this.orderNo = in.readInt();
                this.createTime = in.readString();
                this.isDelete = in.readInt();
                this.imgPath = in.readString();
                this.bannerName = in.readString();
                this.id = in.readInt();
                this.type = in.readInt();
                this.url = in.readString();
            }

            public static final Parcelable.Creator<BannersEntity> CREATOR = new Parcelable.Creator<BannersEntity>() {
                @Override
                public BannersEntity createFromParcel(Parcel source) {
                    return new BannersEntity(source);
                }

                @Override
                public BannersEntity[] newArray(int size) {
                    return new BannersEntity[size];
                }
            };
        }

        //公告
        public static class NoticesEntity implements Parcelable {
            public String createTime;
            public int id;
            public String title;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Three fields in string, int, string order. The constructor below must keep that
                // order.
                dest.writeString(this.createTime);
                dest.writeInt(this.id);
                dest.writeString(this.title);
            }

            public NoticesEntity() {
            }

            protected NoticesEntity(Parcel in) {
                this.createTime = in.readString();
                this.id = in.readInt();
                this.title = in.readString();
            }

            public static final Parcelable.Creator<NoticesEntity> CREATOR = new Parcelable.Creator<NoticesEntity>() {
                @Override
                public NoticesEntity createFromParcel(Parcel source) {
                    return new NoticesEntity(source);
                }

                @Override
                public NoticesEntity[] newArray(int size) {
                    return new NoticesEntity[size];
                }
            };
        }

        //用户信息
        public static class UserMapEntity implements Parcelable {
            public double hxReapyedSumProfitAmt;
            public int messageCount;
            public int couponCount;
            public double hxRemainSumCapitalAmt;
            public double usable_amount;
            public double hxTransferedSumProfitAmt;
            public double frozen_amount;
            public double hxRemainSumAwardProfitAmt;
            public double investAmount;
            public String nextRepayDate;
            public int redCount;
            public double hxRemainSumProfitAmt;
            public int plannerLevel;


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Thirteen fields mix doubles, ints and one string. readDouble and readInt consume
                // different widths, so swapping a double and an int on one side only misreads
                // every field that follows.
                dest.writeDouble(this.hxReapyedSumProfitAmt);
                dest.writeInt(this.messageCount);
                dest.writeInt(this.couponCount);
                dest.writeDouble(this.hxRemainSumCapitalAmt);
                dest.writeDouble(this.usable_amount);
                dest.writeDouble(this.hxTransferedSumProfitAmt);
                dest.writeDouble(this.frozen_amount);
                dest.writeDouble(this.hxRemainSumAwardProfitAmt);
                dest.writeDouble(this.investAmount);
                dest.writeString(this.nextRepayDate);
                dest.writeInt(this.redCount);
                dest.writeDouble(this.hxRemainSumProfitAmt);
                dest.writeInt(this.plannerLevel);
            }

            public UserMapEntity() {
            }

            protected UserMapEntity(Parcel in) {
                this.hxReapyedSumProfitAmt = in.readDouble();
                this.messageCount = in.readInt();
                this.couponCount = in.readInt();
                this.hxRemainSumCapitalAmt = in.readDouble();
                this.usable_amount = in.readDouble();
                this.hxTransferedSumProfitAmt = in.readDouble();
                this.frozen_amount = in.readDouble();
                this.hxRemainSumAwardProfitAmt = in.readDouble();
                this.investAmount = in.readDouble();
                // nextRepayDate stays a raw string and is not parsed, so any format it arrives in
                // passes through unchanged.
                this.nextRepayDate = in.readString();
                this.redCount = in.readInt();
                this.hxRemainSumProfitAmt = in.readDouble();
                this.plannerLevel = in.readInt();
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
        }

        //状态信息
        public static class UserStatusEntity implements Parcelable {
            public int firstRecharge;
            public int validName;
            public int bindCard;
            public int id;
            public int firstInvest;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Five ints, one of them id, are copied as plain numbers. This class gives their
                // values no meaning and checks no range.
                dest.writeInt(this.firstRecharge);
                dest.writeInt(this.validName);
                dest.writeInt(this.bindCard);
                dest.writeInt(this.id);
                dest.writeInt(this.firstInvest);
            }

            public UserStatusEntity() {
            }

            protected UserStatusEntity(Parcel in) {
                this.firstRecharge = in.readInt();
                this.validName = in.readInt();
                this.bindCard = in.readInt();
                this.id = in.readInt();
                this.firstInvest = in.readInt();
            }

            public static final Parcelable.Creator<UserStatusEntity> CREATOR = new Parcelable.Creator<UserStatusEntity>() {
                @Override
                public UserStatusEntity createFromParcel(Parcel source) {
                    return new UserStatusEntity(source);
                }

                @Override
                public UserStatusEntity[] newArray(int size) {
                    return new UserStatusEntity[size];
                }
            };
        }
    }
}
