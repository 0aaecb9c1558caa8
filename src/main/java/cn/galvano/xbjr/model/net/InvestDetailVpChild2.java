/*
 * Plain holder for a paged response: an ok flag, a code and message, and a value pairing one
 * PageEntity with a list of PageBeanEntity rows. It carries no logic or Parcel support, and every
 * field stays at its Java default until assigned.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestDetailVpChild2 {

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
			/**
			 * Boxed Integers, so an element can be null, and unboxing such an element throws
			 * NullPointerException.
			 */
			public List<Integer> slider;
		}

		public static class PageBeanEntity {

			public double realAmount;
			public String phone;
			public String createTime;
			public int type;
		}
	}
}
