/*
 * Response envelope whose root carries the result fields and a Body with a start and end time, a
 * rule string and a list of ExchangeList entries. Despite its name, each ExchangeList is one
 * element of that list. Root, Body and ExchangeList are sibling nested classes linked only through
 * field types.
 */
package com.cylalix.bean.back;

import java.io.Serializable;
import java.util.List;

public class FlowExchangeBack implements Serializable {

    public Root root;

    public static class Root {

        public String msgname;
        public String resultdesc;
        public String result;
        public String timestamp;
        public Body body;
    }

    public static class Body {

        public String startTime;
        public String endTime;
        public String exchangeRule;
        public List<ExchangeList> exchangeList;
    }

    public static class ExchangeList {

        public String name;
        public String prizeLogo;
        /**
         * The numeric and boolean fields are primitives, so one that is never set reads as 0 or
         * false rather than null.
         */
        public int totalNum;
        public int waitNum;
        public boolean hasCode;
        public int winLimit;
        public int prizeType;
        public double prizeValue;
        public int faceValue;
        public int userWinning;
        public int priceId;
        public int activityPrizeId;
        public int activityId;
        public int firstRate;
        public int currentRate;
        public int needMileage;
        public int waitNums;
        public int useMileage;
    }

}
