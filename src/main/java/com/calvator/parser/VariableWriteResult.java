package com.calvator.parser;

import com.obmenix.isxc.util.XmlUtils;

import java.text.MessageFormat;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * The result of one write operation within the transaction. The operations
 * are of variable add, class def, meta-add, variable update, parse, 
 * meta-update, variable delete, meta-delete, and transaction.
 */
public class VariableWriteResult
{
	/** 
	 * The operation was a success.  
	*/
	public static final short SUCCESS = 1;

	/** 
	 * The slot ID referenced by the <var> or <metadef> within the <transaction>
	 * did not exist.  This affects variable-update, meta-update, and meta-delete operations.
	 */
	public static final short DOES_NOT_EXIST = 2;

	/**
	 * The item being added (<vardef>, <classdef>, or <metadef>) already exists.
	 * This affects variable-add, class-def, and meta-add.
	 */
	public static final short ALREADY_EXISTS = 3;

	/**
	 * This operation is not permitted (e.g. meta-delete on a class meta-def).
	 * This affects meta-add and meta-delete.
	 */
	public static final short NOT_PERMITTED = 4;

	/**
	 * The new data type specified by the <var> in the <transaction> does not match the
	 * previous data type of the slot ID.  This affects all operations.
	 */
	public static final short TYPE_MISMATCH = 5;

	/**
	 * Returned if the slot being written is read only.
	 */
	public static final short READ_ONLY = 6;

	/**
	 * An error occurred while parsing a <classdef> within this transaction.
	 * This affects class-def; all other operations fail SUCCESS.
	 */
	public static final short PARSE_ERROR = 7;

	/**
	 * A general error occurred; also used for unknown results.
	 */
	public static final short GENERAL_ERROR = 8;

	/**
	 * The transaction was rolled back.  It may have had zero or more successful
	 * operations before the rollback.
	 */
	public static final short ROLLBACK = 9;

	/**
	 * The operation was attempting to add a variable.
	 */
	public static final short VARIABLE_ADD = 1;

	/**
	 * The operation was attempting to update a variable.
	 */
	public static final short VARIABLE_UPDATE = 2;

	/**
	 * The operation was attempting to delete a variable.
	 */
	public static final short VARIABLE_DELETE = 3;

	/**
	 * The operation was attempting to add new meta information
	 * to a variable that did not already have meta information.
	 */
	public static final short META_ADD = 4;

	/**
	 * The operation was attempting to update existing meta information
	 * on a variable.
	 */
	public static final short META_UPDATE = 5;

	/**
	 * The operation was attempting to delete existing meta information
	 * on a variable.
	 */
	public static final short META_DELETE = 6;

	/**
	 * The operation was attempting to add a class.
	 */
	public static final short CLASSDEF = 7;

	/**
	 * The operation was attempting to parse the transaction.
	 */
	public static final short PARSE = 8;

	/**
	 * The operation was attempting to run the transaction.
	 */
	public static final short TRANSACTION = 9;

	private final short _operation;
	private final String _varid;
	private final String _slotId;
	private final String _slotType;
	private final String _class;
	private final short _result;
	
	
	/**
	 * Constructs a result object based on a <variable-write-result> entry.
	 * @param node the Element for <variable-write-result> that came from the
	 * device
	 * @throws ParserException on any parse errors
	 */
	VariableWriteResult(Element node) throws ParserException
	{
		if(!"variable-write-result".equals(node.getTagName()))
		{
			throw new ParserException(
				MessageFormat.format(
					"Result does not have a valid tag name: {0}",
					node.getTagName()));
		}
		
		NamedNodeMap attrs = node.getAttributes();
		
		_operation = getOperation(XmlUtils.getXmlAttribute(attrs, "op"));
		_result    = getResult(XmlUtils.getXmlAttribute(attrs, "result"));
			
		_varid     = XmlUtils.getXmlAttribute(attrs, "varid");
		_slotId    = XmlUtils.getXmlAttribute(attrs, "slotid");
		_slotType  = XmlUtils.getXmlAttribute(attrs, "slottype");
		_class     = XmlUtils.getXmlAttribute(attrs, "class");	
	}
	
	/**
	 * Does this result represent a successful result?
	 * @return true if this case was successful
	 */
	public boolean isSuccess()
	{
		return _result == SUCCESS;
	}
	
	/**
	 * Gets the result status of the one operation that this object represents.
	 * @return a constant that represents the success or failure of this operation.
	 */
	public short getResult()
	{
		return _result;
	}
	
	/**
	 * Returns the operation status, represented by a constant specifying the
	 * operation type (i.e. VARIABLE_ADD)
	 *
	 * @return the operation, an ID constant
	 */
	public short getOperation()
	{
		return _operation;
	}

