/*
 * Works out which carrier's SIM is ready, reading SIM state from system properties and the
 * subscriber id through hidden telephony services reached by reflection. getPLMNType drives the
 * process: getSimState checks each slot, getPLMN takes the first five characters of the IMSI from
 * getIMSI, and getCMType matches them against fixed code lists. The per-slot service proxies are
 * built once when the class loads, and the reflected property getter is cached on first use. Every
 * reflective step swallows its errors, then either falls back to TelephonyManager for slot 0 or
 * yields empty or null.
 */
package com.belsanex.arcadefight;

import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class ZYUtils {

	public static final int MINSIZEKB = 300;

	/**
	 * Distinct bit values; getPLMNType returns one of them.
	 */
	public static int SUPPORT_CHINAMOBILE = 0x01, SUPPORT_CHINAUNICOM = 0x02,
			SUPPORT_CHINATELECOM = 0x04, SUPPORT_OTHER = 0x08;

	private static Method systemPropertiesGetter;
	/**
	 * One proxy for slot 0 and one for slot 1. invokeInTelephonyManager indexes this array, so any
	 * other slot throws ArrayIndexOutOfBoundsException, which getIMSI catches.
	 */
	private static LocalTelephonyManager[] localTelephonyManager = new LocalTelephonyManager[] {
			new LocalTelephonyManager(0), new LocalTelephonyManager(1) };

	private static int getCMType(String plmn) {
		// Tested in order: SUPPORT_CHINAMOBILE, then SUPPORT_CHINAUNICOM, then
		// SUPPORT_CHINATELECOM; null or an unmatched code gives SUPPORT_OTHER.
		return isCMCC(plmn) ? SUPPORT_CHINAMOBILE : isCMUC(plmn) ? SUPPORT_CHINAUNICOM : isCMTC(plmn) ? SUPPORT_CHINATELECOM : SUPPORT_OTHER;
	}
	
	public static String getIMSI(Context context, int simSlot) {
		String imsi = "";
		try {
			// The proxy returns null when its service is missing, which lets slot 0 reach the
			// TelephonyManager fallback below.
			imsi = (String) invokeInTelephonyManager(simSlot, "getSubscriberId", new Class<?>[0]);
		} catch (Throwable e) {
		}
		if ((imsi == null || imsi.equals("")) && simSlot == 0) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
			} catch (Throwable e) {
			}
		}
		return imsi;
	}

	public static String getPLMN(Context context, int simSlot) {
		String plmn = "";
		try {
			String imsi = getIMSI(context, simSlot);
			// An IMSI of five characters or fewer is used as is; a longer one is cut, so
			// "460001234567890" gives "46000", which isCMCC matches.
			if (imsi == null || imsi.length() <= 5)
				plmn = imsi;
			else
				plmn = imsi.substring(0, 5);
		} catch (Throwable e) {
		}
		// Only the first slot can fall back to the default TelephonyManager.
		if ((plmn == null || plmn.equals("")) && simSlot == 0) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				plmn = tm.getSimOperator();
			} catch (Throwable e) {
			}
		}
		return plmn;
	}

	public static int getPLMNType(Context context) {
		int type = SUPPORT_OTHER;
		// Slot 0 wins only when it matches SUPPORT_CHINAMOBILE; otherwise a ready slot 1 replaces
		// its result, so a ready slot 0 of another carrier plus a ready slot 1 reports slot 1.
		// With neither slot ready the answer is SUPPORT_OTHER.
		if (getSimState(context,0) == TelephonyManager.SIM_STATE_READY) {
			type = getCMType(getPLMN(context, 0));
			if(type == SUPPORT_CHINAMOBILE){
				return type;
			}
		}
		if (getSimState(context,1) == TelephonyManager.SIM_STATE_READY) {
			type = getCMType(getPLMN(context, 1));
		}
		return type;
	}

	public static int getSimState(Context context, int simSlot) {
		int simState = 0;
		try {

			String simStateSystemProperty = null;
			if (simSlot == 0) {
				simStateSystemProperty = getSystemProperty("gsm.sim.state");
			} else {
				simStateSystemProperty = getSystemProperty("gsm.sim.state.2");
			}
			if (simStateSystemProperty != null) {
				// Only the text before the first comma counts; for example, "READY,ABSENT" is read
				// as "READY".
				simStateSystemProperty = simStateSystemProperty.split(",")[0];
			}

			if ("ABSENT".equals(simStateSystemProperty)) {
				return TelephonyManager.SIM_STATE_ABSENT;
			} else if ("PIN_REQUIRED".equals(simStateSystemProperty)) {
				return TelephonyManager.SIM_STATE_PIN_REQUIRED;
			} else if ("PUK_REQUIRED".equals(simStateSystemProperty)) {
				return TelephonyManager.SIM_STATE_PUK_REQUIRED;
			} else if ("NETWORK_LOCKED".equals(simStateSystemProperty)) {
				return TelephonyManager.SIM_STATE_NETWORK_LOCKED;
			} else if ("READY".equals(simStateSystemProperty)) {
				return TelephonyManager.SIM_STATE_READY;
			}

			// Unrecognised text falls back to TelephonyManager only for slot 0. Slot 1 returns 0,
			// and any error also gives 0.
			if (simSlot != 0) {
				return simState;
			}
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			simState = tm.getSimState();
		} catch (Throwable e) {
			simState = 0;
		}
		return simState;
	}

	private static String getSystemProperty(String name) {
		String result = "";
		try {
			// The reflected SystemProperties.get is looked up once and cached in a static field;
			// any failure leaves the empty default.
			if (systemPropertiesGetter == null) {
				Class<?> clazz = Class.forName("android.os.SystemProperties");
				systemPropertiesGetter = clazz.getDeclaredMethod("get",
						new Class[] { String.class });
				systemPropertiesGetter.setAccessible(true);
			}
			result = (String) systemPropertiesGetter.invoke(null,
					new Object[] { name });
		} catch (Exception ex) {

		}
		return result;
	}

	public static Object invokeInTelephonyManager(int slot,
			String reflectMethod, Class<?>[] parameters, Object... values) {
		return localTelephonyManager[slot].invoke(reflectMethod, parameters,
				values);
	}

	private static boolean isCMCC(String plmn) {
		return ((plmn != null) && ((plmn.equals("46000"))
				|| (plmn.equals("46002")) || (plmn.equals("46007"))));
	}

	private static boolean isCMTC(String plmn) {
		return ((plmn != null) && ((plmn.equals("46003"))
				|| (plmn.equals("46005"))));
	}

	private static boolean isCMUC(String plmn) {
		return ((plmn != null) && ((plmn.equals("46001"))
				|| (plmn.equals("46006"))));
	}

	private static class LocalTelephonyManager {
		private Object telephonyManager;

		public LocalTelephonyManager(int slot) {
			String serviceName = null;
			// Slot 1 uses a second service name and tries a third name if that service is absent;
			// slot 0 tries only one name.
			if (slot == 1) {
				serviceName = "iphonesubinfo2";
			} else {
				serviceName = "iphonesubinfo";
			}
			try {
				Class<?> clazz = Class.forName("android.os.ServiceManager");
				Method method = clazz.getDeclaredMethod("getService",
						new Class[] { String.class });
				method.setAccessible(true);
				Object obj = method.invoke(null, new Object[] { serviceName });
				if ((obj == null) && (slot == 1)) {
					obj = method.invoke(null, new Object[] { "iphonesubinfo1" });
				}
				// The binder is wrapped by IPhoneSubInfo.Stub.asInterface. If any step fails, the
				// field stays null and invoke returns null for every call.
				if (obj != null) {
					Class<?> subInfoClazz = Class
							.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
					Method asInterface = subInfoClazz.getDeclaredMethod(
							"asInterface", new Class[] { IBinder.class });
					asInterface.setAccessible(true);
					this.telephonyManager = asInterface.invoke(null,
							new Object[] { obj });
				}
			} catch (Exception e) {
			}
		}

		public Object invoke(String reflectMethod, Class<?>[] parameters,
				Object... values) {
			if (this.telephonyManager != null)
				try {
					// getMethod finds only public methods with exactly these parameter types; an
					// absent method or an invocation error also returns null.
					Method interfaceMethod = this.telephonyManager.getClass()
							.getMethod(reflectMethod,
									parameters != null ? parameters
											: new Class[0]);
					return interfaceMethod.invoke(this.telephonyManager, values);
				} catch (Exception e) {
				}
			return null;
		}
	}
}
