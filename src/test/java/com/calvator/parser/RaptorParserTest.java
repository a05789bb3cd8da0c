package com.calvator.parser;

import static com.calvator.parser.TestXml.bool;
import static com.calvator.parser.TestXml.list;
import static com.calvator.parser.TestXml.nls;
import static com.calvator.parser.TestXml.set;
import static com.calvator.parser.TestXml.struct;
import static com.calvator.parser.TestXml.val;
import static com.calvator.parser.TestXml.var;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.datatype.DoubleType;
import com.calvator.parser.datatype.OctetType;
import com.calvator.parser.datatype.StringListType;
import com.calvator.parser.datatype.StringType;
import com.calvator.parser.datatype.StructType;
import com.calvator.parser.datatype.UInt32Type;
import com.calvator.parser.variable.NbCamera;
import com.calvator.parser.variable.NbEnclosure;
import com.calvator.parser.variable.Variable;
import com.calvator.parser.variable.sensor.NbNumSensor;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.junit.Test;

public class RaptorParserTest {

	/**
	 * An enclosure, a number sensor pointing at it, a camera with a struct slot and no value, and
	 * a variable of an unknown class. Its note holds escaped markup that must survive the
	 * write-back.
	 */
	static final String SET = set(
		var("nbEnc_1", "/nbEnclosure", val("u32", 2), "nbLabel", nls("Base")),
		var("temp_1", "/nbSensor/nbNumSensor", val("double", 21.5),
			"nbEncID", val("varid", "nbEnc_1"),
			"nbDescription", list("nls-string-list-val", nls("Air"), nls("Inlet")),
			"nbEncMenuIcons", list("string-list-val", val("string", "a.gif"), val("string", "b.gif"), val("string", "c.gif"))),
		var("cam_1", "/nbCamera", null,
			"nbCameraMotionCfg", struct("enabled", bool(true), "sensitivity", val("u32", 5), "motionmask", val("octet", "0A:FF"))),
		var("misc_1", "/nbNoSuchClass", val("string", "plain"),
			"nbNote", val("xml", "<note by=\"A &amp; B\">inlet &lt; 30</note>")));

	@Test
	public void parsesVariableSetIntoTypedVariablesAndWritesItBack() throws Exception {
		VariableSet vs = RaptorParser.parseVariableSet(SET);

		assertEquals(1000, vs.getTimeStamp());
		assertEquals(4, vs.getVariableSize());
		assertTrue(vs.getVariable("nbEnc_1") instanceof NbEnclosure);
		NbNumSensor sensor = (NbNumSensor) vs.getVariable("temp_1");
		assertEquals(21.5, ((DoubleType) sensor.getValue()).getValue(), 0);
		assertEquals("nbEnc_1", sensor.getEnclosureId());
		// Each entry of the NLS string list is followed by a newline, the last one too.
		assertEquals("Air\nInlet\n", sensor.getDescription());
		// The icon name is the last entry of nbEncMenuIcons under /menu-images/.
		assertEquals("/menu-images/c.gif", sensor.getIconName());
		StructType motion = (StructType) vs.getVariable("cam_1").get(NbCamera.SLOT_MOTION_CFG);
		assertTrue(vs.getVariable("cam_1") instanceof NbCamera);
		assertEquals(5, motion.getUInt32("sensitivity"));
		assertEquals("0A:FF", motion.getStringValue("motionmask"));
		// An unknown class path gives a plain Variable, not a subclass.
		assertSame(Variable.class, vs.getVariable("misc_1").getClass());

		// Parsing the written XML again must give the same classes, ids, values and slots in the
		// same order.
		VariableSet again = RaptorParser.parseVariableSet(vs.toXml());
		assertEquals(vs.getVariableSize(), again.getVariableSize());
		for (int i = 0; i < vs.getVariableSize(); i++) {
			Variable<?> a = vs.getVariable(i);
			Variable<?> b = again.getVariable(i);
			assertSame(a.getClass(), b.getClass());
			assertEquals(a.getId(), b.getId());
			assertEquals(a.getValue(), b.getValue());
			// Slots are compared as HashMaps, so their order within a variable does not matter.
			assertEquals(new HashMap<String, DataType>(a), new HashMap<String, DataType>(b));
		}
	}

