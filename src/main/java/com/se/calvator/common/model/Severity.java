package com.se.calvator.common.model;

/**
 * Enumeration representing various alarm severities
 */
public enum Severity 
{
	OK, INFO, WARNING, CRITICAL
}
