/*
 * Plain response holder with a success flag and one ValueEntity of ids and text fields; it has no
 * logic and is not parcelable.
 */
package cn.galvano.xbjr.model.net;

public class InvestDetailInfoBean {

	public boolean ok;
	public ValueEntity value;

	public static class ValueEntity {

		public int id;
		public int borrowId;
		public String personName;
		public String personCard;
		public String no;
		public int adminId;
		public String details;
		public String purpose;
		public String windControlTip;
	}
}
