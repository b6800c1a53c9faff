/*
 * Empty interface with no members, usable only as a shared type tag.
 */
package com.velvevo.mergechannels.out.user;

public interface ILoginInfo
{
}
