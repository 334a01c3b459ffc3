/*
 * Exception for a layout lookup by name that finds no resource; both constructors only pass their
 * arguments on to MyException.
 */
package com.garlenor.phone.exception;

/**
 * 找不到资源id
 * 
 */
public class NoSuchNameLayoutException extends MyException
{

	private static final long serialVersionUID = 2780151262388197741L;

	public NoSuchNameLayoutException()
	{
	}
 
	public NoSuchNameLayoutException(String detailMessage)
	{
		super(detailMessage);
	}
}