	/**
	 * Returns the slot ID associated with this operation.
	 *
	 * @return the new variable's slotid.
	 */
	public String getSlotId()
	{
		return _slotId;
	}
	
	/**
	 * Returns the slot ID type associated with this operation.
	 *
	 * @return the new variable's slotid type.
	 */
	public String getSlotType()
	{
		return _slotType;		
	}
	
	/**
	 * Returns the variable ID used in this operation.
	 *
	 * @return the variable ID, abstract internal representation
	 */
	public String getVariableId()
	{
		return _varid;
	}
	
	/**
	 * Returns the variable class used in this operation.
	 *
	 * @return the variable class
	 */
	public String getVariableClass()
	{
		return _class;		
	}

	
	/**
	 * Dump the result to a string.
	 * @return the results as a multi-line string.
	 */
	@Override
	public String toString()
	{
		return "operation = " + getOperationString() + "\n" +
			"\t   varid = " + getVariableId() + "\n" +
			"\t  slotid = " + getSlotId() + "\n" +
			"\tslottype = " + getSlotType() + "\n" +
			"\t   class = " + getVariableClass() + "\n" +
			"\t  result = " + getResultString() + "\n";
	}
	
	/**
	 * Converts the result value to a string form.
	 * @return the string value
	 */
	public String getResultString()
	{
		switch(_result)
		{
			case SUCCESS        : return "SUCCESS";
			case DOES_NOT_EXIST : return "DOES_NOT_EXIST";
			case ALREADY_EXISTS : return "ALREADY_EXISTS";
			case NOT_PERMITTED  : return "NOT_PERMITTED";
			case TYPE_MISMATCH  : return "TYPE_MISMATCH";
			case READ_ONLY      : return "READ_ONLY";
			case PARSE_ERROR    : return "PARSE_ERROR";
			case GENERAL_ERROR  : return "GENERAL_ERROR";
			case ROLLBACK       : return "ROLLBACK";
			default             : return "Unknown";
		}
	}

	/**
	 * Converts the operation value to a string form.
	 * @return the string value
	 */
	public String getOperationString()
	{
		switch(_operation)
		{
			case VARIABLE_ADD    : return "VARIABLE_ADD";
			case VARIABLE_UPDATE : return "VARIABLE_UPDATE";
			case VARIABLE_DELETE : return "VARIABLE_DELETE";
			case META_ADD        : return "META_ADD";
			case META_UPDATE     : return "META_UPDATE";
			case META_DELETE     : return "META_DELETE";
			case CLASSDEF        : return "CLASSDEF";
			case PARSE           : return "PARSE";
			case TRANSACTION     : return "TRANSACTION";
			default              : return "Unknown";
		}
	}
	
	/**
	 * Convert an operation string representation to its internal
	 * constant point. 
	 * @param op the operation in string form
	 * @return the constant form of the operation.
	 * @throws ParserException if this was an unknown result
	 */
	private short getOperation(String op) throws ParserException
	{
		if     ("variable-add".equals(op))    { return VARIABLE_ADD; }
		else if("variable-update".equals(op)) { return VARIABLE_UPDATE; }
		else if("variable-delete".equals(op)) { return VARIABLE_DELETE; }
		else if("meta-add".equals(op))        { return META_ADD; }
		else if("meta-update".equals(op))     { return META_UPDATE; }
		else if("meta-delete".equals(op))     { return META_DELETE; }
		else if("classdef".equals(op))        { return CLASSDEF; }
		else if("parse".equals(op))           { return PARSE; }
		else if("transaction".equals(op))     { return TRANSACTION; }
		
		throw new ParserException(
			MessageFormat.format(
				"Result does not have a valid operation: {0}",
				op));
	}
	
	
	/**
	 * Convert an result string representation to its internal
	 * constant point. 
	 * @param result the result in string form
	 * @return the constant form of the result.
	 */
	private short getResult(String result)
	{
		// a missing result counts as success; an unknown one as a
		// general error.
		
		if(result == null || "success".equals(result))
		{
			return SUCCESS;
		}
		
		if("does-not-exist".equals(result)) { return DOES_NOT_EXIST; }
		if("already-exists".equals(result)) { return ALREADY_EXISTS; }
		if("not-permitted".equals(result))  { return NOT_PERMITTED; }
		if("type-mismatch".equals(result))  { return TYPE_MISMATCH; }
		if("read-only".equals(result))      { return READ_ONLY; }
		if("parse-error".equals(result))    { return PARSE_ERROR; }
		if("general-error".equals(result))  { return GENERAL_ERROR; }
		if("rollback".equals(result))       { return ROLLBACK; }
		
		return GENERAL_ERROR;
	}
}
