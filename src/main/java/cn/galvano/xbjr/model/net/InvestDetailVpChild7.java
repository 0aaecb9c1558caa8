/*
 * Plain holder for a paged response carrying only an ok flag and a value, with no msg or code
 * field unlike the other paged beans. The value pairs one PageEntity with a list of PageBeanEntity
 * rows.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestDetailVpChild7 {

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

			public double annualRate;
			public String repayDate;
			public double profitAmount;
			public int numOfPeriods;
			public double capitalAmount;
			public int peroids;
			/**
			 * A separate double beside profitAmount; no code here adds or compares the two.
			 */
			public double deferProfitAmount;
		}
	}
}
