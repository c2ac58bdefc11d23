/*
 * Holds the result code parsed from the call-back server's JSON answer.
 */
package com.zentalio.entity;

/**
 * 回拨接口返回结果
 *
 */
public class BackDialEntity {

	public int result;//0成功，负数为错误码
}
