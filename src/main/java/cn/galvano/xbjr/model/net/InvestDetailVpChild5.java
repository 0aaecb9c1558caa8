/*
 * Plain holder for a paged response: an ok flag and message, then a value with one PageEntity and
 * PageBeanEntity rows of ids, amounts, a status and time strings. It has no logic, and fields stay
 * at Java defaults until assigned.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestDetailVpChild5 {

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

			public int id;
			public int userId;
			public int borrowId;
			/**
			 * investAmount, realAmount and processAmount are independent doubles; nothing here
			 * keeps any relation among them.
			 */
			public double investAmount;
			public double realAmount;
			public double processAmount;
			public int status;
			public String createTime;
			public int deviceType;
			public String finishTime;
			public String phone;
		}
	}
}
