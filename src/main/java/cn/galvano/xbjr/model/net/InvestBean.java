/*
 * Holds a paged list response: a boolean ok and a payload with paging data plus a list of product
 * records. Every level implements Parcelable so it can travel between Android components. Each
 * class mirrors its writeToParcel order in a protected Parcel constructor and exposes a CREATOR
 * that calls it. The payload's product list uses writeList/readList, which tag each element with
 * its class. HomeInfoBean also reads lists of PageBeanEntity through its CREATOR with
 * createTypedArrayList, so PageBeanEntity's field order serves both beans.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InvestBean implements Parcelable {

    public boolean ok;
    public ValueEntity value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout starts with ok as one byte, 1 or 0, read back as true for any non-zero byte.
        // There is no msg field, so nothing comes before it.
        dest.writeByte(this.ok ? (byte) 1 : (byte) 0);
        // value may be null; writeParcelable then writes a null marker, and the constructor's
        // readParcelable returns null.
        dest.writeParcelable(this.value, flags);
    }

    public InvestBean() {
    }

    protected InvestBean(Parcel in) {
        this.ok = in.readByte() != 0;
        this.value = in.readParcelable(ValueEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<InvestBean> CREATOR = new Parcelable.Creator<InvestBean>() {
        @Override
        public InvestBean createFromParcel(Parcel source) {
            return new InvestBean(source);
        }

        @Override
        public InvestBean[] newArray(int size) {
            return new InvestBean[size];
        }
    };

    /**
     * Holds the paging state and the product list, each written and read in the order page, then
     * pageBean.
     */
    public static class ValueEntity implements Parcelable {

        public PageEntity page;
        public List<PageBeanEntity> pageBean;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.page, flags);
            // writeList writes the size, or -1 for null, then each element through writeValue. For
            // a Parcelable element that records a type tag and the class name before its fields.
            dest.writeList(this.pageBean);
        }

        public ValueEntity() {

        }

        protected ValueEntity(Parcel in) {
            this.page = in.readParcelable(PageEntity.class.getClassLoader());
            // The list is created first because readList only appends into an existing list. A
            // list written as null, with size -1, therefore comes back empty rather than null, and
            // two written products come back as a two-element ArrayList.
            this.pageBean = new ArrayList<>();
            // The class loader lets each element's recorded class name resolve to PageBeanEntity,
            // whose CREATOR then builds it.
            in.readList(this.pageBean, PageBeanEntity.class.getClassLoader());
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
         * Holds paging positions, neighbouring pages, totals and boolean edge flags. Nothing is
         * derived or checked here, so the relation between, say, hasNextPage and nextPage is
         * carried exactly as received.
         */
        public static class PageEntity implements Parcelable {
            public List<Integer> slider;
            public boolean hasPrePage;
            public boolean lastPage;
            public int offset;
            public int startRow;
            public boolean hasNextPage;
            public int prePage;
            public int nextPage;
            public int endRow;
            public int totalCount;
            public boolean firstPage;
            public int limit;
            public int totalPages;
            public int page;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeList tags each Integer, so a slider of [1, 2, 3] becomes a size of 3
                // followed by three tagged ints.
                dest.writeList(this.slider);
                // The four booleans sit at scattered points between the ints. The constructor
                // reads a byte at exactly the same points, so their positions must not drift.
                dest.writeByte(this.hasPrePage ? (byte) 1 : (byte) 0);
                dest.writeByte(this.lastPage ? (byte) 1 : (byte) 0);
                dest.writeInt(this.offset);
                dest.writeInt(this.startRow);
                dest.writeByte(this.hasNextPage ? (byte) 1 : (byte) 0);
                dest.writeInt(this.prePage);
                dest.writeInt(this.nextPage);
                dest.writeInt(this.endRow);
                dest.writeInt(this.totalCount);
                dest.writeByte(this.firstPage ? (byte) 1 : (byte) 0);
                dest.writeInt(this.limit);
                dest.writeInt(this.totalPages);
                dest.writeInt(this.page);
            }

            public PageEntity() {
            }

            protected PageEntity(Parcel in) {
                // The list is created before reading for the same reason as pageBean: a slider
                // written as null is restored as an empty list.
                this.slider = new ArrayList<Integer>();
                in.readList(this.slider, Integer.class.getClassLoader());
                this.hasPrePage = in.readByte() != 0;
                this.lastPage = in.readByte() != 0;
                this.offset = in.readInt();
                this.startRow = in.readInt();
                this.hasNextPage = in.readByte() != 0;
                this.prePage = in.readInt();
                this.nextPage = in.readInt();
                this.endRow = in.readInt();
                this.totalCount = in.readInt();
                this.firstPage = in.readByte() != 0;
                this.limit = in.readInt();
                this.totalPages = in.readInt();
                this.page = in.readInt();
            }

            public static final Parcelable.Creator<PageEntity> CREATOR = new Parcelable.Creator<PageEntity>() {
                @Override
                public PageEntity createFromParcel(Parcel source) {
                    return new PageEntity(source);
                }

                @Override
                public PageEntity[] newArray(int size) {
                    return new PageEntity[size];
                }
            };
        }

        /**
         * One product record of 33 fields. HomeInfoBean reads lists of these with this CREATOR, so
         * both beans depend on the order below.
         */
        public static class PageBeanEntity implements Parcelable {

            public double amount;
            public double hasRaiseAmount;
            public double annualRateExtra;
            public double annualRate;
            public String investStartTime;
            public String valueDate;
            public String title;
            public int type;
            public int userId;
            public int newHandInvestFlag;
            public String deluxe;
            public int repayType;
            public double minInvestAmount;
            public double annualRateBase;
            public double maxInvestAmount;
            public double maxRiseRate;
            public double mayCast;
            public int seconds;
            public String createTime;
            public int deadlineType;
            public double progress;
            public double discount;
            public int payChannel;
            public int raisingPeriod;
            public int id;
            public int deadline;
            public int zrPeriods;
            public int lockPeriod;
            public int productType;
            public int investorType;
            public int bonusPeriod;
            public int status;
            public boolean isDefer;

            public PageBeanEntity() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Doubles, strings and ints interleave in this order, and isDefer comes last as a
                // byte. A new field must go at the same position in the constructor, or every
                // later value is read from the wrong offset.
                dest.writeDouble(this.amount);
                dest.writeDouble(this.hasRaiseAmount);
                dest.writeDouble(this.annualRateExtra);
                dest.writeDouble(this.annualRate);
                dest.writeString(this.investStartTime);
                dest.writeString(this.valueDate);
                dest.writeString(this.title);
                dest.writeInt(this.type);
                dest.writeInt(this.userId);
                dest.writeInt(this.newHandInvestFlag);
                dest.writeString(this.deluxe);
                dest.writeInt(this.repayType);
                dest.writeDouble(this.minInvestAmount);
                dest.writeDouble(this.annualRateBase);
                dest.writeDouble(this.maxInvestAmount);
                dest.writeDouble(this.maxRiseRate);
                dest.writeDouble(this.mayCast);
                dest.writeInt(this.seconds);
                dest.writeString(this.createTime);
                dest.writeInt(this.deadlineType);
                dest.writeDouble(this.progress);
                dest.writeDouble(this.discount);
                dest.writeInt(this.payChannel);
                dest.writeInt(this.raisingPeriod);
                dest.writeInt(this.id);
                dest.writeInt(this.deadline);
                dest.writeInt(this.zrPeriods);
                dest.writeInt(this.lockPeriod);
                dest.writeInt(this.productType);
                dest.writeInt(this.investorType);
                dest.writeInt(this.bonusPeriod);
                dest.writeInt(this.status);
                // isDefer closes the layout; it is written as 1 or 0 and read back as true for any
                // non-zero byte.
                dest.writeByte(this.isDefer ? (byte) 1 : (byte) 0);
            }

            protected PageBeanEntity(Parcel in) {
                this.amount = in.readDouble();
                this.hasRaiseAmount = in.readDouble();
                this.annualRateExtra = in.readDouble();
                this.annualRate = in.readDouble();
                // Times, dates and the title stay strings; a null string survives the round trip
                // as null.
                this.investStartTime = in.readString();
                this.valueDate = in.readString();
                this.title = in.readString();
                this.type = in.readInt();
                this.userId = in.readInt();
                this.newHandInvestFlag = in.readInt();
                this.deluxe = in.readString();
                this.repayType = in.readInt();
                this.minInvestAmount = in.readDouble();
                this.annualRateBase = in.readDouble();
                this.maxInvestAmount = in.readDouble();
                this.maxRiseRate = in.readDouble();
                this.mayCast = in.readDouble();
                this.seconds = in.readInt();
                this.createTime = in.readString();
                this.deadlineType = in.readInt();
                this.progress = in.readDouble();
                this.discount = in.readDouble();
                this.payChannel = in.readInt();
                this.raisingPeriod = in.readInt();
                this.id = in.readInt();
                this.deadline = in.readInt();
                this.zrPeriods = in.readInt();
                this.lockPeriod = in.readInt();
                this.productType = in.readInt();
                this.investorType = in.readInt();
                this.bonusPeriod = in.readInt();
                this.status = in.readInt();
                this.isDefer = in.readByte() != 0;
            }

            public static final Parcelable.Creator<PageBeanEntity> CREATOR = new Parcelable.Creator<PageBeanEntity>() {
                @Override
                public PageBeanEntity createFromParcel(Parcel source) {
                    return new PageBeanEntity(source);
                }

                @Override
                public PageBeanEntity[] newArray(int size) {
                    return new PageBeanEntity[size];
                }
            };
        }
    }
}
