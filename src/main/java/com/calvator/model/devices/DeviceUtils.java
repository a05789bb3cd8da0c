package com.calvator.model.devices;

import com.obmenix.isxc.util.ServerUtils;
import com.obmenix.varlib.model.devices.Bot;
import com.obmenix.varlib.model.devices.Device;
import com.obmenix.varlib.model.devices.Pod;

import java.util.HashSet;
import java.util.Set;

/** Utility class. */
public abstract class DeviceUtils {
	
	private DeviceUtils() {}
	
	/**
	 * Method to find a pod by attached varid from a collection of pods
	 * @param pods, containing pods
	 * @param varid, varid to locate corresponding pod
	 * @return Pod with (varid), else null
	 */
	public static Pod getPodByVarId(Iterable<Pod> pods, final String varid) {
		for ( Pod pod : pods ) {
			if ( varid.equals(pod.getVarId()) ) { return pod; }
		}
		return null;
	}

	/**
	 * Returns the pod connected to botId that has a docked camera.
	 * 
	 * @param devices the list of devices to search
	 * @param botId the bot id to match
	 * @return the pod having an docked camera or null if no such pod can be
	 * found
	 */
	public static Pod getDockedCameraPod(
			Iterable<? extends Device> devices, String botId) {
		for (Device dev : devices) {
			if (dev instanceof Pod) {
				Pod pod = (Pod) dev;
				if (pod.isDocked() && pod.hasCamera() && botId.equals(pod.getBotId())) {
					return pod;
				}
			}
		}		
		return null;
	}
	
	public static Bot findBotByPod(
			Iterable<? extends Device> devices, Pod pod) {
		for (Device dev: devices) {
			if (dev instanceof Bot) {
				Bot bot = (Bot)dev;
				if (bot.getId().equals(pod.getBotId())) { return bot; }
			}
		}
		return null;	
	}

	public static <T extends Device> T findDeviceById(Iterable<T> devices, String id) {
		for (T device : devices) {
			if (id.equals(device.getId())) { return device; }
		}
		return null;
	}

	public static <T extends Device> Bot findBotById(Iterable<T> devices, String id) {
		for (T device : devices) {
			if (device instanceof Bot && id.equals(device.getId())) { return (Bot) device; }
		}
		return null;
	}
	
	public static <T extends Device> Pod findPodWithCamera(Iterable<T> devices) {
		for (T device : devices) {
			if (device instanceof Pod) {
				Pod pod = (Pod)device;
				if (pod.hasCamera()) { return pod; }
			}
		}
		return null;
		
	}
	
	public static Set<String> getIds(Iterable<Device> devices) {
		Set<String> ids = new HashSet<String>();
		if (devices != null) {
			for (Device d : devices) {
				ids.add(d.getId());
			}
		}
		return ids;
	}
	
	public static Set<String> getAccessibleIds(Iterable<Device> devices) {
		Set<String> ids = new HashSet<String>();
		if (devices != null) {
			for (Device d : devices) {
				if (d instanceof Bot) {
					Bot bot = (Bot)d;
					if (bot.isAccessible()) {
						ids.add(d.getId());
					}					
				} else if ( d != null ) {
					ids.add(d.getId());
				}
			}
		}
		return ids;
	}
	
	public static String convertVarIdToGuid(String mac, String varid) {
		return ServerUtils.convertMacToBotGuid(mac) + "_" + varid;
	}
	
	public static String makeGuidFromVarId(String botId, String varid) {
		if (botId != null) {
			return botId + "_" + varid;
		} else {
			throw new NullPointerException("botId is null");
		}
	}
	
	public static String convertGuidToVarId(String guid) {
		// assume "varid" is everything after first '_'
		int index = guid.indexOf('_');
		if (index != -1) {
			return guid.substring(index + 1);
		}
		throw new IllegalArgumentException("Invalid guid value: " + guid);
	}
	
	private static final String NB_BASE_ENCLOSURE_EXTENSION = "_nbBaseEnclosure";
	
	/**
	 * Checks if the device ID corresponds to a virtual bot or virtual bot enclosure
	 * 
	 * @param vbotID virtual bot id
	 * @param deviceID device id, can be virtual bot, enclosure or pod
	 * @return flag
	 */
	public static boolean isVirtualBotOrEnclosure(String vbotID, String deviceID) {
		if (vbotID == null || deviceID == null) {
			return false;
		}
		
		// check if virtual bot or virtual bot enclosure
		if (deviceID.equals(vbotID)) {
			return true;
		}
		return deviceID.equals(vbotID.concat(NB_BASE_ENCLOSURE_EXTENSION));
	}
	
	public static boolean isVirtualBotEnclosure(String vbotID, String deviceID) {
		if (vbotID == null || deviceID == null) {
			return false;
		}
		// check if virtual bot enclosure
		return deviceID.startsWith(vbotID) && deviceID.startsWith("_", vbotID.length());
	}

	public static boolean isVirtualBot(Device device) {
		return ((device instanceof Bot) && ((Bot)device).isServer());
	}

	/** Returns if enclosure belongs to virtual bot. */
	private static boolean isVirtualBotEnclosure(Device device) {
		return (device instanceof Pod) && ((Pod)device).isServerBase();
	}

	/** Returns if device is virtual bot enclosure or virtual bot. */
	public static boolean isVirtualBotOrEnclosure(Device device) {
		return isVirtualBot(device) || isVirtualBotEnclosure(device);
	}

	private static final String NB_CUSTOM_SENSOR_ENCLOSURE_ID = "nbCustomSensorEnc";
	/** Returns if device is a custom sensor pod */
	public static boolean isCustomSensorPod(String podId) {
		return (podId != null && podId.contains(NB_CUSTOM_SENSOR_ENCLOSURE_ID));
	}
}
