/*
 * Defines a memberless interface, so implementers gain a common type and nothing else.
 */
package com.velvevo.mergechannels.out.user;

public interface IUserInfo
{
}
