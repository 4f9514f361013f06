/*
 * Immutable, Serializable request for a group picker. A builder takes a required selection mode
 * and action plus an optional JSON string, and build() copies them into a new instance that only
 * exposes getters. Each nested enum pairs every constant with an int code through value(), and
 * fromInt() turns a code back into a constant. fromInt() returns null for any code not listed, so
 * callers that pass or store the code as an int must check for null when decoding.
 */
package com.obvalin.rongfly.core.modules.cluster.model;

import java.io.Serializable;

public class GroupMultSelectIntent implements Serializable {

    /** 多选类型 */
    private CheckModel checkModel;
    /** 多选跳转类型 */
    private MulterCheckAction checkAction;
    /** 内置的多选选择器json字符串 */
    private String seleJsonStr;

    /**
     * Private, so instances come only from the builder. The three builder fields are copied once,
     * so later setter calls on the same builder do not affect an instance already built.
     */
    private GroupMultSelectIntent(MultSeleBuilder builder){
        this.seleJsonStr = builder.selectedJsonStr;
        this.checkModel = builder.checkModel;
        this.checkAction = builder.checkAction;
    }

    public static class MultSeleBuilder {
        /** 多选选择器json字符串 */
        private String selectedJsonStr;
        /** 多选类型 */
        private CheckModel checkModel;
        /** 多选跳转类型 */
        private MulterCheckAction checkAction;

        /**
         * Mode and action are required here. The JSON string is optional and stays null unless
         * setSelectedJsonStr is called before build().
         */
        public MultSeleBuilder(CheckModel checkModel, MulterCheckAction checkAction) {
            this.checkModel = checkModel;
            this.checkAction = checkAction;
        }

        /**
         * Returns the same builder so the call can be chained in front of build().
         */
        public MultSeleBuilder setSelectedJsonStr(String selectedJsonStr) {
            this.selectedJsonStr = selectedJsonStr;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several intents.
         */
        public GroupMultSelectIntent build() {
            return new GroupMultSelectIntent(this);
        }
    }

    /** 注入进来的json字符串 */
    public String getSelectedJsonStr() {
        return seleJsonStr;
    }

    /** 多选类型 */
    public CheckModel getCheckModel() {
        return checkModel;
    }

    /** 多选跳转类型 */
    public MulterCheckAction getCheckAction() {
        return checkAction;
    }

    /** 多选类型 */
    public enum CheckModel{
        /** 多选 */
        Multer(0x01),

        /** 单选 */
        Single(0x02);

        private int nCode;
        CheckModel(int code){
            nCode = code;
        }
        public int value(){
            return nCode;
        }
        /**
         * Reverses value(): 0x01 gives Multer and 0x02 gives Single. Any other input, such as 0 or
         * 3, falls to default and returns null.
         */
        public static CheckModel fromInt(int value) {
            CheckModel ret = null;
            switch(value){
                case 0x01:
                    ret = Multer;
                    break;
                case 0x02:
                    ret = Single;
                    break;
                default:
                    break;
            }
            return ret;
        }
    }

    /** 跳转类型 */
    public enum MulterCheckAction{
        TransPortMsgSeleGroup(0x01),        // 发消息转发群聊

        ;

        private int nCode;
        MulterCheckAction(int code){
            nCode = code;
        }

        public int value(){
            return nCode;
        }

        /**
         * Only 0x01 maps to a constant, so every other code, including 0, returns null.
         */
        public static MulterCheckAction fromInt(int value){
            MulterCheckAction ret = null;
            switch(value){
                case 0x01:
                    ret = TransPortMsgSeleGroup;
                    break;
                default:
                    break;
            }
            return ret;
        }
    }


    @Override
    public String toString() {
        return "GroupMultSelectIntent{" +
                "checkModel=" + checkModel +
                ", checkAction=" + checkAction +
                ", seleJsonStr='" + seleJsonStr + '\'' +
                '}';
    }
}
