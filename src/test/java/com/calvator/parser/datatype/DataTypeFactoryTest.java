package com.calvator.parser.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class DataTypeFactoryTest {

	@Test
	public void everyCreatedListHasItsOwnElements() {
		// Each lookup must give a new list; a shared instance would let "a" show up in the second
		// list.
		StringListType first = (StringListType) DataTypeFactory.createFromXmlId("string-list-val");
		first.add(new StringType("a"));
		StringListType second = (StringListType) DataTypeFactory.createFromXmlId("string-list-val");

		assertNotSame(first, second);
		assertEquals(0, second.size());
		assertEquals("<string-list-val><string-val><![CDATA[a]]></string-val></string-list-val>", first.toXml());
	}
}
