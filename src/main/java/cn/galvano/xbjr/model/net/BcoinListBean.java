/*
 * Models a paged history of score entries. The value holds a page descriptor and a list of
 * entries, and each entry records a type, a name, a user, the score moved, the balance after it,
 * remarks and a creation time.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class BcoinListBean {

    /**
     * value : {"page":{"totalCount":2,"firstPage":true,"totalPages":1,"offset":1,"prePage":0,"limit":10,"nextPage":0,"hasNextPage":false,"hasPrePage":false,"lastPage":true,"startRow":3,"endRow":1,"slider":[1]},"pageBean":[{"id":2,"type":1,"name":"慈善","userId":50,"score":10,"afterScore":2645670,"remarks":"借款标编号 27，投标标编号 58","createTime":"2016-06-07 17:03:07","consumeType":1},{"id":1,"type":1,"name":"慈善","userId":50,"score":1000,"afterScore":2645660,"remarks":"借款标编号 27，投标标编号 58","createTime":"2016-06-07 15:15:43","consumeType":1}]}
     * msg : ok
     * ok : true
     */

    public ValueEntity value;
    public String msg;
    public boolean ok;

    public static class ValueEntity {
        /**
         * totalCount : 2
         * firstPage : true
         * totalPages : 1
         * offset : 1
         * prePage : 0
         * limit : 10
         * nextPage : 0
         * hasNextPage : false
         * hasPrePage : false
         * lastPage : true
         * startRow : 3
         * endRow : 1
         * slider : [1]
         */

        public PageEntity page;
        /**
         * id : 2
         * type : 1
         * name : 慈善
         * userId : 50
         * score : 10
         * afterScore : 2645670
         * remarks : 借款标编号 27，投标标编号 58
         * createTime : 2016-06-07 17:03:07
         * consumeType : 1
         */

        public List<PageBeanEntity> pageBean;

        /**
         * With totalCount 2 and limit 10 in the sample there is a single page, so firstPage and
         * lastPage are both true and nextPage is 0.
         */
        public static class PageEntity {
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

        public static class PageBeanEntity {
            public int id;
            public int type;
            public String name;
            public int userId;
            public int score;
            /**
             * In the sample, the newer entry's afterScore of 2645670 equals the older entry's
             * 2645660 plus its score of 10, so each balance builds on the one before it.
             */
            public int afterScore;
            public String remarks;
            /**
             * createTime is kept as raw text, so sorting or formatting by time must parse it
             * first.
             */
            public String createTime;
            public int consumeType;
        }
    }
}
