/*
 * Holds an investment detail response as a tree of plain objects and lets the whole tree be
 * written into and rebuilt from an Android Parcel. The top object carries a success flag, a
 * message and one ValueEntity; ValueEntity owns an AutoInvestAuthEntity, a BorrowEntity and a list
 * of RedpacketListEntity, and each of those may own a list of RedpacketConditionsEntity. Every
 * class writes its fields in writeToParcel and reads them back in its protected Parcel
 * constructor, which is reached through its static CREATOR. Each class's write order and read
 * order must therefore stay identical. Nested objects are written by handing the same Parcel to
 * their own writeToParcel.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the parcelable tree; writing it writes value and everything under value into the same
 * Parcel, after ok and msg.
 */
public class InvestDetailBean implements Parcelable{

	public boolean ok;
	public String msg;
	/**
	 * May be null; writeParcelable marks a null and readParcelable hands null back, so an absent
	 * value survives a round trip as null.
	 */
	public ValueEntity value;

	@Override
	public int describeContents() {
		// Zero declares that no file descriptors are among the written contents; none of the
		// classes in this tree write any, and each returns 0 the same way.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A boolean travels as one byte, 1 for true and 0 for false; the constructor treats any
		// non-zero byte as true, so ok=true goes out as 1 and comes back true.
		dest.writeByte(this.ok ? (byte) 1 : (byte) 0);
		dest.writeString(this.msg);
		// writeParcelable stores the class name of value ahead of its fields, and the reader needs
		// a class loader to resolve that name again.
		dest.writeParcelable(this.value, flags);
	}

	/**
	 * Leaves ok false and msg and value null until they are assigned.
	 */
	public InvestDetailBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; inserting, dropping or
	 * reordering a field on only one side shifts every later read onto the wrong bytes.
	 */
	protected InvestDetailBean(Parcel in) {
		this.ok = in.readByte() != 0;
		this.msg = in.readString();
		this.value = in.readParcelable(ValueEntity.class.getClassLoader());
	}

	/**
	 * Android finds this public static field by name when rebuilding an instance, and
	 * createFromParcel simply delegates to the protected constructor.
	 */
	public static final Creator<InvestDetailBean> CREATOR = new Creator<InvestDetailBean>() {
		@Override
		public InvestDetailBean createFromParcel(Parcel source) {
			return new InvestDetailBean(source);
		}

		@Override
		public InvestDetailBean[] newArray(int size) {
			// Returns an array of the requested length with every slot null; for example, size 3
			// gives three null entries.
			return new InvestDetailBean[size];
		}
	};

	/**
	 * Body of the response: flags, amounts and counts plus three nested parts, all serialized
	 * inline into the parent's Parcel.
	 */
	public static class ValueEntity implements Parcelable {

		public boolean isLogin;
		public double maxInvestAmount;
		public double canUseAmount;
		public double investAmount;
		public double profitAmount;
		public double rate;
		public int investId;
		public int lockPeriod;
		public boolean needBindCard;
		/**
		 * An int here, while BorrowEntity.remainAmount is a double, so a fractional amount cannot
		 * be copied into this field without losing the fraction.
		 */
		public int remainAmount;
		public int rateCouponCount;
		public int riskAssessScore;
		public AutoInvestAuthEntity autoInvestAuth;
		public BorrowEntity borrow;
		public boolean needOpenAccount;
		public boolean isDefer;
		/**
		 * May be null; see writeToParcel and the constructor for how a null list and an empty list
		 * travel.
		 */
		public List<RedpacketListEntity> redpacketList;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
			dest.writeDouble(this.maxInvestAmount);
			dest.writeDouble(this.canUseAmount);
			dest.writeDouble(this.investAmount);
			dest.writeDouble(this.profitAmount);
			dest.writeDouble(this.rate);
			dest.writeInt(this.investId);
			dest.writeInt(this.lockPeriod);
			// The list is written between lockPeriod and needBindCard rather than in declaration
			// order, and the constructor reads it at the same point, so both sides must move
			// together. writeTypedList stores a count and then each element's fields without class
			// names; a null list is stored as count -1.
			dest.writeTypedList(this.redpacketList);
			dest.writeByte(this.needBindCard ? (byte) 1 : (byte) 0);
			dest.writeInt(this.remainAmount);
			dest.writeInt(this.rateCouponCount);
			dest.writeInt(this.riskAssessScore);
			// Either nested object may be null; writeParcelable records the null and the matching
			// readParcelable returns null.
			dest.writeParcelable(this.autoInvestAuth, flags);
			dest.writeParcelable(this.borrow, flags);
			dest.writeByte(this.needOpenAccount ? (byte) 1 : (byte) 0);
			dest.writeByte(this.isDefer ? (byte) 1 : (byte) 0);
		}

