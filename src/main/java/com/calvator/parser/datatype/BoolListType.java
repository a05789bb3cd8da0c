package com.calvator.parser.datatype;

/**
 * Represents a <bool-list-val> object in transit to/from the device.
 */
public class BoolListType extends ListType<BoolType>
{
	/**
	 * Gets the name of the tag to be used for outputting
	 * an XML format for this element. 
	 * @return <bool-list-val>
	 */
	@Override
	protected String getXmlTag()
	{
		return "bool-list-val";
	}
	
	@Override
	public String getType()
    {
		return DataType.ID_BOOL_LIST;		
    }

	/**
	 * Gets the string type for the list's elements; in this case,
	 * it's the boolean object.
	 *
	 * @return "bool"
	 */
	@Override
	public String getTypeOfElement()
	{
		return "bool";
	}
}
