/*
 * Plain holder for a paged response with an ok flag and message, and a value pairing one
 * PageEntity with a list of PageBeanEntity rows. It has no logic and no Parcel support, and fields
 * stay at Java defaults until assigned.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestMonthriseBean {

	public boolean ok;
	public String msg;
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

			public String borrowTitle;
			public int id;
			public int userId;
			public int borrowId;
			public double investAmount;
			public double realAmount;
			public int status;
			public String createTime;
			public double annualRate;
			public double annualRateBase;
			public double annualRateExtra;
			public int borrowDeadline;
			public int borrowDeadlineType;
			/**
			 * A double, as in InvestManageBean, unlike the int progress of BorrowEntity.
			 */
			public double progress;
			public int repayType;
			public int lockPeriod;

			/**
			 * Plain doubles with no relation enforced here; for example, hasRaiseAmount may exceed
			 * borrowAmount if that is what was assigned.
			 */
			public double borrowAmount;
			public double creditAmount;
			public double hasRaiseAmount;

			public String finishTime;
			public int deviceType;
			public double processAmount;
			public double repayAmount;
			public String repayDate;
			public double riseRate;
			public double maxRiseRate;
		}
	}
}
