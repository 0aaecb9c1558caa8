/*
 * Paged list of exchange orders, where each entry ties a user to a goods item by mallGoodsId and
 * records quantity, scores and status.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class ShopChangerBean {

    public String msg;
    public boolean ok;
    public ValueEntity value;
    
    
    public static class ValueEntity {

        public PageEntity page;
        public List<PageBeanEntity> pageBean;
        
        
        /**
         * Page metadata, an independent copy of the field set in the other paged beans.
         */
        public static class PageEntity {

            public int totalCount;
            public int totalPages;
            public int nextPage;
            public int startRow;
            public int prePage;
            public int endRow;
            public int limit;
            public int offset;
            public int page;
            public boolean firstPage;
            public boolean lastPage;
            public boolean hasPrePage;
            public boolean hasNextPage;
            public List<Integer> slider;

        }

        public static class PageBeanEntity {

            public int id;
            public int userId;
            public String orderNo;
            public String childAreaTypeName;
            public int status;
            public int mallGoodsId;
            public int exchangeNum;
            /**
             * sumScore and goodScore are separate ints; nothing here derives one from the other,
             * for example by multiplying by exchangeNum.
             */
            public int sumScore;
            public int goodScore;
            public String createTime;
            public String statusRemark;
            public String phone;

        }
    }
}
