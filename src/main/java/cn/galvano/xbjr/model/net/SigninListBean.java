/*
 * Paged list of sign-in entries, each with a type code, an int amount, an isRight flag and a time
 * string.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class SigninListBean {

    public boolean ok;
    public ValueEntity value;

    public static class ValueEntity {

        public PageEntity page;
        public List<PageBeanEntity> pageBean;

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

            public int type;
            public int amount;
            /**
             * isRight is a boolean here, whereas RandQuestionBean's answer entries hold isRight as
             * a String.
             */
            public boolean isRight;
            public String createTime;

        }
    }
}
