/*
 * Declares an empty interface; implementing it requires no methods, only the type.
 */
package com.velvevo.mergechannels.out.pay;

public interface IPayInfo
{
}
