/*
 * Forwards warnings and errors to log4j loggers looked up on each call, named either by a given
 * string or by the class of a given object. Error calls that carry extra info wrap msg and info in
 * an Error object, whose toString joins them with a newline.
 */
package com.calvator.util;

import org.apache.log4j.Logger;

/**
 *  A simple facade class to hide the
 *  actual underlying logger from the client code.
 */
public final class Log
{
	private Log()
	{
	}

	public static void warn(Object obj, String msg, Throwable exception)
	{
		Logger.getLogger(obj.getClass()).warn(msg, exception);
	}

	public static void warn(String log, String msg, Throwable exception)
	{
		Logger.getLogger(log).warn(msg, exception);
	}

	public static void error(Object obj, String msg, Throwable exception)
	{
		error(obj, msg, (String)null, exception);
	}

	public static void error(String log, String msg, Throwable exception)
	{
		error(log, msg, (String)null, exception);
	}

	public static void error(Object obj, String msg, String info, Throwable exception)
	{
		// A String argument names the logger directly, so the String overloads reach the same
		// logger by name rather than by the String class.
		Logger log = null;
		if (obj instanceof String) {
			log = Logger.getLogger((String)obj);
		} else {
			log = Logger.getLogger(obj.getClass());
		}

		if (info == null) {
			log.error(msg, exception);
		} else {
			log.error(new Error(msg, info), exception);
		}
	}


	public static class Error
	{
		public String msg;
		public String info;

		public Error(String msg, String info)
		{
			this.msg  = msg;
			this.info = info;
		}

		public String toString()
		{
			return msg + '\n' + info;
		}
	}
}
