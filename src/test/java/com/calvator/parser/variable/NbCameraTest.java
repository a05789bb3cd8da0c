package com.calvator.parser.variable;

import static com.calvator.parser.TestXml.bool;
import static com.calvator.parser.TestXml.list;
import static com.calvator.parser.TestXml.set;
import static com.calvator.parser.TestXml.struct;
import static com.calvator.parser.TestXml.val;
import static com.calvator.parser.TestXml.var;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvator.camera.CameraBlockOutSettings;
import com.calvator.camera.CameraMotionCapabilities;
import com.calvator.camera.CameraMotionSettings;
import com.calvator.parser.RaptorParser;
import com.calvator.parser.VariableSet;

import java.awt.Dimension;

import org.junit.Test;

public class NbCameraTest {

	private static final String SET = set(var("cam_1", "/nbCamera", null,
		"nbCameraModes", list("string-list-val", val("string", "VGA"), val("string", "QVGA")),
		"nbCameraModeRes", list("string-list-val", val("string", "640x480"), val("string", "320x240")),
		"nbCameraMotionCap", struct("motion_xres", val("u32", 320), "motion_yres", val("u32", 240),
			"patch_xres", val("u32", 16), "patch_yres", val("u32", 8), "outlinesupported", bool(true)),
		"nbCameraMotionCfg", struct("enabled", bool(true), "sensitivity", val("u32", 5), "motionsize", val("u32", 10),
			"showoutline", bool(false), "motionmask", val("octet", "01:00:01"))));

	@Test
	public void audioClipIsReadAsOgg() {
		NbAudioFileSet clip = new NbAudioFileSet();
		clip.setId("audio_1");
		assertEquals("/capture/audio_1/clip0.ogg", clip.getURL());
	}

	@Test
	public void cameraSettingsReadAndWriteBack() throws Exception {
		VariableSet vs = RaptorParser.parseVariableSet(SET);
		NbCamera cam = (NbCamera) vs.getVariable("cam_1");

		assertEquals(2, cam.getModeCount());
		assertEquals(new Dimension(640, 480), cam.getModeResolution(0));
		CameraMotionCapabilities caps = cam.getMotionCapabilities();
		assertTrue(caps.isSupported());
		assertEquals("QVGA", caps.getMode().getId());
		assertEquals(new Dimension(16, 8), caps.getPatchSize());
		assertTrue(caps.isOutlineSupported());
		assertNull(cam.getBlockOutCapabilities());

		CameraMotionSettings motion = cam.getMotionSettings();
		assertTrue(motion.isEnabled());
		assertEquals(5, motion.getSensitivity());
		assertArrayEquals(new byte[] { 1, 0, 1 }, motion.getMask());
		motion.setSensitivity(7);
		motion.setMask(new byte[] { 0, 1, (byte) 0xff });
		cam.setMotionSettings(motion);
		CameraBlockOutSettings blockOut = cam.getBlockOutSettings();
		blockOut.setEnabled(false);
		blockOut.setMask(new byte[] { 3 });
		cam.setBlockOutSettings(blockOut);

		NbCamera back = (NbCamera) RaptorParser.parseVariableSet(vs.toXml()).getVariable("cam_1");
		CameraMotionSettings motionBack = back.getMotionSettings();
		assertEquals(7, motionBack.getSensitivity());
		assertEquals(10, motionBack.getMotionSize());
		assertArrayEquals(new byte[] { 0, 1, (byte) 0xff }, motionBack.getMask());
		assertFalse(back.getBlockOutSettings().isEnabled());
		assertArrayEquals(new byte[] { 3 }, back.getBlockOutSettings().getMask());
	}
}