		public ValueEntity() {
		}

		protected ValueEntity(Parcel in) {
			this.isLogin = in.readByte() != 0;
			this.maxInvestAmount = in.readDouble();
			this.canUseAmount = in.readDouble();
			this.investAmount = in.readDouble();
			this.profitAmount = in.readDouble();
			this.rate = in.readDouble();
			this.investId = in.readInt();
			this.lockPeriod = in.readInt();
			// Rebuilds each element through RedpacketListEntity.CREATOR, because no class names
			// were written; a count of -1 yields null and a count of 0 yields an empty ArrayList.
			this.redpacketList = in.createTypedArrayList(RedpacketListEntity.CREATOR);
			this.needBindCard = in.readByte() != 0;
			this.remainAmount = in.readInt();
			this.rateCouponCount = in.readInt();
			this.riskAssessScore = in.readInt();
			// Read in the same order they were written, each resolved through its own class's
			// loader.
			this.autoInvestAuth = in.readParcelable(AutoInvestAuthEntity.class.getClassLoader());
			this.borrow = in.readParcelable(BorrowEntity.class.getClassLoader());
			this.needOpenAccount = in.readByte() != 0;
			this.isDefer = in.readByte() != 0;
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
		 * Flat record of ints and strings with no nested objects; writeString and readString carry
		 * a null string through unchanged.
		 */
		public static class AutoInvestAuthEntity implements Parcelable {

			public int deviceType;
			public String finishTime;
			public String serviceCode;
			public String thirdId;
			public String createTimeEnd;
			public String createTimeStart;
			public int userId;
			public String realName;
			public String createTime;
			public String phone;
			public int payChannel;
			public int id;
			public int status;

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(this.deviceType);
				dest.writeString(this.finishTime);
				dest.writeString(this.serviceCode);
				dest.writeString(this.thirdId);
				dest.writeString(this.createTimeEnd);
				dest.writeString(this.createTimeStart);
				dest.writeInt(this.userId);
				dest.writeString(this.realName);
				dest.writeString(this.createTime);
				dest.writeString(this.phone);
				dest.writeInt(this.payChannel);
				dest.writeInt(this.id);
				dest.writeInt(this.status);
			}

			public AutoInvestAuthEntity() {
			}

			/**
			 * Mirrors writeToParcel field by field; ints and strings alternate, so swapping two
			 * reads of different kinds misreads every value that follows.
			 */
			protected AutoInvestAuthEntity(Parcel in) {
				this.deviceType = in.readInt();
				this.finishTime = in.readString();
				this.serviceCode = in.readString();
				this.thirdId = in.readString();
				this.createTimeEnd = in.readString();
				this.createTimeStart = in.readString();
				this.userId = in.readInt();
				this.realName = in.readString();
				this.createTime = in.readString();
				this.phone = in.readString();
				this.payChannel = in.readInt();
				this.id = in.readInt();
				this.status = in.readInt();
			}

			public static final Creator<AutoInvestAuthEntity> CREATOR = new Creator<AutoInvestAuthEntity>() {
				@Override
				public AutoInvestAuthEntity createFromParcel(Parcel source) {
					return new AutoInvestAuthEntity(source);
				}

				@Override
				public AutoInvestAuthEntity[] newArray(int size) {
					return new AutoInvestAuthEntity[size];
				}
			};
		}

		/**
		 * Largest record here, 38 fields mixing doubles, ints and strings, written and read in
		 * declaration order.
		 */
		public static class BorrowEntity implements Parcelable {

