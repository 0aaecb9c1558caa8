/*
 * Plain holder for a paged response with an ok flag, code, message and a value pairing one
 * PageEntity with a list of PageBeanEntity rows. Many fields that are numbers in the other beans
 * are Strings here, so values moved between this class and those beans need parsing or formatting.
 * It has no logic and no Parcel support.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestMonthriseChildBean {

	public boolean ok;
	public String code;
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
			public double borrowAmount;
			public String createTime;
			/**
			 * id, borrowId, userId and status are Strings here although the same names are ints
			 * elsewhere, so comparing them with int ids needs Integer.parseInt, which throws on
			 * null or non-numeric text.
			 */
			public String id;
			public String thirdId;
			public String isCreditGranted;
			public String borrowId;
			public int borrowDeadline;
			public int borrowStatus;
			public String hasRaiseAmount;
			/**
			 * Only some amounts are doubles: borrowAmount, creditAmount, investAmount and
			 * repayAmount, while hasRaiseAmount, processAmount and realAmount are Strings.
			 */
			public double creditAmount;
			public String creditId;
			public String annualRateBase;
			public String status;
			public String usableAmount;
			public String userId;
			public String type;
			public double investAmount;
			public String annualRateExtra;
			public String repayDate;
			public String nextRepayDate;
			public int borrowDeadlineType;
			public String riseRate;
			public String realName;
			public int creditCount;

			public int investId;
			public String borrowValueDate;
			public String maxRiseRate;
			public String increaseRate;

			public int productType;
			public int borrowType;
			public int investStatus;
			public int investCreditStatus;
			public int flowStatus;
			public String payChannel;
			public String phone;
			public String processAmount;
			public String repayType;
			public String progress;
			public String annualRate;
			public String finishTime;
			public String deviceType;
			public String realAmount;
			/**
			 * A boolean here, in contrast to the String-typed flags around it such as
			 * isCreditGranted.
			 */
			public boolean isDefer;
			public int zrFlag;
			public double repayAmount;
			public int repayCount;
			public String enableCreditTime;
			public int residualBonusPeriod;
			public int investLockPeriod;
			public String addRate;
			public String addRateId;
			public int lockPeriod;
			public String createTimeStart;
			public String createTimeEnd;

		}
	}
}
