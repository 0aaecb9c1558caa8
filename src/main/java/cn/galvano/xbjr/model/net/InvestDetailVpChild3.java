/*
 * Plain holder for a paged response with an ok flag, code, message and a value pairing one
 * PageEntity with a list of PageBeanEntity rows. It has no logic and no Parcel support, and every
 * field stays at its Java default until assigned, so an absent pageBean is null rather than empty.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestDetailVpChild3 {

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
			public String maxRepayDate;
			public String minRepayDate;
			public int isNeedDetails;
			public int numOfPeriods;


			public String thirdId;
			public String createTimeEnd;
			public String createTimeStart;
			public String borrowTitle;
			public String createTime;
			public int id;
			public int payChannel;
			public String repays;
			public String serviceCode;
			public int status;
			/**
			 * borrowAmount and repayType are Strings here, whereas same-named fields in other
			 * beans are numbers, so parse them before arithmetic or numeric comparison.
			 */
			public String borrowAmount;
			public String repayType;
			public String realName;
			public String repayDate;
			public String phone;
			public int borrowId;
			public int peroids;
			public int userId;
			public int advanceStatus;
			public String realRepayTime;
			public double capitalAmount;
			public double profitAmount;
			public int isExperience;
			public int isAdvance;

		}
	}
}
