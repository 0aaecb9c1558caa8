/*
 * Holds one question with its answer options, nested as value, then question, then answerList, all
 * as plain public fields.
 */
package cn.galvano.xbjr.model.net;

import java.util.List;

public class RandQuestionBean {

    public String code;
    public String msg;
    public boolean ok;
    public ValueEntity value;


    public static class ValueEntity {

        public QuestionEntity question;

        public static class QuestionEntity {

            public int id;
            public String question;
            public List<AnswerListEntity> answerList;

            public static class AnswerListEntity {

                public int id;
                public int questionId;
                public String option;
                public String answer;
                /**
                 * isRight is a String here, not a boolean, so callers compare text rather than
                 * test a flag.
                 */
                public String isRight;
                public String question;
            }
        }
    }
}
