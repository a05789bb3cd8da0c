package com.calvator.parser;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps a list of <variable-write-result> answers from the device
 * after processing a <transaction>.
 */
public class VariableWriteResults implements Iterable<VariableWriteResult>
{
	private List<VariableWriteResult> _results;

		
	/** 
	 * Constructs a results object from a <variable-write-results> tag
	 * @param root the Element for the tag that contains results
	 */
	VariableWriteResults(Element root) throws ParserException
	{
		_results = new ArrayList<VariableWriteResult>();
		
		if(!"variable-write-results".equals(root.getTagName()))
		{
			throw new ParserException(
				MessageFormat.format(
					"Results do not have a valid tag name: {0}",
					root.getTagName()));
		}

		NodeList children = root.getChildNodes();
		for(int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			
			if(child.getNodeType() == Node.ELEMENT_NODE)
			{
				// we have a real result
				_results.add(new VariableWriteResult((Element) child));
			}
		}
	}
	
	
	/**
	 * Construct an empty result set.
	 */
	public VariableWriteResults()
	{
		_results = new ArrayList<VariableWriteResult>();		
	}
	
	/**
	 * Adds a result object into the list of cases.
	 * @param res the result to add
	 */
	public void add(VariableWriteResult res)
	{
		_results.add(res);
	}
	
	/**
	 * Returns the number of elements in the list of results.
	 * @return the number of results
	 */
	public int size()
	{
		return _results.size();
	}
	
	/**
	 * Gets a particular result within the list.
	 * @param i the zero - based index of which result to get.
	 * @return the case at that index.
	 */
	public VariableWriteResult get(int i)
	{
		return _results.get(i);
	}
	
	/**
	 * Returns an iterator over the list of results.
	 * @return an iterator over VariableWriteResult
	 */
	@Override
	public Iterator<VariableWriteResult> iterator()
	{
		return _results.iterator();
	}
	

	/**
	 * gets the variable ID of the variable that was added, if the case included
	 * a single variable add operation.
	 * Returns null if no operation matches.
	 * @return the variable ID involved in any VARIABLE_ADD operation
	 */
	public String getVariableId()
	{
		for(VariableWriteResult result : _results)
		{
			if(result.getOperation() == VariableWriteResult.VARIABLE_ADD)
			{
				return result.getVariableId();
			}
		}
		
		return null;
	}

	
	/**
	 * Dumps the variable write results to a string.
	 * @return a multi-line string
	 */
	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		
		for(VariableWriteResult result : _results)
		{
			buf.append(result);
		}
		
		return buf.toString();
	}
}
