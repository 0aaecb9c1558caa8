/*
 * Plain holder for a paged response with an ok flag and a value of one PageEntity plus a list of
 * PageBeanEntity rows. It has no message field, no logic and no Parcel support, and every field
 * stays at its Java default until assigned.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestManageBean {

	public boolean ok;
	public ValueEntity value;

	public static class ValueEntity {

		public PageEntity page;
		public List<PageBeanEntity> pageBean;

		public static class PageEntity {

			public int startRow;
			public int endRow;
			public int limit;
			public int nextPage;
			public boolean hasPrePage;
			public boolean hasNextPage;
			public int offset;
			public int page;
			public boolean lastPage;
			public boolean firstPage;
			public int totalPages;
			public int prePage;
			public int totalCount;
			public List<Integer> slider;
		}

		public static class PageBeanEntity {

			public double increaseRate;
			public int borrowDeadline;
			public String investTime;
			public int borrowStatus;
			public int investId;
			public int borrowDeadlineType;
			public int borrowId;
			public int borrowRepayType;
			public String borrowTitle;
			public double borrowRateBase;
			public double borrowRateExtra;
			public double borrowAmount;
			public double hasRaiseAmount;
			public int repayDays;
			public double borrowRate;
			public double investAmount;
			public int investCreditStatus;
			public int investStatus;
			public int investLockPeriod;
			public String maxRepayDate;
			public String minRepayDate;
			/**
			 * A real boolean, while flags such as isCanCredit below are ints, so the two kinds
			 * cannot be tested the same way.
			 */
			public boolean isDefer;
			public double repayAmount;
			public double capitalAmount;
			public double dealAmount;
			public String zrBorrowTitle;
			public int productType;
			public int lockPeriod;
			public int zrBorrowId;
			public int investorType;
			public int residualBonusPeriod;
			public int borrowType;
			public int payChannel;
			public int repayType;
			/**
			 * An int code rather than a boolean; the range of its values is not fixed anywhere
			 * here.
			 */
			public int isCanCredit;
			public String creditDeadlinetime;
			public int deluxeFlag;
			public double addRate;
			public String creditDealTime;
			public int creditDeadline;
			public int zrFlag;
			public double discount;
			/**
			 * A double here, while BorrowEntity.progress is an int, so copying between them needs
			 * a conversion that drops any fraction.
			 */
			public double progress;
			public double maxRiseRate;
		}
	}
}
