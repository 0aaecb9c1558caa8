/*
 * Plain response holder whose value is a list of entries, each pairing two strings, rather than a
 * single object.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class InvestDetailVpChildTop {

	public boolean ok;
	public String msg;
	public List<ValueEntity> value;

	public static class ValueEntity {

		public String phone;
		public String type;
	}
}
