/*
 * RemoteException subtype that takes only a message key and adds no fields of its own.
 */
package com.calvator.xfer.exceptions;

public class CustomPropertyKeyNotFoundException extends RemoteException
{
	public CustomPropertyKeyNotFoundException(String nlsKey)
	{
		super(nlsKey);
	}
}
