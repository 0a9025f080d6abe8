/*
 * Data holder for the home page response: grade, discredit and free-order counts, a student status
 * code and two optional nested orders. The nested types carry an order id, and for the grouping
 * order also a group id and two millisecond times. A null nested object means there is no such
 * order, so callers must check before reading it.
 */
package com.cydetro.jiwen.http.result;

/**
 * 首页资料
 */
public class HomePageResult {
    /**
     * 所选年级，0 表示未选择
     */
    private int gradeLevel;
    /**
     * 失信次数
     */
    private int discreditCount;
    /**
     * 学生状态：2 失信超限，3 需要缴纳押金
     */
    private int studentStatus;
    /**
     * 免单次数
     */
    private int freeOrderCount;
    /**
     * 未支付订单，没有时为 null
     */
    private UnpaidOrderInfo unpaidOrderInfo;
    /**
     * 正在拼班的订单，没有时为 null
     */
    private OrderInfo orderInfo;

    /**
     * 0 means 'not chosen' and is also the default for a missing key, so the two cases cannot be
     * told apart.
     */
    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getDiscreditCount() {
        return discreditCount;
    }

    public void setDiscreditCount(int discreditCount) {
        this.discreditCount = discreditCount;
    }

    /**
     * Defaults to 0 when never set, which is neither of the listed states.
     */
    public int getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public int getFreeOrderCount() {
        return freeOrderCount;
    }

    public void setFreeOrderCount(int freeOrderCount) {
        this.freeOrderCount = freeOrderCount;
    }

    public UnpaidOrderInfo getUnpaidOrderInfo() {
        return unpaidOrderInfo;
    }

    public void setUnpaidOrderInfo(UnpaidOrderInfo unpaidOrderInfo) {
        this.unpaidOrderInfo = unpaidOrderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * 未支付的订单
     */
    public static class UnpaidOrderInfo {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * 正在拼班的订单
     */
    public static class OrderInfo {
        private String orderId;
        private String groupId;
        /**
         * 创建时间（毫秒）
         */
        private long createTime;
        /**
         * 上课时间（毫秒）
         */
        private long answerTime;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Both times are epoch milliseconds, so the gap from creation to class start is answerTime
         * − createTime; for example, 1,800,000 ms is 30 minutes.
         */
        public long getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(long answerTime) {
            this.answerTime = answerTime;
        }
    }
}