			public double amount;
			public double hasRaiseAmount;
			public String remainTime;
			public double annualRate;
			public String investStartTime;
			public String valueDate;
			public String title;
			public int type;
			public int userId;
			public int bonusPeriod;
			public int realRepayType;
			public int investorType;
			public int parentId;
			public double annualRateExtra;
			public int repayType;
			public double minInvestAmount;
			public double annualRateBase;
			public double maxInvestAmount;
			public double seconds;
			public String createTime;
			public int deadlineType;
			public double remainAmount;
			public double zrProfitAmount;
			public int progress;
			public int payChannel;
			public int raisingPeriod;
			public int id;
			public int refBorrowId;
			public int deadline;
			public int lockPeriod;
			public int productType;
			public int status;
			public double zrCapitalAmount;
			public double zrDiscount;
			public double riseRate;
			public int zrPeriods;
			public String zrDeadlineTime;
			public double maxRiseRate;

			@Override
			public int describeContents() {
				return 0;
			}

			/**
			 * Follows declaration order exactly, so a new field stays consistent only when it is
			 * added at the same relative position here, in the declarations and in the
			 * constructor.
			 */
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeDouble(this.amount);
				dest.writeDouble(this.hasRaiseAmount);
				dest.writeString(this.remainTime);
				dest.writeDouble(this.annualRate);
				dest.writeString(this.investStartTime);
				dest.writeString(this.valueDate);
				dest.writeString(this.title);
				dest.writeInt(this.type);
				dest.writeInt(this.userId);
				dest.writeInt(this.bonusPeriod);
				dest.writeInt(this.realRepayType);
				dest.writeInt(this.investorType);
				dest.writeInt(this.parentId);
				dest.writeDouble(this.annualRateExtra);
				dest.writeInt(this.repayType);
				dest.writeDouble(this.minInvestAmount);
				dest.writeDouble(this.annualRateBase);
				dest.writeDouble(this.maxInvestAmount);
				dest.writeDouble(this.seconds);
				dest.writeString(this.createTime);
				dest.writeInt(this.deadlineType);
				dest.writeDouble(this.remainAmount);
				dest.writeDouble(this.zrProfitAmount);
				dest.writeInt(this.progress);
				dest.writeInt(this.payChannel);
				dest.writeInt(this.raisingPeriod);
				dest.writeInt(this.id);
				dest.writeInt(this.refBorrowId);
				dest.writeInt(this.deadline);
				dest.writeInt(this.lockPeriod);
				dest.writeInt(this.productType);
				dest.writeInt(this.status);
				dest.writeDouble(this.zrCapitalAmount);
				dest.writeDouble(this.zrDiscount);
				dest.writeDouble(this.riseRate);
				dest.writeInt(this.zrPeriods);
				dest.writeString(this.zrDeadlineTime);
				dest.writeDouble(this.maxRiseRate);
			}

			public BorrowEntity() {
			}

			protected BorrowEntity(Parcel in) {
				this.amount = in.readDouble();
				this.hasRaiseAmount = in.readDouble();
				this.remainTime = in.readString();
				this.annualRate = in.readDouble();
				this.investStartTime = in.readString();
				this.valueDate = in.readString();
				this.title = in.readString();
				this.type = in.readInt();
				this.userId = in.readInt();
				this.bonusPeriod = in.readInt();
				this.realRepayType = in.readInt();
				this.investorType = in.readInt();
				this.parentId = in.readInt();
				this.annualRateExtra = in.readDouble();
				this.repayType = in.readInt();
				this.minInvestAmount = in.readDouble();
				this.annualRateBase = in.readDouble();
				this.maxInvestAmount = in.readDouble();
				this.seconds = in.readDouble();
				this.createTime = in.readString();
				this.deadlineType = in.readInt();
				this.remainAmount = in.readDouble();
				this.zrProfitAmount = in.readDouble();
				this.progress = in.readInt();
				this.payChannel = in.readInt();
				this.raisingPeriod = in.readInt();
				this.id = in.readInt();
				this.refBorrowId = in.readInt();
				this.deadline = in.readInt();
				this.lockPeriod = in.readInt();
				this.productType = in.readInt();
				this.status = in.readInt();
				this.zrCapitalAmount = in.readDouble();
				this.zrDiscount = in.readDouble();
				this.riseRate = in.readDouble();
				this.zrPeriods = in.readInt();
				this.zrDeadlineTime = in.readString();
				this.maxRiseRate = in.readDouble();
			}

