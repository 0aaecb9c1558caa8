/*
 * Holds a report made of call records, contacts and a three-slot string array.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class AppDataReportBean {

    public List<CallInfoBean> callList;//话单
    public List<ContactsBean> contactsList;//通讯录

    public String[] RASInfo = new String[3];

}
