package com.velvevo.cmcc_unicom_telecom.telecom;

/**
 * Codes 1xx come from setup and 2xx and 3xx from a failed payment. GWEgame.sMapMsgs keys its
 * messages on these constants.
 */
interface ErrorCode {
    final int EMPTY_ACTIVITY = 100;
    /** 计费点文件错误 */
    final int WRONG_FEEINFO_DAT = 101;
    /** appinfo读取失败 */
    final int READ_APPINFO_FAILED = 102;
    /** 鉴权失败 */
    final int VERIFY_FAILED = 103;
    /** 非电信用户 */
    final int NOT_TELECOMMUNICATIONS = 104;
    /** 道具别名错误 */
    final int WRONG_PROP_ALIAS = 105;
    /** 道具价格错误 */
    final int WRONG_PROP_PRICE = 106;
    
    /** 回调不能为null */
    final int PAY_FAILED_BY_CALLBACK_NULL = 201;
    /** 计费初始化失败 */
    final int PAY_FAILED_BY_INIT_FAILED = 200        ;
    /** 渠道号错误 */
    final int PAY_FAILED_BY_WRONG_CHANNEL_ID = 203   ;
    /** 道具别名错误 */
    final int PAY_FAILED_BY_WRONG_PROP_ALIAS = 202   ;
    /** 服务端错误 */
    final int PAY_FAILED_BY_SERVER_CODE = 204        ;
    /*** 自定义参数格式错误*/
    final int PAY_FAILED_BY_WRONG_ARGS_FORMAT = 205  ;
    /** 请不要频繁提交*/
    final int PAY_FAILED_BY_TOO_FAST = 206           ;
    /** 发短信失败*/
    final int PAY_FAILED_BY_SEND_SMS_FAILED = 207    ;
    /** 计费流水数据异常 */
    final int PAY_FAILED_BY_WRONG_DATA = 301;
    /** 网络错误 */
    final int PAY_FAILED_BY_WRONG_NET = 300          ;
    
}
