/*
 * Models a paged list of entries that carry rates, amounts, conditions, validity times and type
 * names. The value holds a page descriptor and the entries. Entries are Serializable and
 * Cloneable, and they can be built empty or from a fixed subset of fields.
 */
package cn.galvano.xbjr.model.net;

import java.io.Serializable;
import java.util.List;

public class CouponBean {

    public boolean ok;
    public ValueEntity value;
    public String msg;

    public static class ValueEntity {

        public PageEntity page;
        public List<PageBeanEntity> pageBean;

        /**
         * In the sample, totalCount 124 with limit 10 gives totalPages 13 (124 divided by 10,
         * rounded up), and the first page spans startRow 1 to endRow 10 with nextPage 2.
         */
        public static class PageEntity {
            /**
             * totalCount : 124
             * firstPage : true
             * totalPages : 13
             * offset : 1
             * prePage : 0
             * limit : 10
             * nextPage : 2
             * hasNextPage : true
             * hasPrePage : false
             * lastPage : false
             * startRow : 1
             * endRow : 10
             * slider : [1,2,3,4,5]
             */

            public int totalCount;
            public boolean firstPage;
            public int totalPages;
            public int offset;
            public int prePage;
            public int limit;
            public int nextPage;
            public boolean hasNextPage;
            public boolean hasPrePage;
            public boolean lastPage;
            public int startRow;
            public int endRow;
            public List<Integer> slider;
        }

        /**
         * Serializing an entry also serializes its redpacketConditions elements, so that element
         * type from InvestDetailBean must be Serializable as well for serialization to succeed.
         */
        public static class PageBeanEntity implements Serializable, Cloneable {

            public int id;
            public double rate;
            public int addRateDays;
            public int investAmount;
            public int endAmt;
            public double startAmt;

            /**
             * Neither constructor sets isCancel or isClick, so they start false on every new entry
             * until a caller sets them.
             */
            public boolean isCancel;
            public List<InvestDetailBean.ValueEntity.RedpacketListEntity.RedpacketConditionsEntity> redpacketConditions;
            public int redPacketType;
            public String keepRedAmount;
            public String redPacketName;

            public String startTime;
            public String endTime;

            public int status;
            public int activeAmount;
            public int type;
            public int userId;
            public String receiveTime;
            public int receiveAmount;
            public String name;
            public int redpacketId;
            public String valiTime;
            public String conditions;
            public String createTime;
            public String serviceTime;
            public String expireTime;
            public String phone;
            public String redPacketTypeName;
            public boolean isClick;

            public int activate;

            /**
             * Leaves every field at its Java default: 0, false or null.
             */
            public PageBeanEntity() {
            }

            /**
             * Sets only the fifteen parameters listed. Fields such as rate, status, type, name,
             * conditions and expireTime stay at their defaults. startAmt is a double while endAmt
             * is an int, so the argument order matters.
             */
            public PageBeanEntity(int id, List<InvestDetailBean.ValueEntity.RedpacketListEntity.RedpacketConditionsEntity> redpacketConditions
                    , int activeAmount, int redPacketType, int userId, String receiveTime, int receiveAmount, String redPacketName, String valiTime
                    , String redPacketTypeName, double startAmt, String startTime, int endAmt, String endTime, int redpacketId) {

                this.id = id;
                // The list reference is stored, not copied, so later changes to the caller's list
                // show up in this entry.
                this.redpacketConditions = redpacketConditions;
                this.activeAmount = activeAmount;
                this.redPacketType = redPacketType;
                this.userId = userId;
                this.receiveTime = receiveTime;
                this.receiveAmount = receiveAmount;
                this.redPacketName = redPacketName;
                this.valiTime = valiTime;
                this.redPacketTypeName = redPacketTypeName;
                this.startAmt = startAmt;
                this.startTime = startTime;
                this.endAmt = endAmt;
                this.endTime = endTime;
                this.redpacketId = redpacketId;
            }

            @Override
            public Object clone() {
                // super.clone() makes a shallow copy, so the clone shares the same
                // redpacketConditions list, and changing that list affects both objects. Because
                // the class implements Cloneable, the exception is not thrown here, and the copy
                // is returned.
                Object o = null;
                try {
                    o = (PageBeanEntity) super.clone();
                } catch (CloneNotSupportedException e) {
                }
                return o;
            }
        }
    }
}