			public static final Creator<BorrowEntity> CREATOR = new Creator<BorrowEntity>() {
				@Override
				public BorrowEntity createFromParcel(Parcel source) {
					return new BorrowEntity(source);
				}

				@Override
				public BorrowEntity[] newArray(int size) {
					return new BorrowEntity[size];
				}
			};
		}

		/**
		 * One element of ValueEntity.redpacketList, carrying its own nested list of conditions
		 * ahead of its scalar fields.
		 */
		public static class RedpacketListEntity implements Parcelable {

			public int activeAmount;
			public int redPacketType;
			public int userId;
			public String receiveTime;
			public int receiveAmount;
			public String redPacketName;
			public String valiTime;
			public String redPacketTypeName;
			public double startAmt;
			public String startTime;
			/**
			 * endAmt is an int while startAmt is a double, so only whole values fit in endAmt.
			 */
			public int endAmt;
			public String endTime;
			public int id;
			public int redpacketId;
			public int status;
			public List<RedpacketConditionsEntity> redpacketConditions;

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// The conditions go first and use writeList, not writeTypedList, so each element
				// is stored with a type tag and class name, and the reader resolves them through a
				// class loader instead of a CREATOR.
				dest.writeList(this.redpacketConditions);
				dest.writeInt(this.activeAmount);
				dest.writeInt(this.redPacketType);
				dest.writeInt(this.userId);
				dest.writeString(this.receiveTime);
				dest.writeInt(this.receiveAmount);
				dest.writeString(this.redPacketName);
				dest.writeString(this.valiTime);
				dest.writeString(this.redPacketTypeName);
				dest.writeDouble(this.startAmt);
				dest.writeString(this.startTime);
				dest.writeInt(this.endAmt);
				dest.writeString(this.endTime);
				dest.writeInt(this.id);
				dest.writeInt(this.redpacketId);
				dest.writeInt(this.status);
			}

			public RedpacketListEntity() {
			}

			protected RedpacketListEntity(Parcel in) {
				// A fresh ArrayList is needed because readList only appends into the list it is
				// given; a list written as null therefore comes back as an empty list, not null.
				this.redpacketConditions = new ArrayList<RedpacketConditionsEntity>();
				in.readList(this.redpacketConditions, RedpacketConditionsEntity.class.getClassLoader());
				this.activeAmount = in.readInt();
				this.redPacketType = in.readInt();
				this.userId = in.readInt();
				this.receiveTime = in.readString();
				this.receiveAmount = in.readInt();
				this.redPacketName = in.readString();
				this.valiTime = in.readString();
				this.redPacketTypeName = in.readString();
				this.startAmt = in.readDouble();
				this.startTime = in.readString();
				this.endAmt = in.readInt();
				this.endTime = in.readString();
				this.id = in.readInt();
				this.redpacketId = in.readInt();
				this.status = in.readInt();
			}

			public static final Creator<RedpacketListEntity> CREATOR = new Creator<RedpacketListEntity>() {
				@Override
				public RedpacketListEntity createFromParcel(Parcel source) {
					return new RedpacketListEntity(source);
				}

				@Override
				public RedpacketListEntity[] newArray(int size) {
					return new RedpacketListEntity[size];
				}
			};

			/**
			 * Three-field record written as string, double, int; it is serialized only as an
			 * element of its parent's conditions list.
			 */
			public static class RedpacketConditionsEntity implements Parcelable {

				public String dealine;
				public double startAmt;
				public int id;

				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(this.dealine);
					dest.writeDouble(this.startAmt);
					dest.writeInt(this.id);
				}

				public RedpacketConditionsEntity() {
				}

				protected RedpacketConditionsEntity(Parcel in) {
					this.dealine = in.readString();
					this.startAmt = in.readDouble();
					this.id = in.readInt();
				}

				public static final Creator<RedpacketConditionsEntity> CREATOR = new Creator<RedpacketConditionsEntity>() {
					@Override
					public RedpacketConditionsEntity createFromParcel(Parcel source) {
						return new RedpacketConditionsEntity(source);
					}

					@Override
					public RedpacketConditionsEntity[] newArray(int size) {
						return new RedpacketConditionsEntity[size];
					}
				};
			}
		}
	}
}
