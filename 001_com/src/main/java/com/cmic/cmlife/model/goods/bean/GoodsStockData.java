/*
 * Holds the stock query result: a code, a message and an array of goods entries, each pairing an
 * SPU id with an array of SKU stock records. Callers read it through getters and setters, and
 * nested arrays are stored and returned by reference, so edits made through them change this
 * object.
 */
package com.cmic.cmlife.model.goods.bean;

import com.cmic.common.proguard.AvoidProguard;

public class GoodsStockData implements AvoidProguard {

    private int code;
    private GoodsData[] data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GoodsData[] getData() {
        return data;
    }

    public void setData(GoodsData[] data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class GoodsStock implements AvoidProguard {
        int sku_id;
        /**
         * Starts at -1 rather than 0 when built with new, so a record whose stock count was never
         * set can be told apart from a real count of 0.
         */
        int stock_num = -1;
        int sale_num;
        int is_seckill;

        public int getSku_id() {
            return sku_id;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public int getStock_num() {
            return stock_num;
        }

        public void setStock_num(int stock_num) {
            this.stock_num = stock_num;
        }

        public int getSale_num() {
            return sale_num;
        }

        public void setSale_num(int sale_num) {
            this.sale_num = sale_num;
        }

        public int getIs_seckill() {
            return is_seckill;
        }

        public void setIs_seckill(int is_seckill) {
            this.is_seckill = is_seckill;
        }

        /**
         * True only for exactly 1; 0, 2 or any other value reads as false.
         */
        public boolean isSeckill() {
            return is_seckill == 1;
        }

    }

    public static class GoodsData implements AvoidProguard {
        GoodsStock[] skus;
        String spu_id;

        public String getSpu_id() {
            return spu_id;
        }

        public void setSpu_id(String spu_id) {
            this.spu_id = spu_id;
        }

        public GoodsStock[] getSkus() {
            return skus;
        }

        public void setSkus(GoodsStock[] skus) {
            this.skus = skus;
        }

    }

}
