package com.calvator.model.devices;

import static org.junit.Assert.*;

import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.devices.Pod;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class DeviceUtilsTest {

	/**
	 * Builds a Bot with its server and accessible flags set directly in the slots.
	 */
	private static Bot bot(String id, boolean server, boolean accessible) {
		Bot bot = new Bot();
		bot.setId(id);
		bot.putBool(Bot.SLOT_SERVER, server);
		bot.putBool(Bot.SLOT_ACCESSIBLE, accessible);
		return bot;
	}

	/**
	 * The pod id is built by makeGuidFromVarId, giving "botId_varId", for example "B_x".
	 */
	private static Pod pod(String botId, String varId) {
		Pod pod = new Pod();
		pod.setId(DeviceUtils.makeGuidFromVarId(botId, varId));
		pod.putString(Pod.SLOT_BOT_ID, botId);
		pod.putString(Pod.SLOT_VAR_ID, varId);
		return pod;
	}

	@Test
	public void findsPodsAndBotsOfADeviceList() {
		Bot server = bot("SERVER", true, true);
		Bot bot = bot("00C0B7123456", false, false);
		Pod base = pod("00C0B7123456", "nbBaseEnclosure");
		Pod cam = pod("00C0B7123456", "nbOwlEnc_1");
		// Docking to the base enclosure and flagging a camera is what lets getDockedCameraPod find
		// this pod by the bot's id.
		cam.putString(Pod.SLOT_DOCKED_TO_ENC_ID, "nbBaseEnclosure");
		cam.putBool(Pod.SLOT_HAS_CAMERA, true);
		List<Device> devices = Arrays.<Device>asList(server, bot, base, cam);
		List<Pod> pods = Arrays.asList(base, cam);

		assertSame(cam, DeviceUtils.getPodByVarId(pods, "nbOwlEnc_1"));
		assertNull(DeviceUtils.getPodByVarId(pods, "nbHawkEnc_9"));
		assertSame(cam, DeviceUtils.getDockedCameraPod(devices, "00C0B7123456"));
		assertNull(DeviceUtils.getDockedCameraPod(devices, "SERVER"));
		// The pod is matched to its bot through the SLOT_BOT_ID value.
		assertSame(bot, DeviceUtils.findBotByPod(devices, base));
		assertSame(base, DeviceUtils.findDeviceById(devices, "00C0B7123456_nbBaseEnclosure"));
		assertSame(server, DeviceUtils.findBotById(devices, "SERVER"));
		// findBotById returns only bots, never a pod with the same id.
		assertNull(DeviceUtils.findBotById(devices, base.getId()));
		assertSame(cam, DeviceUtils.findPodWithCamera(devices));
		assertEquals(4, DeviceUtils.getIds(devices).size());
		// the unreachable bot is left out, its pods are not
		assertEquals(new HashSet<String>(Arrays.asList("SERVER", base.getId(), cam.getId())),
				DeviceUtils.getAccessibleIds(devices));
		// A null list gives an empty result, not an exception.
		assertTrue(DeviceUtils.getIds(null).isEmpty());
		assertTrue(base.isBase());
		assertFalse(cam.isBase());
	}

	@Test
	public void convertsBetweenGuidAndVarId() {
		// A MAC with colons and lower case becomes upper-case hex without separators:
		// "00:c0:b7:12:34:56" becomes "00C0B7123456".
		String guid = DeviceUtils.convertVarIdToGuid("00:c0:b7:12:34:56", "nbHawkEnc_2");
		assertEquals("00C0B7123456_nbHawkEnc_2", guid);
		// Only the text up to the first underscore is dropped, so the var id keeps its own
		// underscore.
		assertEquals("nbHawkEnc_2", DeviceUtils.convertGuidToVarId(guid));
		assertEquals("B_x", DeviceUtils.makeGuidFromVarId("B", "x"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void guidWithoutSeparatorIsRefused() {
		// A GUID without an underscore is refused with IllegalArgumentException.
		DeviceUtils.convertGuidToVarId("nbBaseEnclosure");
	}

	@Test
	public void recognisesTheVirtualBot() {
		Bot server = bot("SERVER", true, true);
		Pod serverBase = pod("SERVER", "nbBaseEnclosure");
		serverBase.putBool(Pod.SLOT_SERVER_BASE, true);
		assertTrue(DeviceUtils.isVirtualBotOrEnclosure(server));
		assertTrue(DeviceUtils.isVirtualBotOrEnclosure(serverBase));
		assertFalse(DeviceUtils.isVirtualBotOrEnclosure(bot("B", false, true)));
		assertFalse(DeviceUtils.isVirtualBot(pod("B", "nbBaseEnclosure")));

		// By id, only the bot itself or its "_nbBaseEnclosure" counts as virtual; other enclosures
		// do not, and a null bot id never does.
		assertTrue(DeviceUtils.isVirtualBotOrEnclosure("SERVER", "SERVER"));
		assertTrue(DeviceUtils.isVirtualBotOrEnclosure("SERVER", "SERVER_nbBaseEnclosure"));
		assertFalse(DeviceUtils.isVirtualBotOrEnclosure("SERVER", "SERVER_nbHawkEnc_1"));
		assertFalse(DeviceUtils.isVirtualBotOrEnclosure(null, "SERVER"));
		// Any enclosure of the server bot matches, but the bot id must end exactly at the
		// underscore: "SERVERX_" is rejected.
		assertTrue(DeviceUtils.isVirtualBotEnclosure("SERVER", "SERVER_nbHawkEnc_1"));
		assertFalse(DeviceUtils.isVirtualBotEnclosure("SERVER", "SERVERX_nbHawkEnc_1"));
		assertTrue(DeviceUtils.isCustomSensorPod("SERVER_nbCustomSensorEnc_3"));
		assertFalse(DeviceUtils.isCustomSensorPod(null));
	}
}
