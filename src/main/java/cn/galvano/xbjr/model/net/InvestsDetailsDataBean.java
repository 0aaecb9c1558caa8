/*
 * Carries an ok flag and the details of one investment, including its list of repayment periods,
 * and lets the whole tree travel through an Android Parcel. Each of the three levels writes its
 * fields in writeToParcel and reads them back in its Parcel constructor in the same order. The
 * outer bean passes value on to ValueEntity through writeParcelable, and ValueEntity passes each
 * RepaysEntity on through writeList. Each class has a static CREATOR, which the platform calls to
 * rebuild an instance from the parcel. Instances share no state.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InvestsDetailsDataBean implements Parcelable {

    public boolean ok;
    public ValueEntity value;

    @Override
    public int describeContents() {
        // Returning 0 tells the platform that the contents hold no file descriptors. The nested
        // classes return 0 too, and their fields are only numbers, strings, booleans and lists.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.ok ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name of value ahead of its fields, so the reader can
        // find ValueEntity.CREATOR. flags is passed on unchanged.
        dest.writeParcelable(this.value, flags);
    }

    /**
     * The empty constructor leaves ok false and value null, and callers fill the public fields
     * directly.
     */
    public InvestsDetailsDataBean() {
    }

    protected InvestsDetailsDataBean(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.ok = in.readByte() != 0;
        // The ValueEntity class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.value = in.readParcelable(ValueEntity.class.getClassLoader());
    }

    /**
     * The platform looks up this static field by its name to rebuild the bean. newArray serves
     * typed array creation.
     */
    public static final Parcelable.Creator<InvestsDetailsDataBean> CREATOR = new Parcelable.Creator<InvestsDetailsDataBean>() {
        @Override
        public InvestsDetailsDataBean createFromParcel(Parcel source) {
            return new InvestsDetailsDataBean(source);
        }

        @Override
        public InvestsDetailsDataBean[] newArray(int size) {
            return new InvestsDetailsDataBean[size];
        }
    };

    /**
     * Holds the details of one investment: the borrow it belongs to, its term and repayment type
     * codes, times kept as strings, a defer flag and the per-period repays list.
     */
    public static class ValueEntity implements Parcelable {

        public int borrowDeadlineType;
        public int borrowId;
        public String borrowTitle;
        public int borrowDeadline;
        public int realRepayType;
        public String investTime;
        public boolean isDefer;
        public String enableCreditTime;
        public int repayType;
        public int investStatus;
        public List<RepaysEntity> repays;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // repays is written first even though it is declared last, so the Parcel constructor
            // must also read it first. A parcel carries no field names, only positions.
            dest.writeList(this.repays);
            dest.writeInt(this.borrowDeadlineType);
            dest.writeInt(this.borrowId);
            dest.writeString(this.borrowTitle);
            dest.writeInt(this.borrowDeadline);
            dest.writeInt(this.realRepayType);
            dest.writeString(this.investTime);
            dest.writeByte(this.isDefer ? (byte) 1 : (byte) 0);
            dest.writeString(this.enableCreditTime);
            dest.writeInt(this.repayType);
            dest.writeInt(this.investStatus);
        }

        public ValueEntity() {
        }

        protected ValueEntity(Parcel in) {
            // A fresh list is made here because readList appends into the list it is given rather
            // than creating one.
            this.repays = new ArrayList<RepaysEntity>();
            // The RepaysEntity class loader is needed because writeList stored each element as a
            // Parcelable together with its class name.
            in.readList(this.repays, RepaysEntity.class.getClassLoader());
            this.borrowDeadlineType = in.readInt();
            this.borrowId = in.readInt();
            this.borrowTitle = in.readString();
            this.borrowDeadline = in.readInt();
            this.realRepayType = in.readInt();
            this.investTime = in.readString();
            this.isDefer = in.readByte() != 0;
            this.enableCreditTime = in.readString();
            this.repayType = in.readInt();
            this.investStatus = in.readInt();
        }

        public static final Creator<ValueEntity> CREATOR = new Creator<ValueEntity>() {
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
         * Holds one repayment period: money amounts as doubles (capital, profit, fees, awards and
         * deferred parts), the period number, a status code, and dates kept as strings.
         */
        public static class RepaysEntity implements Parcelable {

            public double increaseAward;
            public double feeAmount;
            public double profitAmount;
            public double addRateAward;
            public double continueInvestAward;
            public double continueInvestFeeAmount;
            public String repayDate;
            public boolean isDefer;
            public String realRepayTime;
            public int id;
            public int numOfPeriods;
            public double capitalAmount;
            public double deferCapitalAmount;
            public double deferProfitAmount;
            public double platAward;
            public double creditFeeAmount;
            public double addFeeAmount;
            public int status;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The eighteen fields go out in a fixed order. A new field must be added at the
                // same position here and in the constructor below, or every later read shifts.
                dest.writeDouble(this.increaseAward);
                dest.writeDouble(this.feeAmount);
                dest.writeDouble(this.profitAmount);
                dest.writeDouble(this.addRateAward);
                dest.writeDouble(this.continueInvestAward);
                dest.writeDouble(this.continueInvestFeeAmount);
                dest.writeString(this.repayDate);
                dest.writeByte(this.isDefer ? (byte) 1 : (byte) 0);
                dest.writeString(this.realRepayTime);
                dest.writeInt(this.id);
                dest.writeInt(this.numOfPeriods);
                dest.writeDouble(this.capitalAmount);
                dest.writeDouble(this.deferCapitalAmount);
                dest.writeDouble(this.deferProfitAmount);
                dest.writeDouble(this.platAward);
                dest.writeDouble(this.creditFeeAmount);
                dest.writeDouble(this.addFeeAmount);
                dest.writeInt(this.status);
            }

            public RepaysEntity() {
            }

            protected RepaysEntity(Parcel in) {
                // The reads mirror writeToParcel one for one. For example, the third double read
                // becomes profitAmount because profitAmount was the third double written.
                this.increaseAward = in.readDouble();
                this.feeAmount = in.readDouble();
                this.profitAmount = in.readDouble();
                this.addRateAward = in.readDouble();
                this.continueInvestAward = in.readDouble();
                this.continueInvestFeeAmount = in.readDouble();
                this.repayDate = in.readString();
                this.isDefer = in.readByte() != 0;
                this.realRepayTime = in.readString();
                this.id = in.readInt();
                this.numOfPeriods = in.readInt();
                this.capitalAmount = in.readDouble();
                this.deferCapitalAmount = in.readDouble();
                this.deferProfitAmount = in.readDouble();
                this.platAward = in.readDouble();
                this.creditFeeAmount = in.readDouble();
                this.addFeeAmount = in.readDouble();
                this.status = in.readInt();
            }

            public static final Creator<RepaysEntity> CREATOR = new Creator<RepaysEntity>() {
                @Override
                public RepaysEntity createFromParcel(Parcel source) {
                    return new RepaysEntity(source);
                }

                @Override
                public RepaysEntity[] newArray(int size) {
                    return new RepaysEntity[size];
                }
            };
        }
    }
}