	@Test
	public void variableWriteRoundTripsThroughItsXml() throws Exception {
		Variable<DataType> added = new Variable<DataType>("nbFoo_1", "/nbFoo", new StringType("new"));
		added.putString("note", "hi");
		Variable<DataType> updated = new Variable<DataType>("nbFoo_2", "/nbFoo", new UInt32Type(7));
		StringListType targets = new StringListType();
		targets.add(new StringType("a@b.c"));

		VariableWrite write = new VariableWrite();
		write.add(added);
		write.update(updated);
		write.add("nbFoo_3", "targets", targets);
		write.delete("nbFoo_4", "old", "string");
		write.deleteById("nbFoo_5");
		write.update("nbFoo_6", "nbLabel", new StringType("Door"));
		// A second update to the same variable joins the first in one group.
		write.update("nbFoo_6", "note", new UInt32Type(3));

		VariableWrite read = RaptorParser.parseVariableWrite(write.toXml());

		Variable<?> a = read.getAddVariables().next();
		assertEquals("nbFoo_1", a.getId());
		assertEquals("new", a.getStringValue());
		assertEquals("hi", a.getString("note"));
		Iterator<Variable<?>> updates = read.getUpdateVariables();
		assertEquals(7, ((UInt32Type) updates.next().getValue()).getValue());
		MetaData meta = read.getMetaAddList().get(0).get(0);
		assertEquals("nbFoo_3", meta.getVarId());
		assertEquals(targets, meta.getData());
		MetaData del = read.getMetaDeleteList().get(0);
		assertEquals("nbFoo_4/old/string", del.getVarId() + "/" + del.getSlotId() + "/" + del.getTypeId());
		assertEquals("nbFoo_5", read.getDeleteVariableIds().next());
		// One add group with one entry. Both updates to nbFoo_6 share one group of 2.
		assertEquals(1, read.getMetaAddList().get(0).size());
		assertEquals(2, read.getMetaUpdateList().get(0).size());
		// Reading the written XML and writing it again must give the same text.
		assertEquals(write.toXml(), read.toXml());
	}

	@Test
	public void readsVariableWriteResults() throws Exception {
		String xml = "<variable-write-results>"
			+ "<variable-write-result op=\"variable-add\" varid=\"nbFoo_1\"/>"
			+ "<variable-write-result op=\"meta-delete\" varid=\"nbFoo_4\" slotid=\"old\" result=\"does-not-exist\"/>"
			+ "</variable-write-results>";
		// A result with no result attribute counts as a success.
		VariableWriteResults results = RaptorParser.parseVariableWriteResults(new ByteArrayInputStream(xml.getBytes("UTF-8")));

		assertEquals(2, results.size());
		assertTrue(results.get(0).isSuccess());
		assertEquals(VariableWriteResult.VARIABLE_ADD, results.get(0).getOperation());
		assertEquals(VariableWriteResult.DOES_NOT_EXIST, results.get(1).getResult());
		assertEquals("old", results.get(1).getSlotId());
	}

	@Test
	public void wrongRootOfWriteResultsGivesParserException() throws Exception {
		try {
			// The message must name the root element that was found.
			RaptorParser.parseVariableWriteResults(new ByteArrayInputStream("<variable-set/>".getBytes("UTF-8")));
			fail();
		}
		catch (ParserException e) {
			assertTrue(e.getMessage().contains("variable-set"));
		}
	}

	@Test(expected = ParserException.class)
	public void brokenVariableSetGivesParserException() throws Exception {
		RaptorParser.parseVariableSet("<variable-set><variable varid=\"x\" classpath=\"/nbFoo\">");
	}

	@Test
	public void unreadableValueIsDropped() throws Exception {
		// A u32 that cannot be parsed leaves the value null, yet the other slots are still read.
		VariableSet vs = RaptorParser.parseVariableSet(set(var("x", "/nbFoo", val("u32", "many"), "n", val("i32", 3))));
		assertNull(vs.getVariable("x").getValue());
		assertEquals(3, vs.getVariable("x").getInt("n"));
	}

	@Test
	public void octetStringFormRoundTrips() {
		// The string form is uppercase hex pairs joined by colons, and setStringValue turns it
		// back into equal bytes.
		OctetType mac = new OctetType(new byte[] { 0, (byte) 0xc0, (byte) 0xb7, 0x12, 0x34, 0x56 });
		OctetType back = new OctetType();
		back.setStringValue(mac.getStringValue());
		assertEquals("00:C0:B7:12:34:56", mac.getStringValue());
		assertEquals(mac, back);
	}
}
