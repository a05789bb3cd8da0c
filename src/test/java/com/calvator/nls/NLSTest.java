package com.calvator.nls;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NLSTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void translatesWithBundlesAndNames() throws Exception {
		File dir = tmp.newFolder();
		OutputStream out = new FileOutputStream(new File(dir, "NlsTestMessages.properties"));
		out.write("nlstest.seen=[product] saw {0}\n".getBytes("ISO-8859-1"));
		out.close();
		// The null parent makes the class loader find the bundle in this folder only.
		NLS.addBundle("NlsTestMessages", new URLClassLoader(new URL[] { dir.toURI().toURL() }, null));
		NLS.addBundle("com.calvator.parser.ResourceBundle");

		ResourceBundle parser = ResourceBundle.getBundle("com.calvator.parser.ResourceBundle");
		assertEquals("Pod (Docked)", NLS.tr(parser, "nbEnclosure.docked", "Pod"));
		assertEquals("Cam (Integrated)", NLS.getString("nbEnclosure.integrated", "Cam"));
		// "[product]" in the message text is replaced by the product name.
		assertEquals("CalvaTor saw smoke", NLS.tr("nlstest.seen", "smoke"));

		// The encoded form carries the message text with [product] as an extra argument {1}. A "|"
		// inside an argument is escaped as "%|".
		String nls = NLS.createNLSString("nlstest.seen", "a|b");
		assertEquals("%{isxcMsg|{1} saw {0}|a%|b|CalvaTor%}", nls);
		assertEquals(nls, NLS.createNLSStringVar("nlstest.seen", "a|b").getValue());
	}

	@Test
	public void unknownKeyComesBackAsItself() {
		// An unknown key comes back as itself, and its encoded form keeps the key but drops the
		// arguments.
		assertEquals("nlstest.missing", NLS.getString("nlstest.missing"));
		assertEquals("%{isxcMsg|nlstest.missing%}", NLS.createNLSString("nlstest.missing", "x"));
	}
}
