/*
 * Carries an order-detail payload so the whole tree can be passed between Android components as a
 * Parcel. The payload is a message, an ok flag, and a value holding a detail record, a goods item
 * and account figures. Each level implements Parcelable. The outer writeToParcel writes its own
 * fields, then calls writeParcelable on its child, which runs the child's writeToParcel in turn.
 * Each CREATOR rebuilds its class through the protected Parcel constructor, in the same sequence.
 * Reader and writer share only the Parcel's cursor, so every constructor must consume values in
 * exactly the order its writeToParcel produced them.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailBean implements Parcelable {

    public String msg;
    public boolean ok;
    public ValueEntity value;

    /**
     * Reads in the same order writeToParcel writes: a string, a byte, then a nested Parcelable.
     * Reordering either side shifts every later read onto the wrong value.
     */
    protected OrderDetailBean(Parcel in) {
        msg = in.readString();
        // The flag travels as one byte, and any nonzero byte reads back as true, matching the 1 or
        // 0 written in writeToParcel.
        ok = in.readByte() != 0;
        // ValueEntity's class loader lets readParcelable resolve the class name stored in the
        // Parcel. A null value written by writeParcelable comes back as null.
        value = in.readParcelable(ValueEntity.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it has to stay public and
     * static and keep that name.
     */
    public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel in) {
            return new OrderDetailBean(in);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            // The new array holds only nulls; the framework fills it as it reads elements.
            return new OrderDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are flagged for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeByte((byte) (ok ? 1 : 0));
        // Passing flags down gives the nested objects the same write context as this one.
        dest.writeParcelable(value, flags);
    }

    /**
     * Groups the three parts of the order. Any of them may be null and still round-trip, because
     * writeParcelable and readParcelable carry a null marker.
     */
    public static class ValueEntity implements Parcelable {

        public DetailEntity detail;
        public MallGoodsEntity mallGoods;
        public AccountEntity account;

        /**
         * Children are read in the order detail, mallGoods, account, the same order writeToParcel
         * writes them.
         */
        protected ValueEntity(Parcel in) {
            detail = in.readParcelable(DetailEntity.class.getClassLoader());
            mallGoods = in.readParcelable(MallGoodsEntity.class.getClassLoader());
            account = in.readParcelable(AccountEntity.class.getClassLoader());
        }

        public static final Creator<ValueEntity> CREATOR = new Creator<ValueEntity>() {
            @Override
            public ValueEntity createFromParcel(Parcel in) {
                return new ValueEntity(in);
            }

            @Override
            public ValueEntity[] newArray(int size) {
                return new ValueEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(detail, flags);
            dest.writeParcelable(mallGoods, flags);
            dest.writeParcelable(account, flags);
        }

        /**
         * Contact strings and login time and IP strings, plus two int ids, all sent through the
         * Parcel.
         */
        public static class DetailEntity implements Parcelable {

            public int id;
            public String person;
            public String tel;
            public String address;
            public String lastLoginTime;
            public String lastLoginIp;
            public String regIp;
            public int userId;

            /**
             * This read order differs from the declaration order but matches writeToParcel. When
             * adding a field, put it at the same position in both lists, for example the end of
             * each.
             */
            protected DetailEntity(Parcel in) {
                lastLoginTime = in.readString();
                address = in.readString();
                person = in.readString();
                tel = in.readString();
                id = in.readInt();
                userId = in.readInt();
                regIp = in.readString();
                lastLoginIp = in.readString();
            }

            public static final Creator<DetailEntity> CREATOR = new Creator<DetailEntity>() {
                @Override
                public DetailEntity createFromParcel(Parcel in) {
                    return new DetailEntity(in);
                }

                @Override
                public DetailEntity[] newArray(int size) {
                    return new DetailEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(lastLoginTime);
                dest.writeString(address);
                dest.writeString(person);
                dest.writeString(tel);
                dest.writeInt(id);
                dest.writeInt(userId);
                dest.writeString(regIp);
                dest.writeString(lastLoginIp);

            }

            /**
             * No-arg constructor, so an instance can be created and filled field by field without
             * a Parcel.
             */
            public DetailEntity() {
            }
        }
            /**
             * Goods item with 24 fields, and all 24 are written and read in one fixed sequence.
             */
            public static class MallGoodsEntity implements Parcelable{

            public int id;
            public String title;
            public String typeName;
            public int status;
            public int score;
            public int detailId;
            public int type;
            public int areaType;
            public int childAreaType;
            public String picName;
            public int exchangeNum;
            public int totalNum;
            public int remainedNum;
            public double amount;
            public String createTime;
            public String startTime;
            public String endTime;
            public String remark;
            public String psummary;
            public String picUrl;
            public int thirdApiType;
            public int thirdMallType;
            public int adminId;
            public int isHot;

                /**
                 * The sequence starts with the double amount, then mixes ints and strings exactly
                 * as writeToParcel does. A type mismatch at any step, for example reading an int
                 * where a string was written, misreads everything after it.
                 */
                protected MallGoodsEntity(Parcel in) {
                    amount = in.readDouble();
                    childAreaType = in.readInt();
                    exchangeNum = in.readInt();
                    typeName = in.readString();
                    detailId = in.readInt();
                    remark = in.readString();
                    picName = in.readString();
                    title = in.readString();
                    type = in.readInt();
                    picUrl = in.readString();
                    score = in.readInt();
                    thirdApiType = in.readInt();
                    createTime = in.readString();
                    totalNum = in.readInt();
                    thirdMallType = in.readInt();
                    areaType = in.readInt();
                    adminId = in.readInt();
                    startTime = in.readString();
                    endTime = in.readString();
                    id = in.readInt();
                    psummary = in.readString();
                    remainedNum = in.readInt();
                    isHot = in.readInt();
                    status = in.readInt();
                }

                public static final Creator<MallGoodsEntity> CREATOR = new Creator<MallGoodsEntity>() {
                    @Override
                    public MallGoodsEntity createFromParcel(Parcel in) {
                        return new MallGoodsEntity(in);
                    }

                    @Override
                    public MallGoodsEntity[] newArray(int size) {
                        return new MallGoodsEntity[size];
                    }
                };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(amount);
                dest.writeInt(childAreaType);
                dest.writeInt(exchangeNum);
                dest.writeString(typeName);
                dest.writeInt(detailId);
                dest.writeString(remark);
                dest.writeString(picName);
                dest.writeString(title);
                dest.writeInt(type);
                dest.writeString(picUrl);
                dest.writeInt(score);
                dest.writeInt(thirdApiType);
                dest.writeString(createTime);
                dest.writeInt(totalNum);
                dest.writeInt(thirdMallType);
                dest.writeInt(areaType);
                dest.writeInt(adminId);
                dest.writeString(startTime);
                dest.writeString(endTime);
                dest.writeInt(id);
                dest.writeString(psummary);
                dest.writeInt(remainedNum);
                dest.writeInt(isHot);
                dest.writeInt(status);
            }

            public MallGoodsEntity() {
            }

        }

        /**
         * Account totals made of int scores and levels plus four double amounts.
         */
        public static class AccountEntity implements Parcelable {

            public int id;
            public int userId;
            public int score;
            public int vipLevel;
            public int charityScoreLevel;
            public double cashAmount;
            public double frozenExpAmount;
            public double expAmount;
            public int charityScore;
            public int vipScore;
            public int sumScore;
            public double shareCashAmount;


            /**
             * Mirrors writeToParcel's twelve values, using readDouble and readInt at the same
             * positions where the doubles and ints were written.
             */
            protected AccountEntity(Parcel in) {
                expAmount = in.readDouble();
                score = in.readInt();
                shareCashAmount = in.readDouble();
                vipLevel = in.readInt();
                sumScore = in.readInt();
                cashAmount = in.readDouble();
                charityScore = in.readInt();
                id = in.readInt();
                charityScoreLevel = in.readInt();
                frozenExpAmount = in.readDouble();
                userId = in.readInt();
                vipScore = in.readInt();
            }

            public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
                @Override
                public AccountEntity createFromParcel(Parcel in) {
                    return new AccountEntity(in);
                }

                @Override
                public AccountEntity[] newArray(int size) {
                    return new AccountEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(expAmount);
                dest.writeInt(score);
                dest.writeDouble(shareCashAmount);
                dest.writeInt(vipLevel);
                dest.writeInt(sumScore);
                dest.writeDouble(cashAmount);
                dest.writeInt(charityScore);
                dest.writeInt(id);
                dest.writeInt(charityScoreLevel);
                dest.writeDouble(frozenExpAmount);
                dest.writeInt(userId);
                dest.writeInt(vipScore);
            }

            public AccountEntity() {
            }

        }

        public ValueEntity() {
        }
    }

    /**
     * No-arg constructor, so the outer object can be built and filled without a Parcel.
     */
    public OrderDetailBean() {
    }
}
